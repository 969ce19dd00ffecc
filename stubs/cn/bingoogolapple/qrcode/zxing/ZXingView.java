// Stand-in for BGAQRCode 1.3.x (not served): the ZXing flavour of the scanner view, for
// layouts. No ZXing decoder is in the build yet, so pictures decode to nothing (null).
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String processBitmapData(Bitmap bitmap) {
        return null;
    }
}
