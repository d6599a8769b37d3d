/*
 * Builds one EffectView for each entry of a fixed effect list and tracks which index is selected
 * and which effects are locked. It turns taps and slider moves into renders through the native
 * library held by Engine. Locking is read from NewPhotoActivity.preferenc on every check, so
 * unlockEffect only has to store a flag and refresh the tiles. A tap on a locked tile starts a
 * store offer through the activity. The answer comes back in onFragmentInteraction, and Yes starts
 * PurchaseActivity with IAP_REQUEST.
 */
package com.example.asp_win_7.makemeoldfacereading.newphoto;

import android.content.Intent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.vending.billing.PurchaseActivity;
import com.example.asp_win_7.makemeoldfacereading.R;
import com.example.asp_win_7.makemeoldfacereading.effectpicker.EffectView;
import com.example.asp_win_7.makemeoldfacereading.model.Effect;
import com.example.asp_win_7.makemeoldfacereading.model.FreeEffectException;

import java.util.ArrayList;
import java.util.List;

/**
 * The effects screen's state: which effects there are, which is selected and which are unlocked
 * (kept through NewPhotoActivity.preferenc), the detail strip, edit mode and the store's answers.
 */
public class EffectsModel {

    /**
     * Request code for the store purchase started in onFragmentInteraction; the activity's result
     * handling must compare against this same value.
     */
    static final int IAP_REQUEST = 10001;
    /**
     * Prefix of the stored unlock flag: effect_wrinkles is stored under unlocked_effect_wrinkles
     * with the value true.
     */
    private static final String UNLOCKED = "unlocked_";
    /**
     * Key of the stored consumables count, kept as a decimal string.
     */
    private static final String CONSUMABLES = "consumables";

    /**
     * The order fixes the tile order and the indices. Index 0 is the only free effect and starts
     * selected, and index 1 is the first effect with an sku, which is where scrollToStore lands.
     */
    private final Effect[] mEffects = {
            new Effect("Old age", "Adds thirty years to the whole face.",
                    new int[]{R.drawable.product_old_age}, null),
            new Effect("Wrinkles", "Deep wrinkles around the eyes and the mouth.",
                    new int[]{R.drawable.product_wrinkles, R.drawable.product_old_age}, "effect_wrinkles"),
            new Effect("Grey hair", "Turns the hair and the eyebrows grey.",
                    new int[]{R.drawable.product_grey_hair, R.drawable.product_old_age}, "effect_grey_hair"),
            new Effect("All effects", "Every age effect, now and to come.",
                    new int[]{R.drawable.product_old_age, R.drawable.product_wrinkles, R.drawable.product_grey_hair}, "effect_all")
    };
    private final NewPhotoActivity mActivity;
    private final EffectsFragment mFragment;
    private final Engine mEngine = new Engine();
    private final List<EffectView> mTiles = new ArrayList<>();
    /**
     * Index into both mEffects and mTiles, which the constructor fills in step.
     */
    private int mSelected = 0;

