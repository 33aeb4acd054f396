/*
 * When the buy button is tapped, it calls BillingService.purchase for the product "premium" and
 * logs an event naming the outcome. The status text then reads active or locked. Nothing is stored
 * here; the result only changes the log and the text on screen.
 */
package com.milador;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.BillingService;
import com.milador.classes.BaseTrackedActivity;
import com.milador.milador.R;

/**
 * Offers premium through the billing service; until a purchase completes, paid content stays
 * locked.
 */
public class UpgradeToPremium extends BaseTrackedActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upgrade;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView status = (TextView) findViewById(R.id.premium_status);
        findViewById(R.id.buy_premium).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same boolean chooses both the logged event name and the status text, so
                // these two always agree.
                boolean paid = BillingService.purchase(UpgradeToPremium.this, "premium");
                trackEventName(paid ? "Premium bought" : "Premium purchase not completed");
                status.setText(paid ? R.string.premium_active : R.string.premium_locked);
            }
        });
    }
}
