/*
 * Holds five landmark points of a face (both eyes, both ears and the mouth), rescales them between
 * image sizes, and saves them as a fixed sequence of ten ints through Externalizable.
 * writeExternal and readExternal must keep the same order: leftEye, leftEar, rightEye, rightEar,
 * mouth, with x before y. Missing ears are carried as (-1, -1), while the eyes and mouth must be
 * present to be written.
 */
package com.example.asp_win_7.makemeoldfacereading.model;

import android.graphics.Point;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class FaceVectors implements Externalizable {

    /**
     * transient has no effect on what is saved, because Externalizable stores only what
     * writeExternal writes.
     */
    public transient Point leftEye, leftEar, rightEye, rightEar, mouth;

    /**
     * A public no-argument constructor is required so that deserialization can create the object
     * before calling readExternal.
     */
    public FaceVectors() {
    }

    public FaceVectors(Point leftEye, Point leftEar, Point rightEye, Point rightEar, Point mouth) {
        this.leftEye = leftEye;
        this.leftEar = leftEar;
        this.rightEye = rightEye;
        this.rightEar = rightEar;
        this.mouth = mouth;
    }

    /**
     * Multiplies before dividing to keep integer precision: scaling (150, 75) from size 300 to 100
     * gives (50, 25). oldSize must not be zero, and each coordinate times newSize must fit in an
     * int.
     */
    private void scale(Point point, int oldSize, int newSize) {
        point.y = point.y * newSize / oldSize;
        point.x = point.x * newSize / oldSize;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Missing ears, written as (-1, -1), come back as null.
        leftEye = new Point(in.readInt(), in.readInt());
        leftEar = new Point(in.readInt(), in.readInt());
        // An ear genuinely located at (-1, -1) also comes back as null.
        if (leftEar.equals(-1, -1)) leftEar = null;
        rightEye = new Point(in.readInt(), in.readInt());
        rightEar = new Point(in.readInt(), in.readInt());
        if (rightEar.equals(-1, -1)) rightEar = null;
        mouth = new Point(in.readInt(), in.readInt());
    }


    /**
     * Eyes and mouth are scaled only when all three are set, and ears only when both are set, so a
     * lone ear stays unscaled.
     */
    public void scale(int oldSize, int newSize) {
        if (leftEye != null && rightEye != null && mouth != null) {
            scale(leftEye, oldSize, newSize);
            scale(rightEye, oldSize, newSize);
            scale(mouth, oldSize, newSize);
        }
        if (leftEar != null && rightEar != null) {
            scale(leftEar, oldSize, newSize);
            scale(rightEar, oldSize, newSize);
        }
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Throws NullPointerException if either eye or the mouth is null, since these are written
        // without a check.
        out.writeInt(leftEye.x);
        out.writeInt(leftEye.y);
        // Missing ears are written as (-1, -1)
        if (leftEar == null) {
            out.writeInt(-1);
            out.writeInt(-1);
        } else {
            out.writeInt(leftEar.x);
            out.writeInt(leftEar.y);
        }
        out.writeInt(rightEye.x);
        out.writeInt(rightEye.y);
        if (rightEar == null) {
            out.writeInt(-1);
            out.writeInt(-1);
        } else {
            out.writeInt(rightEar.x);
            out.writeInt(rightEar.y);
        }
        out.writeInt(mouth.x);
        out.writeInt(mouth.y);
    }

}
