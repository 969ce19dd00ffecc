/*
 * Renders web pages and views into ARGB_8888 bitmaps, crops them by pixel rows or by ratio, and
 * saves, reloads or deletes them as JPEG files. Each capture method sizes a bitmap from the view
 * or its content and draws into it through a Canvas. cropBitmapByRatio turns ratios into row
 * numbers with divideScaled and multiplyExact, then hands them to cropBitmap. The save and load
 * methods share one path layout, root directory, folder, then name plus ".jpg". No state is kept
 * between calls.
 */
package com.qualeza.bloodsugar2.basicres.misc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Environment;
import android.view.View;

import com.qualeza.bloodsugar2.common.util.CollectionUtils;
import com.qualeza.bloodsugar2.common.util.ScreenUtil2;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

/**
 * 生成bitmap工具类
 */
public class ScreenshotUtils
{

    /**
     * 从X5的WebView获取整个页面的截屏。
     * 
     * @param webView
     *            网页view
     * @return 网页截图
     */
    public static Bitmap captureWholeWebView(WebView webView)
    {
        int contentWidth = webView.computeHorizontalScrollRange();
        int contentHeight = webView.computeVerticalScrollRange();

        Bitmap bitmap = Bitmap.createBitmap(contentWidth, contentHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The scale maps the size reported by getContentWidth/getContentHeight onto the scroll
        // range; e.g. a scroll range of 1080 over a content width of 360 gives a horizontal factor
        // of 3.
        canvas.scale(contentWidth / (float) webView.getContentWidth(),
                contentHeight / (float) webView.getContentHeight());

        // Without the X5 extension no whole-page snapshot can be drawn, so null is returned.
        if (webView.getX5WebViewExtension() == null) {
            return null;
        }

        webView.getX5WebViewExtension().snapshotWholePage(canvas, false, false);

        return bitmap;
    }

    /**
     * 从webview.capturePicture()获取网页截屏。
     * 
     * @param webView
     *            网页view
     * @return 网页截图
     */
    public static Bitmap capturePictureFromWebView(WebView webView)
    {

        Picture snapShot = webView.capturePicture();

        int width = snapShot.getWidth();
        int height = snapShot.getHeight();

        // A picture with zero width or height gives null, since Bitmap.createBitmap rejects sizes
        // that are not positive.
        if (width > 0 && height > 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            snapShot.draw(canvas);
            return bitmap;
        }

        return null;
    }

    /**
     * 按缩放后的内容高度绘制网页截屏。
     * 
     * @param webView
     *            网页view
     * @return 网页截图
     */
    public static Bitmap captureScaledWebView(WebView webView)
    {
        float scale = webView.getScale();
        // The content height is multiplied by the zoom scale, and 0.5 is added so the int cast
        // rounds; e.g. 1000 × 1.5 + 0.5 = 1500.5 gives 1500. The width comes from the view itself.
        int height = (int) (webView.getContentHeight() * scale + 0.5);
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        webView.draw(canvas);
        return bitmap;
    }

    public static Bitmap captureView(View view)
    {
        int width = view.getWidth();
        int height = view.getHeight();

        // A view with zero width or height gives null instead of a bitmap.
        if (width > 0 && height > 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            return bitmap;
        }

        return null;
    }

    public static Bitmap cropBitmap(Bitmap source, int startY, int endY)
    {
        // Empty source or endY of zero gives null. Otherwise the crop keeps rows from startY up to
        // endY, excluding endY, at the width from ScreenUtil2.getScreenWidth(). The source must be
        // at least that wide and endY must exceed startY, or createBitmap throws.
        if (CollectionUtils.isEmpty(source) || endY == 0) {
            return null;
        }

        return Bitmap.createBitmap(source, 0, startY, ScreenUtil2.getScreenWidth(),
                endY - startY);
    }

    /**
     * 以比例裁剪图片
     */
    public static Bitmap cropBitmapByRatio(Bitmap source, double startY,
            double endY, double total)
    {
        // A zero total is rejected here before any division.
        if (CollectionUtils.isEmpty(source) || endY == 0 || total == 0) {
            return null;
        }

        // Each bound is divided by total to six decimal places, rounding half up, then multiplied
        // by the source height and truncated to int; e.g. startY 1, endY 3, total 4 on a
        // 2000-pixel-high bitmap give rows 500 and 1500.
        return cropBitmap(source,
                (int) multiplyExact(source.getHeight(), divideScaled(startY, total, 6)),
                (int) multiplyExact(source.getHeight(), divideScaled(endY, total, 6)));
    }

    public static double divideScaled(double start, double total, int scale)
    {
        // new BigDecimal(double) keeps the exact binary value of the double; rounding happens only
        // in divide, at the given scale with ROUND_HALF_UP.
        BigDecimal b1 = new BigDecimal(start);
        BigDecimal b2 = new BigDecimal(total);
        double result = b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        BigDecimal b3 = b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP);

        return b3.doubleValue();
    }

