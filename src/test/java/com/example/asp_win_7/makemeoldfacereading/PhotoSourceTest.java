/*
 * Takes NewPhotoActivity through its two photo sources. The camera source is a fake device camera
 * registered in the package manager. The gallery source is a fake media store read by
 * PhotoGalleryActivity, followed by a uCrop step. cameraPhoto is shared with other tests: it
 * installs the camera, answers the permission request, writes a rotated JPEG to the content URI
 * the activity chose, and returns the activity once that result has been processed. The order
 * matters, because the permission answer leads to the capture request, and the result must be
 * delivered before the main looper is idled. The last test checks that a cancel at each step
 * finishes the activity with RESULT_CANCELED.
 */
package com.example.asp_win_7.makemeoldfacereading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;

import com.example.asp_win_7.makemeoldfacereading.newphoto.EyesAndMouthFragment;
import com.example.asp_win_7.makemeoldfacereading.newphoto.NewPhotoActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

/** Jobs 2 and 3: a photo from the device's camera or its gallery reaches the eyes-and-mouth screen. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSourceTest {

    /**
     * Opaque ARGB colours; TestPhotos.near ignores the alpha byte.
     */
    static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF;

    /** The media store's images, as the gallery reads them. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static, so the value is shared by every provider instance and every test. It must be set
         * before the first query, or the loop below fails on null.
         */
        static String[] paths;

        @Override public boolean onCreate() {return true;}
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // addRow needs exactly one value per column, so this answers only queries whose
            // projection has one column, which receives the path. The uri, selection and sort
            // order are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) {return null;}
        @Override public Uri insert(Uri uri, ContentValues values) {return null;}
        @Override public int delete(Uri uri, String selection, String[] args) {return 0;}
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {return 0;}
    }

    /**
     * Prepares the camera path in three steps. It clears FileProvider's cached roots for this
     * test's storage and turns the gallery flag off. It then registers an activity that handles
     * ACTION_IMAGE_CAPTURE with CATEGORY_DEFAULT, which an implicit capture intent needs in order
     * to resolve to it.
     */
    static void installDeviceCamera() throws Exception {
        TestPhotos.resetFileProviderRoots();
        ALAppController.shouldLaunchPhotoGallery = false;
        ComponentName camera = new ComponentName("com.device.camera", "com.device.camera.Capture");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, filter);
    }

    /** Camera: permissions asked and granted, then the device camera writes a landscape JPEG marked rotate-90. */
    static NewPhotoActivity cameraPhoto() throws Exception {
        installDeviceCamera();
        NewPhotoActivity activity = Robolectric.setupActivity(NewPhotoActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        // The first requested permission must be CAMERA; every requested permission is granted in
        // the shadow application before the answer is delivered.
        String[] permissions = shadow.getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, permissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // Request code 99 and three results of 0 (PERMISSION_GRANTED) are passed straight to the
        // callback, one result for each of three requested permissions.
        activity.onRequestPermissionsResult(99, permissions, new int[]{0, 0, 0});

        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The activity must pass a content URI as EXTRA_OUTPUT; the test writes the photo through
        // it, as a camera app would.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        File landscape = TestPhotos.photoFile("landscape.jpg", TestPhotos.jpeg(200, 100, RED, BLUE));
        ExifInterface exif = new ExifInterface(landscape.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            out.write(Files.readAllBytes(landscape.toPath()));
        }
        // The result intent has no data, so the activity must read the photo from the URI it
        // handed out. Idling afterwards runs the work the result posts.
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void cameraPhotoArrivesSquareAndUpright() throws Exception {
        NewPhotoActivity activity = cameraPhoto();

        assertTrue(activity.getFragmentManager().findFragmentById(android.R.id.content) instanceof EyesAndMouthFragment);
        Bitmap photo = activity.getCurrentBitmap();
        // The 200 x 100 photo is expected scaled and cut to a 640-pixel square.
        assertEquals(640, photo.getWidth());
        assertEquals(640, photo.getHeight());
        // turned a quarter clockwise: the left (red) half is now on top
        assertTrue(TestPhotos.near(RED, photo.getPixel(100, 100)));
        // Turned, the photo is 100 wide and 200 tall, red above blue. A centre square, rows 50 to
        // 150, scaled to 640 puts red above y = 320 and blue below it, which matches all three
        // samples.
        assertTrue(TestPhotos.near(RED, photo.getPixel(540, 100)));
        assertTrue(TestPhotos.near(BLUE, photo.getPixel(100, 540)));
    }

    @Test
    public void galleryPhotoIsCroppedAndArrives() throws Exception {
        // Two photos of different sizes and colours, so the one that arrives can be told apart by
        // colour.
        File first = TestPhotos.photoFile("first.jpg", TestPhotos.jpeg(120, 120, RED));
        File second = TestPhotos.photoFile("second.jpg", TestPhotos.jpeg(300, 200, BLUE));
        String[] paths = {first.getPath(), second.getPath()};
        TestPhotos.resetFileProviderRoots();
        MediaProvider.paths = paths;
        // Registers MediaProvider under the media store authority, so the gallery's image queries
        // reach it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // With the flag on, NewPhotoActivity is expected to start PhotoGalleryActivity instead of
        // the camera, as the next assertion checks.
        ALAppController.shouldLaunchPhotoGallery = true;
        NewPhotoActivity activity = Robolectric.setupActivity(NewPhotoActivity.class);
        ShadowActivity.IntentForResult galleryRequest = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PhotoGalleryActivity.class.getName(), galleryRequest.intent.getComponent().getClassName());

        PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class, galleryRequest.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = gallery.findViewById(R.id.gallery_grid);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(1, ((ViewGroup) gallery.findViewById(R.id.native_ad_container)).getChildCount());
        // Position and id 1 pick the second path, so the gallery's result intent carries
        // second.jpg's path under the key "result".
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals(second.getPath(), shadowOf(gallery).getResultIntent().getStringExtra("result"));
        // The original request intent is passed so that the shadow matches the result to the
        // pending gallery request.
        shadowOf(activity).receiveResult(galleryRequest.intent, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());

        ShadowActivity.IntentForResult cropRequest = shadowOf(activity).getNextStartedActivityForResult();
        // 69 equals uCrop's UCrop.REQUEST_CROP.
        assertEquals(69, cropRequest.requestCode);
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropRequest.intent).setup().get();
        // UCropActivity is expected to set RESULT_OK during setup, with no user input.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(activity).receiveResult(cropRequest.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getFragmentManager().findFragmentById(android.R.id.content) instanceof EyesAndMouthFragment);
        // second.jpg is blue all over, so any crop of it shows blue at the centre (320, 320) of
        // the 640 square.
        assertTrue(TestPhotos.near(BLUE, activity.getCurrentBitmap().getPixel(320, 320)));
    }

    @Test
    public void cancellingCameraGalleryOrCropFinishesCancelled() throws Exception {
        // Permissions are granted before the activity starts, so the next started activity is
        // expected to be the capture request itself.
        installDeviceCamera();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewPhotoActivity camera = Robolectric.setupActivity(NewPhotoActivity.class);
        // The started intent matches the pending request, and RESULT_CANCELED is sent with no
        // data.
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertCancelled(camera);

        // The flag stays on for the two activities below; installDeviceCamera turns it off again
        // for later camera tests.
        ALAppController.shouldLaunchPhotoGallery = true;
        NewPhotoActivity gallery = Robolectric.setupActivity(NewPhotoActivity.class);
        shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertCancelled(gallery);

        NewPhotoActivity crop = Robolectric.setupActivity(NewPhotoActivity.class);
        // The crop request is started by hand with code 69, while the gallery request from setup
        // stays pending; the cancel below is matched to the crop request by its UCropActivity
        // intent.
        crop.startActivityForResult(new Intent(crop, UCropActivity.class), 69);
        shadowOf(crop).receiveResult(new Intent(crop, UCropActivity.class), Activity.RESULT_CANCELED, null);
        assertCancelled(crop);
    }

    /**
     * Both checks are needed: finishing alone would also pass for an activity that finished with
     * RESULT_OK.
     */
    private static void assertCancelled(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
