/*
 * A named item that carries an elapsed value stored as a double.
 */
package model;

public class ElapsedItem extends BaseItem {

    public double elapsed;

    public double getElapsed() {
        return elapsed;
    }
}
