/*
 * Robolectric tests that drive NewPhotoActivity into its effects screen through the TestPhotos
 * helper. They then check the tiles, the detail strip, edit mode, back, sharing and the store
 * scroll. tile reads children of the effects container directly, so indices follow the fixed order
 * in EffectsModel: tile 0 is free and selected, and tile 1 is the first locked effect.
 */
package com.example.asp_win_7.makemeoldfacereading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.asp_win_7.makemeoldfacereading.home.MainActivity;
import com.example.asp_win_7.makemeoldfacereading.newphoto.NewPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 5, 6 and 7: the effects screen, its detail strip, edit mode, back, and the given image shared. */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    /**
     * Returns the child at the given index in the container, cast to TextView, which EffectView
     * extends.
     */
    static TextView tile(Activity activity, int index) {
        return (TextView) ((ViewGroup) activity.findViewById(R.id.effects_container)).getChildAt(index);
    }

    @Test
    public void detailStripEditModeAndBackThenTheHomeScreenShowsAnAd() throws Exception {
        // The screen starts with both the detail strip and the edit controls hidden, four tiles,
        // and a rendered placeholder.
        NewPhotoActivity activity = TestPhotos.effectsScreen().get();
        View detail = activity.findViewById(R.id.detail_scroll_view);
        View edit = activity.findViewById(R.id.edit_control_view);
        assertEquals(View.GONE, detail.getVisibility());
        assertEquals(View.GONE, edit.getVisibility());
        // Four is the length of the effect list in EffectsModel.
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.effects_container)).getChildCount());
        assertTrue(tile(activity, 0).getText().toString().endsWith("Selected"));
        assertTrue(tile(activity, 1).getText().toString().endsWith("Locked"));
        assertNotNull(activity.mEffectsFragment.mPlaceHolder.getDrawable());

        // Tapping the already selected tile opens the detail strip instead of re-rendering; back
        // then closes the strip first.
        tile(activity, 0).performClick();
        assertEquals(View.VISIBLE, detail.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, detail.getVisibility());

        // This tap reopens the strip, and entering edit mode closes it again.
        tile(activity, 0).performClick();
        TestPhotos.click(activity.findViewById(R.id.edit_button));
        assertEquals(View.VISIBLE, edit.getVisibility());
        ((SeekBar) activity.findViewById(R.id.strength_seek_bar)).setProgress(30);
        assertEquals(30, activity.mEffectsFragment.getModel().getEngine().getGl2jniLib().getStrength());
        // Back leaves edit mode, after which the engine reads 100 rather than the uncommitted 30.
        activity.onBackPressed();
        assertEquals(View.GONE, edit.getVisibility());
        assertEquals(100, activity.mEffectsFragment.getModel().getEngine().getGl2jniLib().getStrength());

        // A third back finishes the activity with RESULT_OK.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // A new home screen then shows an ad dialog, because leaving the photo screen set
        // shouldShowInterstitial.
        Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void givenImageIsSharedAsPng() throws Exception {
        // The share extra alone already starts a chooser, and the share button then starts a
        // second one.
        NewPhotoActivity activity = TestPhotos.effectsScreen(NewPhotoActivity.EXTRA_KEY_SHARE).get();
        assertSharedPng(activity, shadowOf(activity).getNextStartedActivity());

        TestPhotos.click(activity.findViewById(R.id.share_button));
        assertSharedPng(activity, shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Checks that the chooser wraps an ACTION_SEND of image/png whose content URI decodes to an
     * image 640 pixels wide, the converter's SIZE.
     */
    private static void assertSharedPng(Activity activity, Intent chooser) throws Exception {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        // Reading the URI back through the content resolver shows the file was written and can be
        // reached through the FileProvider.
        assertEquals(640, BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(image)).getWidth());
    }

    @Test
    public void storeExtraScrollsToTheFirstLockedEffect() throws Exception {
        NewPhotoActivity activity = TestPhotos.effectsScreen(NewPhotoActivity.EXTRA_KEY_STORE).get();
        // With the store extra, the effect strip starts scrolled to tile 1, the first locked
        // effect. The next check makes sure this is not a match of two zeros before layout.
        assertEquals(tile(activity, 1).getLeft(), activity.findViewById(R.id.effects_scroll_view).getScrollX());
        assertTrue(tile(activity, 1).getLeft() > 0);
    }
}
