/*
 * Follows a student from a chapter that needs premium to the coupons page and then the premium
 * upgrade screen. The chapter prompts a coupon dialog instead of an exam, and no Exam is stored.
 * The dialog's positive button opens Coupons, whose page reaches go_to_premium through the Android
 * JavaScript interface, and the buy button on UpgradeToPremium leaves the status at the
 * premium_locked text.
 */
package com.milador;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.milador.database.model.Exam;
import com.milador.milador.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest extends AppTestBase {

    @Test
    public void aPaidChapterLeadsToCouponsAndPremiumWhichStaysUnpaid() throws Exception {
        MainActivity main = signIn("student", MainActivity.class);
        tap(grid(main, 0), 0);
        tap(grid(next(UnitPage.class), 0), 0);
        ChapterPage chapters = next(ChapterPage.class);
        // Position 3 is the fourth Mechanics chapter, Work, Energy and Power.
        tap(grid(chapters, 0), 3);
        // The loading dialog gives way to the coupon dialog.
        waitFor(() -> chapters.getString(R.string.premium_needed)
                .equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        AlertDialog coupon = ShadowAlertDialog.getLatestAlertDialog();
        // Nothing is stored for the refused chapter, so the Exam count stays 0.
        assertEquals(0, Exam.count(Exam.class));

        coupon.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Coupons coupons = next(Coupons.class);
        WebView page = (WebView) coupons.findViewById(R.id.dashboard_webview);
        assertEquals("file:///android_asset/ma_html/coupons.html", shadowOf(page).getLastLoadedUrl());
        ((PremiumJsBridge) shadowOf(page).getJavascriptInterface("Android")).go_to_premium();

        UpgradeToPremium upgrade = next(UpgradeToPremium.class);
        upgrade.findViewById(R.id.buy_premium).performClick();
        assertEquals(upgrade.getString(R.string.premium_locked),
                ((TextView) upgrade.findViewById(R.id.premium_status)).getText().toString());
    }
}
