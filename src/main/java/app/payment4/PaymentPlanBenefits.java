/*
 * Immutable pair of a benefit title and an optional Integer image, both nullable, with value
 * equality, matching hashing and a readable string form.
 */
package app.payment4;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentPlanBenefits {
    public final String title;
    public final Integer image;

    public PaymentPlanBenefits(String title, Integer image) {
        this.title = title;
        this.image = image;
    }

    public final Integer getImage() {
        return this.image;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PaymentPlanBenefits)) {
            return false;
        }
        PaymentPlanBenefits paymentPlanBenefits = (PaymentPlanBenefits) other;
        // Two instances are equal only when both title and image match, with two nulls counting as
        // a match.
        if (!Intrinsics.areEqual(this.title, paymentPlanBenefits.title) || !Intrinsics.areEqual(this.image, paymentPlanBenefits.image)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String title = this.title;
        // Null fields hash as 0, so the result is title hash * 31 + image hash; for example, both
        // fields null give 0.
        int hashCode = (title == null ? 0 : title.hashCode()) * 31;
        Integer image = this.image;
        return hashCode + (image != null ? image.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PaymentPlanBenefits(title=" + this.title + ", image=" + this.image + ')';
    }
}
