package app.parental;

import com.fenvatix.sdk.model.peg.UserSettings;

/**
 * The parental control levels a user can choose (UserSettings.parentalControl), from the most
 * restricted to none.
 */
public enum ParentalRating {
    PARENTAL_RATING_G(UserSettings.PARENTAL_RATING_G, "G"),
    PARENTAL_RATING_PG(UserSettings.PARENTAL_RATING_PG, "PG"),
    PARENTAL_RATING_15(UserSettings.PARENTAL_RATING_15, "15"),
    PARENTAL_RATING_R(UserSettings.PARENTAL_RATING_MA, "R");

    private final String value;
    private final String nameParental;

    ParentalRating(String value, String nameParental) {
        this.value = value;
        this.nameParental = nameParental;
    }

    public final String getValue() {
        return value;
    }

    public final String getNameParental() {
        return nameParental;
    }
}
