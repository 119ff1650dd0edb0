package com.galneren.admin.androidsdk.model.allmodule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class provides model class for an issue of an SDK module, stored locally and uploaded to allModuleIssues.
 */
public class AllModuleRequest {

    @SerializedName("entity")
    @Expose
    private String entity;

    @SerializedName("module")
    @Expose
    private String module;

    @SerializedName("process")
    @Expose
    private String process;

    @SerializedName("level")
    @Expose
    private String level;

    @SerializedName("issue")
    @Expose
    private String issue;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("issueLineNumber")
    @Expose
    private int issueLineNumber;

    @SerializedName("invokingClassName")
    @Expose
    private String invokingClassName;

    @SerializedName("issueCount")
    @Expose
    private int issueCount;

    @SerializedName("issueTime")
    @Expose
    private String issueTime;

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIssueLineNumber() {
        return issueLineNumber;
    }

    public void setIssueLineNumber(int issueLineNumber) {
        this.issueLineNumber = issueLineNumber;
    }

    public String getInvokingClassName() {
        return invokingClassName;
    }

    public void setInvokingClassName(String invokingClassName) {
        this.invokingClassName = invokingClassName;
    }

    public int getIssueCount() {
        return issueCount;
    }

    public void setIssueCount(int issueCount) {
        this.issueCount = issueCount;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }
}
