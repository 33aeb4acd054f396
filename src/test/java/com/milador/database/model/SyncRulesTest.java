/*
 * Drives SyncResponseCallback with a full sync payload, then an incomplete one, then a failed
 * response, and checks the status handed to the listener and what the Board, Subject and Stream
 * tables hold afterwards. A second test seeds the default daily tips twice and checks the lookups
 * by index and for today. The listener only records the last status code in a one-element array,
 * so each assertion reads the outcome of the call just before it.
 */
package com.milador.database.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncRulesTest {

    /**
     * One board, and one stream holding one subject, plus one chapter. The first call's assertions
     * expect the board's image path to be stored as iom.png and the subject's stream slug as
     * medical.
     */
    private static final String PAYLOAD = "{\"exam_boards\":[{\"id\":\"11\",\"slug\":\"iom\",\"title\":\"IOM\",\"duration\":\"5400\","
            + "\"image_link\":\"/media/dashboard/iom.png\",\"exam_stream\":{\"id\":\"1\",\"slug\":\"medical\"}}],"
            + "\"exam_streams\":[{\"id\":\"1\",\"slug\":\"medical\",\"title\":\"Medical\",\"subjects\":[{\"id\":\"21\","
            + "\"slug\":\"physics\",\"title\":\"Physics\",\"total_questions\":6,\"image_link\":\"/media/dashboard/physics.png\"}]}],"
            + "\"topics\":[{\"id\":\"31\",\"title\":\"Mechanics\",\"slug\":\"mechanics\",\"subject\":\"21\",\"hierarchy_level\":1,"
            + "\"question_count\":0,\"parent_topic\":null,\"is_free\":true,\"is_social\":false}]}";

    private final int[] status = new int[1];
    private final ApiResultListener listener = new ApiResultListener() {
        @Override
        public void onRequestResult(int statusCode, String result, Exception e) {
            status[0] = statusCode;
        }
    };

    @Test
    public void syncReplacesTablesAndReportsBadPayloads() {
        // A stale board that a good sync is expected to remove, so that only the payload's board
        // remains.
        new Board("old", "Old", "x", "o.png", 60, "99", "9").save();
        SyncResponseCallback callback = new SyncResponseCallback(new ApiRequester(), listener);

        callback.call(200, PAYLOAD, null);
        assertEquals(200, status[0]);
        assertEquals(1, Board.count(Board.class));
        assertEquals("iom.png", Board.find(Board.class, "boardid=?", "11").get(0).imagelink);
        assertEquals("medical", Subject.find(Subject.class, "subjectid=?", "21").get(0).streamslug);

        // A payload with boards but no streams or topics is expected to be reported as 400 while
        // the boards table is left empty.
        callback.call(200, "{\"exam_boards\":[]}", null);
        assertEquals(400, status[0]);
        assertEquals(0, Board.count(Board.class));

        // With a non-200 response the listener is expected to get 400, and the stream saved just
        // before must survive.
        new Stream("medical", "Medical", "1", false).save();
        callback.call(500, "down", null);
        assertEquals(400, status[0]);
        assertEquals(1, Stream.count(Stream.class));
    }

    @Test
    public void dailyTipsLookups() {
        assertNull(Dailytips.get_tips_today());
        // Seeding twice must still leave five tips, so the defaults are not duplicated.
        new Dailytips().set_default_tips();
        new Dailytips().set_default_tips();
        assertEquals(5, Dailytips.count_tips());
        assertEquals(5, Dailytips.get_tips_today().notificationno);
        // Tip number 3 sits at index 2, and index 5 is past the last tip and gives null.
        assertEquals(2, Dailytips.get_index(3));
        assertEquals(3, Dailytips.get_tip_by_index(2).notificationno);
        assertNull(Dailytips.get_tip_by_index(5));
    }
}
