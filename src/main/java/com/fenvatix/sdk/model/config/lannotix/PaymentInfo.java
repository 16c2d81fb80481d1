/*
 * Five Gson-mapped fields with plain getters and setters: currency, instrument detail, mop and
 * unit are Strings, and duration is an int.
 */
package com.fenvatix.sdk.model.config.lannotix;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payment details nested under "payment_info" in LannotixPreAuth.
 */
public class PaymentInfo {

    @SerializedName("currency")
    @Expose
    private String currency;

    /**
     * Duration is a primitive int, so an unset value is 0 and is still written as 0 when
     * serialized, whereas null Strings are omitted by Gson by default.
     */
    @SerializedName("duration")
    @Expose
    private int duration;

    @SerializedName("instrument_detail")
    @Expose
    private String instrumentDetail;

    @SerializedName("mop")
    @Expose
    private String mop;

    @SerializedName("unit")
    @Expose
    private String unit;

    public String getCurrency() {
        return currency;
    }

    public int getDuration() {
        return duration;
    }

    public String getInstrumentDetail() {
        return instrumentDetail;
    }

    public String getMop() {
        return mop;
    }

    public String getUnit() {
        return unit;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInstrumentDetail(String instrumentDetail) {
        this.instrumentDetail = instrumentDetail;
    }

    public void setMop(String mop) {
        this.mop = mop;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
