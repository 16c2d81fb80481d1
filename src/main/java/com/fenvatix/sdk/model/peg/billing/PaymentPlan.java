/*
 * Holds one billing plan's price, currency, duration, promotion and client-support data, and
 * converts its package and promotion durations to day counts. The text time units map to the
 * DURATION enum without regard to case. Day counts scale the duration by 1, 7, 30 or 365 for day,
 * week, month and year. Several setters take boxed values and store them in primitive fields, so
 * they need non-null arguments.
 */
package com.fenvatix.sdk.model.peg.billing;

import javax.annotation.Nullable;

/**
 * Represents a payment plan
 */

public class PaymentPlan {

    /**
     * Unit names are compared with packageTimeUnit and promotionTimeUnit ignoring case, so
     * "month", "Month" and "MONTH" all map to DURATION.MONTH.
     */
    private static final String DURATION_DAY = "DAY";
    private static final String DURATION_WEEK = "WEEK";
    private static final String DURATION_MONTH = "MONTH";
    private static final String DURATION_YEAR = "YEAR";

    /**
     * Boxed, so it stays null until set, unlike concurrencyDisplay, which starts at 2.
     */
    private Integer concurrency;
    private String currency;
    private String displayName;
    private double grossAmount;
    private int id;
    private double netAmount;
    private int packageDuration;
    private String packageTimeUnit;
    private boolean isLitePlan = false;
    /**
     * The one price field that may be null; getOldPriceInternal returns null when no old price was
     * set.
     */
    @Nullable
    private Double oldPriceInternal;
    private String planName;
    private int promotionDuration;
    /**
     * The default lists all four client kinds. This string is kept apart from the boolean flags
     * below, and setting one does not change the others.
     */
    private String supportedClients = "Mobile,Tablet,TV,Desktop";
    private boolean mobileSupported = true;
    private boolean desktopSupported = true;
    private boolean TVSupported = true;
    private boolean tabletSupported = true;
    private boolean castSupported = true;

    private String promotionTimeUnit;
    private boolean recurring;

    private int taxAmount;

    /**
     * isPromotionExist reads this field directly rather than computing days from promotionDuration
     * and promotionTimeUnit.
     */
    private int promotionDurationInDays;
    private int concurrencyDisplay = 2;

    /**
     * Get the package duration as a number of days
     *
     * @return int days
     */
    public int getPackageDurationDaysCount() {
        // A missing or unrecognized unit yields 0 here instead of failing, which is what sets this
        // method apart from getPackageDurationInDays.
        if (getPackageDurationMeasure() == null) {
            return 0;
        }
        int duration;
        if (getPackageDuration() != null) {
            duration = getPackageDuration();
        } else {
            duration = 0;
        }

        // Months count as 30 days and years as 365, so 3 weeks gives 21 and 2 months gives 60.
        switch (getPackageDurationMeasure()) {
            case DAY:
                break;
            case WEEK:
                duration = duration * 7;
                break;
            case MONTH:
                duration = duration * 30;
                break;
            case YEAR:
                duration = duration * 365;
                break;
            default:
                duration = 0;
                break;
        }
        return duration;
    }

    /**
     * Requires a recognized package time unit, because switching on a null measure throws
     * NullPointerException. The count is the package duration scaled by its unit, as
     * getPackageDurationDaysCount counts it.
     */
    public int getPackageDurationInDays() {
        switch (getPackageDurationMeasure()) {
            case DAY:
                return getPackageDuration();
            case WEEK:
                return getPackageDuration() * 7;
            case MONTH:
                return getPackageDuration() * 30;
            case YEAR:
                return getPackageDuration() * 365;
        }
        return 0;
    }

    /**
     * Returns null when packageTimeUnit is null or any text other than the four unit names; for
     * example, "Week" gives WEEK and "weekly" gives null.
     */
    public DURATION getPackageDurationMeasure() {
        if (DURATION_DAY.equalsIgnoreCase(packageTimeUnit)) {

            return DURATION.DAY;

        } else if (DURATION_WEEK.equalsIgnoreCase(packageTimeUnit)) {

            return DURATION.WEEK;

        } else if (DURATION_MONTH.equalsIgnoreCase(packageTimeUnit)) {

            return DURATION.MONTH;

        } else if (DURATION_YEAR.equalsIgnoreCase(packageTimeUnit)) {

            return DURATION.YEAR;
        }

        return null;
    }

    /**
     * Works like getPackageDurationDaysCount but for the promotion: promotionDuration 2 with unit
     * "year" gives 730, and a null or unknown unit gives 0.
     */
    public int getPromotionDurationInDays() {
        if (getPromotionDurationMeasure() == null) {
            return 0;
        }

        switch (getPromotionDurationMeasure()) {
            case DAY:
                return getPromotionDuration();
            case WEEK:
                return getPromotionDuration() * 7;
            case MONTH:
                return getPromotionDuration() * 30;
            case YEAR:
                return getPromotionDuration() * 365;
        }
        return 0;
    }

