/*
 * Checked exception that wraps a cause together with a file name and an integer error code, both
 * exposed through public fields and getters.
 */
package com.fenvatix.sdk.exception;

public class WidevineFileNotFoundException extends Exception {

    public String fileName;
    public int errorCode;

    public WidevineFileNotFoundException(Throwable throwable, String fileName, int errorCode) {
        super(throwable);
        this.fileName = fileName;
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getFileName() {
        return fileName;
    }
}
