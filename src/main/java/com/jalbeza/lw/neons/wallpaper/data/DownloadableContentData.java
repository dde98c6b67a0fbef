/*
 * Mutable record for one downloadable template entry. It holds thumbnail and background URLs, a
 * key, flags marking the entry as new, locked by ad rewards or test content, its list index,
 * unlock value and rank, plus ad URL and package fields. Every getter and setter is a plain field
 * access with no checks, so null strings and any int values pass through unchanged.
 */
package com.jalbeza.lw.neons.wallpaper.data;

public class DownloadableContentData {

    private String templateThumbUrl;
    private String backgroundUrl;
    private String key;
    private boolean isNewTemplate;
    private boolean isTemplateLockedByAdrewards;
    private boolean testContent;
    private int listIndex;
    private int unlockValue;
    private boolean isCMAd;
    private String adUrl;
    private String adPackage;

    private int rank;


    /**
     * Leaves every field at its Java default: null strings, false flags and zero ints.
     */
    public DownloadableContentData() {

    }

    public String getAdPackage() {
        return adPackage;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getKey() {
        return key;
    }

    public int getListIndex() {
        return listIndex;
    }

    public int getRank() {
        return rank;
    }

    public String getTemplateThumbUrl() {
        return templateThumbUrl;
    }

    public int getUnlockValue() {
        return unlockValue;
    }

    public boolean isCMAd() {
        return isCMAd;
    }

    public boolean isNewTemplate() {
        return isNewTemplate;
    }

    public boolean isTemplateLockedByAdrewards() {
        return isTemplateLockedByAdrewards;
    }

    public boolean isTestContent() {
        return testContent;
    }

    public void setAdPackage(String adPackage) {
        this.adPackage = adPackage;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    /**
     * The parameter name differs from the field, but the setter still writes isCMAd.
     */
    public void setCMAd(boolean adValue) {
        isCMAd = adValue;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }

    public void setNewTemplate(boolean newTemplate) {
        isNewTemplate = newTemplate;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTemplateLockedByAdrewards(boolean templateLockedByAdrewards) {
        isTemplateLockedByAdrewards = templateLockedByAdrewards;
    }

    public void setTemplateThumbUrl(String templateThumbUrl) {
        this.templateThumbUrl = templateThumbUrl;
    }

    public void setTestContent(boolean testContent) {
        this.testContent = testContent;
    }

    public void setUnlockValue(int unlockValue) {
        this.unlockValue = unlockValue;
    }

    @Override
    public String toString() {
        // Lists every field except rank.
        return "DownloadableContentData{" +
                "templateThumbUrl='" + templateThumbUrl + '\'' +
                ", backgroundUrl='" + backgroundUrl + '\'' +
                ", key='" + key + '\'' +
                ", isNewTemplate=" + isNewTemplate +
                ", isTemplateLockedByAdrewards=" + isTemplateLockedByAdrewards +
                ", testContent=" + testContent +
                ", listIndex=" + listIndex +
                ", unlockValue=" + unlockValue +
                ", isCMAd=" + isCMAd +
                ", adUrl='" + adUrl + '\'' +
                ", adPackage='" + adPackage + '\'' +
                '}';
    }

    /**
     * The argument order differs from the field order, with rank placed third after the two URLs,
     * so positional callers must follow this signature.
     */
    public DownloadableContentData(String templateThumbUrl, String backgroundUrl, int rank, String key, boolean isNewTemplate, boolean isTemplateLockedByAdrewards, boolean testContent, int listIndex, int unlockValue, boolean isCMAd, String adUrl, String adPackage) {
        this.templateThumbUrl = templateThumbUrl;
        this.backgroundUrl = backgroundUrl;
        this.key = key;
        this.isNewTemplate = isNewTemplate;
        this.isTemplateLockedByAdrewards = isTemplateLockedByAdrewards;
        this.testContent = testContent;
        this.listIndex = listIndex;
        this.unlockValue = unlockValue;
        this.isCMAd = isCMAd;
        this.adUrl = adUrl;
        this.adPackage = adPackage;
        this.rank = rank;


    }
}
