/*
 * Shows every subject for the current user's stream slug in a grid and sends taps to
 * SubjectItemClickListener, which opens the units page for the chosen subject.
 */
package com.milador;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.milador.classes.SubjectGridAdapter;
import com.milador.database.model.Subject;
import com.milador.database.model.User;
import com.milador.milador.R;

public class SubjectsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_subjects, container, false);
        GridView gridView = (GridView) v.findViewById(R.id.gridView);
        SubjectGridAdapter adapter = new SubjectGridAdapter();
        // Subjects are chosen by the stream's slug, whereas other screens look up by stream id.
        adapter.setSubjects(Subject.get_all_subjects(User.get_user().stream.slug));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new SubjectItemClickListener(this));
        return v;
    }
}
