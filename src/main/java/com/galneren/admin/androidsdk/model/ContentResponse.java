package com.galneren.admin.androidsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class provides model class for a content item of the content feed and of the show_content push command.
 */
public class ContentResponse {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("summary")
    @Expose
    private String summary;

    @SerializedName("icon")
    @Expose
    private String icon;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("article_url")
    @Expose
    private String articleUrl;

    @SerializedName("feed_provider")
    @Expose
    private String feedProvider;

    @SerializedName("title_hash")
    @Expose
    private String titleHash;

    @SerializedName("category")
    @Expose
    private String category;

    @SerializedName("priority")
    @Expose
    private String priority;

    @SerializedName("image64")
    @Expose
    private String image64;

    @SerializedName("icon64")
    @Expose
    private String icon64;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public String getFeedProvider() {
        return feedProvider;
    }

    public void setFeedProvider(String feedProvider) {
        this.feedProvider = feedProvider;
    }

    public String getTitleHash() {
        return titleHash;
    }

    public void setTitleHash(String titleHash) {
        this.titleHash = titleHash;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPriority() {
        return priority;
    }

    public String getImage64() {
        return image64;
    }

    public String getIcon64() {
        return icon64;
    }
}
