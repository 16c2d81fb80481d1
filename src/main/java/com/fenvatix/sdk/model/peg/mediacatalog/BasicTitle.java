/*
 * Models a catalog title read from JSON through Gson annotations, with nested types for progress,
 * images and image media ids. Most text fields come in two forms, a plain string and a map keyed
 * by SdkCore's version name; each text getter asks SdkCore for that name on every call and returns
 * the map entry when it is non-empty, else the plain string. getId derives the id from titleId,
 * and getType turns the programType string, numeric or named, into a ProgramType. Images exist
 * both as a list and as a map keyed by thumbnail type, and getThumbnails and setThumbnails move
 * data between the two.
 */
package com.fenvatix.sdk.model.peg.mediacatalog;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.sdk.SdkCore;

public class BasicTitle {

    public BasicTitle() {

    }

    /**
     * Declaration order matters: getType treats a numeric programType as an index into values(),
     * so reordering or inserting constants changes which number maps to which type.
     */
    public enum ProgramType {
        MOVIE("movie"),
        SERIES("series"),
        EPISODE("episode"),
        UNKNOWN("unKnown");

        /**
         * Compared case-sensitively against programType in getType; the UNKNOWN constant's string
         * is never tested there, so that text resolves to UNKNOWN only through the default.
         */
        private String value;

        ProgramType(String value) {
            this.value = value;
        }

    }


    /**
     * Overwritten by getId whenever titleId is set, so a value from setId or the constructor is
     * returned only while titleId is null.
     */
    private String id;
    private String title;
    private String description;
    private String contentDescriptors;
    private String addonContent;
    private String titleId;

    // 0 = movie, 1 = series, 2 = episode
    private String programType;

    /**
     * Each map named *Localized is keyed by the string from SdkCore's getVersionName and read by
     * the getter of the same base name, with the plain field as fallback.
     */
    private HashMap<String, String> descriptionLocalized;
    private HashMap<String, String> titleLocalized;
    private String brandContent;

    private String longDescription;
    private HashMap<String, String> longDescriptionLocalized;
    private String shortDescription;
    private HashMap<String, String> shortDescriptionLocalized;
    private String sortTitle;
    private HashMap<String, String> sortTitleLocalized;

    private List<String> badges;

    /**
     * List form of the images; getThumbnails builds a map from it only when thumbnails is null,
     * and setThumbnails refills this list rather than the map.
     */
    private List<Thumbnail> images;
    private HashMap<String, Thumbnail> thumbnails;


    /**
     * Gson fills this from the JSON key updated_time instead of the field name.
     */
    @SerializedName("updated_time")
    private long updatedTime;
    private TitleProgress progress;
    private List<ImageMediaIds> imageMediaIds;
    private boolean isLive;

    private List<String> languages;
    private List<String> country;
    /**
     * When true, hasFrenchAudio(boolean) returns true whatever the languages list holds.
     */
    private boolean hasFrenchAudio;

    private List<String> tagIds;
    private List<BasicTag> tags;


    public BasicTitle(String id) {
        this.id = id;
    }


    public String getAddonContent() {
        return addonContent;
    }

    public List<String> getBadges() {
        return badges;
    }

    public String getBrandContent() {
        return brandContent;
    }

    public String getContentDescriptors() {
        return contentDescriptors;
    }

    public List<String> getCountry() {
        return country;
    }

    public HashMap<String, String> getDescriptionLocalized() {
        return descriptionLocalized;
    }

    // The id is the last path segment of the titleId, when present
    public String getId() {
        if (this.titleId != null) {
            // For example titleId "x/y/123" yields "123", and a titleId without a slash is used
            // whole; the result is stored back into id.
            String[] arr = this.titleId.split("/");
            id = arr[arr.length - 1];
        }
        return id;
    }

    public List<ImageMediaIds> getImageMediaIds() {
        return imageMediaIds;
    }

    public List<String> getLanguages() {
        return languages;
    }

    public HashMap<String, String> getLongDescriptionLocalized() {
        return longDescriptionLocalized;
    }


    public String getProgramType() { return programType; }

    public TitleProgress getProgress() {
        return progress;
    }

