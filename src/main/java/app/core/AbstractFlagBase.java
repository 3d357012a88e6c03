package app.core;

/**
 * Base class whose {@link #isEnabled()} always returns false.
 */
public abstract class AbstractFlagBase extends BaseFlag {
    /**
     * Subclasses get a disabled flag unless they override this.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }
}
