/*
 * Parses the analytics answer into three lists (boards, subjects and topics). For each entry it
 * asks how many rows exist for that id and the current user's facebook id, inserts a new row when
 * the count is zero, and otherwise calls the matching update helper. After all three lists are
 * written, the grid of each fragment passed to the constructor is redrawn so it reads the new
 * rows. Any failure inside the try, such as a missing key, ends the work silently: lists already
 * written stay written and no grid is redrawn.
 */
package com.milador;

import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.milador.database.model.Boardanalytics;
import com.milador.database.model.Subjectanalytics;
import com.milador.database.model.TopicAnalytics;
import com.milador.database.model.User;
import com.milador.milador.R;
import com.milador.request.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Writes the user's board, subject and topic analytics from the backend: a row is inserted where
 * none exists yet, else the stored one is updated. The given grid pages on screen then show them.
 */
class AnalyticsSyncCallback implements ResponseCallback {
    /**
     * Pages whose grids are redrawn once the rows are written; with none given, nothing is
     * redrawn.
     */
    private final Fragment[] grids;

    AnalyticsSyncCallback(Fragment... grids) {
        this.grids = grids;
    }

    @Override
    public void call(int statusCode, String result, Exception e) {
        // Only a 200 answer is parsed. Any other status, and the exception argument, are ignored
        // and nothing retries.
        if (statusCode != 200) {
            return;
        }
        try {
            // The user row supplies both the facebook id that keys every analytics row and the
            // username stored as serverusername.
            User user = User.get_user();
            String facebookid = user.facebookid;
            JSONObject analytics = new JSONObject(result);

            JSONArray boards = analytics.getJSONArray("boards");
            for (int i = 0; i < boards.length(); i++) {
                JSONObject item = boards.getJSONObject(i);
                String boardid = item.getString("board");
                // Board rows are keyed by board id plus facebook id, so the same board signed in
                // under another account is a separate row. Board figures are read as strings,
                // unlike the typed subject figures.
                if (Boardanalytics.get_board_analytics_count(boardid, facebookid) == 0) {
                    Boardanalytics row = new Boardanalytics();
                    row.boardid = boardid;
                    row.boardaverage = item.getString("average");
                    row.totalnumberoftests = item.getString("total_tests");
                    row.averagetime = item.getString("average_time");
                    row.serverusername = user.username;
                    row.facebookid = facebookid;
                    row.save();
                } else {
                    Boardanalytics.update_board_analytics(boardid, item.getString("average"), item.getString("total_tests"),
                            item.getString("average_time"), facebookid, user.username);
                }
            }

            JSONArray subjects = analytics.getJSONArray("subjects");
            for (int i = 0; i < subjects.length(); i++) {
                JSONObject item = subjects.getJSONObject(i);
                String subjectid = item.getString("subject");
                // Subject figures are typed, with average as a double and the counts and
                // percentage as ints. A value the JSON can't convert throws and ends the whole
                // sync.
                if (Subjectanalytics.get_subject_analytics_count(subjectid, facebookid) == 0) {
                    Subjectanalytics row = new Subjectanalytics();
                    row.subjectid = subjectid;
                    row.average = item.getDouble("average");
                    row.totalquestionspracticed = item.getInt("total_questions_practiced");
                    row.totalteststaken = item.getInt("total_tests_taken");
                    row.percentagecomplete = item.getInt("percentage_complete");
                    row.serverusername = user.username;
                    row.facebookid = facebookid;
                    row.save();
                } else {
                    // The update takes its arguments in a different order from the insert fields:
                    // questions practiced comes before average here.
                    Subjectanalytics.update_subject_analytics(subjectid, item.getInt("total_questions_practiced"),
                            item.getDouble("average"), item.getInt("total_tests_taken"), facebookid, user.username,
                            item.getInt("percentage_complete"));
                }
            }

            JSONArray topics = analytics.getJSONArray("topics");
            for (int i = 0; i < topics.length(); i++) {
                JSONObject item = topics.getJSONObject(i);
                String topicid = item.getString("topic");
                // A topic also stores its subject id, and the update rewrites it too, so a topic
                // listed under another subject moves there.
                if (TopicAnalytics.get_topic_analytics_count(topicid, facebookid) == 0) {
                    TopicAnalytics row = new TopicAnalytics();
                    row.topicid = topicid;
                    row.subjectid = item.getString("subject");
                    row.totalquestionspracticed = item.getInt("total_questions_practiced");
                    row.percentagecomplete = item.getInt("percentage_complete");
                    row.serverusername = user.username;
                    row.facebookid = facebookid;
                    row.save();
                } else {
                    TopicAnalytics.update_topic_analytics(topicid, item.getString("subject"),
                            item.getInt("total_questions_practiced"), facebookid, user.username,
                            item.getInt("percentage_complete"));
                }
            }
            for (Fragment grid : grids) {
                // A page whose view has not been created yet has no grid, so it is skipped instead
                // of throwing.
                if (grid.getView() != null) {
                    ((GridView) grid.getView().findViewById(R.id.gridView)).invalidateViews();
                }
            }
        } catch (Exception error) {
        }
    }
}
