/*
 * Names the menu sections. HOME is the only value.
 */
package app.deeplink3;

public enum MenuSection
{
    HOME
}
