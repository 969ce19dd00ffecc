/*
 * A full-screen pager that browses images from a list of URLs, each shown in a zoomable PhotoView
 * loaded through Glide. start packs the URL list and starting index into the intent, and initData
 * reads them back and caps the index. initView sets up the pager, jumps to the chosen page and
 * only then adds the page listener. That listener shows the back arrow on the first and last pages
 * only, and tapping the arrow finishes the activity. mIvBack, mVp and the click handler are wired
 * through the binding class.
 */
package com.qualeza.bloodsugar2.basicres.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.basicres.R2;
import com.qualeza.bloodsugar2.common.util.StatusBarUtil;
import com.qualeza.bloodsugar2.lib_base.base.ui.BaseBusinessActivity;

import java.util.ArrayList;

/**
 * desc   : 多图片预览
 */
public class PhotoBrowserActivity extends BaseBusinessActivity {

    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.vp)
    ViewPager mVp;

    private ArrayList<String> urls;
    private int index;
    private PhotoBrowserActivity.PhotoPagerAdapter adapter;

    /**
     * Opens the browser at index 0 with a fixed list of nine sample URLs, two of which are the
     * same.
     */
    public static void startTest(Activity activity, View view) {
        ArrayList<String> path = new ArrayList<>();
        path.add("http://www.pptbz.com/pptpic/UploadFiles_6909/201203/2012031220134655.jpg");
        path.add("http://10wallpaper.com/wallpaper/1440x900/1206/Maldives_beach_scenery_wallpaper_16_1440x900.jpg");
        path.add("http://img.zcool.cn/community/019b7e5bbe34c9a801213dea292f6e.png@2o.png");
        path.add("http://b-ssl.duitang.com/uploads/item/201802/24/20180224222659_3fFjV.jpeg");
        path.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1307/09/c1/23113144_1373337486835.jpg");
        path.add("http://pic1.win4000.com/wallpaper/e/56e8fb1debdad.jpg");
        path.add("http://pic1.win4000.com/wallpaper/e/56e8fb1debdad.jpg");
        path.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1562589361628&di=554b3cd04f17bf516c0908aeff7fbbcf&imgtype=0&src=http%3A%2F%2Fhbimg.b0.upaiyun.com%2F8250fc21a8dbe327ecaa0c8d7db49b6b039a12166e8f0-tEd0As_fw236");
        path.add("http://pic1.win4000.com/wallpaper/e/58a170314b4d0.jpg?down");
        start(activity, path, 0);
    }

    /**
     * The extras "urls" and "index" must match the keys that initData reads back.
     */
    public static void start(Context context, ArrayList<String> path, int index) {
        Intent intent = new Intent(context, PhotoBrowserActivity.class);
        intent.putExtra("urls", path);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        lockStatusBar();
        setEnablePortrait(false);
        urls = getIntent().getStringArrayListExtra("urls");
        // The default is the field's current value, 0; Math.min caps the index at the list size,
        // e.g. an extra of 12 with 9 URLs gives 9.
        index = Math.min(getIntent().getIntExtra("index", index), urls.size());
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_photo_browser;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        StatusBarUtil.setStatusBarColor(this, Color.BLACK);
        adapter = new PhotoPagerAdapter();
        mVp.setAdapter(adapter);
        // Keeps up to five pages on each side alive, so nearby images are not re-created and
        // reloaded on every swipe.
        mVp.setOffscreenPageLimit(5);
        // Jumps before the listener is added, so the first jump does not run onPageSelected and
        // the arrow keeps its initial visibility until the first swipe.
        mVp.setCurrentItem(index);
        mVp.addOnPageChangeListener(new PageChangeListener());
    }

    @Override
    public void doBusiness() {

    }

    /**
     * Wired through the binding class, which sends clicks on iv_back here.
     */
    @OnClick({R2.id.iv_back})
    public void onClickView(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // With 9 URLs the arrow shows on pages 0 and 8 and hides on pages 1 to 7; a null list
            // always shows it.
            boolean visibility = urls == null || position == 0 || position == urls.size() - 1;
            mIvBack.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    }

    /**
     * Reads the activity's urls field directly, so the page count follows that list and is 0 when
     * it is null.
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
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Glide loads the image into the view in the background, so a page may appear empty
            // until its image arrives.
            Glide.with(context).load(urls.get(position)).into(photoView);

            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the PhotoView returned by instantiateItem, so it can be removed from
            // the container directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
