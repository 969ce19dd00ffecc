/*
 * Uploads one temporary picture through ImageUploadHelper.upload to OssStandIn, which the class
 * starts before any test and stops after all of them. The test then runs the main looper until a
 * callback answers, takes the first returned URL, and reads that path back from the stored host to
 * compare the bytes.
 */
package com.qualeza.lib.oss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qualetix.staffs.stub.server.OssStandIn;
import com.qualeza.bloodsugar2.basicres.misc.ImageUploadHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** A picture upload reaches the OSS stand-in through the app's OSS client, and reads back. */
@RunWith(RobolectricTestRunner.class)
public class OssUploadTest {

    private static String host;

    /** Before the app starts, so its OSS init finds the host. */
    @BeforeClass
    public static void startOss() {
        // The base address is kept so the object can be read back by the returned URL's path
        // alone.
        host = OssStandIn.start();
    }

    @AfterClass
    public static void stopOss() throws Exception {
        OssStandIn.stop();
    }

    @Test
    public void uploadedPictureReadsBack() throws Exception {
        File picture = File.createTempFile("report", ".jpg");
        byte[] bytes = "picture bytes".getBytes(StandardCharsets.UTF_8);
        Files.write(picture.toPath(), bytes);
        // Filled by either callback, so it may hold a List of URLs or an error object; the message
        // on the instanceof check prints whichever it is.
        AtomicReference<Object> result = new AtomicReference<>();
        ImageUploadHelper.upload(Collections.singletonList(picture.getPath()), urls -> {
            result.set(urls);
            return null;
        }, error -> {
            result.set(error);
            return null;
        }, paths -> null);
        // The answer arrives on the main looper, which Robolectric runs only when idled: 500
        // rounds of idle plus 10 ms give about five seconds.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", result.get());
        assertTrue(String.valueOf(result.get()), result.get() instanceof List);
        String url = (String) ((List<?>) result.get()).get(0);
        assertTrue(url, url.endsWith("_" + picture.getName()) && url.contains("/img/"));
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(host + new URL(url).getPath()).build())
                .execute().body().bytes();
        assertArrayEquals(url + " " + OssStandIn.contents(), bytes, stored);
    }
}
