// Stand-in for the native renderer of the age effects (a native library, not rebuilt here): it
// returns the photo it is given and keeps the effect strength, with an edit that can be dropped.
package com.android.gl2jni;

import android.graphics.Bitmap;

import com.example.asp_win_7.makemeoldfacereading.model.FaceVectors;

public class GL2JNILib {

    private int mStrength = 100;
    private int mEditStrength = 100;

    public Bitmap render(Bitmap photo, FaceVectors face, boolean isMale, String effect) {
        return photo;
    }

    /** The strength being edited, or the kept one when no edit is under way. */
    public int getStrength() {
        return mEditStrength;
    }

    public void setEditStrength(int strength) {
        mEditStrength = strength;
    }

    public void commitEditResult() {
        mStrength = mEditStrength;
    }

    public void cancelEditResult() {
        mEditStrength = mStrength;
    }
}
