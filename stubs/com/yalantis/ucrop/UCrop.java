// Replacement for the UCrop library (not served by this machine's registries): UCropActivity
// writes the source image to the destination uri as JPEG at the options' compression quality.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UCrop {

    public static final int REQUEST_CROP = 69;
    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_COMPRESSION_QUALITY = "com.yalantis.ucrop.CompressionQuality";

    private final Intent mCropIntent = new Intent();

    private UCrop(Uri source, Uri destination) {
        mCropIntent.putExtra(EXTRA_INPUT_URI, source).putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /**
     * Only the compression quality reaches the crop screen, while the library forwards all the
     * options it holds.
     */
    public UCrop withOptions(Options options) {
        mCropIntent.putExtra(EXTRA_COMPRESSION_QUALITY, options.mCompressionQuality);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(mCropIntent.setClass(activity, UCropActivity.class), REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static class Options {

        private int mCompressionQuality = 90;

        public void setCompressionQuality(int compressionQuality) {
            mCompressionQuality = compressionQuality;
        }

        // This replacement has no crop screen of its own to colour.
        public void setToolbarColor(int color) {
        }

        public void setStatusBarColor(int color) {
        }

        public void setActiveWidgetColor(int color) {
        }
    }
}
