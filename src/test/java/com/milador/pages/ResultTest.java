/*
 * Covers what follows an exam submission: the submission is queued and sent to the backend, and
 * the result page reads a tally through its JavaScript bridge. It also covers review mode,
 * retaking, sharing and the automatic end when the timer runs out. The static submitted helper,
 * also used by AnalyticsTest, gives a known outcome of one wrong and one right answer on the
 * two-question chapter exam.
 */
package com.milador.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.milador.AppTestBase;
import com.milador.MainActivity;
import com.milador.database.model.Question;
import com.milador.database.model.UrlQueue;
import com.milador.milador.R;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultTest extends AppTestBase {

    /** Takes the first chapter's exam, answering question 1 wrong and question 2 right, and submits. */
    static ExamResult submitted() throws Exception {
        ExamPlace place = ExamTest.chapterExam();
        ExamJsBridge bridge = ExamTest.bridge(place);
        bridge.set_answer(place.examId, 1, "2026-12-16T10:00:00Z", "c");
        bridge.set_answer(place.examId, 2, "2026-12-16T10:01:00Z", "b");
        waitFor(() -> true);
        bridge.submit_answers();
        return next(ExamResult.class);
    }

    @Test
    public void submissionReachesTheBackendAndTheQueueItemCompletes() throws Exception {
        ExamResult result = submitted();
        // The submission goes out in the background, so the test polls the backend's record of it.
        waitFor(() -> backend.submissions().size() == 1);
        // The request body nests the attempts under question_attempt, one per answered question,
        // each with the given letter and the time passed to set_answer.
        JSONArray attempts = backend.submissions().get(0).getJSONObject("answers").getJSONArray("question_attempt");
        assertEquals(2, attempts.length());
        assertEquals("c", attempts.getJSONObject(0).getString("given_answer"));
        assertEquals("2026-12-16T10:00:00Z", attempts.getJSONObject(0).getString("attempt_time"));
        // The queue entry is expected to be marked completed once sent, and its URL holds the exam
        // id.
        waitFor(() -> UrlQueue.find(UrlQueue.class, "status=?", "completed").size() == 1);
        assertEquals("api/exam/submit/" + result.examId + "/", UrlQueue.first(UrlQueue.class).url);

        // Recreating the result screen must not queue the submission a second time, so the queue
        // still holds one item.
        result.recreate();
        waitFor(() -> true);
        assertEquals(1, UrlQueue.count(UrlQueue.class));
    }

    @Test
    public void aSubmissionThatFailsStaysQueued() throws Exception {
        ExamPlace place = ExamTest.chapterExam();
        // With the backend stopped the upload cannot succeed. The queue item is expected to be
        // paused rather than dropped.
        backend.stop();
        ExamTest.bridge(place).submit_answers();
        next(ExamResult.class);
        // waitFor serves here as a timed pause: its condition only turns true once 1500 ms have
        // passed.
        long until = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(1, UrlQueue.find(UrlQueue.class, "status=?", "paused").size());
    }

    @Test
    public void resultObjectCountsMarksOfCorrectAnswersOnly() throws Exception {
        ExamResult result = submitted();
        ResultJsBridge bridge = (ResultJsBridge) shadowOf((android.webkit.WebView) result.findViewById(R.id.result_webview))
                .getJavascriptInterface("Android");
        JSONObject tally = new JSONObject(bridge.get_result_object());
        // Only the second answer is correct, so total_marks 2 is that question's marks alone, and
        // the wrong first answer adds nothing.
        assertEquals(2, tally.getInt("total_attempted"));
        assertEquals(1, tally.getInt("total_correct"));
        assertEquals(2, tally.getInt("total_marks"));
        // The per-subject block, keyed by subject title, repeats the counts for Physics.
        assertEquals("{\"total\":2,\"attempted\":2,\"correct\":1,\"marks\":2}",
                tally.getJSONObject("result").getJSONObject("Physics").toString());
        // The result page is loaded from an HTML file bundled in the app's assets.
        assertEquals("file:///android_asset/ma_html/exam_result.html",
                shadowOf((android.webkit.WebView) result.findViewById(R.id.result_webview)).getLastLoadedUrl());
    }

    @Test
    public void viewAnswersOpensTheReview() throws Exception {
        ExamResult result = submitted();
        result.findViewById(R.id.view_answers).performClick();
        ExamPlace review = next(ExamPlace.class);
        // Review mode shows in the timer button's text ending in review, and the solution button
        // is hidden.
        assertTrue(review.countDownButton.getText().toString().endsWith(" review"));
        assertEquals(View.GONE, review.findViewById(R.id.show_solution).getVisibility());
        // On load, the review sheet is rendered with every stored choice at once.
        assertEquals("javascript:render_sheet([{\"question_no\":1,\"selected\":\"c\"},{\"question_no\":2,\"selected\":\"b\"}])",
                shadowOf(review.answerSheetView).getLastLoadedUrl());
        // In review, question 1's page marks option a as the correct answer and the chosen c as
        // wrong, and shows the hint block.
        String page = review.buildQuestionHtml(new Question().get_question(review.examId, 1));
        assertTrue(page.contains("id='option_a'") && page.contains("correct-answer field success' id='option_a'"));
        assertTrue(page.contains("answerSelected field danger' id='option_c'"));
        assertTrue(page.contains("<div style='display:block;' id ='hint_solution'>"));

        // Pausing and resuming the review must not end the activity.
        review.onPause();
        review.onResume();
        assertFalse(review.isFinishing());
    }

    @Test
    public void retakeClearsTheAnswersAndHomeReturnsToTheDashboard() throws Exception {
        ExamResult result = submitted();
        result.findViewById(R.id.retake_exam).performClick();
        ExamPlace again = next(ExamPlace.class);
        // Retaking clears the selections, so both questions count as remaining and none as
        // attempted.
        assertEquals("{\"total\":2,\"remaining\":2,\"attempted\":0}", new Question().get_exam_stat(again.examId).toString());

        // Submitting with no answers still leads to a result page and then back home.
        again.showSubmitConfirm();
        ExamTest.bridge(again).submit_answers();
        next(ExamResult.class).findViewById(R.id.go_gome_button).performClick();
        next(MainActivity.class);
    }

    @Test
    public void sharingHidesTheButton() throws Exception {
        ExamResult result = submitted();
        View share = result.findViewById(R.id.facebook_share);
        // The share button hides itself once the share reports success.
        share.performClick();
        assertEquals(View.INVISIBLE, share.getVisibility());
        assertEquals("Successfully shared your score in facebook", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theResultOpensWhenTimeRunsOut() throws Exception {
        ExamPlace place = ExamTest.chapterExam();
        // 899 seconds in, the countdown reads under ten seconds. Two more seconds end the exam and
        // open the result with no submit tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(899));
        assertTrue(place.countDownButton.getText().toString().startsWith("00 : 00 : 0"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(ExamResult.class);
    }
}
