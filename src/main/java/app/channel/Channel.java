/*
 * Holds one channel package as a mutable record of 26 public fields, filled either by the full
 * constructor or by the mask-driven constructor that substitutes defaults.
 * ChannelMapper.fromSubscription derives price, isBrand, newPrice and hasMultiplePlan from billing
 * data and then calls the full constructor. equals, hashCode and toString each cover every field
 * in declaration order, so two channels are equal only when all 26 values match. Getters exist for
 * only some fields; the others are read through the public fields.
 */
package app.channel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Every field except newPrice can be reassigned, which changes equals and hashCode, so leave an
 * instance unchanged while it is a HashMap key or a HashSet element.
 */
public final class Channel {

    public String name;
    public String displayName;
    public String displayNameIfArabicIsMixed;
    public boolean isSubscribed;
    /**
     * The mapper fills this and logoDefault from the same logo-default PNG value.
     */
    public String imageUrl;
    /**
     * The mapper stores gross amount divided by package duration here, and 0.0 rather than null
     * when no plan was selected.
     */
    public Double price;
    /**
     * Null when the mapper found no plan.
     */
    public String currency;
    public String catalogueFeedKey;
    /**
     * The only final field; the mapper leaves it null when the configuration property is absent or
     * is not a Double.
     */
    public final Double newPrice;
    public String logoDefault;
    public String logoLight;
    public String imageUrlBackground;
    /**
     * The mapper sets this only when the subscription's payment-method list is null; an empty list
     * still gives false.
     */
    public boolean isBrand;
    public int displayOrder;
    public boolean isSports;
    public boolean isMainPackage;
    public boolean isStandalone;
    public boolean isPremium;
    public boolean isIncludedInSportsPackage;
    public boolean isCustomAddon;
    public String subscriptionIncludes;
    public String parentSubsDisplayName;
    public String redirectionUrl;
    /**
     * The mapper sets this only when the preferred payment method lists more than one plan.
     */
    public boolean hasMultiplePlan;
    /**
     * May be null; equals and hashCode compare it by list contents, so element order matters.
     */
    public List<String> logosDisplay;
    /**
     * Copied from the selected plan; null when no plan was selected.
     */
    public String packageTimeUnit;

    /**
     * Takes one argument per field in declaration order. Many neighbouring parameters share a
     * type, such as the six booleans from isSports to isCustomAddon, so a swapped argument still
     * compiles. The list reference is stored as given.
     */
    public Channel(String name, String displayName, String displayNameIfArabicIsMixed,
                   boolean isSubscribed, String imageUrl, Double price, String currency, String catalogueFeedKey,
                   Double newPrice, String logoDefault, String logoLight, String imageUrlBackground,
                   boolean isBrand, int displayOrder,
                   boolean isSports,
                   boolean isMainPackage, boolean isStandalone,
                   boolean isPremium, boolean isIncludedInSportsPackage, boolean isCustomAddon,
                   String subscriptionIncludes, String parentSubsDisplayName, String redirectionUrl, boolean hasMultiplePlan, List<String> logosDisplay, String packageTimeUnit) {
        // Only these three arguments are checked, and each throws on null before any field is set;
        // every other reference argument may be null.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        Intrinsics.checkNotNullParameter(displayNameIfArabicIsMixed, "displayNameIfArabicIsMixed");
        this.name = name;
        this.displayName = displayName;
        this.displayNameIfArabicIsMixed = displayNameIfArabicIsMixed;
        this.isSubscribed = isSubscribed;
        this.imageUrl = imageUrl;
        this.price = price;
        this.currency = currency;
        this.catalogueFeedKey = catalogueFeedKey;
        this.newPrice = newPrice;
        this.logoDefault = logoDefault;
        this.logoLight = logoLight;
        this.imageUrlBackground = imageUrlBackground;
        this.isBrand = isBrand;
        this.displayOrder = displayOrder;
        this.isSports = isSports;
        this.isMainPackage = isMainPackage;
        this.isStandalone = isStandalone;
        this.isPremium = isPremium;
        this.isIncludedInSportsPackage = isIncludedInSportsPackage;
        this.isCustomAddon = isCustomAddon;
        this.subscriptionIncludes = subscriptionIncludes;
        this.parentSubsDisplayName = parentSubsDisplayName;
        this.redirectionUrl = redirectionUrl;
        this.hasMultiplePlan = hasMultiplePlan;
        this.logosDisplay = logosDisplay;
        this.packageTimeUnit = packageTimeUnit;
    }

