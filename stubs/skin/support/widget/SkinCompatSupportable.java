// Stand-in for skin-support's SkinCompatSupportable (not served): a view or page that re-applies the skin.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
