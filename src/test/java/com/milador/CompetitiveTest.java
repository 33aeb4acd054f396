/*
 * Signs in as the student account and checks the Competitive tab, pager page 2, against the
 * backend's two competitive exams. One test covers the listing, the rules dialog and registration;
 * the other starts the running exam and submits it. Every check waits first until both
 * CompetitiveExam rows are stored, because the grid is filled from them after sign-in. Results are
 * confirmed on screen, in stored rows and in the submissions the backend has recorded.
 */
package com.milador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.milador.database.model.CompetitiveExam;
import com.milador.database.model.Exam;
import com.milador.milador.R;
import com.milador.pages.ExamJsBridge;
import com.milador.pages.ExamPlace;
import com.milador.pages.ExamResult;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CompetitiveTest extends AppTestBase {

    /**
     * Waiting for exactly two rows makes sure the exam sync has finished before the grid is read;
     * otherwise the adapter could still be empty when it is counted.
     */
    private MainActivity dashboard() throws Exception {
        MainActivity main = signIn("student", MainActivity.class);
        waitFor(() -> CompetitiveExam.count(CompetitiveExam.class) == 2);
        return main;
    }

    @Test
    public void theStreamsExamsAreListedAndOneCanRegister() throws Exception {
        MainActivity main = dashboard();
        GridView grid = grid(main, 2);
        assertEquals(2, grid.getAdapter().getCount());
        String later = texts(grid.getAdapter().getView(1, null, grid));
        // Splitting the cell texts on ' | ' gives the title first and the action button label
        // third.
        assertEquals("BPKIHS Practice Entrance", later.split(" \\| ")[0]);
        assertEquals("Register", later.split(" \\| ")[2]);

        // Tapping an exam the user has not registered for opens the rules dialog, whose web view
        // loads the rules page for exam 42 from the backend on port 8765.
        View cell = tap(grid, 1);
        AlertDialog rules = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("http://localhost:8765/competition/rules/42/",
                shadowOf((WebView) rules.findViewById(R.id.webview)).getLastLoadedUrl());
        rules.findViewById(R.id.register_button).performClick();
        // Registration finishes asynchronously, so the test polls until the same cell's action
        // button changes from Register to Details.
        waitFor(() -> "Details".equals(((TextView) cell.findViewById(R.id.action_button)).getText().toString()));
        assertFalse(rules.isShowing());
        assertEquals(true, CompetitiveExam.find(CompetitiveExam.class, "examid=?", "42").get(0).isregistered);

        // A second tap on the now-registered exam shows the dialog with the register button
        // hidden, leaving only cancel.
        tap(grid, 1);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.INVISIBLE, again.findViewById(R.id.register_button).getVisibility());
        again.findViewById(R.id.cancel_button).performClick();
        assertFalse(again.isShowing());
    }

    @Test
    public void aRunningExamStartsAndIsSubmittedToItsOwnUrl() throws Exception {
        MainActivity main = dashboard();
        // Cell 0 is the exam already running, so a tap opens ExamPlace directly instead of the
        // rules dialog.
        tap(grid(main, 2), 0);
        ExamPlace place = next(ExamPlace.class);
        // The exam id arrives in the intent extras; the stored Exam is marked competitive, with
        // board or topic id 41 and eight questions.
        Exam exam = Exam.find(Exam.class, "examid=?", place.getIntent().getExtras().getString("exam_id")).get(0);
        assertEquals("competitive", exam.examtype);
        assertEquals("41", exam.boardortopicid);
        assertEquals(8, exam.totalquestion);
        // Started 30 minutes ago, so about 90 minutes are left.
        assertEquals("01 : 29", ((TextView) place.findViewById(R.id.count_down)).getText().toString().substring(0, 7));

        // The confirm dialog is shown first, then submission runs through the same Android
        // JavaScript bridge that the answer sheet page calls.
        place.showSubmitConfirm();
        ((ExamJsBridge) shadowOf((WebView) place.findViewById(R.id.answersheet)).getJavascriptInterface("Android")).submit_answers();
        // A competitive exam's result screen loads a fixed 'submitted' page instead of a score.
        ExamResult result = next(ExamResult.class);
        assertEquals("file:///android_asset/ma_html/competitive_exam_submitted.html",
                shadowOf((WebView) result.findViewById(R.id.result_webview)).getLastLoadedUrl());
        // The upload runs in the background, so the test waits until the backend has recorded one
        // submission, for exam 41.
        waitFor(() -> backend.submissions().size() == 1);
        assertEquals("41", backend.submissions().get(0).getJSONObject("exam").getString("id"));
        // After submission the finished exam drops out of the stored list, leaving only exam 42.
        assertEquals(Arrays.asList("42"), Arrays.asList(CompetitiveExam.get_exams().getJSONObject(0).getString("exam_id")));
        assertEquals(1, CompetitiveExam.get_exams().length());
    }
}
