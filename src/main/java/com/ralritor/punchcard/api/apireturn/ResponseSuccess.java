/*
 * Gson model for a successful API reply, extending the error reply type with the branch name, the
 * payload and the version string read from the JSON keys named in the annotations.
 */
package com.ralritor.punchcard.api.apireturn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseSuccess extends ResponseError {

    /**
     * Typed as Object so Gson fills it with whatever JSON shape arrives, such as a map, list or
     * string.
     */
    @Expose
    @SerializedName("branch_name")
    private Object branch_name;
    @Expose
    @SerializedName("data")
    private Object data;
    /**
     * Has no setter here, so its value comes only from the "version" key when Gson parses the
     * reply.
     */
    @Expose
    @SerializedName("version")
    private String versionNumber;

    public Object getBranch_name() {
        return branch_name;
    }

    public void setBranch_name(Object branch_name) {
        this.branch_name = branch_name;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    /**
     * Prints only the payload, not the branch name or version.
     */
    @Override
    public String toString() {
        return "ResponseSuccess{" +
                "data=" + data +
                '}';
    }
}