    /**
     * Uses the same case-insensitive mapping as getPackageDurationMeasure, applied to
     * promotionTimeUnit.
     */
    public DURATION getPromotionDurationMeasure() {
        if (DURATION_DAY.equalsIgnoreCase(promotionTimeUnit)) {

            return DURATION.DAY;

        } else if (DURATION_WEEK.equalsIgnoreCase(promotionTimeUnit)) {

            return DURATION.WEEK;

        } else if (DURATION_MONTH.equalsIgnoreCase(promotionTimeUnit)) {

            return DURATION.MONTH;

        } else if (DURATION_YEAR.equalsIgnoreCase(promotionTimeUnit)) {

            return DURATION.YEAR;
        }

        return null;
    }

    public Integer getConcurrency() {
        return concurrency;
    }

    public int getConcurrencyDisplay() {
        return concurrencyDisplay;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Boxes the primitive field, so callers get 0.0 rather than null for a plan whose amount was
     * never set; the other boxed getters behave the same way.
     */
    public Double getGrossAmount() {
        return grossAmount;
    }

    public Integer getId() {
        return id;
    }

    public Double getNetAmount() {
        return netAmount;
    }

    public Double getOldPriceInternal() {
        return oldPriceInternal;
    }

    public Integer getPackageDuration() {
        return packageDuration;
    }

    public String getPackageTimeUnit() {
        return packageTimeUnit;
    }

    public String getPlanName() {
        return planName;
    }

    public Integer getPromotionDuration() {
        return promotionDuration;
    }

    public String getPromotionTimeUnit() {
        return promotionTimeUnit;
    }

    public Boolean getRecurring() {
        return recurring;
    }

    public String getSupportedClients() {
        return supportedClients;
    }

    public Integer getTaxAmount() {
        return taxAmount;
    }

    public boolean isCastSupported() {
        return castSupported;
    }

    public boolean isDesktopSupported() {
        return desktopSupported;
    }

    public boolean isLitePlan() {
        return isLitePlan;
    }

    /**
     * Checks if is monthly
     *
     * @return boolean
     */
    public boolean isMonthly() {
        // Compares the unit with exact, case-sensitive equals, unlike the measure methods, so
        // "MONTH" with duration 1 is not monthly; "month" with 1 returns true, and "month" with 12
        // returns false.
        return "month".equals(getPackageTimeUnit()) && getPackageDuration() == 1;
    }

    /**
     * Checks if is popular
     *
     * @return boolean
     */
    public boolean isPopular() {
        // Returns false for every plan, whatever its fields hold.
        return false;
    }

    public boolean isPromotionExist() {
        return promotionDurationInDays > 0;
    }

    public boolean isMobileSupported() {
        return mobileSupported;
    }

    public boolean isTVSupported() {
        return TVSupported;
    }

    public boolean isTabletSupported() {
        return tabletSupported;
    }


    public void setCastSupported(boolean castSupported) {
        this.castSupported = castSupported;
    }

    public void setConcurrency(Integer concurrency) {
        this.concurrency = concurrency;
    }

    public void setConcurrencyDisplay(int concurrencyDisplay) {
        this.concurrencyDisplay = concurrencyDisplay;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDesktopSupported(boolean desktopSupported) {
        this.desktopSupported = desktopSupported;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Unboxes its argument into the primitive field, so null throws NullPointerException; the same
     * holds for setId, setNetAmount, setPackageDuration, setPromotionDuration, setRecurring and
     * setTaxAmount.
     */
    public void setGrossAmount(Double grossAmount) {
        this.grossAmount = grossAmount;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLitePlan(boolean litePlan) {
        isLitePlan = litePlan;
    }

    public void setMobileSupported(boolean mobileSupported) {
        this.mobileSupported = mobileSupported;
    }

    public void setNetAmount(Double netAmount) {
        this.netAmount = netAmount;
    }

    public void setOldPriceInternal(@Nullable Double oldPriceInternal) {
        this.oldPriceInternal = oldPriceInternal;
    }

    public void setPackageDuration(Integer packageDuration) {
        this.packageDuration = packageDuration;
    }

    public void setPackageTimeUnit(String packageTimeUnit) {
        this.packageTimeUnit = packageTimeUnit;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setPromotionDuration(Integer promotionDuration) {
        this.promotionDuration = promotionDuration;
    }

    public void setPromotionTimeUnit(String promotionTimeUnit) {
        this.promotionTimeUnit = promotionTimeUnit;
    }

    public void setRecurring(Boolean recurring) {
        this.recurring = recurring;
    }

    public void setSupportedClients(String supportedClients) {
        this.supportedClients = supportedClients;
    }

    public void setTVSupported(boolean TVSupported) {
        this.TVSupported = TVSupported;
    }

    public void setTabletSupported(boolean tabletSupported) {
        this.tabletSupported = tabletSupported;
    }

    public void setTaxAmount(Integer taxAmount) {
        this.taxAmount = taxAmount;
    }

    /**
     * The units the measure methods recognize; a plan with any other unit string has no measure,
     * and the lenient day counts treat it as 0.
     */
    public enum DURATION {
        DAY,
        WEEK,
        MONTH,
        YEAR
    }
}
