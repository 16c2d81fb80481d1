/*
 * Builds a media service error from JSON that must contain errorCode and description. getInt and
 * getString throw JSONException when either key is missing or can't be converted. When errorCode
 * is 0, null is returned instead of an object.
 */
package com.fenvatix.sdk.model.peg.error;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaServiceError {
    public int errorCode;
    public String description;

    public static MediaServiceError createFromJson(JSONObject json) throws JSONException {
        if (json == null) {
            throw new JSONException("Json Can´ be null");
        }

        MediaServiceError mediaServiceError = new MediaServiceError();
        mediaServiceError.errorCode = json.getInt("errorCode");
        mediaServiceError.description = json.getString("description");

        if (mediaServiceError.errorCode == 0 || mediaServiceError.description == null) {
            mediaServiceError = null;
        }

        return mediaServiceError;
    }
}
