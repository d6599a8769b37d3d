// Replacement for the UCrop library's crop screen: there is no crop frame to drag, so the whole
// source image is written to the destination uri as JPEG at the requested quality.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri output = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (InputStream in = getContentResolver().openInputStream((Uri) request.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
             OutputStream out = getContentResolver().openOutputStream(output)) {
            Bitmap image = BitmapFactory.decodeStream(in);
            if (image == null) throw new IOException("not an image");
            image.compress(Bitmap.CompressFormat.JPEG, request.getIntExtra(UCrop.EXTRA_COMPRESSION_QUALITY, 90), out);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException e) {
            // A failed read or decode comes back as a plain cancel, while the library returns
            // UCrop.RESULT_ERROR with the error attached.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
