package mvp;

/**
 * What a screen's presenter is built from, handed over as one value.
 */
public interface Dependencies {
}
