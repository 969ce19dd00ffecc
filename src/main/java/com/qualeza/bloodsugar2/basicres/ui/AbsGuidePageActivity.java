/*
 * Shows a subclass-supplied series of full-screen guide images in a swipeable pager, with a go
 * button that appears only on the last page. initData may restore the guide type from saved state,
 * and initView builds the pager, registers this activity as its page listener and wires the
 * button. onPageSelected then shows or hides the button as the user swipes. A button tap hands
 * control to onGuideFinish. jumpByGuideType records through GuideHelper that the current guide
 * type was shown, and it is left to subclasses to call it.
 */
package com.qualeza.bloodsugar2.basicres.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.util.GuideHelper;
import com.qualeza.bloodsugar2.basicres.util.GuideHelper.GuideType;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.BaseBusinessActivity;

public abstract class AbsGuidePageActivity extends BaseBusinessActivity implements ViewPager.OnPageChangeListener {

    protected ViewPager viewPager;
    protected Button goButton;
    /**
     * Stays VERSION_GUIDE unless saved state overwrites it; Bundle.getSerializable returns null
     * for a missing key, so a restored value can be null.
     */
    protected GuideType guideType = GuideType.VERSION_GUIDE;

    @Override
    public void initData(Bundle savedInstanceState) {
        lockStatusBar();
        // Reads the type back only when there is saved state, so a fresh launch keeps the default.
        if (!CollectionUtils.isEmpty(savedInstanceState)) {
            guideType = (GuideType) savedInstanceState.getSerializable("GuideType");
        }
    }

    @Override
    protected void setTransparentStatusBar() {
        super.setTransparentStatusBar();
        // Status bar colour and these layout flags need API 21, so older devices keep whatever the
        // base class set up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the layout extend under the status bar, and the transparent colour set next
            // makes the guide image show through it.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_guide_page;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        viewPager = (ViewPager) findViewById(R.id.vp);
        goButton = (Button) findViewById(R.id.btn_go);
        goButton.setOnClickListener(this);
        // getGuideImages is called here and again in onPageSelected, so it must return an array of
        // the same length each time.
        viewPager.setAdapter(new GuidePagerAdapter(getGuideImages()));
        viewPager.addOnPageChangeListener(this);
        // onPageSelected does not fire for the page shown at start, and with one image there is no
        // other page to swipe to, so the button would otherwise never appear.
        if (!CollectionUtils.isEmpty(getGuideImages()) && getGuideImages().length == 1) {
            //只有1张引导图这里特殊处理一下
            goButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void doBusiness() {
    }

    protected abstract int[] getGuideImages();

    protected abstract void onGuideFinish();

    @Override
    public void onWidgetClick(View view, int resId) {
        super.onWidgetClick(view, resId);
        if (resId == R.id.btn_go) {
            onGuideFinish();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Compares against the last index, e.g. with 3 images page 2 shows the button and pages 0
        // and 1 hide it.
        goButton.setVisibility(i == (getGuideImages().length - 1) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Only VERSION_GUIDE and NEW_INSTALL_GUIDE are recorded; any other type, or null, records
     * nothing.
     */
    protected void jumpByGuideType() {
        if (guideType != null) {
            switch (guideType) {
                case VERSION_GUIDE:
                    GuideHelper.markVersionGuideShown();
                    break;
                case NEW_INSTALL_GUIDE:
                    GuideHelper.markNewInstallGuideShown();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a new ImageView for each position and drops it when the pager discards that page;
     * instantiateItem returns the view itself, so isViewFromObject can match by identity.
     */
    private class GuidePagerAdapter extends PagerAdapter {
        private int[] imageIds;

        public GuidePagerAdapter(int[] imageIds) {
            this.imageIds = imageIds;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(AbsGuidePageActivity.this);
            // FIT_XY stretches the image to the view's exact bounds without keeping its aspect
            // ratio.
            imageView.setImageResource(imageIds[position]);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public int getCount() {
            // A null array counts as zero pages, so the pager shows nothing rather than failing.
            return imageIds == null ? 0 : imageIds.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
