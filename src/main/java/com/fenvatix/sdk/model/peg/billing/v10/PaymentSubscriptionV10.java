/*
 * Holds one subscription package: its client, country and name, display data, the payment methods
 * offered, nested brand subscriptions of the same type, and a Configuration of images,
 * per-language activation texts, package links and flags. The @SerializedName annotations show the
 * fields are mapped from JSON with Gson. The free-form properties map inside Configuration backs
 * the generic lookups getProperty and getStringProperty. getLogosDisplay and getLogosDisplaySmall
 * use those lookups with keys built from name.
 */
package com.fenvatix.sdk.model.peg.billing.v10;

import com.google.gson.annotations.SerializedName;
import com.fenvatix.sdk.utils.LocaleUtils;
import com.fenvatix.sdk.utils.StringUtils;

import java.util.List;
import java.util.Map;

public class PaymentSubscriptionV10 {
    public static final String FENVATIX = "fenvatix";
    public static final String FENVATIX_SPORTS = "starzplaysports";

    // subs properties
    private String client = null;
    /**
     * client, country, paymentMethods and brands start null, and the getters hand them back
     * unchanged, so callers must check for null before using the lists. When an object is built
     * through the implicit no-arg constructor, as Gson does when one exists, these initial values
     * remain for any key the JSON omits.
     */
    private String country = null;
    private String name;
    private String displayName;
    /**
     * Stays 0 when unset, which can't be told apart from an explicit 0.
     */
    private int displayOrder = 0;
    private List<PaymentMethodV10> paymentMethods = null;
    /**
     * Brands are subscriptions of this same type, so the data can nest: each brand carries its own
     * name, display data, configuration and possibly further brands.
     */
    private List<PaymentSubscriptionV10> brands = null;

    // subs configuration properties
    private PaymentSubscriptionV10.Configuration configuration;


    public static class Configuration {
        /**
         * MEDIA_PROPERTY and PARTNER_NAME_ID are also the key names in the annotations below, so
         * editing these constants changes the JSON keys those fields read.
         */
        public static final String MEDIA_PROPERTY = "media_property";
        public static final String PARTNER_NAME_ID = "partner_name_id";
        public static final String LOCALE = "locale";
        public static final String LOCALE_EN_US = "en_US";
        public static final String TRANSACTION_ID = "transaction_id";

        private String subscriptionFrom;
        private String thankyouImage;
        private String logo;
        private String subscriptionWith;
        private String logoSmallSVG;
        private String logoSmallPNG;

        @SerializedName(PARTNER_NAME_ID)
        private String partnerNameId;
        @SerializedName(MEDIA_PROPERTY)
        private String mediaProperty;

        private String promoImageAndroid;
        private String promoImage;
        private String logoDefaultSVG;
        private String logoDefaultPNG;
        private String logoSmallLightSVG;
        private String logoSmallLightPNG;

        /**
         * The JSON keys begin with upper-case CTA while the fields use camel case; these
         * annotations are the only link between them.
         */
        @SerializedName("CTAlogoSVG")
        private String ctaLogoSVG;

        @SerializedName("CTAlogoPNG")
        private String  ctaLogoPNG;

        private String logoLightSVG;
        private String logoLightPNG;
        private String backgroundImagePNG;
        private String backgroundImageWEBP;
        private String backgroundImageJPG;
        /**
         * Each language has its own field here, and callers choose the variant they need.
         */
        private String activationHeaderEn;
        private String activationHeaderAr;
        private String activationHeaderFr;
        private String activationSubHeaderEn;
        private String activationSubHeaderAr;
        private String activationSubHeaderFr;
        private String activationDisclaimerEn;
        private String activationDisclaimerAr;
        private String activationDisclaimerFr;
        private String redirectionUrl;
        private String subscriptionAcquires;
        private String subscriptionIncludes;
        private String subscriptionInherits;
        /**
         * Boolean flags read keys spelled with their is prefix, for example isMainPackage, while
         * the matching setters drop it, as in setMainPackage; only the field name decides the key.
         */
        private boolean isMainPackage;
        private boolean isPremium;
        private String includedIn;
        private String downgradeTo;
        private String upgradeTo;
        private String exploreParam;
        private boolean isSports;
        private boolean promotionEnabled;
        private boolean isStandalone;
        private boolean isCustomAddon;
        private boolean isIncludedInSportsPackage;
        private String parentSubscription;
        private String parentSubDisplayName;

        /**
         * Free-form settings read through getProperty. Under Gson's default mapping for Object,
         * JSON numbers arrive as Double, booleans as Boolean and nested objects as maps, so
         * getStringProperty returns null for all of those. Only JSON strings come back as text.
         */
        private Map<String, Object> properties;

