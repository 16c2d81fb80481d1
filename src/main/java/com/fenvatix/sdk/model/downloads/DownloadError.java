/*
 * Describes a download failure by URL, message and code, and turns it into an Android Bundle or a
 * text dump.
 */
package com.fenvatix.sdk.model.downloads;

import android.os.Bundle;

public class DownloadError {
    /**
     * Code that reads the toBundle output must use these same constants as keys.
     */
    public static final String BUNDLE_URL = "ErrorURL";
    public static final String BUNDLE_CODE = "ErrorCode";
    public static final String BUNDLE_MESSAGE = "ErrorMessage";
    public String url;
    public String errorMessage;
    public int errorCode;

    /**
     * Leaves url and errorMessage null and errorCode 0.
     */
    public DownloadError() {}

    public Bundle toBundle() {
        Bundle b = new Bundle();
        b.putString(BUNDLE_URL, url);
        b.putInt(BUNDLE_CODE, errorCode);
        b.putString(BUNDLE_MESSAGE, errorMessage);
        return b;
    }

    @Override
    public String toString() {
        // For url "u", code 5 and message "m", the result is "ErrorURL : u\nErrorCode :
        // 5\nErrorMessage : m"; null fields print as "null".
        StringBuilder t = new StringBuilder();
        t.append(BUNDLE_URL).append(" : ").append(this.url);
        t.append("\n");
        t.append(BUNDLE_CODE).append(" : ").append(this.errorCode);
        t.append("\n");
        t.append(BUNDLE_MESSAGE).append(" : ").append(this.errorMessage);
        return t.toString();
    }

    public DownloadError(String url, String errorMessage, int errorCode){
        this.url = url;
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;

    }
    public int getErrorCode(){
        return errorCode;
    }
    public String getErrorMessage(){
        return errorMessage;
    }
    public String getUrl(){
        return url;
    }


}
