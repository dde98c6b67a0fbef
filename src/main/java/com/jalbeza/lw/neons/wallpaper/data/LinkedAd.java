/*
 * Holds one linked ad: an id, its link, title and name, and a libGDX Texture to draw; every field
 * can be replaced through setters.
 */
package com.jalbeza.lw.neons.wallpaper.data;

import com.badlogic.gdx.graphics.Texture;

public class LinkedAd {
    private String link;
    private String title;
    private String name;
    private Integer id;
    /**
     * The texture is only referenced; nothing in this class loads or disposes it.
     */
    private Texture texture;

    /**
     * The id comes first here, even though link is the first field.
     */
    public LinkedAd(Integer id, String link, String title, String name, Texture texture) {
        this.link = link;
        this.id = id;
        this.title = title;
        this.name = name;
        this.texture = texture;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public Texture getTexture() {
        return texture;
    }

    public String getTitle() {
        return title;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTexture(Texture texture) {
        this.texture = texture;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // The id and texture are left out of the string.
        return "LinkedAd{" +
                "link='" + link + '\'' +
                ", title='" + title + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
