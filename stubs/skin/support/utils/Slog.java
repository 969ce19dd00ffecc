// Stand-in for skin-support 4.0.x (not served): the library's log switch.
package skin.support.utils;

public final class Slog {
    public static boolean DEBUG = false;

    private Slog() {
    }
}
