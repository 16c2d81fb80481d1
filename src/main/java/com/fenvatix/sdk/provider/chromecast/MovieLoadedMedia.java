package com.fenvatix.sdk.provider.chromecast;

/**
 * Movie LoadedMedia: type is fixed to movie and the caller supplies the duration in minutes.
 */
public class MovieLoadedMedia extends LoadedMedia{
    public MovieLoadedMedia(
            String titleId,
            String mediaTitle,
            String mediaDescription,
            String mediaThumbnail,
            int durationMins
    ){
        super(MediaType.movie, titleId, mediaTitle, mediaDescription, mediaThumbnail, durationMins);
    }
}
