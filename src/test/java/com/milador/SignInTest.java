/*
 * Covers the sign-in path from the Facebook button through Loading. A known student gets the
 * backend's boards, streams, subjects, topics and profile stored, and lands on MainActivity. A
 * profile without a college lands on SettingsActivity. A refused account, or an expired token
 * during the picture lookup, leaves Loading showing its retry button.
 */
package com.milador;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.milador.database.model.Board;
import com.milador.database.model.Dailytips;
import com.milador.database.model.Stream;
import com.milador.database.model.Subject;
import com.milador.database.model.Topic;
import com.milador.database.model.User;
import com.milador.milador.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestBase {

    @Test
    public void signInStoresTheBackendsDataAndOpensTheDashboard() throws Exception {
        signIn("student", MainActivity.class);
        // These counts match the data file the backend serves, and exactly one backend login is
        // made.
        assertEquals(3, Board.count(Board.class));
        assertEquals(2, Stream.count(Stream.class));
        assertEquals(4, Subject.count(Subject.class));
        assertEquals(13, Topic.count(Topic.class));
        User user = User.get_user();
        assertEquals("medical", user.stream.slug);
        assertEquals("Trichandra College", user.college);
        assertEquals(1, backend.logins);
    }

    @Test
    public void aProfileWithoutCollegeGoesToSettings() throws Exception {
        signIn("newcomer", SettingsActivity.class);
        User user = User.get_user();
        // The newcomer's college is empty, which is the case that routes to settings; five daily
        // tips are still stored.
        assertEquals("", user.college);
        assertEquals("engineering", user.stream.slug);
        assertEquals(5, Dailytips.count_tips());
    }

    @Test
    public void aRefusedLoginResetsLoadingForAnotherTry() throws Exception {
        // The backend refuses the 'stranger' account, so Loading shows the sign_in_failed text and
        // no User row is stored.
        System.setProperty("facebook.account", "stranger");
        Robolectric.buildActivity(Login.class).setup().get().findViewById(R.id.authButton).performClick();
        final Loading loading = next(Loading.class);
        final View retry = loading.findViewById(R.id.retry_button);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(loading.getString(R.string.sign_in_failed),
                ((TextView) loading.findViewById(R.id.loading_text)).getText().toString());
        assertEquals(0, User.count(User.class));

        System.setProperty("facebook.account", "student");
        // Switching the account and logging in again before tapping retry lets the same Loading
        // screen finish and open the dashboard.
        LoginManager.getInstance().logIn();
        retry.performClick();
        next(MainActivity.class);
    }

    @Test
    public void aFailedPictureLookupResetsLoadingForAnotherTry() throws Exception {
        Robolectric.buildActivity(Login.class).setup().get().findViewById(R.id.authButton).performClick();
        // A token that expired at epoch 0 replaces the fresh one right after the click, so the
        // picture lookup fails and retry must appear.
        AccessToken.setCurrentAccessToken(new AccessToken("student.expired", 0));
        final View retry = next(Loading.class).findViewById(R.id.retry_button);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
    }
}
