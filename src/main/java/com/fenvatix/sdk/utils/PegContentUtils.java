/*
 * Static helpers that read catalog titles and their media to answer catalog questions: which
 * category a title is in, which stream URL, release URL, release pid, asset type or duration
 * matches a format and asset type, and what descriptions, genres, credits and thumbnails it has.
 * Category checks compare a title's tag ids with static tag-id fields that loadTags fills from the
 * catalog manager's category tags, so those checks depend on shared static state. Most URL lookups
 * walk from title to media to media content, match the format exactly and the asset type by
 * substring, and fall back from a preferred asset type to a second one. buildPlaybackEventData
 * combines these helpers with device, user and preference data into an analytics event map.
 */
package com.fenvatix.sdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.fenvatix.sdk.model.peg.mediacatalog.BasicTag;
import com.fenvatix.sdk.model.peg.mediacatalog.BasicTitle;
import com.fenvatix.sdk.model.peg.mediacatalog.Episode;
import com.fenvatix.sdk.model.peg.mediacatalog.Feed;
import com.fenvatix.sdk.model.peg.mediacatalog.Media;
import com.fenvatix.sdk.model.peg.mediacatalog.Tag;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import analytics.PlaybackEventBuilder;
import app.sdk.SdkCore;

public class PegContentUtils {
    /**
     * Category tags from the catalog manager. The field is null until loadTags runs, and after
     * that the shown code keeps it non-null, because loadTags stores an empty list when the
     * manager returns none. The category checks only test it for null; they read the id fields
     * below, not the list.
     */
    public static List<Tag> tags;

    /**
     * Default tag ids, used until loadTags replaces them. Each field is public and mutable, so
     * every category check reads the last value stored. loadTags overwrites only the ids whose
     * category word appears in some tag guid, so the other ids keep these defaults.
     */
    public static String moviesTagId = "PEGtagMovies";
    public static String seriesTagId = "PEGtagSeries";
    public static String yuppflixTagId = "PEGtagYuppflix";
    public static String kidsTagId = "PEGtagKids";
    public static String episodesTagId = "PEGtagEpisodes";
    public static String arabicTagId = "PEGtagArabic";
    public static String urduTagId = "PEGtagUrdu";

    /**
     * util method to check if the title carries the movies tag
     *
     * @param basicTitle
     * @return
     */
    public static boolean isMovie(BasicTitle basicTitle) {

        // Tag ids are loaded lazily on the first category check. Later calls skip the load because
        // tags is then non-null, so ids are read from the catalog manager once unless loadTags is
        // called directly.
        if (tags == null) {
            loadTags();
        }

        if (basicTitle != null && basicTitle.getTagIds() != null) {
            for (String s : basicTitle.getTagIds()) {
                // Matching is by substring, so a tag id such as "PEGtagMovies2" also counts as the
                // movie tag. The first matching id ends the scan.
                if (moviesTagId != null && s.contains(moviesTagId)) {
                    return true;
                }
            }
        }
        return false;


    }


    public static boolean isMovieType(BasicTitle programme) {
        // Reads the title's program type instead of its tags, so the result can differ from
        // isMovie when a title's tags and type disagree. A null title gives false.
        return programme != null && programme.getType() == BasicTitle.ProgramType.MOVIE;
    }

