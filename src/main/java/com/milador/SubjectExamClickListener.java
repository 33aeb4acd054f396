/*
 * Starts a subject exam when the start button is tapped. It loads the subject record into the
 * fragment's subjectData, shows the loading dialog, builds the request parameters and calls
 * Exam.sync with a SubjectExamSyncCallback. subjectData is shared with that callback, which reads
 * its title when the exam opens.
 */
package com.milador;

import android.view.View;

import com.milador.classes.AppUtils;
import com.milador.classes.BaseTrackedActivity;
import com.milador.database.model.Exam;
import com.milador.database.model.ExamSyncListener;
import com.milador.database.model.Subject;
import com.milador.database.model.User;
import com.milador.milador.R;

import org.json.JSONObject;

class SubjectExamClickListener implements android.view.View.OnClickListener {
    final SubjectProgressFragment fragment;
    AppUtils helper;

    SubjectExamClickListener(SubjectProgressFragment fragment) {
        super();
        this.fragment = fragment;
        // helper is created from fragment.activity when the listener is constructed, so that field
        // must be set before the fragment builds this listener.
        this.helper = new AppUtils(fragment.activity);
    }

    public void onClick(View view) {
        BaseTrackedActivity activity = this.fragment.activity;
        // The first User returned by findAll is taken as the current user.
        User user = User.findAll(User.class).next();
        try {
            // The record is stored on the fragment rather than in a local, so the sync callback
            // can read it later.
            this.fragment.subjectData = (JSONObject) Subject.get_subject_by_id_and_stream_id(this.fragment.subjectId, user.stream.streamid).get(0);
        }catch(Exception e){
            // Without the subject there is no exam url to request.
            this.helper.showToast(fragment.activity.getString(R.string.error_unknown_reason));
            return;
        }
        if(!this.helper.isOnline()){
            this.helper.showToast(fragment.activity.getString(R.string.no_internet_message));
        }

        // The dialog is shown before sync starts so the callback's dismissal has a dialog to
        // close.
        fragment.activity.runOnUiThread(new ShowSubjectLoadingRunnable(this));

        ExamSyncListener callback = new SubjectExamSyncCallback(this, activity);
        JSONObject params = new JSONObject();
        String title = "";
        String slug = "";
        try{
            title = this.fragment.subjectData.getString("title");
            slug = this.fragment.subjectData.getString("slug");
            // A 30-character title becomes its first 25 characters plus "...". A title shorter
            // than 25 makes substring throw, and title keeps the full text read above.
            title = title.substring(0, 25) + "...";
        }
        catch(Exception e){

        }

        try {
            params.put("title", title + " Test");
            // Subject exams are sent with this fixed duration string, different from the chapter
            // exam value.
            params.put("duration", "3600");
            params.put("exam_type", "subject");
            params.put("exam_subject", fragment.subjectId);
            // A subject without image_link sends an empty exam_image.
            params.put("exam_image", this.fragment.subjectData.optString("image_link"));
            // Example: slug "algebra" gives the subject_exam_url string followed by "algebra/".
            params.put("request_url", fragment.activity.getString(R.string.subject_exam_url) + slug + "/");
        }
        catch(Exception e){
            
        }
        Exam e = new Exam();
        e.sync(fragment.getActivity(), params, callback);
    }
}