        private String catalogueFeedKey;

         public String getSubscriptionFrom() {
             return subscriptionFrom;
         }

         public String getThankyouImage() {
             return thankyouImage;
         }

         public String getLogo() {
             return logo;
         }

         public String getSubscriptionWith() {
             return subscriptionWith;
         }

         public String getLogoSmallSVG() {
             return logoSmallSVG;
         }

         public String getLogoSmallPNG() {
             return logoSmallPNG;
         }

         public String getPartnerNameId() {
             return partnerNameId;
         }

         public String getMediaProperty() {
             return mediaProperty;
         }

         public String getPromoImageAndroid() {
             return promoImageAndroid;
         }

         public String getPromoImage() {
             return promoImage;
         }

         public String getLogoDefaultSVG() {
             return logoDefaultSVG;
         }

         public String getLogoDefaultPNG() {
             return logoDefaultPNG;
         }

         public String getLogoSmallLightSVG() {
             return logoSmallLightSVG;
         }

         public String getLogoSmallLightPNG() {
             return logoSmallLightPNG;
         }

         public String getCtaLogoSVG() {
             return ctaLogoSVG;
         }

         public String getCtaLogoPNG() {
             return ctaLogoPNG;
         }

         public String getLogoLightSVG() {
             return logoLightSVG;
         }

         public String getLogoLightPNG() {
             return logoLightPNG;
         }

         public String getBackgroundImagePNG() {
             return backgroundImagePNG;
         }

         public String getBackgroundImageWEBP() {
             return backgroundImageWEBP;
         }

         public String getBackgroundImageJPG() {
             return backgroundImageJPG;
         }

         public String getActivationHeaderEn() {
             return activationHeaderEn;
         }

         public String getActivationHeaderAr() {
             return activationHeaderAr;
         }

         public String getActivationHeaderFr() {
             return activationHeaderFr;
         }

         public String getActivationSubHeaderEn() {
             return activationSubHeaderEn;
         }

         public String getActivationSubHeaderAr() {
             return activationSubHeaderAr;
         }

         public String getActivationSubHeaderFr() {
             return activationSubHeaderFr;
         }

         public String getActivationDisclaimerEn() {
             return activationDisclaimerEn;
         }

         public String getActivationDisclaimerAr() {
             return activationDisclaimerAr;
         }

         public String getActivationDisclaimerFr() {
             return activationDisclaimerFr;
         }

         public String getRedirectionUrl() {
             return redirectionUrl;
         }

         public String getSubscriptionAcquires() {
             return subscriptionAcquires;
         }

         public String getSubscriptionIncludes() {
             return subscriptionIncludes;
         }

         public String getSubscriptionInherits() {
             return subscriptionInherits;
         }

         public boolean isMainPackage() {
             return isMainPackage;
         }

         public boolean isPremium() {
             return isPremium;
         }

         public String getIncludedIn() {
             return includedIn;
         }

         public String getDowngradeTo() {
             return downgradeTo;
         }

         public String getUpgradeTo() {
             return upgradeTo;
         }

         public String getExploreParam() {
             return exploreParam;
         }

         public boolean isSports() {
             return isSports;
         }

         public boolean isPromotionEnabled() {
             return promotionEnabled;
         }

         public boolean isStandalone() {
             return isStandalone;
         }

         public boolean isCustomAddon() {
             return isCustomAddon;
         }

         public boolean isIncludedInSportsPackage() {
             return isIncludedInSportsPackage;
         }

         public Map<String, Object> getProperties() {
             return properties;
         }

         public String getCatalogueFeedKey() {
             return catalogueFeedKey;
         }

         public void setCustomAddon(boolean customAddon) {
             isCustomAddon = customAddon;
         }

         public void setIncludedInSportsPackage(boolean includedInSportsPackage) {
             isIncludedInSportsPackage = includedInSportsPackage;
         }

         public void setProperties(Map<String, Object> properties) {
             this.properties = properties;
         }

         public void setCatalogueFeedKey(String catalogueFeedKey) {
             this.catalogueFeedKey = catalogueFeedKey;
         }

         public void setSubscriptionFrom(String subscriptionFrom) {
             this.subscriptionFrom = subscriptionFrom;
         }

         public void setThankyouImage(String thankyouImage) {
             this.thankyouImage = thankyouImage;
         }

         public void setLogo(String logo) {
             this.logo = logo;
         }

        public String getParentSubscription() {
            return parentSubscription;
        }

        public void setParentSubscription(String parentSubscription) {
            this.parentSubscription = parentSubscription;
        }

