/*
 * Stateless static helpers for screens, loosely grouped around images (a system crop request and a
 * popup preview), date strings, display formatting, input checks and small system actions. The two
 * cropImage overloads build the same crop request and differ only in how the input becomes a uri.
 * The time checks compare a date string parsed by DateUtils against the current clock.
 */
package com.qualeza.bloodsugar2.basicres.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.qualeza.bloodsugar2.basicres.R;
import com.qualeza.bloodsugar2.common.util.DateUtils;
import com.qualeza.bloodsugar2.common.util.NumberUtils;
import com.qualeza.bloodsugar2.common.util.ToastUtils;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    /**
     * 跳转图片裁切页面
     *
     * @param inputUri 原地址
     * @param saveName 裁切后要保存的地址
     */
    public static void cropImage(final Activity activity, final File inputUri, final String saveName, final int requestCode) {
        // Both overloads need some installed app to handle this action; if none does,
        // startActivityForResult throws ActivityNotFoundException.
        final Intent intent = new Intent("com.android.camera.action.CROP");

        final Uri inputUriFile = Uri.fromFile(inputUri);
        // The output file is created up front; a creation error is only printed, and the crop
        // still launches with that path.
        final Uri saveNameFile = Uri.fromFile(createFileIfAbsent(saveName));
        if (Build.VERSION.SDK_INT >= 24){
            final Uri imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", inputUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(imageUri, "image/*");
        } else {
            intent.setDataAndType(inputUriFile, "image/*");
        }

        intent.putExtra("crop", "true");// 设置是否可裁剪

        // aspectX aspectY 是宽高的比例，根据自己需要调节
        intent.putExtra("aspectX", 750);
        // 750:500 asks for a 3:2 crop frame.
        intent.putExtra("aspectY", 500);

        // With return-data false, the cropped image is not sent back in the result intent; it is
        // written to the EXTRA_OUTPUT uri set below.
        intent.putExtra("return-data", false);
        //去除人脸识别
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, saveNameFile);
        // 图片格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("scale", true);

        //1.变大 2.保持比例
        intent.putExtra("scaleUpIfNeeded", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转图片裁切页面
     *
     * @param inputUri 原地址
     * @param saveName 裁切后要保存的地址
     */
    public static void cropImage(final Activity activity, final Uri inputUri, final String saveName, final int requestCode) {
        final Intent intent = new Intent("com.android.camera.action.CROP");

        final Uri saveNameFile = Uri.fromFile(createFileIfAbsent(saveName));
        // This overload uses the uri as given, so another app must be able to read it, as with a
        // content uri; on API 24 and up the flag grants that read access.
        if (Build.VERSION.SDK_INT >= 24){
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(inputUri, "image/*");

        intent.putExtra("crop", "true");// 设置是否可裁剪

        // aspectX aspectY 是宽高的比例，根据自己需要调节
        intent.putExtra("aspectX", 750);
        intent.putExtra("aspectY", 500);

        intent.putExtra("return-data", false);
        //去除人脸识别
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, saveNameFile);
        // 图片格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("scale", true);

        //1.变大 2.保持比例
        intent.putExtra("scaleUpIfNeeded", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 如果目标文件不存在则创建文件
     */
    private static File createFileIfAbsent(final String target) {
        File file = new File(target);
        try {
            // createNewFile leaves an existing file untouched and returns false. A missing parent
            // directory makes it throw; the error is printed and the File is still returned.
            file.createNewFile();    // 创建新文件
        } catch (final IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 单张图片预览
     */
    public static void previewImage(Activity activity, ImageView placeImageView, String imgUrl) {
        // The viewer opens from placeImageView and loads imgUrl with Glide, skipping both memory
        // and disk caches, with the logo as placeholder and error image. getImageFile returns
        // null, and the save button is hidden.
        new com.lxj.xpopup.XPopup.Builder(activity)
                .asImageViewer(placeImageView, imgUrl, new XPopupImageLoader() {
                    @Override
                    public void loadImage(int position, Object uri, ImageView imageView) {
                        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                                .placeholder(R.mipmap.logo_transparent)
                                .error(R.mipmap.logo_transparent)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
                        com.bumptech.glide.Glide.with(imageView)
                                .load(uri.toString())
                                .apply(options)
                                .into(imageView);
                    }

                    @Override
                    public File getImageFile(Context context, Object uri) {
                        return null;
                    }
                })
                .isShowSaveButton(false)
                .show();
    }


    /**
     * 是否时间在规定范围内
     * timeStr 传进来的时间
     * limit 规定的时间范围
     * earlier true:在过去,false:在未来
     */
    public static Boolean isWithinRange(String timeStr, long limit, boolean earlier) {
        // With earlier true, the time must lie in the past by at most limit milliseconds. For
        // limit 3600000 and a time 30 minutes ago, the difference is 1800000, so the result is
        // true; a time equal to now or later gives false. With earlier false, the same window is
        // measured forward.
        return earlier ? DateUtils.dateToMillis(new java.util.Date()) - DateUtils.stringToMillis(timeStr) > 0
                && DateUtils.dateToMillis(new java.util.Date()) - DateUtils.stringToMillis(timeStr) <= limit
                : DateUtils.stringToMillis(timeStr) - DateUtils.dateToMillis(new java.util.Date()) > 0
                && DateUtils.stringToMillis(timeStr) - DateUtils.dateToMillis(new java.util.Date()) <= limit;
    }

    /**
     * 是否在当前时间之后
     * str 传进来的时间
     */
    public static Boolean isAfterNow(String timeStr) {
        return DateUtils.stringToMillis(timeStr) - DateUtils.dateToMillis(new java.util.Date()) > 0;
    }

    public static String trimSeconds(String time) {
        if (TextUtils.isEmpty(time))
            return "";
        else {
            // Drops a trailing ":00", so "08:30:00" becomes "08:30", while "08:30:15" stays
            // unchanged; null or empty input gives an empty string.
            return time.endsWith(":00") ? time.substring(0, time.length() - 3) : time;
        }
    }

    /**
     * Negative counts show as "0" and counts below 1000 as they are. Counts below 10000 show in
     * thousands, and larger ones in ten-thousands, with one decimal: 1500 gives "1.5k" and 12345
     * gives "1.2w". The default locale picks the decimal separator.
     */
    public static String formatCount(long count) {
        if (count < 0) {
            return "0";
        }
        if (count < 1000L) {
            return String.valueOf(count);
        }
        if (count < 10000L) {
            return String.format(Locale.getDefault(), "%.1fk", count / 1000.0);
        }
        return String.format(Locale.getDefault(), "%.1fw", count / 10000.0);
    }

    public static void dialPhone(Activity activity, String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        activity.startActivity(intent);
    }

    /**
     * 检查tir目标
     */
    public static boolean isValidTirTarget(String targetStr) {
        // Empty input counts as valid; only a non-empty value is checked.
        if (TextUtils.isEmpty(targetStr)) {
            return true;
        }

        if (targetStr.contains(".")) {
            String floatStr = targetStr.substring(targetStr.indexOf(".") + 1);
            // Only the text after the first dot is checked, and it must be exactly one character
            // long: "12.5" passes, while "12." and "12.55" are rejected with a toast.
            if (floatStr.length() != 1) {
                ToastUtils.showShort("TIR目标最多可保留一位小数");
                return false;
            }
        }

        float target = NumberUtils.parseFloatOrZero(targetStr);
        if (target < 0.1f || target > 100) {
            ToastUtils.showShort("TIR目标请输入0.1-100数字范围");
            return false;
        }

        return true;
    }

    public static void setUnderline(TextView textView, boolean isUnderline) {
        if (null == textView) {
            return;
        }

        if (isUnderline) {
            // setFlags replaces every paint flag instead of adding one, which also clears
            // anti-aliasing, so it is turned back on in both branches. Passing false removes any
            // other flags as well.
            textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            textView.getPaint().setAntiAlias(true);
        } else {
            textView.getPaint().setFlags(0);
            textView.getPaint().setAntiAlias(true);
        }
    }

    //复制文字到剪贴板
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);
    }

    public static void setMargins2(View v, int l, int t, int r, int b) {
        // Only views whose layout params carry margins are changed; for any other view the call
        // does nothing. requestLayout makes the new margins take effect.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    public static String getDateDaysAgo(int days, java.util.Date latestDate) {
        Calendar c = Calendar.getInstance();
        c.setTime(latestDate);
        // Steps back days - 1 days, so latestDate counts as the first day. For days 7 on the 3rd
        // of a month the day becomes -3, which the lenient Calendar rolls into the previous month;
        // days 1 returns latestDate's own day, formatted in the default time zone.
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - (days - 1));
        Date monthAgo = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(monthAgo);
    }

    public static long getAudioDuration(String audioPath) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(audioPath);
            // prepare runs synchronously and getDuration returns milliseconds; the finally block
            // releases the player on both the success path and the IOException path.
            mediaPlayer.prepare();
            return mediaPlayer.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        } finally {
            mediaPlayer.release();
        }
    }
}
