package com.fenvatix.sdk.provider.chromecast;

/**
 * Live LoadedMedia: type is fixed to live and duration is always 0 minutes.
 */
public class LiveLoadedMedia extends LoadedMedia{
    public LiveLoadedMedia(
            String titleId,
            String mediaTitle,
            String mediaDescription,
            String mediaThumbnail
    ) {
        super(MediaType.live, titleId, mediaTitle, mediaDescription, mediaThumbnail, 0);
    }
}
