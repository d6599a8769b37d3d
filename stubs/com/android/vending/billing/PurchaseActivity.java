// Stand-in for the app store's purchase screen (the store cannot be had here): it always answers
// unpaid (RESULT_CANCELED); only a test's own call to answerPaidForTest makes it answer paid.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PurchaseActivity extends Activity {

    public static final String EXTRA_SKU = "sku";
    private static boolean sAnswerPaid = false;

    public static void answerPaidForTest(boolean paid) {
        sAnswerPaid = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(sAnswerPaid ? RESULT_OK : RESULT_CANCELED,
                new Intent().putExtra(EXTRA_SKU, getIntent().getStringExtra(EXTRA_SKU)));
        finish();
    }
}
