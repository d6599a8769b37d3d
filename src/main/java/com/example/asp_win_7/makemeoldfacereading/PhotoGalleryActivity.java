/*
 * Reads every image path from the MediaStore into mPaths, newest first by DATE_ADDED. It shows
 * each path as a downsampled square thumbnail in a grid, with a small native ad under it. The
 * adapter and the tap handler share the same mPaths list, so a grid position is always a valid
 * index into it. The chosen path goes back to whichever activity started this one for a result.
 */
package com.example.asp_win_7.makemeoldfacereading;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.example.asp_win_7.makemeoldfacereading.home.BaseActivity;
import com.example.asp_win_7.makemeoldfacereading.model.AdsClasssecond;

import java.util.ArrayList;
import java.util.List;

/** The device's photos, newest first; a tap returns the photo's file path in the extra "result". */
public class PhotoGalleryActivity extends BaseActivity {

    /**
     * Thumbnail side in pixels, used both for the grid cell size and as the target when choosing
     * the decode sample size.
     */
    private static final int THUMBNAIL_SIZE = 120;

    @BindView(R.id.gallery_grid)
    GridView mGrid;
    @BindView(R.id.native_ad_container)
    LinearLayout mNativeAdContainer;

    private final List<String> mPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);
        ButterKnife.bind(this);

        // Only the DATA column is queried, so column 0 of each row is the file path. A null cursor
        // leaves the list, and so the grid, empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) mPaths.add(cursor.getString(0));
            cursor.close();
        }

        // Layout resource 0 is never inflated, because getView is overridden and builds its own
        // views.
        mGrid.setAdapter(new ArrayAdapter<String>(this, 0, mPaths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView thumbnail = (ImageView) convertView;
                // A recycled cell is reused as it is; only a newly created cell gets the fixed
                // size and centre-crop scaling.
                if (thumbnail == null) {
                    thumbnail = new ImageView(getContext());
                    thumbnail.setLayoutParams(new GridView.LayoutParams(THUMBNAIL_SIZE, THUMBNAIL_SIZE));
                    thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode reads only the image bounds, without allocating pixels, so a
                // sample size can be picked before the real decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(getItem(position), options);
                // The sample size is the shorter side divided by the thumbnail size, at least 1.
                // For a 4000x3000 photo this gives 3000/120 = 25, which BitmapFactory rounds down
                // to the power of two 16, decoding about 250 by 187. A photo whose shorter side is
                // under 120 gives 0, which is clamped to 1.
                options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / THUMBNAIL_SIZE);
                options.inJustDecodeBounds = false;
                thumbnail.setImageBitmap(BitmapFactory.decodeFile(getItem(position), options));
                return thumbnail;
            }
        });
        new AdsClasssecond(this).loadFacebookNativeAdWithMediasmall(mNativeAdContainer);
    }

    @OnItemClick(R.id.gallery_grid)
    void onPhotoClick(int position) {
        // Returns the path at the tapped position with RESULT_OK, then closes.
        setResult(RESULT_OK, new Intent().putExtra("result", mPaths.get(position)));
        finish();
    }
}
