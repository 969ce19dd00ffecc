// Stand-in for skin-support 4.0.x (not served): something (view or activity) that re-applies
// its skin-dependent looks when applySkin() is called.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
