/*
 * Checks the square converters. scaleAndCropBytes cuts the centre square of a wide JPEG and scales
 * it to SIZE in RGB_565. The rotating variants turn the image before cutting and are expected to
 * differ from each other only in the bitmap config they return. Sample points sit well inside each
 * colour band, away from JPEG blur at the band edges.
 */
package com.example.asp_win_7.makemeoldfacereading.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.example.asp_win_7.makemeoldfacereading.TestPhotos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ByteImageToSquareBitmapConverterTest {

    static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00, BLUE = 0xFF0000FF;

    @Test
    public void keepsTheCentreSquareAtOneSizeRotatedInItsConfig() {
        // three bands of 100 x 100: only the middle one is the centre square
        byte[] wide = TestPhotos.jpeg(300, 100, RED, GREEN, BLUE);
        Bitmap centre = ByteImageToSquareBitmapConverter.scaleAndCropBytes(wide);
        assertEquals(ByteImageToSquareBitmapConverter.SIZE, centre.getWidth());
        assertEquals(ByteImageToSquareBitmapConverter.SIZE, centre.getHeight());
        assertEquals(Bitmap.Config.RGB_565, centre.getConfig());
        assertTrue(TestPhotos.near(GREEN, centre.getPixel(20, 20)));
        // The far corner at (620, 620) still shows green, so the middle band filled the whole
        // square with no red or blue from the side bands.
        assertTrue(TestPhotos.near(GREEN, centre.getPixel(620, 620)));

        // a quarter turn clockwise puts the left (red) half on top
        byte[] halves = TestPhotos.jpeg(100, 100, RED, BLUE);
        Bitmap turned = ByteImageToSquareBitmapConverter.scaleCropAndRotateBytes_ARGB8888(90, halves);
        assertEquals(Bitmap.Config.ARGB_8888, turned.getConfig());
        // Turned 90 degrees, red moves from the left half to the top half. x = 320 samples the
        // middle column, and y = 100 and y = 540 fall in the top and bottom halves of the 640
        // square.
        assertTrue(TestPhotos.near(RED, turned.getPixel(320, 100)));
        assertTrue(TestPhotos.near(BLUE, turned.getPixel(320, 540)));
        assertEquals(Bitmap.Config.RGB_565, ByteImageToSquareBitmapConverter.scaleCropAndRotateBytes(90, halves).getConfig());
        assertEquals(Bitmap.Config.ARGB_8888,
                ByteImageToSquareBitmapConverter.scaleCropAndRotateBytes_SelectedImage_ARGB8888(halves).getConfig());
    }
}
