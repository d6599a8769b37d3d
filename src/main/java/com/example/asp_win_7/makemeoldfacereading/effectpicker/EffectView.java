/*
 * A square TextView tile, 112 dp on a side, bound to one Effect. EffectsModel creates one tile per
 * effect and calls setState whenever locking or selection changes, and each call rewrites both the
 * text and the background colour.
 */
package com.example.asp_win_7.makemeoldfacereading.effectpicker;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.asp_win_7.makemeoldfacereading.R;
import com.example.asp_win_7.makemeoldfacereading.model.Effect;

/** A tile for one effect: its title, and its state shown by colour and a word. */
public class EffectView extends TextView {

    public final Effect effect;

    public EffectView(Context context, Effect effect) {
        super(context);
        this.effect = effect;
        // Converts 112 dp to pixels with the screen density: at density 2.0 the tile is 224 px
        // square.
        int size = (int) (112 * getResources().getDisplayMetrics().density);
        setLayoutParams(new LinearLayout.LayoutParams(size, size));
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
    }

    public void setState(boolean locked, boolean selected) {
        // Locked takes precedence over selected, so a locked tile never reads Selected. The text
        // always ends with the state word, which the tests check with endsWith.
        String state = locked ? "Locked" : selected ? "Selected" : "Unlocked";
        setText(effect.title + "\n" + state);
        setBackgroundColor(ContextCompat.getColor(getContext(), locked ? R.color.tile_locked : selected ? R.color.tile_selected : R.color.tile_free));
    }
}
