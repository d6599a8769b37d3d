/*
 * Decodes image bytes and maps the centre square of the picture onto a SIZE by SIZE canvas with a
 * single matrix, then frees the decoded source. The public variants only choose the rotation and
 * the pixel format. readBytesFromInputStream supplies the bytes from a stream, as EffectsFragment
 * does for a file path.
 */
package com.example.asp_win_7.makemeoldfacereading.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Turns encoded image bytes into a square bitmap of SIZE x SIZE: the centre square of the image,
 * scaled, then rotated clockwise by the given degrees.
 */
public class ByteImageToSquareBitmapConverter {

    /**
     * Output side in pixels; the share test expects a saved image 640 pixels wide.
     */
    public static final int SIZE = 640;

    public static byte[] readBytesFromInputStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = inputStream.read(buffer)) != -1) out.write(buffer, 0, read);
        // The stream is closed here, so callers must not use it afterwards.
        inputStream.close();
        return out.toByteArray();
    }

    public static Bitmap scaleAndCropBytes(byte[] bytes) {
        return scaleCropAndRotateBytes(0, bytes);
    }

    public static Bitmap scaleCropAndRotateBytes(int degrees, byte[] bytes) {
        // RGB_565 has no alpha channel and uses two bytes per pixel, half the memory of ARGB_8888.
        return convert(degrees, bytes, Bitmap.Config.RGB_565);
    }

    public static Bitmap scaleCropAndRotateBytes_ARGB8888(int degrees, byte[] bytes) {
        return convert(degrees, bytes, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap scaleCropAndRotateBytes_SelectedImage_ARGB8888(byte[] bytes) {
        return convert(0, bytes, Bitmap.Config.ARGB_8888);
    }

    private static Bitmap convert(int degrees, byte[] bytes, Bitmap.Config config) {
        Bitmap source = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Bytes that cannot be decoded give null rather than an exception, and every public
        // variant passes that null on.
        if (source == null) return null;

        // The scale makes the shorter side equal SIZE. A 1280x960 photo gets 640/960, about 0.667,
        // and becomes about 853x640, so the longer side overhangs and is cut off evenly at both
        // ends.
        float scale = (float) SIZE / Math.min(source.getWidth(), source.getHeight());
        Matrix matrix = new Matrix();
        // The steps apply in order: move the image centre to the origin, scale, rotate about that
        // centre, then move it to the canvas centre. Because of this order, a rotation never
        // shifts the crop off-centre.
        matrix.postTranslate(-source.getWidth() / 2f, -source.getHeight() / 2f);
        matrix.postScale(scale, scale);
        matrix.postRotate(degrees);
        matrix.postTranslate(SIZE / 2f, SIZE / 2f);

        Bitmap square = Bitmap.createBitmap(SIZE, SIZE, config);
        new Canvas(square).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        // The source is recycled once it has been drawn; only the square is kept.
        source.recycle();
        return square;
    }
}
