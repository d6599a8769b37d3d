/*
 * Checks that FaceVectors survives Java serialization, and checks its scale rule. The field
 * assertions show the constructor order: left eye, left ear, right eye, right ear, mouth.
 */
package com.example.asp_win_7.makemeoldfacereading.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FaceVectorsTest {

    @Test
    public void survivesSerializationWithMissingEarsAsNull() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new FaceVectors(new Point(1, 2), null, new Point(3, 4), null, new Point(5, 6)));
        }
        FaceVectors read = (FaceVectors) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals(new Point(1, 2), read.leftEye);
        assertEquals(new Point(3, 4), read.rightEye);
        assertEquals(new Point(5, 6), read.mouth);
        assertNull(read.leftEar);
        assertNull(read.rightEar);
    }

    @Test
    public void scalesEyesAndMouthOnlyAllThreeAndEarsOnlyAsAPair() {
        FaceVectors all = new FaceVectors(new Point(150, 300), new Point(30, 60), new Point(90, 150), null, new Point(3, 299));
        // scale(300, 200) maps each coordinate by 200 / 300 with integer truncation. (150, 300)
        // becomes (100, 200), (90, 150) becomes (60, 100), and (3, 299) becomes (2, 199), since
        // 299 * 200 / 300 is 199.33. The left ear stays (30, 60) because its partner ear is null.
        all.scale(300, 200);
        assertEquals(new Point(100, 200), all.leftEye);
        assertEquals(new Point(60, 100), all.rightEye);
        assertEquals(new Point(2, 199), all.mouth);
        assertEquals(new Point(30, 60), all.leftEar);

        FaceVectors noMouth = new FaceVectors(new Point(150, 300), new Point(30, 60), new Point(90, 150), new Point(60, 90), null);
        // With the mouth missing, the eyes stay unscaled, while the full ear pair is scaled: (30,
        // 60) becomes (20, 40) and (60, 90) becomes (40, 60).
        noMouth.scale(300, 200);
        assertEquals(new Point(150, 300), noMouth.leftEye);
        assertEquals(new Point(20, 40), noMouth.leftEar);
        assertEquals(new Point(40, 60), noMouth.rightEar);
        assertNull(noMouth.mouth);
    }
}
