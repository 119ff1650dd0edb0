/*
 * Serializable holder for one content item, filled by copying every field from a ContentResponse
 * in parseFrom. Only image64 and icon64 have setters. Every other field is set solely by parseFrom
 * and read through its getter.
 */
package com.galneren.admin.androidsdk.view;

import com.galneren.admin.androidsdk.model.ContentResponse;
import com.galneren.admin.androidsdk.utils.LogE;

import java.io.Serializable;

public class GalnerenContent implements Serializable {

    private String title;
    private String summary;
    private String icon;
    private String image;
    private String articleUrl;

    private String titleHash;
    private String image64, icon64;
    private String priority;

    /**
     * Feed provider of the content; not serialized.
     */
    transient  String feedProvider;

    public String getPriority() {
        return priority;
    }


    public String getImage64()
    {
        return image64;
    }

    public void setImage64(String image64) {
        this.image64 = image64;
    }

    public String getIcon64() {
        return icon64;
    }

    public void setIcon64(String icon64) {
        this.icon64 = icon64;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getSummary() {
        return summary;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public String getImage() {
        return image;
    }

    public String getTitleHash() {
        return titleHash;
    }

    /**
     * Copies the fields of the given response into this content.
     *
     * @param contentResponse the response to copy from
     */
    public void parseFrom(ContentResponse contentResponse) {
        // Overwrites every field, including any image64 or icon64 value set earlier through the
        // setters, with whatever the response's getters return.
        this.title = contentResponse.getTitle();
        this.summary = contentResponse.getSummary();
        this.icon = contentResponse.getIcon();
        this.image = contentResponse.getImage();
        LogE.printMe("articleUrl-GalnerenContent" + contentResponse.getArticleUrl());
        this.articleUrl = contentResponse.getArticleUrl();
        // Copied like the other fields, but because it is transient, it comes back null in a copy
        // restored by Java serialization.
        this.feedProvider = contentResponse.getFeedProvider();
        this.titleHash = contentResponse.getTitleHash();
        this.priority = contentResponse.getPriority();
        this.image64 = contentResponse.getImage64();
        this.icon64 = contentResponse.getIcon64();

    }

}
