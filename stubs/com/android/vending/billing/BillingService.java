// Stand-in for the app store's billing service, which can't be reached here: every purchase
// answers unpaid.
package com.android.vending.billing;

import android.content.Context;

public final class BillingService {

    public static boolean purchase(Context context, String productId) {
        return false;
    }
}
