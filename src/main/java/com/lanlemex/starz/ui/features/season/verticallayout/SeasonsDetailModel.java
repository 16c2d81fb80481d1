/*
 * Immutable holder of a season's title, title id, background image URL and add-on content, which
 * can be passed between Android components as a Parcelable.
 */
package com.lanlemex.starz.ui.features.season.verticallayout;

import android.os.Parcel;
import android.os.Parcelable;

public final class SeasonsDetailModel implements Parcelable {

    public static final Parcelable.Creator<SeasonsDetailModel> CREATOR = new ParcelCreator();

    public final String addonContent;

    public final String bgImageUrl;

    public final String title;

    public final String titleId;

    public static final class ParcelCreator implements Parcelable.Creator<SeasonsDetailModel> {

        @Override
        public SeasonsDetailModel createFromParcel(android.os.Parcel parcel) {
            // Reads the four strings in the order writeToParcel wrote them, which is also the
            // constructor's parameter order; changing any one of these orders alone swaps fields.
            return new SeasonsDetailModel(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public SeasonsDetailModel[] newArray(int i) {
            return new SeasonsDetailModel[i];
        }
    }

    public SeasonsDetailModel(String title, String titleId, String bgImageUrl, String addonContent) {
        this.title = title;
        this.titleId = titleId;
        this.bgImageUrl = bgImageUrl;
        this.addonContent = addonContent;
    }

    public final String getAddonContent() {
        return this.addonContent;
    }

    public final String getBgImageUrl() {
        return this.bgImageUrl;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getTitleId() {
        return this.titleId;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel carries only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int i) {
        // Parcel.writeString accepts null, so any field may be null, and it comes back as null.
        parcel.writeString(this.title);
        parcel.writeString(this.titleId);
        parcel.writeString(this.bgImageUrl);
        parcel.writeString(this.addonContent);
    }
}
