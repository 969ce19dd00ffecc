/*
 * Checks that PhotoBrowserActivity.start produces an intent the browser can open from: it pages
 * over every given URL, opens at the given index, and finishes when back is tapped.
 */
package com.qualeza.bloodsugar2.basicres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.qualeza.bloodsugar2.basicres.ui.PhotoBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoBrowserTest {

    @Test
    public void opensAtTheGivenImageAndBackCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("file:///a.jpg", "file:///b.jpg", "file:///c.jpg"));
        PhotoBrowserActivity.start(host, urls, 1);
        // Robolectric records started intents instead of launching them, so the browser is built
        // by hand from this one.
        Intent started = shadowOf(host).getNextStartedActivity();

        PhotoBrowserActivity browser = Robolectric.buildActivity(PhotoBrowserActivity.class, started).setup().get();
        ViewPager vp = browser.findViewById(R.id.vp);
        assertEquals(3, vp.getAdapter().getCount());
        // The index 1 given to start() selects the second URL.
        assertEquals(1, vp.getCurrentItem());

        browser.findViewById(R.id.iv_back).performClick();
        assertTrue(browser.isFinishing());
    }
}
