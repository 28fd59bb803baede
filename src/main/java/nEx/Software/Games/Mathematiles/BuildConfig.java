package nEx.Software.Games.Mathematiles;

/**
 * Simple class to hold constants related to build configuration such as debugging.
 *
 */
public final class BuildConfig {
   public static final boolean DEBUG = false;
}
