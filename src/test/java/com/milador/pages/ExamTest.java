/*
 * Covers the exam screen, ExamPlace. It starts topic, subject and board exams through the app's
 * screens and checks that each fetched exam and its questions are stored. It also answers through
 * the answer sheet's JavaScript bridge, moves between questions, reports a question and quits. The
 * static helpers chapterExam, subjectExam and bridge are shared with ResultTest and AnalyticsTest,
 * which build on an exam already started.
 */
package com.milador.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.milador.AppTestBase;
import com.milador.ChapterPage;
import com.milador.MainActivity;
import com.milador.ModelExamDetails;
import com.milador.UnitPage;
import com.milador.database.model.Exam;
import com.milador.database.model.Question;
import com.milador.milador.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExamTest extends AppTestBase {

    /** Signs in and starts the topic exam of the first chapter of Physics' first unit. */
    static ExamPlace chapterExam() throws Exception {
        // Dashboard grid 0 lists subjects: its first cell opens Physics' units, then the first
        // unit's chapters, then the first chapter's exam.
        MainActivity main = signIn("student", MainActivity.class);
        tap(grid(main, 0), 0);
        tap(grid(next(UnitPage.class), 0), 0);
        tap(grid(next(ChapterPage.class), 0), 0);
        return next(ExamPlace.class);
    }

    /** Signs in and starts the subject exam of Physics from its progress tab. */
    static ExamPlace subjectExam() throws Exception {
        MainActivity main = signIn("student", MainActivity.class);
        tap(grid(main, 0), 0);
        page(next(UnitPage.class), 1, R.id.subject_exam_start_button).performClick();
        return next(ExamPlace.class);
    }

    static ExamJsBridge bridge(ExamPlace place) {
        // The answer sheet WebView has the bridge registered under the name Android, and the cast
        // fails if anything else is registered there.
        return (ExamJsBridge) shadowOf(place.answerSheetView).getJavascriptInterface("Android");
    }

    @Test
    public void chapterExamIsFetchedAndStored() throws Exception {
        ExamPlace place = chapterExam();
        assertEquals("topic", place.exam.examtype);
        // 31 is the chapter's topic id, and its two questions make two pager pages.
        assertEquals("31", place.exam.boardortopicid);
        assertEquals(2, place.viewPager.getAdapter().getCount());
        // Questions are stored per exam id and numbered from 1.
        assertEquals("q1", new Question().get_question(place.examId, 1).getString("question_id"));
    }

    @Test
    public void subjectExamStartsFromTheProgressTab() throws Exception {
        ExamPlace place = subjectExam();
        assertEquals("subject", place.exam.examtype);
        // A subject exam holds all six Physics questions.
        assertEquals(6, Question.count(Question.class, "examid=?", new String[]{place.examId}));
    }

    @Test
    public void boardExamStartsFromTheBoardAndThenFromItsDetails() throws Exception {
        MainActivity main = signIn("student", MainActivity.class);
        // Dashboard grid 1 lists boards. The first tap, with no exam of the board stored yet,
        // starts one straight away.
        tap(grid(main, 1), 0);
        ExamPlace first = next(ExamPlace.class);
        assertEquals("board", first.exam.examtype);
        assertEquals("11", first.exam.boardortopicid);
        assertEquals(8, first.exam.totalquestion);

        // With an exam of this board stored, the same tap opens ModelExamDetails instead.
        tap(grid(main, 1), 0);
        ModelExamDetails details = next(ModelExamDetails.class);
        page(details, 0, R.id.new_model_exam).performClick();
        ExamPlace second = next(ExamPlace.class);
        // A new model exam gets a different id, so two board exams of board 11 are now stored.
        assertTrue(!second.examId.equals(first.examId));
        assertEquals(2, Exam.get_exams_count("board", "11", "0"));

        // Grid 1 of the details screen lists past exams, and its first cell reopens the first exam
        // rather than fetching another.
        tap(grid(details, 1), 0);
        assertEquals(first.examId, next(ExamPlace.class).examId);
    }

    @Test
    public void answeringStoresTheChoiceAndMovesOnAndTheSheetJumps() throws Exception {
        ExamPlace place = chapterExam();
        bridge(place).set_answer(place.examId, 1, "2026-12-16T10:00:00Z", "a");
        // Answering advances the pager to the next question on its own, which waitFor polls for.
        waitFor(() -> place.viewPager.getCurrentItem() == 1);
        assertEquals("a", new Question().get_question(place.examId, 1).getString("selected"));
        // The sheet learns of the choice through a javascript: URL carrying the question number
        // and letter.
        assertEquals("javascript:set_answer({\"question_no\":1,\"selected\":\"a\"})", shadowOf(place.answerSheetView).getLastLoadedUrl());
        // Two questions with one answered, so remaining is 2 minus 1.
        assertEquals("{\"total\":2,\"remaining\":1,\"attempted\":1}", bridge(place).get_exam_stat());

        // jump_to_question takes the 1-based question number, so question 1 is pager page 0.
        bridge(place).jump_to_question(1);
        waitFor(() -> place.viewPager.getCurrentItem() == 0);
    }

    @Test
    public void aRevisitedQuestionShowsItsSolutionOnScreen() throws Exception {
        // Next to the last of the 6 questions, whose way drops question 4's page, then back to it.
        ExamPlace place = subjectExam();
        // Five taps on next reach page 5, and two taps on previous come back to page 3, the fourth
        // question.
        for (int i = 0; i < 5; i++) {
            place.findViewById(R.id.next_button).performClick();
        }
        place.findViewById(R.id.previous_button).performClick();
        place.findViewById(R.id.previous_button).performClick();
        waitFor(() -> place.viewPager.getCurrentItem() == 3);

        place.findViewById(R.id.show_solution).performClick();
        // The current page's WebView must be the one attached inside the pager, its grandchild, so
        // the solution is loaded into the view actually on screen.
        WebView shown = place.getCurrentPage().webView;
        assertEquals(place.viewPager, shown.getParent().getParent());
        assertEquals("javascript:show_solution();", shadowOf(shown).getLastLoadedUrl());
    }

    @Test
    public void reportQuestionRefusesEmptyTextAndSendsTheRest() throws Exception {
        ExamPlace place = chapterExam();
        // report_question is called directly with no view, and the dialog it opens is then the
        // latest one.
        place.report_question(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button send = (Button) dialog.findViewById(R.id.issue_report);
        // Sending with the text field empty must be refused in the app, so nothing reaches the
        // backend.
        send.performClick();
        assertEquals("Please enter a valid issue.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.reports().size());

        ((EditText) dialog.findViewById(R.id.issue_text)).setText("Option b is also right");
        send.performClick();
        // The success toast appears only after the report's round trip, so the test polls for it.
        waitFor(() -> "Sucessfully reported your issue".equals(ShadowToast.getTextOfLatestToast()));
        // The report carries the question's id, q1 being the first question of the chapter exam.
        assertEquals("q1", backend.reports().get(0).getJSONObject("question").getString("id"));
    }

    @Test
    public void backOnTheFirstQuestionAsksBeforeQuitting() throws Exception {
        ExamPlace place = chapterExam();
        // On the first question, back opens a confirmation instead of leaving: Cancel keeps the
        // exam open and Yes finishes it.
        place.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Yes", ((Button) dialog.findViewById(R.id.dialogButtonOK)).getText().toString());
        dialog.findViewById(R.id.dialogButtonCancel).performClick();
        assertTrue(!place.isFinishing());
        place.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        assertTrue(place.isFinishing());
    }
}
