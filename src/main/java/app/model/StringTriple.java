/*
 * Holds three mutable strings in a model object.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class StringTriple extends BaseModel {
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);
    public String first;
    public String second;
    public String third;

    /**
     * The argument order differs from the field order: the first parameter goes to third, and the
     * next two go to first and second.
     */
    public StringTriple(String third, String first, String second) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Has no members besides its constructors.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
