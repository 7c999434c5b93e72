package app.util;

/**
 * Non-instantiable class.
 */
public final class Util {
    /**
     * Private so the class cannot be instantiated.
     */
    private Util() {
        // no instance
    }

}
