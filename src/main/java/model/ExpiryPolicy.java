package model;

/**
 * How long a finished download may be played offline before it expires.
 */
public enum ExpiryPolicy {
    DEFAULT(30);

    private final int days;

    ExpiryPolicy(int days) {
        this.days = days;
    }

    public int getDays() {
        return days;
    }
}
