/*
 * Launches Login on its own, without any backend, and checks that the first screen shows a visible
 * Facebook LoginButton labelled 'Log in with Facebook'.
 */
package com.milador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.facebook.login.widget.LoginButton;
import com.milador.milador.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    @Test
    public void appStartsOnTheSignInScreenWithTheFacebookButton() {
        // setup drives create, start and resume, so the button is checked as the user would first
        // see it.
        ActivityController<Login> controller = Robolectric.buildActivity(Login.class).setup();
        View button = controller.get().findViewById(R.id.authButton);
        assertTrue(button instanceof LoginButton);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("Log in with Facebook", ((LoginButton) button).getText().toString());
    }
}
