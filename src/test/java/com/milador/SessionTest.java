/*
 * Checks how an authenticated request copes with a session the backend has forgotten. After
 * sign-in and a short pause, the backend drops its sessions and a User.sync is issued. With a
 * valid token, the app logs in again once, for two logins in total, and the sync succeeds. With a
 * revoked token, it returns to Login, clears the token and the site cookie, and reports failure
 * without a second login.
 */
package com.milador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.webkit.CookieManager;

import com.facebook.AccessToken;
import com.milador.database.model.SyncListener;
import com.milador.database.model.User;
import com.milador.milador.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionTest extends AppTestBase {

    /**
     * Holds the sync outcome; null means the callback has not run yet, which the tests poll for.
     */
    private final Boolean[] synced = new Boolean[1];

    private void syncProfile(MainActivity main) {
        synced[0] = null;
        new User().sync(main, new SyncListener() {
            @Override
            public void onSyncResult(Boolean status, String message, Exception e) {
                synced[0] = status;
            }
        });
    }

    /** Lets the dashboard's own requests finish first. */
    private static void settle() throws Exception {
        // Waiting on a deadline through waitFor keeps the main looper idling, so the dashboard's
        // pending callbacks run during the 1.5 second pause.
        long until = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    @Test
    public void aDroppedSessionIsRenewedAndTheRequestAnswered() throws Exception {
        MainActivity main = signIn("student", MainActivity.class);
        settle();
        backend.dropSessions();
        syncProfile(main);
        waitFor(() -> synced[0] != null);
        assertEquals(true, synced[0]);
        assertEquals(2, backend.logins);
    }

    @Test
    public void aSessionThatCannotBeRenewedSignsOut() throws Exception {
        MainActivity main = signIn("student", MainActivity.class);
        settle();
        backend.dropSessions();
        // Swapping in a revoked token makes the renewal login fail, which forces the sign-out
        // path.
        AccessToken.setCurrentAccessToken(new AccessToken("revoked.token", System.currentTimeMillis() + 3600000));
        syncProfile(main);
        next(Login.class);
        assertNull(AccessToken.getCurrentAccessToken());
        assertNull(CookieManager.getInstance().getCookie(main.getString(R.string.domain_name)));
        waitFor(() -> synced[0] != null);
        assertEquals(false, synced[0]);
        assertEquals(1, backend.logins);
    }
}
