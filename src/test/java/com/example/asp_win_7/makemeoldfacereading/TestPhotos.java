/*
 * Shared helpers for the Robolectric tests: JPEGs of coloured bands, a colour comparison that
 * tolerates JPEG loss, and files written under external storage in DCIM. A further helper launches
 * NewPhotoActivity on such a file straight to its effects screen. Callers that go through
 * FileProvider must first clear its static root cache, because each test gets new storage folders;
 * effectsScreen does this itself.
 */
package com.example.asp_win_7.makemeoldfacereading;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.example.asp_win_7.makemeoldfacereading.newphoto.NewPhotoActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

/** The user's own photos for the tests, and the effects screen opened on one. */
public class TestPhotos {

    /** A click as the user makes it; ButterKnife's clicks are enabled again on the main looper. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** FileProvider keeps its roots in a static cache, but each test has its own storage folders. */
    public static void resetFileProviderRoots() throws Exception {
        // Reads the private static field sCache by reflection and clears the map in place;
        // getDeclaredField throws NoSuchFieldException if the field is absent.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** A JPEG of w x h made of equal vertical bands, one per colour, from left to right. */
    public static byte[] jpeg(int w, int h, int... colors) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            // Band edges use integer division, so band widths differ by at most one pixel. With w
            // = 200 and two colours the edges are 0, 100 and 200; with w = 100 and three colours
            // they are 0, 33, 66 and 100.
            canvas.drawRect(w * i / colors.length, 0, w * (i + 1) / colors.length, h, paint);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 95 is still lossy, which is why pixel checks go through near rather than
        // equality.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /** True when the two colours differ by less than JPEG's loss in every channel. */
    public static boolean near(int expected, int actual) {
        // Compares blue (shift 0), green (8) and red (16); alpha (24) is skipped, because JPEG
        // stores no alpha. Each channel may differ by up to 40 inclusive. For example, 0xFF0000FF
        // against 0xFF1E10E0 differs by 30, 16 and 31, and passes.
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF)) > 40) return false;
        }
        return true;
    }

    public static File photoFile(String name, byte[] bytes) throws IOException {
        // A file of the same name is overwritten. The result of mkdirs is not checked, so a folder
        // that could not be made shows up as an exception when the file is opened.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** NewPhotoActivity started on an image file, as it is to open the effects screen directly. */
    public static ActivityController<NewPhotoActivity> effectsScreen(String... extras) throws Exception {
        resetFileProviderRoots();
        // The photo is 300 x 200, with a red left half and a blue right half.
        Intent intent = new Intent().putExtra(NewPhotoActivity.EXTRA_KEY_IMAGE,
                photoFile("face.jpg", jpeg(300, 200, 0xFFFF0000, 0xFF0000FF)).getPath());
        // Each given name is added as a boolean extra set to true.
        for (String extra : extras) intent.putExtra(extra, true);
        ActivityController<NewPhotoActivity> controller = Robolectric.buildActivity(NewPhotoActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Window focus is given after idling, so work tied to focus also runs before the
        // controller is returned.
        controller.windowFocusChanged(true);
        return controller;
    }
}
