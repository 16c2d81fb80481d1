/*
 * Immutable value describing a thank-you screen, with value-based equals, hashCode and toString.
 * It holds an optional title and subtitle, an int named supported, and a required list of
 * DescriptionItem rows.
 */
package app.thankyou;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ThankYouInfo {

    public final String title;

    public final String subtitle;

    public final int supported;

    public final List<DescriptionItem> descriptionList;

    public ThankYouInfo(String title, String subtitle, int supported, List<DescriptionItem> descriptionList) {
        // Only descriptionList is null-checked, so a null list fails at construction while title
        // and subtitle may be null. The list is stored by reference as passed in.
        Intrinsics.checkNotNullParameter(descriptionList, "descriptionList");
        this.title = title;
        this.subtitle = subtitle;
        this.supported = supported;
        this.descriptionList = descriptionList;
    }

    public final List<DescriptionItem> getDescriptionList() {
        return this.descriptionList;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final int getSupported() {
        return this.supported;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThankYouInfo)) {
            return false;
        }
        ThankYouInfo thankYouInfo = (ThankYouInfo) obj;
        // The list comparison uses List.equals, so two infos match only when they hold equal
        // DescriptionItem values in the same order.
        return Intrinsics.areEqual(this.title, thankYouInfo.title) && Intrinsics.areEqual(this.subtitle, thankYouInfo.subtitle) && this.supported == thankYouInfo.supported && Intrinsics.areEqual(this.descriptionList, thankYouInfo.descriptionList);
    }

    @Override
    public int hashCode() {
        String str = this.title;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.subtitle;
        // Null strings add 0 and supported is added as is. For example, a null title and subtitle,
        // supported 2 and an empty list (hash 1) give ((0 + 0) * 31 + 2) * 31 + 1 = 63.
        return ((((hashCode + (str2 != null ? str2.hashCode() : 0)) * 31) + this.supported) * 31) + this.descriptionList.hashCode();
    }

    @Override
    public String toString() {
        return "ThankYouInfo(title=" + ((Object) this.title) + ", subtitle=" + ((Object) this.subtitle) + ", supported=" + this.supported + ", descriptionList=" + this.descriptionList + ')';
    }
}