        public String getParentSubDisplayName() {
            return parentSubDisplayName;
        }

        public void setParentSubDisplayName(String parentSubDisplayName) {
            this.parentSubDisplayName = parentSubDisplayName;
        }

         public void setSubscriptionWith(String subscriptionWith) {
             this.subscriptionWith = subscriptionWith;
         }

         public void setSubscriptionIncludes(String subscriptionIncludes) {
             this.subscriptionIncludes = subscriptionIncludes;
         }

         public void setLogoSmallSVG(String logoSmallSVG) {
             this.logoSmallSVG = logoSmallSVG;
         }

         public void setLogoSmallPNG(String logoSmallPNG) {
             this.logoSmallPNG = logoSmallPNG;
         }

         public void setPromoImageAndroid(String promoImageAndroid) {
             this.promoImageAndroid = promoImageAndroid;
         }

         public void setPromoImage(String promoImage) {
             this.promoImage = promoImage;
         }

        public void setLogoSmallLightSVG(String logoSmallLightSVG) {
            this.logoSmallLightSVG = logoSmallLightSVG;
        }

        public void setLogoSmallLightPNG(String logoSmallLightPNG) {
            this.logoSmallLightPNG = logoSmallLightPNG;
        }

        public void setRedirectionUrl(String redirectionUrl) {
            this.redirectionUrl = redirectionUrl;
        }

        public void setSports(boolean sports) {
            isSports = sports;
        }

        public void setPromotionEnabled(boolean promotionEnabled) {
            this.promotionEnabled = promotionEnabled;
        }

        public void setMainPackage(boolean mainPackage) {
            isMainPackage = mainPackage;
        }
    }

    /**
     * Moves a trailing "+" to the front of the display name when the app language is Arabic.
     * @return the reformatted displayName, otherwise displayName as is
     */
    public String getDisplayNameIfArabicIsMixed() {
        // displayName must be set before this call. The result is written back into the field, so
        // getDisplayName also returns it afterwards. Example in Arabic: "Sports+" has its plus at
        // index 6, substring(0, 6) gives "Sports", and the result is "+Sports". In any other
        // language the name is returned unchanged.
        if(displayName.endsWith("+") && LocaleUtils.isArabic()) // test the plus to be at the end of string
        {
            // lastIndexOf finds the same trailing plus that endsWith tested, so only that last
            // character moves. For "A+B+" the index is 3, which gives "A+B" and then "+A+B".
            displayName = displayName.substring(0,displayName.lastIndexOf("+"));
            displayName = "+"+ displayName;

        }
        return displayName;
    }

    /**
     * Returns null when configuration is null, when its properties map is null, or when the key is
     * absent. A key mapped to null also gives null, so callers can't tell these cases apart. The
     * outer class can read the nested class's private field directly.
     */
    public Object getProperty(String property) {
        Object val = null;
        if (configuration != null && configuration.properties != null &&
                configuration.properties.containsKey(property)) {
            val = configuration.properties.get(property);
        }

        return val;
    }

    /**
     * Narrows getProperty to text. A value that is not a String, such as a number or boolean,
     * yields null rather than its text form. A string that StringUtils.isBlank flags is also
     * turned into null, so callers need only one null check.
     */
    public String getStringProperty(String property) {
        String val = null;
        Object objVal = getProperty(property);
        if (objVal instanceof String) {
            val = objVal.toString();
            if (StringUtils.isBlank(val)) {
                val = null;
            }
        }
        return val;
    }

    public List<PaymentSubscriptionV10> getBrands() {
        return brands;
    }

    public String getClient() {
        return client;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public String getCountry() {
        return country;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    /**
     * The key is built from name. Example: name "fenvatix" reads "logosdisplay_fenvatix". A null
     * name reads "logosdisplay_null".
     */
    public String getLogosDisplay() {
        // Uses name as is, with no case change or trimming, so the property key must match it
        // exactly. The result is null in every case where getStringProperty gives null.
        String property = "logosdisplay_" + name;
        return getStringProperty(property);
    }

    /**
     * Same lookup with the "logosdisplaysmall_" prefix. Example: "logosdisplaysmall_fenvatix".
     */
    public String getLogosDisplaySmall() {
        // Mirrors getLogosDisplay with only the prefix different; both return null under the same
        // conditions.
        String property = "logosdisplaysmall_" + name;
        return getStringProperty(property);
    }

    public String getName() {
        return name;
    }

    public List<PaymentMethodV10> getPaymentMethods() {
        return paymentMethods;
    }

    public void setBrands(List<PaymentSubscriptionV10> brands) {
        this.brands = brands;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaymentMethods(List<PaymentMethodV10> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

}