    public static double multiplyExact(double start, double total)
    {
        // valueOf goes through the double's string form, so 0.1 stays 0.1. The product is exact
        // until the final doubleValue().
        BigDecimal b1 = BigDecimal.valueOf(start);
        BigDecimal b2 = BigDecimal.valueOf(total);
        double result = b1.multiply(b2).doubleValue();
        BigDecimal b3 = b1.multiply(b2);

        return b3.doubleValue();
    }

    /**
     * 保存图片到外部存储器
     * 
     * @param mBitmap
     *            位图
     * @param mDirName
     *            文件夹名称
     */

    public static void saveBitmapToExternalStorage(Bitmap mBitmap,
            String mDirName, String name)
    {
        File fPath = Environment.getExternalStorageDirectory();
        String sPath = fPath.getAbsolutePath();
        File sDirFile = new File(sPath, mDirName);
        // If mkdirs fails, opening the stream below throws FileNotFoundException, an IOException
        // that is caught and printed, so no file is written.
        if (!sDirFile.exists()) {
            sDirFile.mkdirs();
        }

        // An existing file with the same name is overwritten.
        File f = new File(sDirFile, name + ".jpg");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            // 最后通过流将图片大小压缩
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            com.orhanobut.logger.Logger.t("q").d("==ScreenshotUtils 保存图片完成");
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            // Closing in finally releases the stream even when compress or flush fails.
            if (fos != null) {
                try {
                    fos.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 保存图片到外部缓存目录
     * 
     * @param mBitmap
     *            位图
     * @param mDirName
     *            文件夹名称
     */

    public static void saveBitmapToCacheDir(Activity activity, Bitmap mBitmap,
            String mDirName, String name)
    {
        // Same steps as saveBitmapToExternalStorage but rooted at the app's external cache
        // directory. getExternalCacheDir returns null when shared storage is unavailable, so that
        // storage must be mounted.
        File fPath = activity.getExternalCacheDir();
        String sPath = fPath.getAbsolutePath();
        File sDirFile = new File(sPath, mDirName);
        if (!sDirFile.exists()) {
            sDirFile.mkdirs();
        }

        File f = new File(sDirFile, name + ".jpg");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            // 最后通过流将图片大小压缩
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            com.orhanobut.logger.Logger.t("q").d("==ScreenshotUtils 保存图片完成");
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if (fos != null) {
                try {
                    fos.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 加载位图
     * 
     * @param mDirName
     *            目录名称
     * @param name
     *            位图名称
     * @return 位图
     */
    public static Bitmap loadBitmapFromExternalStorage(String mDirName,
            String name)
    {
        // Builds the same path as getBitmapFilePath, the location used by
        // saveBitmapToExternalStorage.
        String mbBitmapPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/"
                + mDirName
                + "/"
                + name
                + ".jpg";
        FileInputStream fis = null;
        try {
            // A missing file is caught and printed here, leaving fis null for decodeStream.
            fis = new FileInputStream(mbBitmapPath);
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Data that cannot be decoded gives a null bitmap.
        Bitmap bmp = BitmapFactory.decodeStream(fis);
        if (fis != null) {
            try {
                fis.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bmp;
    }

    /**
     * 获取位图文件路径
     * 
     * @param mDirName
     *            目录名称
     * @param name
     *            位图名称
     * @return 位图文件路径
     */
    public static String getBitmapFilePath(String mDirName, String name)
    {
        // Only builds the path string; whether the file exists is not checked.
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/"
                + mDirName
                + "/"
                + name
                + ".jpg";
    }

    public static void deleteRecursively(File fileOrDirectory)
    {
        // Children are deleted first because File.delete fails on a non-empty directory. listFiles
        // returns null on an I/O error, and then only the directory itself is tried.
        if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
            fileOrDirectory.delete();
        }
        else if (fileOrDirectory.exists()) {
            fileOrDirectory.delete();
        }
    }

}
