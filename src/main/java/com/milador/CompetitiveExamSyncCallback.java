/*
 * Parses the answer as a JSON array of exams and saves each one whose id CompetitiveExam.is_new
 * reports as new. Exams already stored are skipped whole. A non-200 status is ignored, and bad
 * JSON or a missing key ends the loop silently, keeping the exams saved before the failure.
 */
package com.milador;

import com.milador.database.model.CompetitiveExam;
import com.milador.request.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores each competitive exam from the backend that is not stored yet. Stored exams keep their
 * registration and taken flags.
 */
class CompetitiveExamSyncCallback implements ResponseCallback {

    @Override
    public void call(int statusCode, String result, Exception e) {
        if (statusCode != 200) {
            return;
        }
        try {
            JSONArray exams = new JSONArray(result);
            for (int i = 0; i < exams.length(); i++) {
                JSONObject item = exams.getJSONObject(i);
                // Because stored exams are skipped, changes to their title, date or rules from the
                // backend are not written either.
                if (CompetitiveExam.is_new(item.getString("id"))) {
                    CompetitiveExam exam = new CompetitiveExam();
                    exam.examid = item.getString("id");
                    exam.examname = item.getString("title");
                    exam.stream = item.getString("stream");
                    exam.board = item.getString("board");
                    exam.examrulesurl = item.getString("rules_url");
                    exam.examdate = item.getString("exam_date");
                    // The details array is kept as JSON text in a single field.
                    exam.examdetails = item.getJSONArray("exam_details").toString();
                    exam.isregistered = item.getBoolean("is_registered");
                    exam.save();
                }
            }
        } catch (Exception error) {
        }
    }
}
