/*
 * Holds one command entry read from a JSON response. Gson fills the private fields by reflection
 * through the @SerializedName keys, so only getters are needed, and none of the fields has a
 * setter.
 */
package com.galneren.admin.androidsdk.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This class provides model class for the commands response.
 */
public class CommandModel implements Serializable {

    @SerializedName("command")
    private String command;

    /**
     * Stays 0 when the response omits "level", since Gson leaves an absent primitive at its Java
     * default.
     */
    @SerializedName("level")
    private int level;

    @SerializedName("website")
    private String website;

    @SerializedName("title")
    private String title;

    @SerializedName("icon")
    private String icon;

    @SerializedName("summary")
    private String summary;

    @SerializedName("feed_provider")
    private String feedProvider;

    @SerializedName("article_url")
    private String articleUrl;

    @SerializedName("image")
    private String image;

    public int getLevel() {
        return level;
    }

    public String getWebsite() {
        return website;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getCommand() {
        return command;
    }
}
