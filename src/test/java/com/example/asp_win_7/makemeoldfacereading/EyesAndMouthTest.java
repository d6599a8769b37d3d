/*
 * Drives the eyes-and-mouth step by sending raw touch events to the face image and then clicking a
 * gender button. Both tests start from PhotoSourceTest.cameraPhoto, which leaves NewPhotoActivity
 * showing EyesAndMouthFragment with a 640-pixel square photo. The first test checks three things:
 * view taps are mapped to photo pixels, the effects screen opens, and that screen survives a saved
 * and restored state. The second test checks that a missing mouth keeps the user on the same
 * screen and shows a toast.
 */
package com.example.asp_win_7.makemeoldfacereading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.example.asp_win_7.makemeoldfacereading.model.FaceVectors;
import com.example.asp_win_7.makemeoldfacereading.newphoto.EffectsFragment;
import com.example.asp_win_7.makemeoldfacereading.newphoto.EyesAndMouthFragment;
import com.example.asp_win_7.makemeoldfacereading.newphoto.NewPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 4: the user marks the left eye, the right eye and the mouth, then chooses male or female. */
@RunWith(RobolectricTestRunner.class)
public class EyesAndMouthTest {

    /**
     * Sends a press and a release at one point, with one timestamp and no movement between them,
     * so the view receives a single tap at (x, y) in its own coordinates.
     */
    private static void tap(View view, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void threeTapsAndFemaleOpenTheEffectsWithScaledPoints() throws Exception {
        NewPhotoActivity activity = PhotoSourceTest.cameraPhoto();
        View face = activity.findViewById(R.id.face_image);
        // The scaling assertions below divide both axes by one size, so they hold only for a
        // square view.
        assertEquals(face.getWidth(), face.getHeight());
        int size = face.getWidth();
        // Tap order matters: the assertions read the first tap as the left eye, the second as the
        // right eye and the third as the mouth.
        tap(face, size / 4, size / 2);
        tap(face, size * 3 / 4, size / 2);
        tap(face, size / 2, size * 3 / 4);
        TestPhotos.click(activity.findViewById(R.id.female_button));

        assertTrue(activity.getFragmentManager().findFragmentById(android.R.id.content) instanceof EffectsFragment);
        assertNotNull(activity.mEffectsFragment.mPlaceHolder.getDrawable());
        FaceVectors vectors = activity.getCurrentFaceVectors();
        // 640 is the photo's side, as cameraPhotoArrivesSquareAndUpright asserts; a view point (x,
        // y) is expected as (x * 640 / size, y * 640 / size) in integer maths. For example, with
        // size 1080 the first tap at (270, 540) becomes (160, 320).
        int scale = 640;
        assertEquals(new Point(size / 4 * scale / size, size / 2 * scale / size), vectors.leftEye);
        assertEquals(new Point(size * 3 / 4 * scale / size, size / 2 * scale / size), vectors.rightEye);
        assertEquals(new Point(size / 2 * scale / size, size * 3 / 4 * scale / size), vectors.mouth);
        assertFalse(activity.isMale());

        // turned while the effects show: the photo, the points and the screen come back, with no new camera
        Bundle state = new Bundle();
        // The state is saved by a direct call and its Bundle is handed to a fresh activity, which
        // stands in for a rotation while the first activity stays alive for comparison.
        activity.onSaveInstanceState(state);
        NewPhotoActivity turned = Robolectric.buildActivity(NewPhotoActivity.class).setup(state).get();
        assertTrue(turned.getCurrentBitmap().sameAs(activity.getCurrentBitmap()));
        assertEquals(vectors.mouth, turned.getCurrentFaceVectors().mouth);
        assertTrue(turned.getFragmentManager().findFragmentById(android.R.id.content) instanceof EffectsFragment);
        assertSame(turned.mEffectsFragment, turned.getFragmentManager().findFragmentById(android.R.id.content));
        // The restored activity is expected to have started some activity for result, but not a
        // new camera capture.
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(turned).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void twoTapsAndMaleAskForTheMouthAndStay() throws Exception {
        NewPhotoActivity activity = PhotoSourceTest.cameraPhoto();
        View face = activity.findViewById(R.id.face_image);
        // Only two taps are made, for the two eyes; the mouth is never tapped.
        tap(face, 10, 10);
        tap(face, 20, 10);
        TestPhotos.click(activity.findViewById(R.id.male_button));

        // The toast text must match exactly, so any change to that string breaks this test.
        assertEquals("Tap the mouth first.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getFragmentManager().findFragmentById(android.R.id.content) instanceof EyesAndMouthFragment);
    }
}
