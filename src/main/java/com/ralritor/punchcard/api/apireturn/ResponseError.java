/*
 * Error body model. The code and message keys map to errorCode and errorMessage, and @Expose keeps
 * both when Gson reads exposed fields only.
 */
package com.ralritor.punchcard.api.apireturn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseError {

    @Expose
    @SerializedName("code")
    private String errorCode;
    @Expose
    @SerializedName("message")
    private String errorMessage;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
