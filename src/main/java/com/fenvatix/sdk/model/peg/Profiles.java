/*
 * Holds a profile's owner id, global user id and type as serializable strings with plain
 * accessors.
 */
package com.fenvatix.sdk.model.peg;

import java.io.Serializable;

public class Profiles implements Serializable {

    /**
     * Fixed version for Java serialization. Changing it makes previously serialized Profiles fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 124234907623L;
    private String profileOwnerId;
    private String globalUserId;
    private String profileType;

    public String getProfileOwnerId() {
        return profileOwnerId;
    }

    public void setProfileOwnerId(String profileOwnerId) {
        this.profileOwnerId = profileOwnerId;
    }


    public String getProfileType() {
        return profileType;
    }

    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }

    public String getGlobalUserId() {
        return globalUserId;
    }

    public void setGlobalUserId(String globalUserId) {
        this.globalUserId = globalUserId;
    }



}
