/*
 * Describes a device with an id, name, description, type, client identifiers and two key strings,
 * each mutable through a paired getter and setter. Static string constants hold request parameter
 * names and device type values, and none of them are read inside this class.
 */
package com.fenvatix.sdk.model.peg;

import java.io.Serializable;

public class Device {

    /**
     * Device type values are kept as exact strings. REQUEST_VALUE_APPLE_TV mixes case while the
     * others are lowercase, and Java string comparison is case-sensitive.
     */
    public static final String REQUEST_VALUE_PHONE = "phone";
    public static final String REQUEST_VALUE_TABLET = "tablet";
    public static final String REQUEST_VALUE_COMPUTER = "computer";
    public static final String REQUEST_VALUE_PLAYSTATION = "playstation";
    public static final String REQUEST_VALUE_SAMSUNG_TV = "samsungtv";
    public static final String REQUEST_VALUE_ANDROID_TV = "androidtv";
    public static final String REQUEST_VALUE_ANDROID = "android";
    public static final String REQUEST_VALUE_APPLE_TV = "appleTV";

    /**
     * Request parameter names. REQUEST_PARAM_TYPE and REQUEST_TYPE both hold "type", so either
     * constant produces the same key.
     */
    public static final String REQUEST_PARAM_NAME = "name";
    public static final String REQUEST_PARAM_TYPE = "type";
    public static final String REQUEST_PARAM_DESCRIPTION = "description";
    public static final String REQUEST_PARAM_UDID = "udid";
    public static final String REQUEST_PARAM_CLIENT_IDENTIFIERS = "clientIdentifiers";
    public static final String REQUEST_MUID = "muid";
    public static final String REQUEST_OS = "os";
    public static final String REQUEST_OS_VERSION = "osVersion";
    public static final String REQUEST_APP_KEY = "appkey";
    public static final String REQUEST_LANGUAGE = "language";
    public static final String REQUEST_MODEL = "model";
    public static final String REQUEST_TYPE = "type";
    public static final String REQUEST_TOKEN = "token";
    public static final String REQUEST_CHANNEL = "channel";
    public static final String REQUEST_DEVICE_VENDOR = "deviceVendor";

    private String id;
    private String description;
    private String name;
    private String type;
    /**
     * Null until setClientIdentifiers is called.
     */
    private ClientIdentifiers clientIdentifiers;
    /**
     * Stored as plain strings; this class neither parses nor checks them.
     */
    private String publicExponent;
    private String publicKey;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ClientIdentifiers getClientIdentifiers() {
        return clientIdentifiers;
    }

    public void setClientIdentifiers(ClientIdentifiers clientIdentifiers) {
        this.clientIdentifiers = clientIdentifiers;
    }

    public String getPublicExponent() {
        return publicExponent;
    }

    public void setPublicExponent(String publicExponent) {
        this.publicExponent = publicExponent;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    /**
     * Unlike Device, this nested class implements Serializable. Its REQUEST_PARAM_WMDRM constant
     * holds the same text as the field name WMDRM.
     */
    public static class ClientIdentifiers implements Serializable{
        public static final String REQUEST_PARAM_WMDRM = "WMDRM";

        private String WMDRM;

        /**
         * WMDRM has no setter in this class, so nothing here changes it from its default of null.
         */
        public String getWMDRM() {
            return WMDRM;
        }
    }


}