    public final String getName() {
        return this.name;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final String getDisplayNameIfArabicIsMixed() {
        return this.displayNameIfArabicIsMixed;
    }

    public final boolean isSubscribed() {
        return this.isSubscribed;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final Double getPrice() {
        return this.price;
    }

    public final String getCatalogueFeedKey() {
        return this.catalogueFeedKey;
    }

    public final Double getNewPrice() {
        return this.newPrice;
    }

    public final String getCurrency() {
        return this.currency;
    }

    public final String getImageUrlBackground() {
        return this.imageUrlBackground;
    }

    public final int getDisplayOrder() {
        return this.displayOrder;
    }

    public final boolean isSports() {
        return this.isSports;
    }

    public final boolean isStandalone() {
        return this.isStandalone;
    }

    public final boolean isBrand() {
        return this.isBrand;
    }

    public final boolean isCustomAddon() {
        return this.isCustomAddon;
    }

    public final String getParentSubsDisplayName() {
        return this.parentSubsDisplayName;
    }

    /**
     * Returns false at the first field that differs, in declaration order. Reference fields go
     * through Intrinsics.areEqual, which treats two nulls as equal and otherwise calls equals, so
     * Double fields follow Double.equals: NaN equals NaN, and 0.0 differs from -0.0.
     */
    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null obj fails this test. Channel is final, so no subclass can make the comparison
        // asymmetric.
        if (!(obj instanceof Channel)) {
            return false;
        }
        Channel channel = (Channel) obj;
        if (!Intrinsics.areEqual(this.name, channel.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displayName, channel.displayName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displayNameIfArabicIsMixed, channel.displayNameIfArabicIsMixed)) {
            return false;
        }
        if (this.isSubscribed != channel.isSubscribed) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageUrl, channel.imageUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.price, channel.price)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currency, channel.currency)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.catalogueFeedKey, channel.catalogueFeedKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.newPrice, channel.newPrice)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.logoDefault, channel.logoDefault)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.logoLight, channel.logoLight)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageUrlBackground, channel.imageUrlBackground)) {
            return false;
        }
        if (this.isBrand != channel.isBrand) {
            return false;
        }
        if (this.displayOrder != channel.displayOrder) {
            return false;
        }
        if (this.isSports != channel.isSports) {
            return false;
        }
        if (this.isMainPackage != channel.isMainPackage) {
            return false;
        }
        if (this.isStandalone != channel.isStandalone) {
            return false;
        }
        if (this.isPremium != channel.isPremium) {
            return false;
        }
        if (this.isIncludedInSportsPackage != channel.isIncludedInSportsPackage) {
            return false;
        }
        if (this.isCustomAddon != channel.isCustomAddon) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subscriptionIncludes, channel.subscriptionIncludes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parentSubsDisplayName, channel.parentSubsDisplayName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.redirectionUrl, channel.redirectionUrl)) {
            return false;
        }
        if (this.hasMultiplePlan != channel.hasMultiplePlan) {
            return false;
        }
        if (!Intrinsics.areEqual(this.logosDisplay, channel.logosDisplay)) {
            return false;
        }
        return Intrinsics.areEqual(this.packageTimeUnit, channel.packageTimeUnit);
    }

    /**
     * Folds the fields in the same order as equals using the multiply-by-31 scheme, letting int
     * overflow wrap. A null reference or false adds 0, and true adds 1.
     */
    @Override // java.lang.Object
    public int hashCode() {
        // These three fields are hashed without null checks, so they must stay non-null after
        // construction or this throws. If they hash to a, b and c, the next step starts from
        // ((a*31+b)*31+c)*31.
        int iHashCode = ((this.name.hashCode() * 31 + this.displayName.hashCode()) * 31 + this.displayNameIfArabicIsMixed.hashCode()) * 31;
        int i2 = this.isSubscribed ? 1 : 0;
        int iHashCode2 = (iHashCode + i2) * 31;
        String str = this.imageUrl;
        int iHashCode3 = (iHashCode2 + (str == null ? 0 : str.hashCode())) * 31;
        Double d = this.price;
        int iHashCode4 = (iHashCode3 + (d == null ? 0 : d.hashCode())) * 31;
        String str2 = this.currency;
        int iHashCode5 = (iHashCode4 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.catalogueFeedKey;
        int iHashCode6 = (iHashCode5 + (str3 == null ? 0 : str3.hashCode())) * 31;
        Double d2 = this.newPrice;
        int iHashCode7 = (iHashCode6 + (d2 == null ? 0 : d2.hashCode())) * 31;
        String str4 = this.logoDefault;
        int iHashCode8 = (iHashCode7 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.logoLight;
        int iHashCode9 = (iHashCode8 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.imageUrlBackground;
        int iHashCode10 = (iHashCode9 + (str6 == null ? 0 : str6.hashCode())) * 31;
        int i3 = this.isBrand ? 1 : 0;
        int i4 = ((iHashCode10 + i3) * 31 + this.displayOrder) * 31;
        int i5 = this.isSports ? 1 : 0;
        int i6 = (i4 + i5) * 31;
        int i7 = this.isMainPackage ? 1 : 0;
        int i8 = (i6 + i7) * 31;
        int i9 = this.isStandalone ? 1 : 0;
        int i10 = (i8 + i9) * 31;
        int i11 = this.isPremium ? 1 : 0;
        int i12 = (i10 + i11) * 31;
        int i13 = this.isIncludedInSportsPackage ? 1 : 0;
        int i14 = (i12 + i13) * 31;
        int i15 = this.isCustomAddon ? 1 : 0;
        int i16 = (i14 + i15) * 31;
        String str7 = this.subscriptionIncludes;
        int iHashCode11 = (i16 + (str7 == null ? 0 : str7.hashCode())) * 31;
        String str8 = this.parentSubsDisplayName;
        int iHashCode12 = (iHashCode11 + (str8 == null ? 0 : str8.hashCode())) * 31;
        String str9 = this.redirectionUrl;
        int iHashCode13 = (iHashCode12 + (str9 == null ? 0 : str9.hashCode())) * 31;
        int i18 = this.hasMultiplePlan ? 1 : 0;
        int i19 = (iHashCode13 + i18) * 31;
        List<String> list = this.logosDisplay;
        int iHashCode14 = (i19 + (list == null ? 0 : list.hashCode())) * 31;
        String str10 = this.packageTimeUnit;
        // The last field is added without a trailing multiplication by 31.
        return iHashCode14 + (str10 != null ? str10.hashCode() : 0);
    }

    /**
     * Prints every field as a name=value pair in declaration order; null prints as null.
     */
    @Override // java.lang.Object
    public String toString() {
        return "Channel(name=" + this.name + ", displayName=" + this.displayName + ", displayNameIfArabicIsMixed=" + this.displayNameIfArabicIsMixed + ", isSubscribed=" + this.isSubscribed + ", imageUrl=" + this.imageUrl + ", price=" + this.price + ", currency=" + this.currency + ", catalogueFeedKey=" + this.catalogueFeedKey + ", newPrice=" + this.newPrice + ", logoDefault=" + this.logoDefault + ", logoLight=" + this.logoLight + ", imageUrlBackground=" + this.imageUrlBackground + ", isBrand=" + this.isBrand + ", displayOrder=" + this.displayOrder + ", isSports=" + this.isSports + ", isMainPackage=" + this.isMainPackage + ", isStandalone=" + this.isStandalone + ", isPremium=" + this.isPremium + ", isIncludedInSportsPackage=" + this.isIncludedInSportsPackage + ", isCustomAddon=" + this.isCustomAddon + ", subscriptionIncludes=" + this.subscriptionIncludes + ", parentSubsDisplayName=" + this.parentSubsDisplayName + ", redirectionUrl=" + this.redirectionUrl + ", hasMultiplePlan=" + this.hasMultiplePlan + ", logosDisplay=" + this.logosDisplay + ", packageTimeUnit=" + this.packageTimeUnit + ")";
    }

    // Uses the default value for every argument whose bit is set in the mask i2.
    public Channel(String str, String str2, String str3, boolean z, String str4, Double d, String str5, String str6, Double d2, String str7, String str8, String str9, boolean z2, int i, boolean z3, boolean z4, boolean z5, boolean z6, boolean z7, boolean z8, String str10, String str11, String str12, boolean z9, List list, String str13, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 0 to 7 are never tested, so name through catalogueFeedKey always come from the
        // arguments. Bit 8 (256) selects newPrice, and each higher bit up to 25 (33554432) selects
        // the next parameter. Defaults are null for references, false for booleans and 0 for
        // displayOrder. Example: mask 4352 = 256 + 4096 replaces newPrice with null and isBrand
        // with false, whatever values were passed.
        this(str, str2, str3, z, str4, d, str5, str6, (i2 & 256) != 0 ? null : d2, (i2 & 512) != 0 ? null : str7, (i2 & 1024) != 0 ? null : str8, (i2 & 2048) != 0 ? null : str9, (i2 & 4096) != 0 ? false : z2, (i2 & 8192) != 0 ? 0 : i, (i2 & 16384) != 0 ? false : z3, (32768 & i2) != 0 ? false : z4, (65536 & i2) != 0 ? false : z5, (131072 & i2) != 0 ? false : z6, (262144 & i2) != 0 ? false : z7, (524288 & i2) != 0 ? false : z8, (1048576 & i2) != 0 ? null : str10, (2097152 & i2) != 0 ? null : str11, (4194304 & i2) != 0 ? null : str12, (8388608 & i2) != 0 ? false : z9, (16777216 & i2) != 0 ? null : list, (i2 & 33554432) != 0 ? null : str13);
    }

    /**
     * Declares no members beyond its constructors. The marker constructor only delegates, and
     * COMPANION is the single instance built when Channel is initialised.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final Companion COMPANION = new Companion(null);
}
