package com.milador;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.milador.classes.BaseTrackedActivity;
import com.milador.classes.UnitListAdapter;
import com.milador.database.model.Subject;
import com.milador.database.model.Topic;
import com.milador.database.model.User;
import com.milador.milador.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the topics of subjectId in a grid, logs a tracking event named after the subject, and
 * attaches a UnitItemClickListener built with this fragment. subjectId and activity are read here
 * and must hold values before the view is created.
 */
public class UnitsFragment extends Fragment {
    String subjectId;
    BaseTrackedActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // It reuses the chapters layout, which provides the gridView id.
        View v = inflater.inflate(R.layout.tab_subjects_chapters, container, false);

        GridView gridView = (GridView) v.findViewById(R.id.gridView);

        UnitListAdapter adapter = new UnitListAdapter();
        JSONArray topics = Topic.get_topics_by_subject(this.subjectId, 1);
        // Tracking sits in a try block, so a missing subject or activity does not stop the grid
        // from being shown.
        try{
            User user = User.get_user();
            JSONObject subject = (JSONObject) Subject.get_subject_by_id_and_stream_id(this.subjectId, user.stream.streamid).get(0);
            String title = subject.getString("title");
            activity.trackEvent(activity.getString(R.string.event_unit_activity_loaded), "subject", title);
        }
        catch(Exception e){

        }
        // The topics are fetched before tracking runs but set afterwards; the order does not
        // change what the grid shows.
        adapter.setTopics(topics);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new UnitItemClickListener(this));
        return v;
    }
}
