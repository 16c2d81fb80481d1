package app.strings;

/**
 * Resolves a string resource to the text the user reads; the detail screen's button and text
 * presenters take it (MessagesContract is one).
 */
public interface StringResolver {
    String getString(int resId);
}
