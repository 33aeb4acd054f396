package com.milador;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.milador.milador.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app against a fresh backend stand-in on this machine, following the screens it opens.
 */
public abstract class AppTestBase {

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(8765, new File("stubs/backend/data.json"));
        LoginManager.getInstance().logOut();
        System.clearProperty("facebook.account");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Idles the main looper until the condition holds, for at most 20 seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Boolean done = false;
            try {
                done = condition.call();
            } catch (Exception notYet) {
            }
            if (done) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Waits for the next screen the app starts, and opens it. */
    protected static <T extends Activity> T next(Class<T> expected) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (!started[0].getComponent().getClassName().equals(expected.getName())) {
            fail("opened " + started[0].getComponent().getClassName() + " instead of " + expected.getName());
        }
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** Signs in with the Facebook stand-in as the given account and follows the app to its next screen. */
    protected static <T extends Activity> T signIn(String account, Class<T> expected) throws Exception {
        System.setProperty("facebook.account", account);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.authButton).performClick();
        next(Loading.class);
        return next(expected);
    }

    /** Shows a tab page of a screen (layout activity_tabs) and returns the view with the given id on it. */
    protected static View page(FragmentActivity activity, int page, int id) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(page);
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).getView().findViewById(id);
    }

    protected static GridView grid(FragmentActivity activity, int page) {
        return (GridView) page(activity, page, R.id.gridView);
    }

    /** The texts of a grid's cells, each cell's texts joined by " | ". */
    protected static List<String> cells(AdapterView<?> grid) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            rows.add(texts(grid.getAdapter().getView(i, null, (ViewGroup) grid)));
        }
        return rows;
    }

    protected static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder joined = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    joined.append(joined.length() > 0 ? " | " : "").append(text);
                }
            }
        }
        return joined.toString();
    }

    /** Taps the grid cell at a position, as the user would, and returns the cell. */
    protected static View tap(AdapterView<?> grid, int position) {
        View cell = grid.getAdapter().getView(position, null, (ViewGroup) grid);
        assertNotNull(cell);
        grid.performItemClick(cell, position, position);
        return cell;
    }
}
