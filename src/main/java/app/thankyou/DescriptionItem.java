/*
 * Immutable value for one thank-you row: a description text plus optional PNG and SVG image ids,
 * with value-based equality, hashing and toString. ThankYouAdapter treats the PNG id as a drawable
 * resource.
 */
package app.thankyou;

import kotlin.jvm.internal.Intrinsics;

public final class DescriptionItem {

    public final String description;

    public final Integer imagePng;

    /**
     * Has no getter and is never displayed by ThankYouAdapter. It only takes part in equals,
     * hashCode and toString.
     */
    public final Integer imageSvg;

    public DescriptionItem(String description, Integer imagePng, Integer imageSvg) {
        this.description = description;
        this.imagePng = imagePng;
        this.imageSvg = imageSvg;
    }

    public final String getDescription() {
        return this.description;
    }

    public final Integer getImagePng() {
        return this.imagePng;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DescriptionItem)) {
            return false;
        }
        DescriptionItem descriptionItem = (DescriptionItem) obj;
        // All three fields are compared null-safely, so two items with null in the same fields are
        // equal.
        return Intrinsics.areEqual(this.description, descriptionItem.description) && Intrinsics.areEqual(this.imagePng, descriptionItem.imagePng) && Intrinsics.areEqual(this.imageSvg, descriptionItem.imageSvg);
    }

    @Override
    public int hashCode() {
        String str = this.description;
        // Each null field adds 0. For example, description null, imagePng 5 and imageSvg null give
        // (0 * 31 + 5) * 31 + 0 = 155.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        Integer num = this.imagePng;
        int hashCode2 = (hashCode + (num == null ? 0 : num.hashCode())) * 31;
        Integer num2 = this.imageSvg;
        return hashCode2 + (num2 != null ? num2.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The labels read Description, imagePNG and imageSVG, which differ from the class and
        // field names.
        return "Description(description=" + ((Object) this.description) + ", imagePNG=" + this.imagePng + ", imageSVG=" + this.imageSvg + ')';
    }
}
