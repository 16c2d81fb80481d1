/*
 * Holds region, format, subdivision1, ip, ipHeader and country as strings, with a getter and
 * setter for each.
 */
package com.fenvatix.sdk.model.peg;

@SuppressWarnings("unused")
public class Geolocation {
    /**
     * The fields are public, so callers can read or write them directly as well as through the
     * accessors. Both paths touch the same storage, and no value is validated.
     */
    public String region;
    public String format;
    public String subdivision1;
    public String ip;
    public String ipHeader;
    public String country;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIpHeader() {
        return ipHeader;
    }

    public void setIpHeader(String ipHeader) {
        this.ipHeader = ipHeader;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getSubdivision1() {
        return subdivision1;
    }

    public void setSubdivision1(String subdivision1) {
        this.subdivision1 = subdivision1;
    }
}
