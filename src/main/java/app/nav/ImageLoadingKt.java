/*
 * Builds Glide image requests whose cache key includes a versioned signature, so changing the
 * image cache version in the SDK's config makes earlier cached images miss and be reloaded.
 * loadCachedImage assembles the request for a context and URL. loadCachedImageInto runs that
 * request against an ImageView, using the view's own context.
 */
package app.nav;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.ViewTarget;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lanlemex.starzconnect.ConnectApplication;
import com.fenvatix.sdk.utils.SignatureUtils;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.signature.ObjectKey;

import app.config.ConfigProvider;

import app.resources2.SdkFacade;

public final class ImageLoadingKt {
    public static final RequestBuilder<Drawable> loadCachedImage(Context context, String url) {
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        // The cache signature is the prefix plus the current image cache version, or just the prefix if there is none.
        StringBuilder builder = new StringBuilder().append(SignatureUtils.getSignaturePrefix());
        // The SDK comes from the application companion. A missing catalog manager or config
        // provider leaves the version null, which the next step treats as empty.
        SdkFacade catalogManager = ConnectApplication.Companion.getSdk().getCatalogManager();
        ConfigProvider profileManager;
        String cacheVersion;
        if (catalogManager != null && (profileManager = catalogManager.getConfigProvider()) != null) {
            cacheVersion = profileManager.getImageCacheVersion();
        } else {
            cacheVersion = null;
        }
        // For example, a prefix "img_" with version "12" gives "img_12", and with no version just
        // "img_". The signature is rebuilt on every call, so a changed version applies from the
        // next request.
        String signature = builder.append(cacheVersion == null ? "" : cacheVersion).toString();
        // The signature is wrapped in an ObjectKey and applied through RequestOptions, which makes
        // it part of Glide's cache keys alongside the URL.
        RequestBuilder<Drawable> result = request.apply(options.signature(new ObjectKey(signature)));
        Intrinsics.checkNotNullExpressionValue(result, "with(context).load(url).…        )\n        )\n    )");
        return result;
    }

    public static final ViewTarget<ImageView, Drawable> loadCachedImageInto(ImageView imageView, String url) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Context context = imageView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "this.context");
        ViewTarget<ImageView, Drawable> target = loadCachedImage(context, url).into(imageView);
        Intrinsics.checkNotNullExpressionValue(target, "getGlideWithCustomCacheO….context, url).into(this)");
        return target;
    }
}
