/*
 * Checked exception carrying no data; only its type signals the condition.
 */
package com.fenvatix.sdk.exception;

public class SmoothStreamingFileNotFoundException extends Exception {
}
