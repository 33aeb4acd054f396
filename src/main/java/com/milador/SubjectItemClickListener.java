/*
 * Opens UnitPage for the tapped subject, passing the subject id from the cell tag as the intent's
 * data URI.
 */
package com.milador;

import android.content.Intent;
import android.view.View;

import com.milador.classes.BaseTrackedActivity;
import com.milador.database.model.Subject;
import com.milador.database.model.User;

import org.json.JSONObject;

class SubjectItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SubjectsFragment fragment;

    SubjectItemClickListener(SubjectsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onItemClick(android.widget.AdapterView adapterView, View view, int position, long rowId) {
        String subject_id = ((String) view.getTag());
        // The cast requires the host activity to be a BaseTrackedActivity; any other host throws
        // ClassCastException.
        BaseTrackedActivity activity = (BaseTrackedActivity) this.fragment.getActivity();
        User user = User.get_user();
        JSONObject subject = null;
        try {
            // A failed lookup is caught, so navigation still goes ahead.
            subject = (JSONObject) Subject.get_subject_by_id_and_stream_id(subject_id, user.stream.streamid).get(0);
        }
        catch(Exception e){

        }
        Intent intent = new Intent(this.fragment.getActivity(), UnitPage.class);
        intent.setData(android.net.Uri.parse(subject_id));
        fragment.startActivity(intent);
    }
}