    /**
     * util method to check if the title carries the series tag
     *
     * @param basicTitle
     * @return
     */
    public static boolean isSeries(BasicTitle basicTitle) {
        if (tags == null) {
            loadTags();
        }

        if (basicTitle != null && basicTitle.getTagIds() != null) {
            for (String s : basicTitle.getTagIds()) {
                // Uses the same substring test as isMovie, here against the series tag id.
                if (seriesTagId != null && s.contains(seriesTagId)) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * util method to check if the title type is episode
     *
     * @param basicTitle
     * @return
     */
    public static boolean isEpisode(BasicTitle basicTitle) {
        if (tags == null) {
            loadTags();
        }

        if (basicTitle != null && basicTitle.getTagIds() != null) {
            for (String s : basicTitle.getTagIds()) {
                // Uses the same substring test, against the episodes tag id.
                if (episodesTagId != null && s.contains(episodesTagId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * util method to check if the title is kids
     *
     * @param basicTitle
     * @return
     */
    public static boolean isKids(BasicTitle basicTitle) {
        if (tags == null) {
            loadTags();
        }

        if (basicTitle != null && basicTitle.getTagIds() != null) {

            for (String s : basicTitle.getTagIds()) {
                // Null tag ids are skipped before the substring test.
                if (s != null && kidsTagId != null && s.contains(kidsTagId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isArabic(BasicTitle basicTitle) {
        if (tags == null) {
            loadTags();
        }

        if (basicTitle != null && basicTitle.getTagIds() != null) {
            for (String s : basicTitle.getTagIds()) {
                // Uses the same null-skipping substring test as isKids, against the Arabic tag id.
                if (s != null && arabicTagId != null && s.contains(arabicTagId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * method will return the release url based on media format and asset type
     *
     * @param item
     * @param format
     * @param assetType
     * @return
     */
    public static String getMediaStreamingUrl(Media item, String format, String assetType) {
        // Tries each media content in list order and returns the first release URL that
        // getReleaseUrl finds. A null media or an empty content list gives null.
        if (item != null && !CollectionUtils.isEmpty(item.getMediaContentList())) {
            for (Media.MediaContent mediaContent : item.getMediaContentList()) {
                String url = getReleaseUrl(mediaContent, format, assetType);
                if (url != null) {
                    return url;
                }
            }
        }
        return null;
    }

    /**
     * @param media
     * @param format   MPEG-DASH
     * @param assetype dash_widevine_spa
     * @return
     */
    public static String getReleasePid(Media media, String format, String assetype) {
        // The media and the format must be non-null here, because media is dereferenced and equals
        // is called on format.
        if (!CollectionUtils.isEmpty(media.getMediaContentList())) {
            for (Media.MediaContent mediaContent : media.getMediaContentList()) {
                // The format must match exactly, and the asset type must equal one element of the
                // content's asset-type collection. This is an element test on the collection, not
                // a substring test.
                if (format.equals(mediaContent.getFormat()) && mediaContent.getAssetTypes().contains(assetype)) {
                    if (!CollectionUtils.isEmpty(mediaContent.getReleases())) {
                        // Only the first release is used, and its pid is preferred. Without a pid,
                        // the text after the URL's last slash is used: a URL ending in "/abc123"
                        // gives "abc123". A URL with no slash is returned whole, because
                        // lastIndexOf gives -1 and substring then starts at 0.
                        if (mediaContent.getReleases().get(0).getPid() != null) {
                            return mediaContent.getReleases().get(0).getPid();
                        } else {
                            String url = mediaContent.getReleases().get(0).getUrl();
                            return url.substring(url.lastIndexOf("/") + 1);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * method will return the Hss release pid, falling back from spa to vu
     *
     * @param item
     * @return
     */
    public static String getHssPlayReadyReleasePid(Media item) {
        // The spa asset type is tried first, and the vu one is queried only when spa finds
        // nothing, so a media with both returns the spa pid.
        String pid = getReleasePid(item, "ISM", "hss_playready_spa");
        return pid == null ? getReleasePid(item, "ISM", "hss_playready_vu") : pid;
    }

    /**
     * method will return the dash release pid, falling back from spa to vu
     *
     * @param item
     * @return
     */
    public static String getDashWidevineReleasePid(Media item) {
        // Uses the same spa-then-vu order as getHssPlayReadyReleasePid, for MPEG-DASH Widevine.
        String pid = getReleasePid(item, "MPEG-DASH", "dash_widevine_spa");
        return pid == null ? getReleasePid(item, "MPEG-DASH", "dash_widevine_vu") : pid;
    }

    /**
     * method will return the asset type of the media based on media
     * format and asset name
     *
     * @param item
     * @param format
     * @param assetType
     * @return
     */
    public static String getAssetTypeByFormat(Media item, String format, String assetType) {
        if (item != null && !CollectionUtils.isEmpty(item.getMediaContentList())) {
            for (Media.MediaContent content : item.getMediaContentList()) {
                // The format is matched exactly and the asset type by substring. The full
                // asset-type string found is returned, not the query, so the caller learns the
                // exact name the content carries.
                if (format.equals(content.getFormat())) {
                    for (String str : content.getAssetTypes()) {
                        if (str.contains(assetType)) {
                            return str;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * returns the on-demand widevine asset type of the media for the given format,
     * or dash_widevine_spa when there is none
     *
     * @param item
     * @param format
     * @return
     */

    public static String getAssetTypeOrDefault(Media item, String format) {
        // When no content of the given format has an asset type containing the on-demand name, the
        // plain dash spa name is returned, whether or not the media has that asset.
        String assettype = getAssetTypeByFormat(item, format, "dash_widevine_od_spa");
        return assettype == null ? "dash_widevine_spa" : assettype;
    }

    /**
     * method will return the streaming Url of the media based on media
     * format and asset type
     *
     * @param item
     * @param format
     * @param assetType
     * @return
     */
    public static String getStreamingUrlByFormat(Media item, String format, String assetType) {
        // Runs the same search as getAssetTypeByFormat, but returns the matching content's
        // streaming URL. getMediaStreamingUrl, by contrast, returns the first release's URL.
        if (item != null && !CollectionUtils.isEmpty(item.getMediaContentList())) {
            for (Media.MediaContent content : item.getMediaContentList()) {
                if (format.equals(content.getFormat())) {
                    for (String str : content.getAssetTypes()) {
                        if (str.contains(assetType)) {
                            return content.getStreamingUrl();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Uses the first non-empty of the short, plain and long descriptions, in that order. A null
     * title, or all three empty, gives an empty string rather than null.
     */
    public static String getShortDescriptionText(Title title) {
        if (title == null) {
            return "";
        }
        String description = "";
        if (!TextUtils.isEmpty(title.getShortDescription())) {
            // Replaces a backslash followed by a newline character with the platform line
            // separator. A newline with no backslash before it is left unchanged.
            description = title.getShortDescription().replace("\\" + "\n", System.getProperty("line.separator"));

        } else if (!TextUtils.isEmpty(title.getDescription())) {
            description = title.getDescription().replace("\\" + "\n", System.getProperty("line.separator"));
        } else if (!TextUtils.isEmpty(title.getLongDescription())) {
            description = title.getLongDescription().replace("\\" + "\n", System.getProperty("line.separator"));
        }
        return description;
    }

    /**
     * Uses the reverse priority of getShortDescriptionText: long first, then plain, then short.
     */
    public static String getLongDescriptionText(Title title) {
        if (title == null) {
            return "";
        }
        String description = "";
        if (!TextUtils.isEmpty(title.getLongDescription())) {
            // The pair replaced here is a backslash followed by a carriage return, not a newline,
            // so backslash-newline sequences stay as they are.
            description = title.getLongDescription().replace("\\" + "\r", System.getProperty("line.separator"));
        } else if (!TextUtils.isEmpty(title.getDescription())) {
            description = title.getDescription().replace("\\" + "\r", System.getProperty("line.separator"));
        } else if (!TextUtils.isEmpty(title.getShortDescription())) {
            description = title.getShortDescription().replace("\\" + "\r", System.getProperty("line.separator"));

        }
        return description;
    }

    // only the first media of the title is checked
    public static String getFirstMediaUrl(Title item, String format, String assetType) {
        // The title must be non-null. The loop body returns on its first pass, so a null result
        // from the first media is returned as is, while getTitleStreamingUrl moves on to later
        // media.
        if (!CollectionUtils.isEmpty(item.getMedia())) {
            Iterator<Media> it = item.getMedia().iterator();
            while (it.hasNext()) {
                String mediaStreamingUrl = getMediaStreamingUrl(it.next(), format, assetType);
                return mediaStreamingUrl;
            }
        }
        return null;
    }

    /**
     * The content and the format must be non-null. The format must match exactly, and any asset
     * type containing the requested name qualifies. Content with no releases yields null even when
     * the asset type matches; otherwise the first release's URL is returned.
     */
    public static String getReleaseUrl(Media.MediaContent content, String format, String assetType) {
        if (format.equals(content.getFormat())) {
            for (String asset : content.getAssetTypes()) {
                if (asset.contains(assetType) && !CollectionUtils.isEmpty(content.getReleases())) {
                    return content.getReleases().get(0).getUrl();
                }
            }
        }
        return null;
    }

    /**
     * method will return the dash trailer url
     *
     * @param item
     * @return
     */
    public static String getDashTrailerUrl(Title item) {
        // "dash_t" is tested as a substring on MPEG-DASH content, and only the title's first media
        // is searched, through getFirstMediaUrl.
        return getFirstMediaUrl(item, "MPEG-DASH", "dash_t");
    }

    /**
     * method will return the dash streaming url
     * based on quality
     *
     * @param item
     * @return
     */
    public static String getDashWidevineUrl(Media item) {
        // The vu streaming URL is tried only when no spa content is found. A null media gives
        // null, through getStreamingUrlByFormat.
        String url = getStreamingUrlByFormat(item, "MPEG-DASH", "dash_widevine_spa");
        if (url == null) url = getStreamingUrlByFormat(item, "MPEG-DASH", "dash_widevine_vu");
        return url;
    }

    /**
     * method will return the dash streaming url
     * based on quality
     *
     * @param item
     * @return
     */
    public static String getDashWidevineHevcOdUrl(Media item) {
        String url = getStreamingUrlByFormat(item, "MPEG-DASH", "dash_widevine_hevc_od_spa");
        // Falls back through the whole getDashWidevineUrl chain, so the order tried is hevc od
        // spa, then spa, then vu.
        if (url == null) url = getDashWidevineUrl(item);
        return url;
    }

    public static String getOdDashUrl(Media item) {
        String url = getStreamingUrlByFormat(item, "MPEG-DASH", "dash_widevine_od_spa");
        // The order tried is od spa, then spa, then vu.
        if (url == null) url = getDashWidevineUrl(item);
        return url;
    }


    /**
     * method will return the Hss streaming url
     * based on quality
     *
     * @param item
     * @return
     */
    public static String getHssPlayReadyStreamUrl(Media item) {
        // Checks HSS PlayReady streaming URLs, spa before vu.
        String url = getStreamingUrlByFormat(item, "ISM", "hss_playready_spa");
        if (url == null) {
            url = getStreamingUrlByFormat(item, "ISM", "hss_playready_vu");
        }
        return url;
    }

    /**
     * method will return the dash streaming url
     * based on quality
     *
     * @param item
     * @return
     */
    public static String getDashWidevineHevcUrl(Media item) {
        String url = getStreamingUrlByFormat(item, "MPEG-DASH", "dash_widevine_hevc_spa");
        // Unlike getDashWidevineHevcOdUrl, this fallback skips plain spa and goes straight to vu.
        if (url == null) url = getStreamingUrlByFormat(item, "MPEG-DASH", "dash_widevine_vu");
        return url;
    }

    /**
     * method will return the Hss release url
     * based on quality
     *
     * @param item
     * @return
     */
    public static String getHssPlayReadyTitleUrl(Title item) {
        // Searches release URLs across all of the title's media through getTitleStreamingUrl, not
        // content streaming URLs as getHssPlayReadyStreamUrl does.
        String url = getTitleStreamingUrl(item, "ISM", "hss_playready_spa");
        if (url == null) {
            url = getTitleStreamingUrl(item, "ISM", "hss_playready_vu");
        }
        return url;
    }

    /**
     * method will return the release url of title
     * based on media format and assettype
     *
     * @param item
     * @param format
     * @param assetype
     * @return
     */
    public static String getTitleStreamingUrl(Title item, String format, String assetype) {
        // The title must be non-null. Media are tried in order, and the first non-null release URL
        // is returned.
        if (!CollectionUtils.isEmpty(item.getMedia())) {
            for (Media media : item.getMedia()) {
                String streamUrl = getMediaStreamingUrl(media, format, assetype);
                if (streamUrl != null) {
                    return streamUrl;//return the streamUrl
                }
            }
        }
        return null;
    }

    public static HashMap<String, Object> buildPlaybackEventData(Context context, String eventtype, Title title,
                                                                 String playbackType, boolean isTrailer, String sessionId, String appVersion, String osVersion) {


        // These defaults are kept for titles that are not episodes. videoQuality is never changed
        // below, so every event reports "HD".
        String seasonNumber = "0", episodeNumber = "0", videoQuality = "HD", programmeId = "", seriesTitle = "";

        // Device information is built before the null-title check, so the event for a missing
        // title carries it too.
        LinkedHashMap<String, Object> deviceInformation = PlaybackEventBuilder.buildDeviceInfo(Build.MANUFACTURER
                , DeviceUtils.getDeviceName(context), "", Build.VERSION.INCREMENTAL
                , Build.MODEL, appVersion, osVersion);

        // Without a title, the returned event has empty content fields and keeps only the event
        // type, user id, device type and session id.
        if (title == null) {
            return PlaybackEventBuilder.buildEvent("",
                    PlaybackEventBuilder.buildContentInfo(eventtype, "",
                            "", SdkCore.getInstance().getUserId(), "",
                            "", "", "",
                            String.valueOf(DeviceUtils.getDeviceType(context)), "", "", "", sessionId),
                    "", "", deviceInformation);
        }


        // Uses the English entry of the localized title map when that map exists, which can be
        // null if the map has no "en" key; otherwise the plain title is used. Episodes replace
        // this with the series name below.
        String title4Conviva = title.getTitleLocalized() != null ? title.getTitleLocalized().get("en") : title.getTitle();
        String genre = getGenre(title);

        // Episodes report their series name and series id, so every episode of a series shares one
        // programme id. Other titles use their own id and keep season and episode "0".
        if (title instanceof Episode) {
            Episode episode = (Episode) title;
            episodeNumber = String.valueOf(episode.getTvSeasonEpisodeNumber());
            seasonNumber = String.valueOf(episode.getTvSeasonNumber());

            seriesTitle = episode.getSeriesName();
            programmeId = episode.getSeriesId();
            title4Conviva = seriesTitle;
        } else {
            programmeId = title.getId();
        }

        String parentalControlLevel = "";
        // The parental control level stays empty when there is no user or the user has no
        // settings.
        if (SdkCore.getInstance().getUser() != null && SdkCore.getInstance().getUser().getSettings() != null) {
            parentalControlLevel = SdkCore.getInstance().getUser().getSettings().getParentalControl();
        }

        // Trailers use the hls_t asset type. Other playback takes the first entry of
        // AssetTypeUtils' playing preference, which must be non-empty. The two HSS choices map to
        // their own names, and every other choice maps to dash spa.
        String format = isTrailer ? "hls_t" : "dash_widevine_spa";
        if (!isTrailer) {
            AssetTypeUtils preferenceProvider = new AssetTypeUtils();

            switch (preferenceProvider.getTypesForPlaying().get(0)) {
                case HSS_PLAYREADY_SPA:
                    format = "hss_playready_spa";
                    break;
                case HSS_PLAYREADY_VU:
                    format = "hss_playready_vu";
                    break;
                default:
                    format = "dash_widevine_spa";
            }
        }

        // The chosen asset type drives the duration lookup. For example, hss_playready_spa with no
        // matching content falls back to hss_playready_vu, while hls_t falls back to
        // dash_widevine_vu because its name lacks PLAYREADY.
        int duration = PegContentUtils.getDurationWithFallback(title, format);
        // The media guid is read from the title's first media, so the title needs at least one
        // media. The content type is Trailer when isTrailer is set. Otherwise it is Series for
        // series or episode tags, then Movie for the movie tag, and Kids for anything else,
        // including titles without the kids tag.
        return PlaybackEventBuilder.buildEvent(playbackType, PlaybackEventBuilder.buildContentInfo(eventtype,
                title4Conviva, genre,
                SdkCore.getInstance().getUserId(), String.valueOf(duration),
                parentalControlLevel,
                title.getArContentRating(),
                title.getMedia().get(0).getMediaGuid(),
                String.valueOf(DeviceUtils.getDeviceType(context)),
                programmeId, seasonNumber, episodeNumber, sessionId),
                videoQuality, isTrailer ? "Trailer" : isSeries(title) || isEpisode(title) ? "Series" : isMovie(title) ? "Movie" : "Kids", deviceInformation);
    }

    /**
     * A result of 0 triggers one fallback lookup. The fallback is chosen by whether the asset type
     * contains PLAYREADY, checked case-insensitively by upper-casing it first. Content whose
     * duration really is 0 is handled the same as no match.
     */
    public static int getDurationWithFallback(Feed feed, String assetType) {
        int duration = PegContentUtils.getDurationByAssetType(feed, assetType);
        if (duration == 0) {
            if (assetType.toUpperCase().contains("PLAYREADY")) {
                duration = PegContentUtils.getDurationByAssetType(feed, "hss_playready_vu");
            } else {
                duration = PegContentUtils.getDurationByAssetType(feed, "dash_widevine_vu");
            }
        }
        return duration;
    }

    /**
     * The feed must be non-null. The format is not checked here, only the asset type by substring.
     * The duration of the first matching content, scanning all media in order, is returned after
     * being narrowed to int by the cast. When no content matches, the result is 0.
     */
    public static int getDurationByAssetType(Feed feed, String assetType) {
        int duration = 0;
        if (!CollectionUtils.isEmpty(feed.getMedia())) {

            for (Media media : feed.getMedia()) {

                if (!CollectionUtils.isEmpty(media.getMediaContentList())) {

                    for (Media.MediaContent mediaContent : media.getMediaContentList()) {

                        for (String str : mediaContent.getAssetTypes()) {

                            if (str.contains(assetType)) {
                                return (int) mediaContent.getDuration();
                            }
                        }
                    }
                }

            }
        }

        return duration;
    }

    /**
     * Returns the title of the first tag whose scheme equals the genre scheme, ignoring case, and
     * whose title is non-null. With no such tag it returns null, so buildPlaybackEventData may
     * pass a null genre into the event.
     */
    public static String getGenre(Title title) {

        if (!CollectionUtils.isEmpty(title.getTags())) {
            for (BasicTag tag : title.getTags()) {
                if (tag.getTagScheme() != null && tag.getTagTitle() != null && "urn:peg:genre".equalsIgnoreCase(tag.getTagScheme())) {
                    return tag.getTagTitle();
                }
            }
        }
        return null;
    }

    /**
     * Collects every genre-scheme tag title in tag order, keeping duplicates; with none, the list
     * is empty. isUpperCase selects full upper case; otherwise StringUtils.capitalize is applied.
     */
    public static List<String> getGenres(Title title, boolean isUpperCase) {
        List<String> genres = new ArrayList<>();
        if (!CollectionUtils.isEmpty(title.getTags())) {
            for (BasicTag tag : title.getTags()) {
                if (tag.getTagScheme() != null && tag.getTagTitle() != null && "urn:peg:genre".equalsIgnoreCase(tag.getTagScheme())) {
                    if (isUpperCase) {
                        genres.add(tag.getTagTitle().toUpperCase());
                    } else {
                        genres.add(StringUtils.capitalize(tag.getTagTitle()));
                    }
                }
            }

        }
        return genres;
    }

    /**
     * Derives a key from each thumbnail's title: the text from the last '.' onward is dropped,
     * then only the part after the last '-' is kept. For example, "poster-large.jpg" gives "large"
     * and "poster.jpg" gives "poster". The comparison ignores case, and HashMap iteration order
     * decides which match wins when there are several.
     */
    public static BasicTitle.Thumbnail findThumbnail(String thumbKey, HashMap<String, BasicTitle.Thumbnail> thumbnails) {
        if (thumbnails != null) {
            for (Map.Entry<String, BasicTitle.Thumbnail> entry : thumbnails.entrySet()) {
                BasicTitle.Thumbnail thumbnail = entry.getValue();
                String key = thumbnail.getTitle();
                if (key != null) {
                    if (!key.contains(".")) {
                        // A thumbnail title without a '.' is skipped and the search goes on.
                        continue;
                    } else {
                        key = key.substring(0, key.lastIndexOf('.'));
                        key = key.substring(key.lastIndexOf('-') + 1, key.length());
                        if (thumbKey != null && thumbKey.equalsIgnoreCase(key)) {
                            return thumbnail;
                        }
                    }
                }
            }
            // When no title-derived key matches, the map key itself is tried. That lookup is
            // case-sensitive, unlike the title match.
            if (thumbnails.get(thumbKey) != null) {
                return thumbnails.get(thumbKey);
            }
        }
        return null;
    }

    /**
     * A title's id as the catalog takes it: the last part of an id given as a title's URL
     * (buildTitleUrl), else the id itself.
     */
    public static String formatTitleId(String titleId) {
        // For example, ".../movies/name/123" gives "123". An id with no slash comes back
        // unchanged, because lastIndexOf returns -1.
        return titleId == null ? null : titleId.substring(titleId.lastIndexOf('/') + 1);
    }

    public static String buildTitleUrl(Title title) {
        String result;

        String titleId = title.getId();

        if (titleId == null) {
            return null;
        }

        // The section is "movies" for a movie-tagged title and "series" for every other title,
        // including untagged ones.
        String movieSeries = isMovie(title) ? "Movies" : "Series";
        movieSeries = movieSeries.toLowerCase();

        String urlLanguage = null;

        // The kids tag takes priority over the Arabic tag. The chosen word then prefixes the
        // section, as in "Kids/movies".
        if (isKids(title)) {
            urlLanguage = "Kids";
        } else if (isArabic(title)) {
            urlLanguage = "Arabic";
        }

        String titleFriendlyTitle = title.getFriendlyTitle4Url();

        String appendTo4Url = SdkCore.getInstance().getTranslationManager().getLanguage();
        String sectionLink = movieSeries;
        if (urlLanguage != null) {
            sectionLink = urlLanguage + "/" + movieSeries;
        }
        // A null friendly title is dropped together with its slash.
        titleFriendlyTitle = (titleFriendlyTitle != null ? titleFriendlyTitle + "/" : "");

        String apiUrl = SdkCore.getInstance().getConfigManager().getPegApiBaseUrl();
        // The base URL is joined directly to the language with no separator. For example, base
        // "B/", language "en" and a kids movie with friendly title "f" and id "7" give
        // "B/en/Kids/movies/f/7".
        result = apiUrl + appendTo4Url + "/" + sectionLink + "/" + titleFriendlyTitle + title.getId();

        return result;
    }


    /**
     * Each actor credit becomes a ContentValues with one entry, keyed by the character name, whose
     * value is the person's name. The credit-type match is exact and case-sensitive.
     */
    public static ArrayList<ContentValues> getActorValues(Title title) {
        ArrayList<ContentValues> arrList = new ArrayList<>();
        ContentValues cv;
        if (title.getTitleCredits() != null) {
            for (Title.TitleCredit actor : title.getTitleCredits()) {
                if ("Actor".equals(actor.getCreditType())) {
                    cv = new ContentValues();
                    cv.put(actor.getCharacterName(), actor.getPersonName());
                    arrList.add(cv);
                }
            }
        }
        return arrList;
    }

    /**
     * Matches "Director" exactly and case-sensitively, unlike getDirectorsFromTitle.
     */
    public static ArrayList<String> getDirectors(Title title) {
        ArrayList<String> directors = new ArrayList<>();
        if (title.getTitleCredits() != null) {
            for (Title.TitleCredit director : title.getTitleCredits()) {
                if ("Director".equals(director.getCreditType())) {
                    directors.add(director.getPersonName());
                }
            }
        }
        return directors;
    }

    /**
     * Matches "Creator" exactly and case-sensitively, unlike getCreatorsFromTitle.
     */
    public static ArrayList<String> getCreators(Title title) {
        ArrayList<String> creators = new ArrayList<>();
        if (title.getTitleCredits() != null) {
            for (Title.TitleCredit creator : title.getTitleCredits()) {
                if ("Creator".equals(creator.getCreditType())) {
                    creators.add(creator.getPersonName());
                }
            }
        }
        return creators;
    }

    /**
     * Returns the streaming URL of the first content whose format is exactly "Filmstrip". A null
     * media, or no such content, gives null; the content list itself must be non-null.
     */
    public static String getFilmstripUrl(Media media) {
        String streamUrl = null;
        if (media != null) {
            Iterator<Media.MediaContent> it = media.getMediaContentList().iterator();
            while (it.hasNext()) {
                Media.MediaContent content = it.next();
                if ("Filmstrip".equals(content.getFormat())) {
                    streamUrl = content.getStreamingUrl();
                    break;
                }

            }
        }
        return streamUrl;
    }

    /**
     * Replaces the shared tag list and updates the id fields. Each tag sets at most one id, chosen
     * by the first word in this chain that its guid contains, so a guid containing both "Movies"
     * and "Kids" sets only moviesTagId. When several tags match the same word, the last one wins.
     */
    public static void loadTags() {
        tags = SdkCore.getInstance().getMediaCatalogManager().getCategoryTags();
        // An empty list is stored so that later category checks see a non-null list and do not
        // reload; the id fields keep their defaults.
        if (tags == null) {
            tags = new ArrayList<>();
        } else {
            for (Tag tag : tags) {

                if (tag.getTagGuid().contains("Movies")) {
                    moviesTagId = tag.getTagId();
                } else if (tag.getTagGuid().contains("Series")) {
                    seriesTagId = tag.getTagId();
                } else if (tag.getTagGuid().contains("Yuppflix")) {
                    yuppflixTagId = tag.getTagId();
                } else if (tag.getTagGuid().contains("Kids")) {
                    kidsTagId = tag.getTagId();
                } else if (tag.getTagGuid().contains("Arabic")) {
                    arabicTagId = tag.getTagId();
                } else if (tag.getTagGuid().contains("Urdu")) {
                    urduTagId = tag.getTagId();
                } else if (tag.getTagGuid().contains("Episodes")) {
                    episodesTagId = tag.getTagId();
                }

            }
        }
    }

    /**
     * Returns true when any content of the exact format has an asset type containing
     * assetTypeName. The break leaves only the inner loop, so later contents are still scanned,
     * although the result can no longer change.
     */
    public static boolean hasAssetType(Media media, String format, String assetTypeName) {
        boolean hasItunes = false;
        if (media != null && !CollectionUtils.isEmpty(media.getMediaContentList())) {
            Iterator<Media.MediaContent> mediaContents = media.getMediaContentList().iterator();
            while (mediaContents.hasNext()) {
                Media.MediaContent content = mediaContents.next();
                if (format.equals(content.getFormat())) {

                    for (String str : content.getAssetTypes()) {
                        if (str.contains(assetTypeName)) {
                            hasItunes = true;
                            break;
                        }
                    }
                }
            }
        }
        return hasItunes;
    }

    /**
     * Returns the last segment of the URI path with any query excluded; for example, a URL whose
     * path is /a/b/file.mp4 gives "file.mp4". A malformed URL throws URISyntaxException. The
     * second substring finds no slash and returns the segment unchanged.
     */
    public static String getFileName(String mUrl) throws URISyntaxException {
        URI uri = new URI(mUrl);
        String path = uri.getPath();
        path = path.substring(path.lastIndexOf('/') + 1);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The title's trailer (its DASH trailer's URL), or null when it has none.
     */
    public static String getTrailerFromTitle(Title title) {
        // Only the title's first media is searched, through getDashTrailerUrl.
        return title == null ? null : getDashTrailerUrl(title);
    }

    public static ArrayList<String> getDirectorsFromTitle(Title title) {
        // Credit types here match ignoring case, so "Director" and "director" both count, unlike
        // getDirectors.
        return getCreditNames(title, "director");
    }

    public static ArrayList<String> getCreatorsFromTitle(Title title) {
        // Credit types match ignoring case, unlike getCreators.
        return getCreditNames(title, "creator");
    }

    /**
     * The title's actors, in credit order, each as one value: the person's name.
     */
    public static ArrayList<ContentValues> getActorsFromTitle(Title title) {
        // Unlike getActorValues, each entry uses the fixed key "personName", and character names
        // are not kept. A null title gives an empty list.
        ArrayList<ContentValues> actors = new ArrayList<>();
        for (String name : getCreditNames(title, "actor")) {
            ContentValues actor = new ContentValues();
            actor.put("personName", name);
            actors.add(actor);
        }
        return actors;
    }

    private static ArrayList<String> getCreditNames(Title title, String creditType) {
        ArrayList<String> names = new ArrayList<>();
        // A null title or a null credit list gives an empty list. Names keep credit order, and
        // duplicates stay.
        if (title != null && title.getTitleCredits() != null) {
            for (Title.TitleCredit credit : title.getTitleCredits()) {
                if (creditType.equalsIgnoreCase(credit.getCreditType())) {
                    names.add(credit.getPersonName());
                }
            }
        }
        return names;
    }
}
