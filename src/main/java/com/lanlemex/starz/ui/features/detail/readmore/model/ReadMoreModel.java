/*
 * An immutable holder for a detail screen's read-more data: title, long description, background
 * image URL and a list of InfoItem entries. It implements Parcelable so Android components can
 * pass it between each other. writeToParcel and ReadMoreModelCreator.createFromParcel must keep
 * the same order: three strings, then the item count, then each item as a Serializable.
 */
package com.lanlemex.starz.ui.features.detail.readmore.model;

import android.os.Parcel;
import android.os.Parcelable;

import model3.InfoItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ReadMoreModel implements Parcelable {

    /**
     * Android looks this field up by the name CREATOR when it rebuilds the object from a Parcel.
     */
    public static final Parcelable.Creator<ReadMoreModel> CREATOR = new ReadMoreModelCreator();
    public final String bgImageUrl;
    public final String longDescription;
    public final List<InfoItem> readMoreItemsList;
    public final String title;

    public ReadMoreModel(String title2, String longDescription2, String bgImageUrl2, List<InfoItem> readMoreItemsList2) {
        this.title = title2;
        this.longDescription = longDescription2;
        this.bgImageUrl = bgImageUrl2;
        this.readMoreItemsList = readMoreItemsList2;
    }

    public final String getBgImageUrl() {
        return this.bgImageUrl;
    }

    public final String getLongDescription() {
        return this.longDescription;
    }

    public final List<InfoItem> getReadMoreItemsList() {
        return this.readMoreItemsList;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(this.title);
        out.writeString(this.longDescription);
        out.writeString(this.bgImageUrl);
        List<InfoItem> list = this.readMoreItemsList;
        // The list must be non-null here; the count goes first so the reader knows how many items
        // follow, for example two items write the int 2 and then two serialized objects.
        out.writeInt(list.size());
        for (InfoItem infoItem : list) {
            // writeSerializable accepts InfoItem here only because InfoItem is Serializable.
            out.writeSerializable(infoItem);
        }
    }

    public static final class ReadMoreModelCreator implements Parcelable.Creator<ReadMoreModel> {
        @Override
        public final ReadMoreModel createFromParcel(Parcel parcel) {
            String readString = parcel.readString();
            String readString2 = parcel.readString();
            String readString3 = parcel.readString();
            int readInt = parcel.readInt();
            // Reads back in write order into a new ArrayList, not the list instance that was
            // written.
            ArrayList arrayList = new ArrayList(readInt);
            // With a count of zero the loop body never runs and the model gets an empty list.
            for (int i = 0; i != readInt; i++) {
                Serializable readSerializable = parcel.readSerializable();
                arrayList.add(readSerializable);
            }
            return new ReadMoreModel(readString, readString2, readString3, arrayList);
        }

        @Override
        public final ReadMoreModel[] newArray(int i) {
            return new ReadMoreModel[i];
        }
    }
}
