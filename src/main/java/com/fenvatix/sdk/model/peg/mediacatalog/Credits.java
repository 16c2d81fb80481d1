/*
 * Holds one credit for a title: the person's id and name, the character played, the credit type, a
 * sort position, and cameo and inactive flags. It is a plain holder with a getter and a setter per
 * field and no logic between them.
 */
package com.fenvatix.sdk.model.peg.mediacatalog;

public class Credits {
    private boolean isCameo;
    private boolean isInactive;
    private String characterName;
    private String creditId;
    private String personId;
    private String personName;
    private String creditType;
    /**
     * A primitive int, so it reads 0 when never set; nothing in this class sorts by it.
     */
    private int order;

    public String getCharacterName() {
        return characterName;
    }

    public String getCreditId() {
        return creditId;
    }

    public String getCreditType() {
        return creditType;
    }

    public int getOrder() {
        return order;
    }

    public String getPersonId() {
        return personId;
    }


    public String getPersonName() {
        return personName;
    }

    public boolean isCameo() {
        return isCameo;
    }

    public boolean isInactive() {
        return isInactive;
    }

    public void setCharacterName(String characterName) {
        this.characterName = characterName;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public void setCreditType(String creditType) {
        this.creditType = creditType;
    }


    /**
     * Boolean setters use the setIs prefix while the getters use is, as in isCameo and isInactive.
     */
    public void setIsCameo(boolean isCameo) {
        this.isCameo = isCameo;
    }

    public void setIsInactive(boolean isInactive) {
        this.isInactive = isInactive;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }


    public void setPersonName(String personName) {
        this.personName = personName;
    }
}
