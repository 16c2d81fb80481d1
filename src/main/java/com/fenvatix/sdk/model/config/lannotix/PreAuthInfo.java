/*
 * Four String fields mapped by Gson, each with a getter and a setter that stores the value
 * unchanged.
 */
package com.fenvatix.sdk.model.config.lannotix;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Details nested under "pre_auth_info" in LannotixPreAuth.
 */
public class PreAuthInfo {

    @SerializedName("customer_billing_email")
    @Expose
    private String customerBillingEmail;

    /**
     * The customer IP is a plain String, so no address format is checked.
     */
    @SerializedName("customer_ip")
    @Expose
    private String customerIp;

    @SerializedName("language")
    @Expose
    private String language;

    /**
     * The token is stored as passed; no format or length is checked here.
     */
    @SerializedName("token")
    @Expose
    private String token;

    public String getCustomerBillingEmail() {
        return customerBillingEmail;
    }

    public String getCustomerIp() {
        return customerIp;
    }

    public String getLanguage() {
        return language;
    }

    public String getToken() {
        return token;
    }

    public void setCustomerBillingEmail(String customerBillingEmail) {
        this.customerBillingEmail = customerBillingEmail;
    }

    public void setCustomerIp(String customerIp) {
        this.customerIp = customerIp;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
