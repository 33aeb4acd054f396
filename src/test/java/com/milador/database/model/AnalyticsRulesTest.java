/*
 * Checks two calculations over stored analytics rows for facebook id '0': the board average, which
 * is scaled differently for each board, and a subject's completed-chapter and practised-question
 * totals.
 */
package com.milador.database.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsRulesTest {

    /**
     * Saves a board together with one analytics row averaging 0.456, so the boards differ only in
     * id and slug.
     */
    private static void board(String id, String slug) {
        new Board(slug, slug, "medical", slug + ".png", 5400, id, "1").save();
        Boardanalytics row = new Boardanalytics();
        row.boardid = id;
        row.boardaverage = "0.456";
        row.facebookid = "0";
        row.save();
    }

    @Test
    public void boardAverageIsScaledByBoard() {
        board("1", "BPKIHS");
        board("2", "iom");
        board("3", "ioe");
        // The same 0.456 yields 91 for BPKIHS, 45 for iom and 54 for ioe, while board 4, which has
        // no row, yields 0.
        assertEquals(91, Boardanalytics.get_board_average("1", "0"));
        assertEquals(45, Boardanalytics.get_board_average("2", "0"));
        assertEquals(54, Boardanalytics.get_board_average("3", "0"));
        assertEquals(0, Boardanalytics.get_board_average("4", "0"));
    }

    @Test
    public void onlyChaptersOverEightyPercentCountAsCompleted() {
        // Of 81, 80 and 100, only 81 and 100 count as complete, which gives 2/3; each chapter adds
        // one practised question, which gives 3.
        int[] percentages = {81, 80, 100};
        for (int i = 0; i < percentages.length; i++) {
            new Topic("30" + i, "Chapter", "c" + i, "21", 2, "31", 1, true, false).save();
            TopicAnalytics row = new TopicAnalytics();
            row.topicid = "30" + i;
            row.subjectid = "21";
            row.percentagecomplete = percentages[i];
            row.totalquestionspracticed = 1;
            row.facebookid = "0";
            row.save();
        }
        assertEquals("2/3", TopicAnalytics.get_total_chapters_complete_count_by_subject("21", "0"));
        assertEquals(3, TopicAnalytics.get_total_question_practiced_by_subject("21", "0"));
    }
}
