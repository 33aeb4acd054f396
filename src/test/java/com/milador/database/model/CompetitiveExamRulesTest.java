/*
 * Checks how CompetitiveExam reads an exam's stored JSON list of sittings, each with start_time,
 * start_url and submit_url. For the latest date and the submit url, the sitting that is running is
 * chosen; the start url comes from the first entry. An unparsable date falls back to examdate, and
 * details that are not JSON fall back to a fixed start url. is_new is true only for an id with no
 * stored row.
 */
package com.milador.database.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompetitiveExamRulesTest {

    /**
     * Formats local time without a zone, shifted by minutesFromNow; for example, -60 gives the
     * time one hour ago. The 60000L keeps the product in long arithmetic.
     */
    private static String at(int minutesFromNow) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(System.currentTimeMillis() + minutesFromNow * 60000L));
    }

    private static void store(String id, String details) {
        CompetitiveExam exam = new CompetitiveExam();
        exam.examid = id;
        // examdate is the value returned when no sitting date can be used.
        exam.examdate = "fallback";
        exam.examdetails = details;
        exam.save();
    }

    private static JSONObject entry(String start, String submit) throws Exception {
        // start_url is '/start/' plus the submit path, so '/s1/' becomes '/start//s1/'.
        return new JSONObject().put("start_time", start).put("start_url", "/start/" + submit).put("submit_url", submit);
    }

    @Test
    public void datesPickTheRunningOrNextSittingAndItsUrls() throws Exception {
        String earlier = at(-180), running = at(-60), later = at(120);
        store("1", new JSONArray().put(entry(earlier, "/s1/")).put(entry(running, "/s2/")).put(entry(later, "/s3/")).toString());
        assertEquals(running, CompetitiveExam.get_latest_exam_date("1"));
        assertTrue(CompetitiveExam.is_exam_running("1"));
        assertEquals("/s2/", CompetitiveExam.get_submit_url("1", "x"));
        assertEquals("/start//s1/", CompetitiveExam.exam_start_url("1"));

        // The unparsable first entry is skipped; the sitting 150 minutes ago still supplies the
        // submit url, while the latest date falls back to examdate.
        store("2", new JSONArray().put(entry("not a date", "/t1/")).put(entry(at(-150), "/t2/")).toString());
        assertEquals("fallback", CompetitiveExam.get_latest_exam_date("2"));
        assertEquals("/t2/", CompetitiveExam.get_submit_url("2", "x"));
        // A single sitting one hour ahead has not begun, so the exam is not running.
        store("5", new JSONArray().put(entry(at(60), "/u1/")).toString());
        assertFalse(CompetitiveExam.is_exam_running("5"));

        store("3", "not json");
        assertEquals("/competitive/ioe/", CompetitiveExam.exam_start_url("3"));
        assertFalse(CompetitiveExam.is_new("3"));
        assertTrue(CompetitiveExam.is_new("4"));
    }
}