    EffectsModel(NewPhotoActivity activity, EffectsFragment fragment) {
        mActivity = activity;
        mFragment = fragment;

        // Tiles go into a container that already exists in the activity's layout, so the model can
        // only be built once the fragment's view is in place.
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.effects_container);
        for (Effect effect : mEffects) {
            final EffectView tile = new EffectView(activity, effect);
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The final tile is captured, so the handler can look up its index.
                    onTileClicked(tile);
                }
            });
            container.addView(tile);
            mTiles.add(tile);
        }
        // Gives every tile its text and colour before the first tap.
        updateTiles();

        ((SeekBar) activity.findViewById(R.id.strength_seek_bar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change sets the strength and re-renders at once, including
                // changes made by setProgress in enterEditMode.
                mEngine.getGl2jniLib().setEditStrength(progress);
                setSelectedEffect();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    public Engine getEngine() {return mEngine;}

    private boolean isLocked(Effect effect) {
        // An effect is locked unless it is free or its stored flag equals true. A missing key
        // reads as empty, so the effect counts as locked.
        return !effect.isFree() && !"true".equals(NewPhotoActivity.preferenc.get_STRING(UNLOCKED + effect.sku, ""));
    }

    private void updateTiles() {
        // Relies on mTiles and mEffects sharing indices.
        for (int i = 0; i < mTiles.size(); i++) mTiles.get(i).setState(isLocked(mEffects[i]), i == mSelected);
    }

    private void onTileClicked(EffectView tile) {
        int index = mTiles.indexOf(tile);
        // There are three cases. A locked tile opens a store offer. A second tap on the selected
        // tile shows its description in the detail strip. Any other tile becomes selected, the
        // tiles refresh, and the new effect renders.
        if (isLocked(tile.effect)) mActivity.purchaseEffect(tile.effect);
        else if (index == mSelected) {
            ((TextView) mActivity.findViewById(R.id.detail_text)).setText(tile.effect.description);
            mFragment.mDetailHorizontalScrollView.setVisibility(View.VISIBLE);
        } else {
            mSelected = index;
            updateTiles();
            setSelectedEffect();
        }
    }

    /** Renders the selected effect on the photo. */
    public void setSelectedEffect() {
        // render runs synchronously between the activity's prepare and finish calls and between
        // showing and hiding the progress bar.
        mActivity.prepareWolfifyTransformation();
        mActivity.showProgressBar();
        // The native library draws the selected effect, named by its title, on mBitmap_tmp, using
        // the marked face vectors and the chosen sex.
        mFragment.mPlaceHolder.setImageBitmap(mEngine.getGl2jniLib().render(mActivity.mBitmap_tmp, mActivity.getCurrentFaceVectors(),
                mActivity.isMale(), mEffects[mSelected].title));
        mActivity.hideProgressBar();
        mActivity.finishWolfifyTransformation();

        // A pending share runs only after the render, so the shared file holds the effect just
        // drawn.
        if (mFragment.shouldLaunchShareMenu) {
            mFragment.shouldLaunchShareMenu = false;
            mFragment.share();
        }
    }

    public void closeDetailView() {
        mFragment.mDetailHorizontalScrollView.setVisibility(View.GONE);
    }

    void enterEditMode() {
        // Hides the detail strip, then loads the engine's current strength into the slider. If
        // that value changes, the slider listener also renders.
        closeDetailView();
        ((SeekBar) mActivity.findViewById(R.id.strength_seek_bar)).setProgress(mEngine.getGl2jniLib().getStrength());
        mActivity.findViewById(R.id.edit_control_view).setVisibility(View.VISIBLE);
    }

    void finishEdit() {
        // Commits the edited strength before leaving. exitEditMode on its own hides the controls
        // and re-renders without committing.
        mEngine.getGl2jniLib().commitEditResult();
        exitEditMode();
    }

    public void exitEditMode() {
        mActivity.findViewById(R.id.edit_control_view).setVisibility(View.GONE);
        setSelectedEffect();
    }

    /** Scrolls the tiles to the first effect that is still for sale. */
    public void scrollToStore() {
        // Scrolls to the left edge of the first locked tile; if nothing is locked, nothing moves.
        // Tile positions exist only after layout, and before that getLeft is 0.
        for (EffectView tile : mTiles) {
            if (isLocked(tile.effect)) {
                ((HorizontalScrollView) mActivity.findViewById(R.id.effects_scroll_view)).scrollTo(tile.getLeft(), 0);
                return;
            }
        }
    }

    public void unlockEffect(Effect effect) throws FreeEffectException {
        // A free effect has no sku to store the flag under, so it is rejected with an exception
        // instead.
        if (effect.isFree()) throw new FreeEffectException(effect);
        NewPhotoActivity.preferenc.save_STRING(UNLOCKED + effect.sku, "true");
        updateTiles();
    }

    public void addCousumables() {
        // A missing count reads as 0. For example, a stored "2" becomes "3".
        int count = Integer.parseInt(NewPhotoActivity.preferenc.get_STRING(CONSUMABLES, "0"));
        NewPhotoActivity.preferenc.save_STRING(CONSUMABLES, String.valueOf(count + 1));
    }

    /** The product interstitial's answer: Yes starts the store's purchase of the offered effect. */
    public void onFragmentInteraction(int id) {
        // The interstitial is closed before either answer is acted on, and it returns the effect
        // it offered.
        Effect offered = mFragment.closeProductInterstitial();
        // Only Yes starts the purchase; any other id re-enables offers. After Yes,
        // mShowingIAPEnabled stays false until something calls enableShowingIAP.
        if (id == R.id.yesbutton) {
            mActivity.startActivityForResult(new Intent(mActivity, PurchaseActivity.class)
                    .putExtra(PurchaseActivity.EXTRA_SKU, offered.sku), IAP_REQUEST);
        } else mFragment.enableShowingIAP();
    }
}
