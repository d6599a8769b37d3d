/*
 * Shows the home screen with a native ad and starts NewPhotoActivity for either photo source. It
 * shows an interstitial on return when the photo screen has asked for one. The chosen source
 * travels in the static ALAppController.shouldLaunchPhotoGallery flag rather than in the intent,
 * so the flag must be set before the activity is started.
 */
package com.example.asp_win_7.makemeoldfacereading.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.asp_win_7.makemeoldfacereading.ALAppController;
import com.example.asp_win_7.makemeoldfacereading.R;
import com.example.asp_win_7.makemeoldfacereading.model.AdsClass;
import com.example.asp_win_7.makemeoldfacereading.model.AdsClasssecond;
import com.example.asp_win_7.makemeoldfacereading.newphoto.NewPhotoActivity;

/** The home screen: take a photo with the camera or pick one from the gallery. */
public class MainActivity extends BaseActivity {

    public static boolean shouldScrollToTop = false;

    @BindView(R.id.native_ad_container)
    LinearLayout mNativeAdContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Loads a native ad into the container bound just above, so it must run after
        // ButterKnife.bind.
        new AdsClasssecond(this).loadFacebookNativeAdWithMedia(mNativeAdContainer);
    }

    @OnClick({R.id.camera_button, R.id.gallery_button})
    void onNewPhotoClick(View button) {
        // True only for the gallery button; the camera button resets the flag to false, so an
        // earlier gallery choice does not carry over.
        ALAppController.shouldLaunchPhotoGallery = button.getId() == R.id.gallery_button;
        startActivityForResult(new Intent(this, NewPhotoActivity.class), 1);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set when the user leaves the photo screen with back.
        if (ALAppController.shouldShowInterstitial) {
            // The flag is cleared before ShowADS, so the ad is offered once per return from the
            // photo screen and not on every later resume.
            ALAppController.shouldShowInterstitial = false;
            AdsClass.ShowADS(this);
        }
    }
}
