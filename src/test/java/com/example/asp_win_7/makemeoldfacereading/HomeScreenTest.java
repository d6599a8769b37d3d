/*
 * Launches MainActivity on a fixed 360 x 640 dp xxhdpi screen and idles the main looper, so posted
 * work such as an ad load runs before anything is read. It then walks the view tree for visible
 * texts and checks that the two source buttons and the ad labels are among them. Finally it
 * renders the decor view into a bitmap and writes it as a PNG for inspection.
 */
package com.example.asp_win_7.makemeoldfacereading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.asp_win_7.makemeoldfacereading.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as its launcher does; prints what the home screen shows and writes target/home.png. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomeScreenTest {

    @Test
    public void homeScreenShowsCameraGalleryAndNativeAd() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Home screen shows: " + texts);
        assertTrue(texts.contains("Camera"));
        assertTrue(texts.contains("Gallery"));
        assertTrue(texts.contains("Test advertiser"));
        assertTrue(texts.contains("Learn more"));
        // Exactly one child is expected in the ad container, so the ad view must be added once
        // only.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.native_ad_container)).getChildCount());

        View root = activity.getWindow().getDecorView();
        // The configured screen size gives the laid-out decor view a non-zero width and height;
        // createBitmap throws on a zero size.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks depth-first in child order, so texts come out in layout order. isShown leaves out
     * views that are gone or invisible, or that sit under a hidden parent; buttons are collected
     * too, since they are TextViews.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
