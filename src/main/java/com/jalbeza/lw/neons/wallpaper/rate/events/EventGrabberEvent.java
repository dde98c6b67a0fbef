/*
 * Carries one tracked app event to bus subscribers as a type name plus one typed value. Each
 * constructor fills the type and one of the five value fields, and the other four keep their null
 * initializers, so a reader finds the value by checking which getter returns non-null. The setters
 * can change any field later, and none of them clears the others.
 */
package com.jalbeza.lw.neons.wallpaper.rate.events;

/**
 * Event gets broadcast in the bus to notify it's subscribers that a new app event
 * tracked plus it's values.
 */

public class EventGrabberEvent {

    /**
     * Names the kind of event; every constructor sets it.
     */
    private String appEventType;
    /**
     * The value slots are boxed so that null can mean "not set".
     */
    private String appEventStringValue = null;
    private Boolean appEventBooleanValue = null;
    private Double appEventDoubleValue = null;
    private Integer appEventIntegerValue = null;
    private Long appEventLongValue = null;

    /**
     * Overloads are chosen by the static argument type: 5 picks the Integer constructor, 5L picks
     * Long and 5.0 picks Double, while 5f matches none and a bare null matches all five, so both
     * fail to compile.
     */
    public EventGrabberEvent(String appEventType, String appEventStringValue) {
        this.appEventType = appEventType;
        this.appEventStringValue = appEventStringValue;
    }

    public EventGrabberEvent(String appEventType, Boolean appEventBooleanValue) {
        this.appEventType = appEventType;
        this.appEventBooleanValue = appEventBooleanValue;
    }

    public EventGrabberEvent(String appEventType, Double appEventDoubleValue) {
        this.appEventType = appEventType;
        this.appEventDoubleValue = appEventDoubleValue;
    }

    public EventGrabberEvent(String appEventType, Long appEventLongValue) {
        this.appEventType = appEventType;
        this.appEventLongValue = appEventLongValue;
    }

    public EventGrabberEvent(String appEventType, Integer appEventIntegerValue) {
        this.appEventType = appEventType;
        this.appEventIntegerValue = appEventIntegerValue;
    }

    /**
     * Returns null unless the event was built with, or later set to, a Boolean; the other value
     * getters follow the same rule for their own type.
     */
    public Boolean getAppEventBooleanValue() {
        return appEventBooleanValue;
    }

    public Double getAppEventDoubleValue() {
        return appEventDoubleValue;
    }

    public Integer getAppEventIntegerValue() {
        return appEventIntegerValue;
    }

    public Long getAppEventLongValue() {
        return appEventLongValue;
    }

    public String getAppEventStringValue() {
        return appEventStringValue;
    }

    public String getAppEventType() {
        return appEventType;
    }

    /**
     * Setting one value leaves the other slots as they are, so after this call more than one value
     * getter may return non-null.
     */
    public void setAppEventBooleanValue(Boolean appEventBooleanValue) {
        this.appEventBooleanValue = appEventBooleanValue;
    }

    public void setAppEventDoubleValue(Double appEventDoubleValue) {
        this.appEventDoubleValue = appEventDoubleValue;
    }

    public void setAppEventIntegerValue(Integer appEventIntegerValue) {
        this.appEventIntegerValue = appEventIntegerValue;
    }

    public void setAppEventLongValue(Long appEventLongValue) {
        this.appEventLongValue = appEventLongValue;
    }

    public void setAppEventStringValue(String appEventStringValue) {
        this.appEventStringValue = appEventStringValue;
    }

    public void setAppEventType(String appEventType) {
        this.appEventType = appEventType;
    }
}
