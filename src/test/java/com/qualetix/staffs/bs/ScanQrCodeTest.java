/*
 * Runs the gallery path of MyDataScanActivity. A click must start a pick-image intent. The test
 * then renders a real QR code PNG into a temporary file with ZXing and Java imaging, and registers
 * Gallery as the provider that maps the returned URI to that file's path. It feeds the pick result
 * back, and expects the activity to decode the image and finish with the text as a result extra.
 * NATIVE graphics mode gives real bitmap decoding.
 */
package com.qualetix.staffs.bs;

import static com.qualetix.staffs.core.TestStaffsApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.qualetix.staffs.bs.ui.scan.MyDataScanActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** J30: scan a QR code from a gallery image; the caller gets the decoded text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanQrCodeTest {

    /** The gallery: answers the picked image's file path. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test sets it before
         * the result is delivered.
         */
        static String path;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets one row whose DATA column holds path, whatever the URI or
            // projection. This is how the picked URI resolves to the file.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File qrImage(String text) throws Exception {
        // Encoding at 240 by 240 gives a matrix of that size, copied pixel by pixel with set
        // modules black and the rest white.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // TemporaryFolder deletes the file after the test.
        File f = tmp.newFile("qr.png");
        ImageIO.write(img, "png", f);
        return f;
    }

    @Test
    public void pickedGalleryImageIsDecodedAndReturned() throws Exception {
        MyDataScanActivity activity = Robolectric.buildActivity(MyDataScanActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.v_scan_code_button).performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        File image = qrImage("SN-4711-TX");
        Gallery.path = image.getAbsolutePath();
        // The authority must match the host of the URI below so queries on it reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, "bs.test.gallery");
        Uri uri = Uri.parse("content://bs.test.gallery/images/42");
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // Decoding may complete after the result is delivered, so the test waits for finish before
        // reading the result.
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The decoded text must come back under the onScanQRCodeSuccess extra exactly as it was
        // encoded.
        assertEquals("SN-4711-TX", shadow.getResultIntent().getStringExtra("onScanQRCodeSuccess"));
    }
}
