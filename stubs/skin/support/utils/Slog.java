// Stand-in for skin-support's Slog (not served): its debug switch.
package skin.support.utils;

public class Slog {
    public static boolean DEBUG = false;
}
