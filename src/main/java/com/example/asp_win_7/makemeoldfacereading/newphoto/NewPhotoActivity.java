/*
 * Runs the photo flow for the effects screen. On a fresh start it opens the in-app gallery or
 * launches a camera app, first asking for camera and storage permissions on Android M and later.
 * When started with an image extra it shows EffectsFragment directly instead. A camera result is
 * decoded at reduced size, rotated to match its EXIF tag and squared; a gallery pick goes through
 * UCrop cropping first. Both paths end in addNextFragment, which stores the working bitmap and
 * swaps in EyesAndMouthFragment, while fragments read and write the shared bitmap, face vectors,
 * gender flag and effects fragment through this activity.
 */
package com.example.asp_win_7.makemeoldfacereading.newphoto;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.example.asp_win_7.makemeoldfacereading.ALAppController;
import com.example.asp_win_7.makemeoldfacereading.ApptlyApplication;
import com.example.asp_win_7.makemeoldfacereading.PhotoGalleryActivity;
import com.example.asp_win_7.makemeoldfacereading.R;
import com.example.asp_win_7.makemeoldfacereading.datamanager.DataManager;
import com.example.asp_win_7.makemeoldfacereading.effectpicker.EffectView;
import com.example.asp_win_7.makemeoldfacereading.helper.ByteImageToSquareBitmapConverter;
import com.example.asp_win_7.makemeoldfacereading.home.BaseActivity;
import com.example.asp_win_7.makemeoldfacereading.home.MainActivity;
import com.example.asp_win_7.makemeoldfacereading.model.Effect;
import com.example.asp_win_7.makemeoldfacereading.model.FaceVectors;
import com.example.asp_win_7.makemeoldfacereading.model.FreeEffectException;
import com.example.asp_win_7.makemeoldfacereading.model.PrefrenceADS;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ly.appt.SoundEffects;

public class NewPhotoActivity extends BaseActivity implements ProductInterstitialFragment.OnFragmentInteractionListener {


    /**
     * Only the presence of this extra is checked, never its value; it makes onCreate skip capture
     * and show EffectsFragment directly.
     */
    public static final String EXTRA_KEY_IMAGE = "load_image";
    /**
     * Honoured only together with the image extra, where it makes the effects fragment open its
     * share menu.
     */
    public static final String EXTRA_KEY_SHARE = "share_image";
    /**
     * When present, the first window focus scrolls the effects model to its store instead of
     * selecting an effect.
     */
    public static final String EXTRA_KEY_STORE = "show_store";
    private static final String TAG = "NewPhotoActivity";
    /**
     * The camera and in-app gallery results are told apart by these codes, while UCrop and the
     * purchase flow arrive under their own codes.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int GET_GALLERYPHOTO = 2;
    /**
     * Request code for the three-permission request, matched in onRequestPermissionsResult.
     */
    private static final int CAMERA_REQUEST = 99;
    /**
     * Static, and replaced by a new instance built on the application context in every onCreate.
     */
    public static PrefrenceADS preferenc;
    public static boolean shouldGoHome = false;
    /**
     * Working square bitmap shared with the fragments; it is replaced only through
     * setCurrentBitmap, which recycles the previous one, and it is saved in the instance state.
     */
    private Bitmap mBitmap;
    /**
     * Absolute path of the temp file the camera app writes into; set by createImageFile and
     * cleared once the capture result is processed.
     */
    String mCurrentPhotoPath;
    /**
     * Limits the initial effect selection or store scroll to the first window focus after the
     * effects fragment exists.
     */
    boolean didJustLoad = true;
    ProgressBar progressBar;
    File photoFile;
    public EffectsFragment mEffectsFragment;
    Uri uri;
    /**
     * Second decode of the same source image, made with the ARGB_8888 converter variants; unlike
     * mBitmap it is never recycled here.
     */
    public Bitmap mBitmap_tmp;
    private boolean                       mIsMale;
    private FaceVectors                   mFaceVectors;
    private EffectView                    mEffectView;
    /**
     * Effect waiting on a purchase; set by purchaseEffect and unlocked when the purchase result
     * comes back OK.
     */
    private Effect                        mEffect;

