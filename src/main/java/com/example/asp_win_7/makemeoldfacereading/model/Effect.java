/*
 * Immutable description of one effect: its title, description text, preview image resource ids and
 * store sku. A null sku marks the effect as free.
 */
package com.example.asp_win_7.makemeoldfacereading.model;

/** An age effect; free when it has no sku, otherwise sold in the store under its sku. */
public class Effect {

    public final String title;
    public final String description;
    public final int[] images;
    public final String sku;

    public Effect(String title, String description, int[] images, String sku) {
        this.title = title;
        this.description = description;
        this.images = images;
        this.sku = sku;
    }

    public boolean isFree() {
        // Only null counts as free; an empty sku string is treated as an effect for sale.
        return sku == null;
    }
}
