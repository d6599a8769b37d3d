/*
 * Exercises buying a locked effect from the effects screen. Clicking the second tile opens an
 * offer with yes and no buttons. Yes is expected to start PurchaseActivity for result with request
 * code 10001 and the effect's SKU, and the store's answer is fed back to NewPhotoActivity.
 * PurchaseActivity answers unpaid unless answerPaidForTest(true) is set. The first test therefore
 * sees the effect stay locked, and the second sees it selectable in a new activity, with the
 * stored consumables value at "1".
 */
package com.example.asp_win_7.makemeoldfacereading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.PurchaseActivity;
import com.example.asp_win_7.makemeoldfacereading.newphoto.NewPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Job 8: a locked effect is offered, bought in the store and unlocked only when paid. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    private static void offerWrinkles(NewPhotoActivity activity) {
        // Tile 1 is the Wrinkles effect; idling lets the offer's views appear before the title is
        // read.
        EffectsTest.tile(activity, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wrinkles", ((TextView) activity.findViewById(R.id.titleTextView)).getText().toString());
    }

    private static void buyWrinkles(NewPhotoActivity activity) {
        offerWrinkles(activity);
        TestPhotos.click(activity.findViewById(R.id.yesButton));
        ShadowActivity.IntentForResult purchase = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10001, purchase.requestCode);
        assertEquals("effect_wrinkles", purchase.intent.getStringExtra(PurchaseActivity.EXTRA_SKU));
        PurchaseActivity store = Robolectric.buildActivity(PurchaseActivity.class, purchase.intent).setup().get();
        // PurchaseActivity finishes inside onCreate, so its result code and intent are already set
        // after setup and can be handed back at once.
        shadowOf(activity).receiveResult(purchase.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
    }

    @Test
    public void noClosesTheOfferAndAnUnpaidPurchaseLeavesTheEffectLocked() throws Exception {
        NewPhotoActivity activity = TestPhotos.effectsScreen().get();
        offerWrinkles(activity);
        // The offer is expected to hold two images in its interstitial area.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.interstitialImages)).getChildCount());
        TestPhotos.click(activity.findViewById(R.id.noButton));
        // After "no", the offer's title view is gone from the activity and nothing has been
        // started.
        assertNull(activity.findViewById(R.id.titleTextView));
        assertNull(shadowOf(activity).getNextStartedActivity());

        buyWrinkles(activity);
        assertTrue(EffectsTest.tile(activity, 1).getText().toString().endsWith("Locked"));
    }

    @Test
    public void aPaidPurchaseUnlocksTheEffectForGood() throws Exception {
        // The paid answer is static, so it is reset in the finally block; this keeps later tests
        // on the unpaid default even if the purchase steps fail.
        PurchaseActivity.answerPaidForTest(true);
        try {
            buyWrinkles(TestPhotos.effectsScreen().get());
        } finally {
            PurchaseActivity.answerPaidForTest(false);
        }
        // A fresh activity shows that the unlock outlives the activity that bought it.
        NewPhotoActivity again = TestPhotos.effectsScreen().get();
        EffectsTest.tile(again, 1).performClick();
        assertTrue(EffectsTest.tile(again, 1).getText().toString().endsWith("Selected"));
        assertEquals("1", NewPhotoActivity.preferenc.get_STRING("consumables", "0"));
    }
}
