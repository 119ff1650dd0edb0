/*
 * Holds the reply that Gson parses from the module-issue POST in ApiService; only the "message"
 * field is mapped and read.
 */
package com.galneren.admin.androidsdk.model.allmodule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AllModuleResponse implements Serializable {

    @SerializedName("message")
    @Expose
    String message;

    public String getMessage() {
        return message;
    }

}
