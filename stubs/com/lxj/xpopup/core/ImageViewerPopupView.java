// Stand-in for XPopup 2.x (not served): a full-screen black image viewer. A ViewPager shows
// one page per image, loaded by the app's XPopupImageLoader; turning the page tells the
// OnSrcViewUpdateListener; tapping an image closes the viewer. An "n/total" indicator and a
// 保存 button (copies XPopupImageLoader.getImageFile into the app's Pictures folder) can be
// switched off.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageViewerPopupView extends BasePopupView {

    private final List<Object> urls = new ArrayList<>();
    private int position;
    private ImageView srcView;
    private XPopupImageLoader imageLoader;
    private OnSrcViewUpdateListener srcViewUpdateListener;
    private boolean showSaveButton = true;
    private boolean showIndicator = true;
    private boolean showPlaceholder = true;
    private TextView indicator;

    public ImageViewerPopupView(Context context) {
        super(context);
        popupInfo.hasShadowBg = false;
    }

    public ImageViewerPopupView setImageUrls(List<Object> urls) {
        this.urls.clear();
        if (urls != null) {
            this.urls.addAll(urls);
        }
        return this;
    }

    public ImageViewerPopupView setSingleSrcView(ImageView srcView, Object url) {
        this.urls.clear();
        this.urls.add(url);
        setSrcView(srcView, 0);
        return this;
    }

    /**
     * XPopup zooms the viewer out of srcView and back into it; this stub only stores the view, so
     * the viewer simply appears and disappears.
     */
    public ImageViewerPopupView setSrcView(ImageView srcView, int position) {
        this.srcView = srcView;
        this.position = position;
        return this;
    }

    public ImageViewerPopupView setXPopupImageLoader(XPopupImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public ImageViewerPopupView setSrcViewUpdateListener(OnSrcViewUpdateListener listener) {
        this.srcViewUpdateListener = listener;
        return this;
    }

    public ImageViewerPopupView isShowSaveButton(boolean isShow) {
        this.showSaveButton = isShow;
        return this;
    }

    public ImageViewerPopupView isShowIndicator(boolean isShow) {
        this.showIndicator = isShow;
        return this;
    }

    public ImageViewerPopupView isShowPlaceholder(boolean isShow) {
        this.showPlaceholder = isShow;
        return this;
    }

    @Override
    protected FrameLayout.LayoutParams placeContent(ViewGroup decor) {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected View createImplView(ViewGroup container) {
        Context context = getContext();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);

        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup pagerView, int page) {
                ImageView image = new ImageView(pagerView.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (showPlaceholder) {
                    image.setBackgroundColor(0xFF333333);
                }
                image.setOnClickListener(v -> dismiss());
                pagerView.addView(image, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (imageLoader != null) {
                    imageLoader.loadImage(page, urls.get(page), image);
                }
                return image;
            }

            @Override
            public void destroyItem(ViewGroup pagerView, int page, Object object) {
                pagerView.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                position = page;
                updateIndicator();
                if (srcViewUpdateListener != null) {
                    srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, page);
                }
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(position, urls.size() - 1)), false);
        root.addView(pager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        indicator.setPadding(pad, pad, pad, pad);
        indicator.setVisibility(showIndicator && urls.size() > 1 ? VISIBLE : GONE);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        updateIndicator();

        TextView save = new TextView(context);
        save.setText("保存");
        save.setTextColor(Color.WHITE);
        save.setPadding(pad, pad, pad, pad);
        save.setVisibility(showSaveButton ? VISIBLE : GONE);
        save.setOnClickListener(v -> saveCurrent());
        root.addView(save, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        return root;
    }

    private void updateIndicator() {
        if (indicator != null) {
            indicator.setText((position + 1) + "/" + urls.size());
        }
    }

    private void saveCurrent() {
        Context context = getContext();
        File source = imageLoader == null || urls.isEmpty() ? null
                : imageLoader.getImageFile(context, urls.get(position));
        if (source == null || !source.exists()) {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // XPopup saves the image to the device's shared photo album. This stub copies the file
        // into the app's own Pictures folder, or into its internal files folder when
        // getExternalFilesDir gives null.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File target = new File(dir, System.currentTimeMillis() + "_" + source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            Toast.makeText(context, "已保存到 " + target.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
