// Stand-in for BGAQRCode 1.3.x (not served): the scanner view. There is no camera here:
// startCamera / startSpotAndShowRect / stopSpot / stopCamera / the flashlight only keep the
// scanner's state. decodeQRCode(path) decodes the picture with the scanner kind's decoder
// (ZXingView: ZXing); a picture without a code gives onScanQRCodeSuccess(null), as the library does.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean cameraOn;
    private boolean spotting;
    private boolean flashlightOn;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        cameraOn = true;
    }

    public void stopCamera() {
        stopSpot();
        closeFlashlight();
        cameraOn = false;
    }

    public void startSpot() {
        if (!cameraOn) {
            startCamera();
        }
        spotting = true;
    }

    public void startSpotAndShowRect() {
        startSpot();
    }

    public void stopSpot() {
        spotting = false;
    }

    public void openFlashlight() {
        flashlightOn = cameraOn;
    }

    public void closeFlashlight() {
        flashlightOn = false;
    }

    public boolean isScanning() {
        return spotting;
    }

    public boolean isFlashlightOpen() {
        return flashlightOn;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /** Decodes the QR code in the picture file off the main thread; the answer comes through the Delegate. */
    public void decodeQRCode(final String picturePath) {
        new Thread(() -> {
            Bitmap bitmap = picturePath == null ? null : BitmapFactory.decodeFile(picturePath);
            final String result = bitmap == null ? null : processBitmapData(bitmap);
            handler.post(() -> {
                if (mDelegate != null) {
                    mDelegate.onScanQRCodeSuccess(result);
                }
            });
        }, "qrcode-decode").start();
    }

    /** The code in the picture, or null; the scanner kind decides how. */
    protected abstract String processBitmapData(Bitmap bitmap);
}
