/*
 * Shows the photo on which effects are drawn, and hosts the store offer and sharing. On view
 * creation it registers itself with NewPhotoActivity and makes sure activity.mBitmap_tmp holds the
 * source bitmap. Only then does it build the EffectsModel, which creates the tiles and renders
 * from mBitmap_tmp into mPlaceHolder. purchaseEffect and closeProductInterstitial open and close
 * one store offer, and share saves whatever mPlaceHolder currently shows.
 */
package com.example.asp_win_7.makemeoldfacereading.newphoto;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.asp_win_7.makemeoldfacereading.R;
import com.example.asp_win_7.makemeoldfacereading.datamanager.DataManager;
import com.example.asp_win_7.makemeoldfacereading.helper.ByteImageToSquareBitmapConverter;
import com.example.asp_win_7.makemeoldfacereading.model.Effect;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class EffectsFragment extends Fragment {

    /**
     * When set, the next finished render in EffectsModel.setSelectedEffect shares the result once
     * and clears the flag.
     */
    public boolean shouldLaunchShareMenu = false;

    @BindView(R.id.detail_scroll_view)
    public HorizontalScrollView mDetailHorizontalScrollView;
    @BindView(R.id.placeholder)
    public ImageView mPlaceHolder;

    private EffectsModel mModel;
    /**
     * Gate that allows only one product interstitial at a time. It is cleared when an offer opens
     * and set again by enableShowingIAP after the user declines.
     */
    private boolean mShowingIAPEnabled = true;
    private ProductInterstitialFragment mProductInterstitial;
    /**
     * The effect behind the open offer, handed back to EffectsModel when the offer closes so it
     * knows which sku to buy.
     */
    private Effect mOfferedEffect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_effects, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        NewPhotoActivity activity = (NewPhotoActivity) getActivity();
        // Registers with the activity first, so the activity can reach this fragment; the tests do
        // this through mEffectsFragment.
        activity.setEffectsFragment(this);

        // Restored after a restart, the marked photo is the saved current bitmap.
        if (activity.mBitmap_tmp == null && activity.getCurrentBitmap() != null)
            activity.mBitmap_tmp = activity.getCurrentBitmap().copy(Bitmap.Config.ARGB_8888, true);
        // Started with EXTRA_KEY_IMAGE there was no face marking: the image comes from its path.
        if (activity.mBitmap_tmp == null) {
            // The path extra is read as a file. A failure shows a message and leaves mBitmap_tmp
            // null, so the placeholder stays empty.
            try {
                byte[] bytes = ByteImageToSquareBitmapConverter.readBytesFromInputStream(
                        new FileInputStream(activity.getIntent().getStringExtra(NewPhotoActivity.EXTRA_KEY_IMAGE)));
                // The file's bytes become a 640 by 640 centre crop in ARGB_8888, without rotation.
                activity.mBitmap_tmp = ByteImageToSquareBitmapConverter.scaleCropAndRotateBytes_SelectedImage_ARGB8888(bytes);
            } catch (IOException e) {
                activity.showMessage("Failed to get image.");
            }
        }
        mPlaceHolder.setImageBitmap(activity.mBitmap_tmp);
        // Runs before the model is built, because the model shows and hides the progress bar
        // around each render.
        activity.createProgressBar();
        mModel = new EffectsModel(activity, this);
    }

    public EffectsModel getModel() {return mModel;}

    public void enableShowingIAP() {mShowingIAPEnabled = true;}

    public void goBack() {
        // Reports RESULT_OK with an empty intent and closes the photo screen; the test expects
        // this code after the last back.
        getActivity().setResult(Activity.RESULT_OK, new Intent());
        getActivity().finish();
    }

    /** Offers a locked effect in the product interstitial, unless an offer is already under way. */
    public void purchaseEffect(Effect effect) {
        // Taps on other locked tiles do nothing while an offer is open.
        if (!mShowingIAPEnabled) return;
        mShowingIAPEnabled = false;
        mOfferedEffect = effect;
        mProductInterstitial = ProductInterstitialFragment.newInstance(effect.title, effect.description, effect.images, effect.sku);
        // The offer is added over the whole window content, on top of this fragment.
        getFragmentManager().beginTransaction().add(android.R.id.content, mProductInterstitial).commit();
    }

    Effect closeProductInterstitial() {
        // Expects purchaseEffect to have run first, since mProductInterstitial is set only there.
        getFragmentManager().beginTransaction().remove(mProductInterstitial).commit();
        return mOfferedEffect;
    }

    @OnClick(R.id.edit_button)
    void onEditClick() {mModel.enterEditMode();}

    @OnClick(R.id.done_button)
    void onDoneClick() {mModel.finishEdit();}

    /** Saves the image as shown under the user-data folder and offers it to other apps. */
    @OnClick(R.id.share_button)
    void share() {
        NewPhotoActivity activity = (NewPhotoActivity) getActivity();
        try {
            // Saves the bitmap shown in the placeholder, so the file carries the rendered effect.
            // setImageBitmap makes the drawable a BitmapDrawable, which the cast needs.
            File file = DataManager.saveImage(((BitmapDrawable) mPlaceHolder.getDrawable()).getBitmap());
            // Builds a content URI through the app's FileProvider, whose authority is the package
            // name plus .fileprovider. The read-permission flag lets the receiving app open the
            // file.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setType("image/png")
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Wraps the send in a chooser; the tests find the chooser intent and unwrap the send
            // intent from it.
            startActivity(Intent.createChooser(intent, "Share"));
        } catch (IOException e) {
            activity.showMessage("Failed to save image.");
        }
    }
}
