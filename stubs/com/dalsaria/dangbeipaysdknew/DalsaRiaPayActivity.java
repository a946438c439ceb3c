// Stand-in for the pay SDK's checkout screen: the billing service behind it can't be had here, so it answers unpaid
// and closes. Its result is read by PayProvider.onActivityResultForDB: RESULT_OK with "back" = 2 (pay failed) and the
// order id of the "order" extra as "Out_trade_no". It never reports a payment ("back" = 1).
package com.dalsaria.dangbeipaysdknew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DalsaRiaPayActivity extends Activity {
    /** "back" values: 0 cancelled, 1 paid, 2 pay failed, 3 no order. */
    private static final int BACK_PAY_FAILED = 2;
    private static Activity sInstance;

    /**
     * The checkout screen while it is open, else null.
     */
    public static Activity getInstance() {
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        Intent result = new Intent();
        result.putExtra("back", BACK_PAY_FAILED);
        result.putExtra("Out_trade_no", getIntent().getStringExtra("order"));
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }
}
