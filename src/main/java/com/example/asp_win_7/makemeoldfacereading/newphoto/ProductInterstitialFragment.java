/*
 * Shows a product pitch made of a title, a description and a horizontal row of image resources,
 * all read back from arguments that newInstance packed. A countdown timer advances the row one
 * page every three seconds. Any touch on the row or a yes/no press stops the timer, and a lifted
 * touch snaps the row to the nearest page. Yes/no taps go to the host activity, which must
 * implement OnFragmentInteractionListener and, because of a cast, be a NewPhotoActivity.
 */
package com.example.asp_win_7.makemeoldfacereading.newphoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.asp_win_7.makemeoldfacereading.R;

public class ProductInterstitialFragment extends LargeViewFragment {

    private static final String ARG_TITLE       = "title";
    private static final String ARG_DESCRIPTION = "description";
    private static final String ARG_SKU         = "sku";
    private static final String ARG_IMAGES      = "images";

    private String                 mTitle;
    private String                 mDescription;
    private String                 mSku;
    /**
     * Drawable resource IDs, each used as the background of a generated ImageView.
     */
    private int[]            mImages;
    private OnFragmentInteractionListener mListener;
    private CountDownTimer        timer;
    /**
     * Index of the page last auto-scrolled to; wraps modulo the number of images.
     */
    private int                   pos = 0;

    @SuppressLint("ResourceType")
    @BindView(R.id.titleTextView)
    TextView     titleTextView;
    @SuppressLint("ResourceType")
    @BindView(R.id.productImages)
    HorizontalScrollView productImageScrollView;
    @BindView(R.id.descriptionTextView)
    TextView     descriptionTextView;

    /**
     * Packs the values into arguments so they are restored when the fragment is recreated;
     * onCreate reads them back.
     */
    public static ProductInterstitialFragment newInstance(String title, String description, int[] images, String sku) {

        ProductInterstitialFragment fragment = new ProductInterstitialFragment();
        Bundle                      args     = new Bundle();

        args.putString(ARG_TITLE, title);
        args.putString(ARG_DESCRIPTION, description);
        args.putString(ARG_SKU, sku);
        args.putIntArray(ARG_IMAGES, images);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the listener fails here on attach rather than on the
            // first click.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
            mDescription = getArguments().getString(ARG_DESCRIPTION);
            mSku = getArguments().getString(ARG_SKU);
            mImages = getArguments().getIntArray(ARG_IMAGES);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_interstitial, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener means clicks after detach report nothing.
        mListener = null;
    }

    @OnClick(R.id.yesButton)
    public void onYesClick() {
        // Reports the choice to the host by resource ID and stops the auto-scroll.
        if (mListener != null) mListener.onFragmentInteraction(R.id.yesbutton);

        if(timer != null)timer.cancel();
    }

    @OnClick(R.id.noButton)
    public void onNoClick() {
        if (mListener != null) mListener.onFragmentInteraction(R.id.nobutton);

        if(timer != null)timer.cancel();

    }

    @Override
    public void onResume() {
        super.onResume();

        // The timer is created once per fragment instance. It runs 300000 ms with a tick every
        // 3000 ms, about 100 ticks, and onFinish does nothing, so auto-scroll ends after five
        // minutes. CountDownTimer fires a tick right at start; that tick is skipped, so the first
        // scroll comes after three seconds.
        if(timer == null) {
            timer = new CountDownTimer(300000, 3000) {

                private boolean first = true;

                @Override
                public void onTick(long millisUntilFinished) {

                    if(first){first = false;}
                    else {scrollImage();}

                }

                @Override
                public void onFinish() {


                }
            };
            timer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(timer != null)timer.cancel();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        titleTextView.setText(mTitle);
        descriptionTextView.setText(mDescription);

        // mImages must be non-null here. Each resource becomes the background of a new ImageView
        // added to the container found through the host activity.
        LinearLayout images = ((NewPhotoActivity) mListener).findViewById(R.id.interstitialImages);

        for(int img: mImages){
            ImageView imageView_product = new ImageView((Context) mListener);
            imageView_product.setBackgroundResource(img);
            images.addView(imageView_product);
        }

        productImageScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Any touch stops auto-scrolling for good, since the timer is only created while
                // null and is never cleared.
                if(timer != null)timer.cancel();

                // Snapping works like this: with a 1000 px wide view, scrollX 1600 gives 1.6, and
                // the 0.6 remainder is over 0.5, so the row scrolls to 2000. At scrollX 1400 it
                // snaps back to 1000.
                if(event.getAction() == MotionEvent.ACTION_UP) {

                    // snap to the nearest image page
                    float stepSize = productImageScrollView.getWidth();
                    float percentage = productImageScrollView.getScrollX() / stepSize;
                    int truncatedPercentage = (int) percentage;
                    float posx = percentage - truncatedPercentage > 0.5 ?
                            (truncatedPercentage + 1) * stepSize : truncatedPercentage * stepSize;

                    // Posted so it runs after the scroll view has handled this ACTION_UP itself,
                    // which it does because false is returned.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            productImageScrollView.smoothScrollTo((int)posx, 0);
                        }
                    });
                }

                return false;
            }

        });
    }

    /**
     * Receives the ID of the pressed button; NewPhotoActivity forwards it to the effects model.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int position);
    }

    /**
     * Moves forward one page and wraps to the first after the last: with three images, pos goes 1,
     * 2, 0. If the view binding is gone, the timer is cancelled instead.
     */
    public void scrollImage(){

        if(productImageScrollView != null) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    pos++;
                    pos = pos % mImages.length;
                    productImageScrollView.smoothScrollTo( pos * productImageScrollView.getWidth(), 0);
                }
            });
        }
        else { timer.cancel();
        }
    }
}
