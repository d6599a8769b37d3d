/*
 * Resolves a fixed folder under the external storage root and creates it on demand. It writes
 * bitmaps into that folder as PNG files named by the current time in milliseconds.
 */
package com.example.asp_win_7.makemeoldfacereading.datamanager;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** The app's user-data folder on external storage, where shared images are saved. */
public class DataManager {

    public static File getUserDataDir() {
        return new File(Environment.getExternalStorageDirectory(), "makemeoldfacereading");
    }

    public static void mkdirsForUserData() {
        // The result of mkdirs is ignored; if the folder cannot be made, the FileOutputStream in
        // saveImage throws instead.
        getUserDataDir().mkdirs();
    }

    public static File saveImage(Bitmap bitmap) throws IOException {
        mkdirsForUserData();
        File file = new File(getUserDataDir(), "shared_" + System.currentTimeMillis() + ".png");
        // try-with-resources closes the stream even when compress throws. The quality value 100
        // has no effect for lossless PNG.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
