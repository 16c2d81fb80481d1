package request;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide's request options with a placeholder picture: shown while the image loads and in its
 * place when it fails (SkipOutroFragment's next-title picture).
 */
public class PlaceholderRequestOptions extends RequestOptions {

    public RequestOptions useImagePlaceHolder(@DrawableRes int placeholderId) {
        return placeholder(placeholderId).error(placeholderId);
    }
}
