/*
 * Holds the parsed reply to device registration: a publisher user id, an API key, a numeric
 * success value, and an error string and error list. It implements Serializable, so it can pass
 * through Java serialization.
 */
package com.galneren.admin.androidsdk.model.register;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RegisterResponse implements Serializable {

    @SerializedName("puId")
    @Expose
    private String puId;
    @SerializedName("errstr")
    @Expose
    private String errstr;
    /**
     * An Integer, not a Boolean, so the JSON must hold a number here; it is null when the key is
     * absent.
     */
    @SerializedName("success")
    @Expose
    private Integer success;
    /**
     * Gson fills this field from the JSON key "APIKey"; the accessors are named getAPIKey and
     * setAPIKey.
     */
    @SerializedName("APIKey")
    @Expose
    private String aPIKey;
    @SerializedName("errors")
    @Expose
    private List<String> errors = null;

    public String getPuId() {
        return puId;
    }

    public void setPuId(String puId) {
        this.puId = puId;
    }

    public String getErrstr() {
        return errstr;
    }

    public void setErrstr(String errstr) {
        this.errstr = errstr;
    }

    public Integer getSuccess() {
        return success;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    public String getAPIKey() {
        return aPIKey;
    }

    public void setAPIKey(String aPIKey) {
        this.aPIKey = aPIKey;
    }

    public List<String> getErrors() {
        return errors;
    }

    public void setErrors(List<String> errors) {
        this.errors = errors;
    }

}
