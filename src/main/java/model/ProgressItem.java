/*
 * A named item that carries a progress value stored as a double.
 */
package model;

public class ProgressItem extends BaseItem {

    public double progress;

    public double getProgress() {
        return progress;
    }
}
