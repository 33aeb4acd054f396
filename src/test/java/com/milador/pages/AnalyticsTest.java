/*
 * Checks that analytics flow from submitted exams into the app's stored tables and onto its
 * screens. After a chapter exam, and later a subject exam, the dashboard grid, the Physics
 * progress tab and the Subjectanalytics and TopicAnalytics rows must show the expected figures.
 * After a board exam, the model-exam grid and details screen must show the board's average. Both
 * tests drive real taps through AppTestBase's helpers and poll the database with waitFor, because
 * the analytics arrive only after the screens have changed.
 */
package com.milador.pages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.milador.AppTestBase;
import com.milador.MainActivity;
import com.milador.ModelExamDetails;
import com.milador.UnitPage;
import com.milador.database.model.Boardanalytics;
import com.milador.database.model.Subjectanalytics;
import com.milador.database.model.TopicAnalytics;
import com.milador.milador.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest extends AppTestBase {

    /**
     * Reads the string shown by the TextView that page finds for this screen, page index and id.
     */
    private static String text(android.support.v4.app.FragmentActivity screen, int page, int id) {
        return ((TextView) page(screen, page, id)).getText().toString();
    }

    /** The texts of the first cell the grid shows on screen, once it has been laid out again. */
    private static String shown(GridView grid) {
        // Idling the main looper first runs pending layout, so getChildAt(0) reflects the
        // refreshed data.
        shadowOf(Looper.getMainLooper()).idle();
        return texts(grid.getChildAt(0));
    }

    @Test
    public void theDashboardStoresTheBackendsAnalyticsAndUpdatesThem() throws Exception {
        // Question 1 wrong, question 2 right: 1 of 2 correct, 2 of Physics' 6 questions practiced.
        ResultTest.submitted().findViewById(R.id.go_gome_button).performClick();
        MainActivity main = next(MainActivity.class);
        // Waits for exactly one topic row and one subject row, the chapter exam's analytics,
        // before the grid is read.
        waitFor(() -> TopicAnalytics.count(TopicAnalytics.class) == 1 && Subjectanalytics.count(Subjectanalytics.class) == 1);
        // 33% is 2 of Physics' 6 questions practiced: 2*100/6 truncates to 33.
        assertEquals("Physics | 5 chapters | 33% | complete", shown(grid(main, 0)));
        tap(grid(main, 0), 0);
        UnitPage physics = next(UnitPage.class);
        // No subject exam has been taken yet, so tests given is 0. One of five chapters is
        // completed, and 1 correct of 2 attempted gives 50 for both score and accuracy.
        assertEquals("0", text(physics, 1, R.id.number_of_tests_given));
        assertEquals("1/5", text(physics, 1, R.id.number_of_chapters_completed));
        assertEquals("50", text(physics, 1, R.id.percentage_scored));
        assertEquals("50%", text(physics, 1, R.id.percentage_accuracy));

        // The subject exam, all answers right, then back to the dashboard.
        page(physics, 1, R.id.subject_exam_start_button).performClick();
        ExamPlace place = next(ExamPlace.class);
        ExamJsBridge bridge = ExamTest.bridge(place);
        // The right letters for Physics' six questions, in order, so every answer of the subject
        // exam scores.
        String[] right = {"a", "b", "a", "b", "b", "d"};
        for (int i = 0; i < right.length; i++) {
            bridge.set_answer(place.examId, i + 1, "2026-12-16T10:00:00Z", right[i]);
        }
        bridge.submit_answers();
        next(ExamResult.class).findViewById(R.id.go_gome_button).performClick();
        // Two submissions are expected: the earlier chapter exam and this subject exam.
        waitFor(() -> backend.submissions().size() == 2);
        next(MainActivity.class);
        waitFor(() -> Subjectanalytics.find(Subjectanalytics.class, "subjectid=?", "21").get(0).totalteststaken == 1);
        Subjectanalytics subject = Subjectanalytics.find(Subjectanalytics.class, "subjectid=?", "21").get(0);
        // Accuracy across both exams: 1 of 2 right in the chapter exam plus 6 of 6 here gives 7 of
        // 8.
        assertEquals(7.0 / 8, subject.average, 0.0001);
        // All 6 Physics questions are now practiced, giving 100 percent. Practice spans five
        // chapters, while there is still a single subject row.
        assertEquals(Integer.valueOf(100), subject.percentagecomplete);
        assertEquals(1, Subjectanalytics.count(Subjectanalytics.class));
        assertEquals(5, TopicAnalytics.count(TopicAnalytics.class));
    }

    @Test
    public void theModelExamProgressShowsTheBoardsAnalytics() throws Exception {
        MainActivity main = signIn("student", MainActivity.class);
        tap(grid(main, 1), 0);
        ExamPlace place = next(ExamPlace.class);
        // Questions 1 (1 mark) and 2 (2 marks) right, of 10 marks in the IOM board exam.
        ExamTest.bridge(place).set_answer(place.examId, 1, "2026-12-16T10:00:00Z", "a");
        ExamTest.bridge(place).set_answer(place.examId, 2, "2026-12-16T10:00:00Z", "b");
        ExamTest.bridge(place).submit_answers();
        next(ExamResult.class).findViewById(R.id.go_gome_button).performClick();
        MainActivity home = next(MainActivity.class);
        waitFor(() -> Boardanalytics.count(Boardanalytics.class) == 1);
        // 1 plus 2 marks out of 10 gives a share of 0.3, which is read back as 30.
        assertEquals(30, Boardanalytics.get_board_average("11", "0"));
        assertEquals("IOM Entrance | 1 hour 30 min | 30", shown(grid(home, 1)));

        // Tapping the board again, now that an exam of it exists, opens its details instead of
        // starting a new exam.
        tap(grid(main, 1), 0);
        ModelExamDetails details = next(ModelExamDetails.class);
        assertEquals("1", text(details, 0, R.id.number_of_tests_given));
        assertEquals("30", text(details, 0, R.id.percentage_scored));
        assertEquals("0h 0m", text(details, 0, R.id.average_time_spent));
    }
}
