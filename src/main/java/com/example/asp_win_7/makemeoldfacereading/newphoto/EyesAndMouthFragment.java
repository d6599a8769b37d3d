/*
 * Collects three taps on the current photo in a fixed order, left eye, right eye and then mouth,
 * placing a marker for each. When a gender button is pressed, it turns the taps into FaceVectors
 * scaled to the bitmap and replaces itself with EffectsFragment. mPoints both stores the taps and
 * counts progress: its size picks the next marker, the hint text and the name shown in any
 * message.
 */
package com.example.asp_win_7.makemeoldfacereading.newphoto;

import android.app.Fragment;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.example.asp_win_7.makemeoldfacereading.R;
import com.example.asp_win_7.makemeoldfacereading.model.FaceVectors;

import java.util.ArrayList;
import java.util.List;

/** The user taps the left eye, the right eye and the mouth on the photo, then chooses Male or Female. */
public class EyesAndMouthFragment extends Fragment {

    /**
     * The order matches mMarks and the points passed to FaceVectors: index 0 is the left eye, 1
     * the right eye and 2 the mouth.
     */
    private static final String[] POINT_NAMES = {"left eye", "right eye", "mouth"};

    @BindView(R.id.eyes_mouth_hint)
    TextView mHint;
    @BindView(R.id.face_image)
    ImageView mFaceImage;
    @BindViews({R.id.left_eye_mark, R.id.right_eye_mark, R.id.mouth_mark})
    List<View> mMarks;

    /**
     * Tap positions in view pixels, never more than three of them.
     */
    private final List<Point> mPoints = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eyes_and_mouth, container, false);
        ButterKnife.bind(this, view);
        // Shows the same bitmap whose width is later used to scale the taps.
        mFaceImage.setImageBitmap(((NewPhotoActivity) getActivity()).getCurrentBitmap());
        updateHint();
        return view;
    }

    private void updateHint() {
        // With one tap recorded the hint reads Tap the right eye; after three taps it asks for the
        // gender.
        mHint.setText(mPoints.size() < POINT_NAMES.length ? "Tap the " + POINT_NAMES[mPoints.size()] : "Choose Male or Female");
    }

    @OnTouch(R.id.face_image)
    boolean onFaceTouch(MotionEvent event) {
        // Only finger-up counts, once per gesture, and taps after the third are ignored. Returning
        // true claims the whole gesture, which is what lets ACTION_UP arrive at all.
        if (event.getAction() == MotionEvent.ACTION_UP && mPoints.size() < POINT_NAMES.length) {
            View mark = mMarks.get(mPoints.size());
            // Centres the marker on the tap by moving its top-left corner back by half its size.
            mark.setX(event.getX() - mark.getWidth() / 2f);
            mark.setY(event.getY() - mark.getHeight() / 2f);
            mark.setVisibility(View.VISIBLE);
            mPoints.add(new Point((int) event.getX(), (int) event.getY()));
            updateHint();
        }
        return true;
    }

    @OnClick({R.id.male_button, R.id.female_button})
    void onGenderChosen(View button) {
        NewPhotoActivity activity = (NewPhotoActivity) getActivity();
        // Choosing too early names the next missing point and changes nothing.
        if (mPoints.size() < POINT_NAMES.length) {
            activity.showMessage("Tap the " + POINT_NAMES[mPoints.size()] + " first.");
            return;
        }

        // The photo fills the square view, so one size ratio maps the taps onto the bitmap.
        FaceVectors vectors = new FaceVectors(mPoints.get(0), null, mPoints.get(1), null, mPoints.get(2));
        // Passes the view width and the bitmap width, so the taps made on the view map onto bitmap
        // pixels.
        vectors.scale(mFaceImage.getWidth(), activity.getCurrentBitmap().getWidth());
        // The vectors and the sex are stored on the activity before the swap, because EffectsModel
        // reads them through getCurrentFaceVectors and isMale when it renders.
        activity.setCurrentFaceVectors(vectors);
        activity.setIsMale(button.getId() == R.id.male_button);

        // Replaces this fragment in android.R.id.content without adding the change to the back
        // stack.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new EffectsFragment()).commit();
    }
}