    public HashMap<String, String> getShortDescriptionLocalized() {
        return shortDescriptionLocalized;
    }

    public HashMap<String, String> getSortTitleLocalized() {
        return sortTitleLocalized;
    }

    public List<String> getTagIds() {
        return tagIds;
    }

    public List<BasicTag> getTags() {
        return tags;
    }

    public String getTitleId() {
        return titleId;
    }

    public HashMap<String, String> getTitleLocalized() {
        return titleLocalized;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setAddonContent(String addonContent) {
        this.addonContent = addonContent;
    }

    public void setContentDescriptors(String contentDescriptors) {
        this.contentDescriptors = contentDescriptors;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionLocalized(HashMap<String, String> descriptionLocalized) {
        this.descriptionLocalized = descriptionLocalized;
    }


    /**
     * Has effect on getId only while titleId is null.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setImageMediaIds(List<ImageMediaIds> imageMediaIds) {
        this.imageMediaIds = imageMediaIds;
    }

    public void setLanguages(List<String> languages) {
        this.languages = languages;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public void setLongDescriptionLocalized(HashMap<String, String> longDescriptionLocalized) {
        this.longDescriptionLocalized = longDescriptionLocalized;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public void setProgress(TitleProgress progress) {
        this.progress = progress;
    }


    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setShortDescriptionLocalized(HashMap<String, String> shortDescriptionLocalized) {
        this.shortDescriptionLocalized = shortDescriptionLocalized;
    }

    public void setSortTitle(String sortTitle) {
        this.sortTitle = sortTitle;
    }

    public void setSortTitleLocalized(HashMap<String, String> sortTitleLocalized) {
        this.sortTitleLocalized = sortTitleLocalized;
    }

    public void setTagIds(List<String> tagIds) {
        this.tagIds = tagIds;
    }

    public void setTags(List<BasicTag> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public void setTitleLocalized(HashMap<String, String> titleLocalized) {
        this.titleLocalized = titleLocalized;
    }


    /**
     * With version name "k", descriptionLocalized {"k":"A"} returns "A", while a null map, a
     * missing "k" or {"k":""} returns description; the three getters below apply the same rule to
     * the short, sort and long text.
     */
    public String getDescription() {
        String version = "";

        // Any exception while reading the version name is swallowed, so the getter still returns
        // either the map entry or the plain field instead of throwing.
        try {
            version = SdkCore.getInstance().getVersionName();
        } catch (Exception e) {
        }

        if (this.descriptionLocalized != null && this.descriptionLocalized.containsKey(version) && !this.descriptionLocalized.get(version).isEmpty()) {
            return descriptionLocalized.get(version);
        }
        return this.description;
    }

    /**
     * Same lookup as getDescription, over shortDescriptionLocalized and shortDescription.
     */
    public String getShortDescription() {
        String version = "";

        try {
            version = SdkCore.getInstance().getVersionName();
        } catch (Exception e) {
        }

        if (this.shortDescriptionLocalized != null && this.shortDescriptionLocalized.containsKey(version) && !this.shortDescriptionLocalized.get(version).isEmpty()) {
            return shortDescriptionLocalized.get(version);
        }
        return this.shortDescription;
    }

    /**
     * Same lookup as getDescription, over sortTitleLocalized and sortTitle.
     */
    public String getSortTitle() {
        String version = "";

        try {
            version = SdkCore.getInstance().getVersionName();
        } catch (Exception e) {
        }

        if (this.sortTitleLocalized != null && this.sortTitleLocalized.containsKey(version) && !this.sortTitleLocalized.get(version).isEmpty()) {
            return sortTitleLocalized.get(version);
        }
        return this.sortTitle;
    }

    /**
     * Same lookup as getDescription, over longDescriptionLocalized and longDescription.
     */
    public String getLongDescription() {
        String version = "";

        try {
            version = SdkCore.getInstance().getVersionName();
        } catch (Exception e) {
        }

        if (this.longDescriptionLocalized != null && this.longDescriptionLocalized.containsKey(version) && !this.longDescriptionLocalized.get(version).isEmpty()) {
            return longDescriptionLocalized.get(version);
        }
        return this.longDescription;
    }

    /**
     * Returns the stored map itself when present; otherwise it builds a new map on every call, so
     * edits to that result do not reach images, and a null images list gives an empty map.
     */
    public HashMap<String, Thumbnail> getThumbnails() {

        if (this.thumbnails != null) {
            return this.thumbnails;
        }

        HashMap<String, Thumbnail> map = new HashMap<>();
        if (this.images != null) {
            for (Thumbnail item : this.images) {
                // Keyed by each image's type; when two images share a type the later one in the
                // list wins, e.g. two entries of type "PST" leave only the second.
                map.put(item.type, item);
            }
        }
        return map;
    }

    /**
     * Does nothing when images is null, and does not assign the thumbnails field, so getThumbnails
     * keeps returning any map already stored there.
     */
    public void setThumbnails(HashMap<String, Thumbnail> thumbnails) {
        if (this.images != null) {
            // Cleared first so the list ends up holding only the given map's values, in that map's
            // iteration order, which a HashMap does not fix.
            this.images.clear();
            Iterator it = thumbnails.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                this.images.add((Thumbnail) pair.getValue());
                // Removing through the iterator empties the caller's map as its values are copied,
                // so after the call the passed map holds no entries.
                it.remove();
            }
        }
    }

    public String getTitle() {
        String version = "";

        try {
            version = SdkCore.getInstance().getVersionName();
        } catch (Exception e) {
        }

        if (this.titleLocalized != null && this.titleLocalized.containsKey(version) && !this.titleLocalized.get(version).isEmpty()) {
            return titleLocalized.get(version);
        }
        return this.title;
    }

    /**
     * Tries the numeric form first: "0", "1" and "2" give MOVIE, SERIES and EPISODE, "3" gives
     * UNKNOWN, and out-of-range numbers such as "7" or "-1" keep the UNKNOWN default.
     */
    public ProgramType getType() {
        ProgramType type = ProgramType.UNKNOWN;
        try {
            int index =  Integer.parseInt(this.programType);
            if (index >= 0 && index < ProgramType.values().length) {
                type = ProgramType.values()[index];
            }
        } catch (NumberFormatException e) {
            if(this.programType == null || this.programType.isEmpty()) {
                type = ProgramType.UNKNOWN;
            } else if(this.programType.equals(ProgramType.MOVIE.value)) {
                type = ProgramType.MOVIE;
            } else if(this.programType.equals(ProgramType.SERIES.value)) {
                type = ProgramType.SERIES;
            } else if(this.programType.equals(ProgramType.EPISODE.value)){
                type = ProgramType.EPISODE;
            }
        }

        return type;
    }

    /**
     * The flag wins outright; the languages list is consulted only when checkLanguage is true and
     * the list is non-empty, matching exactly "fr" or "French". With the flag false and languages
     * ["en","French"], the result is true when checkLanguage is true and false when it is false.
     */
    public boolean hasFrenchAudio(boolean checkLanguage) {
        if(hasFrenchAudio) {
            return true;
        }
        if (languages != null && !languages.isEmpty() && checkLanguage) {
            return (languages.contains("fr") || languages.contains("French"));
        }
        return false;
    }

    /**
     * Has getters but no setters, so its private fields get values only through reflection, as
     * Gson's deserialization does.
     */
    public static class TitleProgress {

        private float percentage;
        /**
         * Gson reads this from the JSON key playback_time.
         */
        @SerializedName("playback_time")
        private long playbackTime;
        public float getPercentage() {
            return percentage;
        }

        public long getPlaybackTime() {
            return playbackTime;
        }
    }

    /**
     * One image entry: type is the key getThumbnails uses, and the fields annotated with thumb-*
     * keys hold size-specific variants parsed from those JSON keys.
     */
    public static class Thumbnail {
        /**
         * Codes for the type field; since getThumbnails keys its map by type, these strings can be
         * used as lookup keys into that map.
         */
        public static final String DHE = "DHE";
        public static final String LSP = "LSP";
        public static final String DMHE = "DMHE";
        public static final String CHARACTER = "CHA";
        public static final String LSD = "LSD";
        public static final String PRE = "PRE";
        public static final String HERO_MAIN ="hero_main_v1";
        public static final String LANDSCAPE_POSTER ="landscape_poster_v1";
        public static final String POSTER = "PST"; //Poster Image
        public static final String LOGO_SVG = "logo-svg";
        public static final String LOGO_PNG = "logo-png";
        public static final String CATALOG_LANDSCAPE = "landscape-poster-v1";
        public static final String DETAIL = "hero-v1";

        private String url;
        /**
         * Read directly by BasicTitle.getThumbnails as the map key; a null type becomes the
         * HashMap's null key.
         */
        public String type;

        private String title;
        private int width;
        private int height;

        /**
         * The JSON key contains hyphens and is not a legal Java identifier, so the annotation maps
         * it onto this field; the three fields below work the same way.
         */
        @SerializedName("thumb-450x800")
        private Thumbnail450x800 thumb_450_800;

        @SerializedName("thumb-1080x1920")
        private Thumbnail1080x1920 thumb_1080x1920;
        @SerializedName("thumb-677x474")
        private Thumbnail677x474 thumb_677x474;


        @SerializedName("thumb-593x1280")
        private Thumbnail593x1280 thumb_593x1280;

        private Thumbnail450x800 getThumb_450_800() {
            return thumb_450_800;
        }

        private Thumbnail1080x1920 getThumb_1080x1920() {
            return thumb_1080x1920;
        }

        public int getHeight() {
            return height;
        }

        private void setThumb_450_800(Thumbnail450x800 thumb_450_800) {
            this.thumb_450_800 = thumb_450_800;
        }

        private void setThumb_1080x1920(Thumbnail1080x1920 thumb_1080x1920) {
            this.thumb_1080x1920 = thumb_1080x1920;
        }

        public Thumbnail593x1280 getThumb_593x1280() {
            return thumb_593x1280;
        }

        public Thumbnail677x474 getThumb_677x474() {
            return thumb_677x474;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }
        public void setHeight(int height) {
            this.height = height;
        }
        public void setThumb_593x1280(Thumbnail593x1280 thumb_593x1280) {
            this.thumb_593x1280 = thumb_593x1280;
        }
        public void setThumb_677x474(Thumbnail677x474 thumb_677x474) {
            this.thumb_677x474 = thumb_677x474;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        public void setUrl(String url) {
            this.url = url;
        }
        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * The size classes add nothing to BasicThumbnail; each only gives one thumb-* field its
         * own type.
         */
        public static class Thumbnail1080x1920 extends BasicThumbnail{
        }

        public static class Thumbnail593x1280 extends BasicThumbnail {
        }

        public static class Thumbnail450x800 extends BasicThumbnail {

        }


        public static class Thumbnail677x474 extends BasicThumbnail {
        }

        /**
         * Fields shared by every size variant, the same as Thumbnail's own url, title, width and
         * height plus a list of asset types.
         */
        public static class BasicThumbnail {
            private String url;
            private String title;
            private int width;
            private int height;
            private List<String> assetTypes;

            public List<String> getAssetTypes() {
                return this.assetTypes;
            }

            public int getHeight() {
                return this.height;
            }

            public String getTitle() {
                return this.title;
            }

            public String getUrl() {
                return this.url;
            }

            public int getWidth() {
                return this.width;
            }

            public void setAssetTypes(List<String> assetTypes) {
                this.assetTypes = assetTypes;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setWidth(int width) {
                this.width = width;
            }
        }

    }
    /**
     * Pairs an image type with a media id and a primary flag; the setter is named setIsPrimary
     * while the getter is isPrimary.
     */
    public static class ImageMediaIds {
        private String imageType;
        private boolean isPrimary;
        private String mediaId;

        public String getImageType() {
            return imageType;
        }
        public String getMediaId() {
            return mediaId;
        }
        public boolean isPrimary() {
            return isPrimary;
        }
        public void setImageType(String imageType) {
            this.imageType = imageType;
        }
        public void setIsPrimary(boolean isPrimary) {
            this.isPrimary = isPrimary;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }
    }
}
