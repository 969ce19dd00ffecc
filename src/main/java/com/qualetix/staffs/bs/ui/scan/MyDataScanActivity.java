/*
 * Runs a full-screen QR scan: the camera preview feeds the scanner view, which reports back
 * through the Delegate callbacks implemented here, while a separate animated line view sweeps over
 * the preview. A successful decode from the live camera returns the text to the caller under the
 * extra key "onScanQRCodeSuccess" with RESULT_OK and closes the screen. The third button instead
 * lets the user pick a gallery image, which is handed to the scanner view to decode. Camera and
 * animation follow the lifecycle: started in onStart, stopped or paused in onStop, and released in
 * onDestroy, so onCreate must have found both views first.
 */
package com.qualetix.staffs.bs.ui.scan;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.qualetix.staffs.bs.R;

public class MyDataScanActivity extends AppCompatActivity implements QRCodeView.Delegate {


    private QRCodeView qrCodeView;
    private View backButton;
    private View flashlightButton;
    private View scanCodeButton;
    /**
     * Tracks what the next tap on the light button does rather than the light's current state:
     * starting at true, the first tap opens the light and switches to the open icon, and the
     * second tap closes it again.
     */
    private boolean flashlightOn = true;
    /**
     * Request code matched in onActivityResult to tell the gallery pick apart from any other
     * result delivered to this screen.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 2;
    private ScanLineView scanLineView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myscan);

        qrCodeView = (QRCodeView) findViewById(R.id.zxingview);
        qrCodeView.setDelegate(this);

        backButton = findViewById(R.id.v_scan_back_button);
        flashlightButton = findViewById(R.id.v_scan_flashlight_button);
        scanCodeButton = findViewById(R.id.v_scan_code_button);
        scanLineView = findViewById(R.id.swc_scan_view); // 获取自定义扫描线 View 的实例
        scanLineView.startScan();
        bindClickListeners();
    }

    /**
     * 绑定点击事件监听器
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(this::onBackButtonClick);
        flashlightButton.setOnClickListener(this::toggleFlashlight);
        scanCodeButton.setOnClickListener(this::openGallery);
    }

    /**
     * 点击返回按钮，结束当前 Activity
     */
    private void onBackButtonClick(View v) {
        finish();
    }

    /**
     * 切换闪光灯的状态
     */
    private void toggleFlashlight(View v) {
        if (flashlightOn) {
            qrCodeView.openFlashlight();
            flashlightButton.setBackground(getDrawable(R.drawable.ic_scan_flashlight_open));
        } else {
            qrCodeView.closeFlashlight();
            flashlightButton.setBackground(getDrawable(R.drawable.ic_scan_flashlight));
        }
        flashlightOn = !flashlightOn;
    }

    /**
     * 打开相册选择二维码图片
     */
    private void openGallery(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * 二维码识别成功的回调
     *
     * @param result 扫描结果字符串
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        Intent intent = new Intent();
        intent.putExtra("onScanQRCodeSuccess", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // 如果监听到环境光线值变化，可以在此实现相应处理
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // 如果打开相机时发生错误，可以在此实现相应处理
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Camera and spotting restart on every return to the foreground because onStop stops the
        // camera.
        qrCodeView.startCamera();
        qrCodeView.startSpotAndShowRect();

        scanLineView.startScan(); // 开始动画
    }

    @Override
    protected void onStop() {
        qrCodeView.stopCamera();
        scanLineView.pauseScan(); // 暂停动画

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The scanner view releases its resources before super.onDestroy, and the animator is
        // cancelled so no further frame updates are posted to the line view.
        qrCodeView.onDestroy();

        scanLineView.stopScan(); // 取消动画
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK) {
            // The picked image's file path is passed to qrCodeView.decodeQRCode. A cancelled pick never
            // reaches this line.
            String picturePath = getPathFromUri(data.getData());
            if (picturePath != null) {
                qrCodeView.decodeQRCode(picturePath);
            }
        }
    }

    /**
     * 根据图片 Uri 获取文件的真实路径
     */
    private String getPathFromUri(Uri uri) {
        // Asks the content resolver for the DATA column only; returns null when the query gives no
        // cursor, the column is absent or there is no row, and the finally block closes the cursor
        // on every path, including the early returns.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (columnIndex < 0 || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(columnIndex);
        } finally {
            cursor.close();
        }
    }
}