    /**
     * Must run after a layout containing progressbarLoadFace is in place; until then
     * showProgressBar and hideProgressBar do nothing.
     */
    public void createProgressBar() {

        progressBar = findViewById(R.id.progressbarLoadFace);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void askCameraPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                CAMERA_REQUEST);
    }

    @SuppressLint("WrongConstant")
    public void hideProgressBar(){
        if(progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }

    }

    @SuppressLint("WrongConstant")
    public void showProgressBar(){
        if(progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean shouldAskCameraPermission() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Creates a uniquely named JPEG in the app-specific external pictures directory.
     * createTempFile appends generated characters after the timestamp prefix, so two captures
     * within the same second still get different files. The path is kept for
     * sendToEyesAndMouthView.
     */
    private File createImageFile() throws IOException {

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName,  ".jpg", storageDir);

        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Both window settings come before super.onCreate, because window features must be
        // requested before any content is added.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // Restores the bitmap and face vectors under the same keys that onSaveInstanceState
        // writes.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("bitmap")) mBitmap = savedInstanceState.getParcelable("bitmap");
            if (savedInstanceState.containsKey("coordinates")) mFaceVectors = (FaceVectors) savedInstanceState.getSerializable("coordinates");
        }

        preferenc = new PrefrenceADS(getApplicationContext());

        // The fragment replaces the root content view, so no capture or gallery step runs on this
        // path.
        if (getIntent().hasExtra(EXTRA_KEY_IMAGE)) {
            mEffectsFragment = new EffectsFragment();

            if (getIntent().hasExtra(EXTRA_KEY_SHARE)) mEffectsFragment.shouldLaunchShareMenu = true;

            getFragmentManager().beginTransaction().replace(android.R.id.content, mEffectsFragment).commit();
        } else if (savedInstanceState == null) {
            // The gallery is chosen only when device-camera mode and shouldLaunchPhotoGallery are
            // both set. Every other path opens the camera, and on M and later with a permission
            // missing the capture is started from onRequestPermissionsResult instead.
            if (ALAppController.shouldLaunchDeviceCamera()) {

                // load either from camera or gallery
                if (ALAppController.shouldLaunchPhotoGallery) galleryClicked();
                else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) dispatchTakePictureIntent();
                else if (shouldAskCameraPermission()) askCameraPermission();
                else dispatchTakePictureIntent();
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) dispatchTakePictureIntent();
            else if (shouldAskCameraPermission()) askCameraPermission();
            else dispatchTakePictureIntent();
        }
        shouldGoHome = false;
    }

    /**
     * Does nothing when no camera app resolves the intent or when the temp file cannot be created.
     */
    private void dispatchTakePictureIntent() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

            try {
                photoFile = createImageFile();

            } catch (IOException ex) {
                ex.printStackTrace();
            }

            if (photoFile != null) {

                // Exposes the file through the app's FileProvider authority (package name plus
                // ".fileprovider") so the camera app can write to it.
                Uri photoURI = FileProvider.getUriForFile(this, ApptlyApplication.context().getPackageName() + ".fileprovider",
                        photoFile);

                Context context = ApptlyApplication.context();
                PackageManager pm = context.getPackageManager();
                List<ResolveInfo> resolvedIntentActivities = pm.queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);

                // Grants read and write on the URI to every activity that can take the capture,
                // since the user may pick any of them.
                for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
                    String packageName = resolvedIntentInfo.activityInfo.packageName;
                    context.grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                // With EXTRA_OUTPUT set, the full-size photo goes into the file, which is why the
                // result handler reads mCurrentPhotoPath rather than the returned intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_TAKE_PHOTO) {
            // A cancelled capture closes the activity with RESULT_CANCELED and stops MainActivity
            // from scrolling to the top.
            if (resultCode != Activity.RESULT_OK) {
                MainActivity.shouldScrollToTop = false;
                setResult(Activity.RESULT_CANCELED, new Intent());
                finish();
            } else if (mCurrentPhotoPath != null) {
                sendToEyesAndMouthView();
                // Clearing the path makes any later callback with this code skip processing; the
                // file itself has already been deleted.
                mCurrentPhotoPath = null;
            }
        } else if (requestCode == GET_GALLERYPHOTO) {
            if (resultCode == Activity.RESULT_OK) {

                if (resultCode == Activity.RESULT_OK) {

                    // PhotoGalleryActivity returns a file path under the "result" extra. It is
                    // wrapped as a FileProvider URI so that both UCrop and the display-name query
                    // can open it.
                    String filepath = data.getStringExtra("result");
                    File file = new File(filepath);

                    uri = FileProvider.getUriForFile(NewPhotoActivity.this,
                            getApplicationContext().getPackageName() + ".fileprovider", file);

                    Log.e(TAG, "onClick: " + uri);
                }
                ALAppController.isImageCaptured = false;
                cropImage(uri);
            } else {
                // A cancelled gallery pick closes the activity only in gallery-launch mode;
                // otherwise the activity stays open.
                if (ALAppController.shouldLaunchDeviceCamera() && ALAppController.shouldLaunchPhotoGallery) {
                    MainActivity.shouldScrollToTop = false;
                    setResult(Activity.RESULT_CANCELED, new Intent());
                    finish();
                }
            }
        } else if (requestCode == EffectsModel.IAP_REQUEST) {
            // On success the pending effect is unlocked (a FreeEffectException is only printed)
            // and consumables are added. IAP prompts are re-enabled whatever the outcome, which
            // needs mEffectsFragment to be set.
            if (resultCode == Activity.RESULT_OK) {
                Log.e(TAG, "purchase success");
                if (mEffect == null) Log.e(TAG, "No item to unlock");
                else {
                    try {
                        mEffectsFragment.getModel().unlockEffect(mEffect);
                    } catch (FreeEffectException e) {
                        e.printStackTrace();
                    }
                }
                mEffectsFragment.getModel().addCousumables();
            }
            mEffectsFragment.enableShowingIAP();
        } else if (requestCode == UCrop.REQUEST_CROP) {

            if (resultCode == Activity.RESULT_OK) {
                // Any result other than OK, including a UCrop error, cancels and finishes the
                // activity.
                handleUCropResult(data);
            } else setResultCancelled();
        }
    }

    /**
     * A null intent is treated as a cancel; otherwise the URI that UCrop wrote is passed on.
     */
    private void handleUCropResult(Intent data) {

        if (data == null) setResultCancelled();
        else {
            setResultOk(UCrop.getOutput(data));
        }
    }

    private void setResultCancelled() {

        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * Sets no activity result, despite its name. It reads the cropped image bytes and moves on to
     * EyesAndMouthFragment; if reading fails it shows a toast and stays on the current screen.
     */
    private void setResultOk(Uri resultUri) {

        byte[] bytes = new byte[0];
        try {
            InputStream inputStream = getContentResolver().openInputStream(resultUri);
            bytes = ByteImageToSquareBitmapConverter.readBytesFromInputStream(inputStream);
        } catch (Throwable e) {
            e.printStackTrace();
            showMessage("Failed to get image.");
            return;
        }

        // Decodes the same bytes twice: temp becomes the recycled working bitmap and mBitmap_tmp
        // the ARGB_8888 copy.
        Bitmap temp = ByteImageToSquareBitmapConverter.scaleAndCropBytes(bytes);
        mBitmap_tmp = ByteImageToSquareBitmapConverter.scaleCropAndRotateBytes_SelectedImage_ARGB8888(bytes);
        addNextFragment(temp);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Adds an empty always-shown item only below ICE_CREAM_SANDWICH; on newer versions the
        // menu is left empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) menu.add("").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();  // Always call the superclass method first
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {

        if (mEffectsFragment != null) {
            if (mEffectsFragment.mDetailHorizontalScrollView.getVisibility() == View.VISIBLE) {
                mEffectsFragment.getModel().closeDetailView();
                return;
            }
            // The edit control view may not be in the current layout, so it is checked for null
            // before its visibility is read.
            if (findViewById(R.id.edit_control_view) != null) {
                if (findViewById(R.id.edit_control_view).getVisibility() == View.VISIBLE) {
                    mEffectsFragment.getModel().getEngine().getGl2jniLib().cancelEditResult();
                    mEffectsFragment.getModel().exitEditMode();
                    return;
                }
            }
        }

        ALAppController.shouldShowInterstitial = true;
        if (mEffectsFragment != null) mEffectsFragment.goBack();
        else {
            ALAppController.shouldShowInterstitial = false;
            MainActivity.shouldScrollToTop = false;
            setResult(Activity.RESULT_CANCELED, new Intent());
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();  // Always call the superclass method first
        // Stops any playing sound effect whenever the activity is no longer visible.
        SoundEffects.stopSound();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // Bitmap and face vectors are saved together, and only while the bitmap exists and has not
        // been recycled.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            outState.putParcelable("bitmap", mBitmap);
            outState.putSerializable("coordinates", mFaceVectors);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs the first-load action once, on the first focus gain after an effects fragment
        // exists; later focus changes are ignored.
        if(mEffectsFragment != null && didJustLoad && hasFocus) {
            didJustLoad = false;

            if (getIntent().hasExtra(EXTRA_KEY_STORE)) mEffectsFragment.getModel().scrollToStore();
            else mEffectsFragment.getModel().setSelectedEffect();
        }
    }

    public void galleryClicked(){
        Intent i = new Intent(NewPhotoActivity.this, PhotoGalleryActivity.class);
        // The result arrives under GET_GALLERYPHOTO with the chosen file path.
        startActivityForResult(i, GET_GALLERYPHOTO);
    }

    /**
     * Writes the crop output to the cache directory under the source's display name, so an earlier
     * crop with the same name is overwritten. The crop screen uses compression quality 80 and the
     * app's start colour, and the result returns under UCrop.REQUEST_CROP.
     */
    private void cropImage(Uri sourceUri) {

        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), queryName(getContentResolver(), sourceUri)));
        UCrop.Options options = new UCrop.Options();
        options.setCompressionQuality(80);
        options.setToolbarColor(ContextCompat.getColor(this, R.color.startcolor));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.startcolor));
        options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.startcolor));

        UCrop.of(sourceUri, destinationUri)
                .withOptions(options)
                .start(this);
    }

    /**
     * Reads the DISPLAY_NAME column from the first row the resolver returns for the URI, then
     * closes the cursor.
     */
    private static String queryName(ContentResolver resolver, Uri uri) {

        Cursor returnCursor = resolver.query(uri, null, null, null, null);
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        returnCursor.moveToFirst();
        String name = returnCursor.getString(nameIndex);
        returnCursor.close();
        return name;
    }

    @SuppressLint("WrongConstant")
    public void prepareWolfifyTransformation() {
        View hs = findViewById(R.id.effects_scroll_view);
        hs.setVisibility(View.INVISIBLE);
        View items = findViewById(R.id.effect_tab);
        items.setVisibility(View.INVISIBLE);
    }

    @SuppressLint("WrongConstant")
    public void finishWolfifyTransformation() {
        View hs = findViewById(R.id.effects_scroll_view);
        hs.setVisibility(View.VISIBLE);
        View items = findViewById(R.id.effect_tab);
        items.setVisibility(View.VISIBLE);
    }

    /**
     * Recycles any previous working bitmap first. The fragment swap is posted to this thread's
     * looper, so it runs after the current callback returns.
     */
    private void addNextFragment(Bitmap temp) {
        setCurrentBitmap(temp);

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                getFragmentManager().beginTransaction()
                        .replace(android.R.id.content, new EyesAndMouthFragment())
                        .commit();
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case CAMERA_REQUEST: {

                // Goes ahead only when the first two results, camera and write storage in request
                // order, are granted. It then creates the user-data directories and launches the
                // camera; otherwise nothing happens and the activity stays on screen.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    DataManager.mkdirsForUserData();
                    if (ALAppController.shouldLaunchDeviceCamera()) dispatchTakePictureIntent();
                    else dispatchTakePictureIntent();

                }
            }
        }
    }

    /**
     * Remembers the effect so the purchase result knows what to unlock.
     */
    public void purchaseEffect(Effect effect) {mEffect = effect; mEffectsFragment.purchaseEffect(effect);}

    @SuppressLint("WrongConstant")
    public void showMessage(String message) {Toast.makeText(this, message, Toast.LENGTH_LONG).show();}

    /**
     * The first decode pass reads only the dimensions. inSampleSize is the smaller of width/1024
     * and height/1024 in integer division: a 4032×3024 photo gives min(3, 2) = 2 and decodes at
     * 2016×1512. For a short side of 1024 or more, this keeps the short side at least 1024.
     */
    private void sendToEyesAndMouthView() {

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mCurrentPhotoPath, bounds);
        int targetSizeMinDimen = 1024;
        int inSampleSize = Math.min(bounds.outWidth / targetSizeMinDimen, bounds.outHeight  / targetSizeMinDimen);

        bounds.inJustDecodeBounds = false;
        bounds.inSampleSize = inSampleSize;

        try {
            Bitmap image = BitmapFactory.decodeFile(mCurrentPhotoPath, bounds);

            if (image == null) {
                Log.d(TAG, "ERROR: bitmap is null");
                return;
            }
            // EXIF orientation is read from the file before the file is deleted; any rotation
            // recycles the unrotated bitmap.
            image = rotateImageIfRequired(image, mCurrentPhotoPath);

            new File(mCurrentPhotoPath).delete();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Re-encodes losslessly to bytes because the square converters take byte arrays. The
            // rotation argument below is 0 because EXIF rotation has already been applied.
            image.compress(Bitmap.CompressFormat.PNG, 100,stream);
            byte[] imageAsByteArray = stream.toByteArray();

            Bitmap bitmap = ByteImageToSquareBitmapConverter.scaleCropAndRotateBytes(0, imageAsByteArray);
            mBitmap_tmp = ByteImageToSquareBitmapConverter.scaleCropAndRotateBytes_ARGB8888(0, imageAsByteArray);

            addNextFragment(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            showMessage("Failed to get image.");
        }
    }

    /**
     * Handles only the three pure rotations; flipped or transposed orientations and a missing tag
     * return the bitmap unchanged.
     */
    private static Bitmap rotateImageIfRequired(Bitmap img, String selectedImage) throws IOException {

        ExifInterface ei = new ExifInterface(selectedImage);
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateImage(img, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateImage(img, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateImage(img, 270);
            default:
                return img;
        }
    }

    /**
     * Always recycles the input, so callers must use only the returned bitmap.
     */
    private static Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        img.recycle();
        return rotatedImg;
    }

    /**
     * Needs mEffectsFragment and its placeholder to be laid out, or the size reads as zero.
     */
    public int getEffectViewHeight() {return mEffectsFragment.mPlaceHolder.getHeight();}
    public void setEffectsFragment(EffectsFragment fragment) {mEffectsFragment = fragment;}
    public int getEffectViewWidth() {return mEffectsFragment.mPlaceHolder.getWidth();}
    public boolean isMale() {return mIsMale;}
    public void setIsMale(boolean isMale) {this.mIsMale = isMale;}
    public FaceVectors getCurrentFaceVectors() {return mFaceVectors;}
    public void setCurrentFaceVectors(FaceVectors coordinates) {this.mFaceVectors = coordinates;}
    public Bitmap getCurrentBitmap() {return mBitmap;}
    /**
     * Recycles the old bitmap before replacing it, so any reference taken earlier from
     * getCurrentBitmap must not be drawn afterwards.
     */
    public void setCurrentBitmap(Bitmap bitmap) {
        if(mBitmap != null){
            mBitmap.recycle();
        }

        this.mBitmap = bitmap;
    }


    @Override
    public void onFragmentInteraction(int position) {

        mEffectsFragment.getModel().onFragmentInteraction(position);
    }
}
