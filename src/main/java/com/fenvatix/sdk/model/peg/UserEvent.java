package com.fenvatix.sdk.model.peg;

/**
 * A user's action on a media (watching it, adding it to the watch list, ...) that
 * UserApi.sendUserEvent reports: the event type (EventTypesEnum), the action and its value, and
 * the media with its module and parent.
 */
public class UserEvent {

    private String type;
    private String action;
    private String value;
    private String mediaId;
    private String moduleId;
    private String parentId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
