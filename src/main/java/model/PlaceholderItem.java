/*
 * A named item with nothing beyond the name it inherits.
 */
package model;

public class PlaceholderItem extends BaseItem {

    public PlaceholderItem() {}

}
