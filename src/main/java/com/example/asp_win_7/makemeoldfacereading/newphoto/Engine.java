/*
 * Owns a single GL2JNILib, so every caller that goes through EffectsModel shares the same renderer
 * state, such as the edit strength.
 */
package com.example.asp_win_7.makemeoldfacereading.newphoto;

import com.android.gl2jni.GL2JNILib;

/** The effects engine: draws the effects on the face through the native renderer. */
public class Engine {

    private final GL2JNILib mGl2jniLib = new GL2JNILib();

    public GL2JNILib getGl2jniLib() {
        return mGl2jniLib;
    }
}
