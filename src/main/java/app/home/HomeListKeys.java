/*
 * String keys for home lists, exposed both as static constants and through instance getters on the
 * INSTANCE singleton.
 */
package app.home;

public final class HomeListKeys {

    public static final HomeListKeys INSTANCE = new HomeListKeys();
    public static final String LIST_5_ITEMS = "List5Items";
    public static final String LIST_5_ORG = "List5Org";
    public static final String LIST_BRANDS_DISABLED = "ListBrandsDisabled";
    public static final String LIST_BRANDS_ACTIVE = "ListBrandsActive";

    /**
     * Returns the same constant as the static field, for callers that go through INSTANCE.
     */
    public final String getLIST_BRANDS_DISABLED() {
        return LIST_BRANDS_DISABLED;
    }

    public final String getLIST_BRANDS_ACTIVE() {
        return LIST_BRANDS_ACTIVE;
    }
}
