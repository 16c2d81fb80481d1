/*
 * Named subclass whose name is always null via the omitted-name mask.
 */
package app.named;

public final class UnnamedValue extends NamedBase {
    public UnnamedValue() {
        super(null, 1, null);
    }
}
