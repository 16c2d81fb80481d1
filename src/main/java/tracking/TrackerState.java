/*
 * Holds a single active flag for tracking, which starts false because the constructor calls reset.
 */
package tracking;

public class TrackerState {

    public boolean isActive;

    public TrackerState() {
        this.reset();
    }

    public boolean isActive() {
        return this.isActive;
    }

    public void reset() {
        this.isActive = false;
    }

    public void setActive(boolean active) {
        isActive = active;
    }
}
