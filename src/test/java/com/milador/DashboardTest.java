/*
 * Signs in as the student and walks the dashboard: the four tabs driving the pager, the subject to
 * unit to chapter drill-down, an orientation change on the unit page, and the board list. Grids
 * are compared by their cell texts joined with ' | ', which come straight from each adapter's
 * getView, so any change in cell layout or wording changes these expectations.
 */
package com.milador;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.GridView;

import com.milador.milador.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends AppTestBase {

    @Test
    public void tabsSwitchThePager() throws Exception {
        MainActivity main = signIn("student", MainActivity.class);
        SlidingTabLayout tabs = (SlidingTabLayout) main.findViewById(R.id.sliding_tabs);
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // The tab strip's texts, joined in order, name the four pager pages.
        assertEquals("Subjects | Model exam | Competitive | Settings", texts(tabs));
        // Clicking the fourth tab moves the pager to index 3, whose fragment is found through the
        // 'android:switcher:<pager id>:<index>' tag that FragmentPagerAdapter assigns.
        tabs.tabStrip.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        WebView settings = (WebView) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":3").getView().findViewById(R.id.dashboard_webview);
        // The Settings page is a web view that loads the bundled setup.html.
        assertEquals("file:///android_asset/ma_html/setup.html", shadowOf(settings).getLastLoadedUrl());
        tabs.tabStrip.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void subjectThenUnitLeadToOrderedChapters() throws Exception {
        MainActivity main = signIn("student", MainActivity.class);
        GridView subjects = grid(main, 0);
        // With no analytics stored, subject cells show 0% complete; a subject with one chapter
        // reads '1 chapter'.
        assertEquals(Arrays.asList("Physics | 5 chapters | 0% | complete", "Biology | 1 chapter | 0% | complete"), cells(subjects));

        tap(subjects, 0);
        UnitPage units = next(UnitPage.class);
        GridView unitGrid = grid(units, 0);
        // Unit cells carry only the title and a chapter count, with no completion figures.
        assertEquals(Arrays.asList("Mechanics | 4 chapters", "Waves and Sound | 1 chapters"), cells(unitGrid));

        tap(unitGrid, 0);
        ChapterPage chapters = next(ChapterPage.class);
        // Mechanics' four chapters appear in this fixed order, each with its question count and 0%
        // complete.
        assertEquals(Arrays.asList(
                "Newton's Laws of Motion | 2 questions | 0% | complete",
                "Elasticity | 1 questions | 0% | complete",
                "Friction | 1 questions | 0% | complete",
                "Work, Energy and Power | 1 questions | 0% | complete"), cells(grid(chapters, 0)));
    }

    @Test
    public void aTurnedUnitPageKeepsItsUnits() throws Exception {
        MainActivity main = signIn("student", MainActivity.class);
        tap(grid(main, 0), 0);
        // The UnitPage is built from the intent that the tap started, and the controller is kept
        // so the configuration can be changed afterwards.
        ActivityController<UnitPage> units = Robolectric.buildActivity(UnitPage.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Configuration turned = new Configuration(units.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange recreates the activity unless it handles the change itself; either
        // way, the grid must still list the same two units.
        units.configurationChange(turned);
        assertEquals(Arrays.asList("Mechanics | 4 chapters", "Waves and Sound | 1 chapters"), cells(grid(units.get(), 0)));
    }

    @Test
    public void boardsTabListsTheStreamsBoards() throws Exception {
        MainActivity main = signIn("student", MainActivity.class);
        // Board cells show the name, the duration and a third value of 0 for a student with no
        // board analytics.
        assertEquals(Arrays.asList("IOM Entrance | 1 hour 30 min | 0", "BPKIHS Entrance | 2 hour | 0"), cells(grid(main, 1)));
    }
}
