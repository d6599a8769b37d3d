/*
 * Checked exception whose message names the effect; EffectsModel.unlockEffect throws it for
 * effects that have no sku.
 */
package com.example.asp_win_7.makemeoldfacereading.model;

/** Thrown when a free effect, which has no sku, is asked to be unlocked. */
public class FreeEffectException extends Exception {

    public FreeEffectException(Effect effect) {
        super(effect.title + " is free");
    }
}
