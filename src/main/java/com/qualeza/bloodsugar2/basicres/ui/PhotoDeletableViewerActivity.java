/*
 * Shows a swipeable full-screen viewer over image URLs passed in the launching intent. The title
 * shows the position as "n/total", and the right title button deletes the photo on screen.
 * currentPosition is shared state: initView seeds it from the clamped start index, swipes and
 * deletions update it through updateTitle, and removePage reads it. Whenever the activity
 * finishes, through the back title, by deleting the last photo or otherwise, it returns the
 * remaining list to the caller under "result".
 */
package com.qualeza.bloodsugar2.basicres.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.github.chrisbanes.photoview.PhotoView;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.R2;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;
import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.lib_base.base.ui.BaseBusinessActivity;

import java.util.ArrayList;
import java.util.Locale;

public class PhotoDeletableViewerActivity extends BaseBusinessActivity {

    @BindView(R2.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R2.id.vp)
    ViewPager mVp;
    private PhotoPagerAdapter adapter;

    private ArrayList<String> urls;
    private int startIndex;
    private int currentPosition;

    /**
     * Opens the viewer on a fixed sample list at the first photo, with request code 0.
     */
    public static void startTest(Activity activity, View shareView) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("http://www.pptbz.com/pptpic/UploadFiles_6909/201203/2012031220134655.jpg");
        arrayList.add("http://10wallpaper.com/wallpaper/1440x900/1206/Maldives_beach_scenery_wallpaper_16_1440x900.jpg");
        arrayList.add("http://img.zcool.cn/community/019b7e5bbe34c9a801213dea292f6e.png@2o.png");
        arrayList.add("http://b-ssl.duitang.com/uploads/item/201802/24/20180224222659_3fFjV.jpeg");
        arrayList.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1307/09/c1/23113144_1373337486835.jpg");
        arrayList.add("http://pic1.win4000.com/wallpaper/e/56e8fb1debdad.jpg");
        arrayList.add("http://pic1.win4000.com/wallpaper/e/58a170314b4d0.jpg?down");
        start(activity, arrayList, 0, 0);
    }

    /**
     * The list travels in extra "urls" and the start page in "index"; initData reads both back,
     * and the result comes back to the caller's onActivityResult under reqCode.
     */
    public static void start(Activity activity, ArrayList<String> arrayList, int startIndex, int reqCode) {
        Intent intent = new Intent(activity, PhotoDeletableViewerActivity.class);
        intent.putExtra("urls", arrayList);
        intent.putExtra("index", startIndex);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setEnablePortrait(false);
        urls = getIntent().getStringArrayListExtra("urls");
        // The field's own value, 0 on a fresh instance, is the default when the extra is absent.
        // The clamp below turns index 9 with 4 urls into 3 and -2 into 0; an empty list also
        // yields 0.
        startIndex = getIntent().getIntExtra("index", startIndex);
        // Caps the start index at the last photo.
        startIndex = Math.max(0, Math.min(startIndex, urls.size() - 1));
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_photo_deletable_viewer;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // The activity itself listens to both sides of the title bar, and onWidgetClick tells them
        // apart by container id.
        mTitleBar.setLeftClickListener(this);
        mTitleBar.setRightClickListener(this);
        currentPosition = startIndex;
        updateTitle(currentPosition);
        adapter = new PhotoPagerAdapter();
        mVp.setAdapter(adapter);
        // Up to five pages on each side of the current one stay attached instead of being rebuilt
        // on short swipes.
        mVp.setOffscreenPageLimit(5);
        mVp.setCurrentItem(startIndex);
        // The listener is added after the jump to startIndex, so that jump fires no
        // onPageSelected; the title was already set above.
        mVp.addOnPageChangeListener(new PageChangeListener());
    }

    @Override
    public void onWidgetClick(View view, int id) {
        super.onWidgetClick(view, id);
        if (id == R.id.container_title_left) {
            finish();
        } else if (id == R.id.container_title_right) {
            removePage(currentPosition);
        }
    }

    /**
     * An emptied list ends the screen at once, returning an empty list. Otherwise the pager
     * reloads and the title, together with currentPosition, is corrected.
     */
    private void removePage(int index) {
        urls.remove(index);
        if (CollectionUtils.isEmpty(urls)) {
            finish();
            return;
        }
        adapter.notifyDataSetChanged();
        // When the last page was removed, the view falls back one page. Example: with 3 photos,
        // deleting index 2 leaves 2, 2 > 1, so the title becomes 2/2 at index 1. Deleting index 0
        // keeps index 0 and shows 1/2.
        if (index > getPageCount() - 1) {
            updateTitle(index - 1);
        } else {
            updateTitle(index);
        }
    }

    /**
     * Saving the index here is what later deletions act on; the title counts from one, so index 0
     * of 4 reads 1/4.
     */
    private void updateTitle(int index) {
        this.currentPosition = index;
        String title = String.format(Locale.getDefault(), "%d/%d", currentPosition + 1, getPageCount());
        mTitleBar.setTitle(title);
    }

    private int getPageCount() {
        return urls == null ? 0 : urls.size();
    }

    /**
     * The result code is RESULT_OK whether or not anything was deleted, so the code alone does not
     * show a change.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("result", urls);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            Logger.t("dev").d(("onPageSelected : " + position));
            updateTitle(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Builds one zoomable PhotoView per URL when the pager asks for it; the view object itself is
     * the page key.
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls == null ? 0 : urls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();
            PhotoView photoView = new PhotoView(context);
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(urls.get(position)).into(photoView);
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    @Override
    public void doBusiness() {

    }
}
