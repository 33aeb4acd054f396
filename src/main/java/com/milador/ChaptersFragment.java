/*
 * Lists in a grid the chapters whose parent topic is topicId, logs a tracking event named after
 * that topic, and sends taps to ChapterItemClickListener. topicId, activity and callbackManager
 * are read here and must hold values before the view is created. The adapter shares
 * callbackManager and activity, and onActivityResult forwards results to that same manager.
 * showProgress and dismissProgress are called by the listener's runnables around an exam sync.
 */
package com.milador;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.facebook.CallbackManager;
import com.milador.classes.AppUtils;
import com.milador.classes.BaseTrackedActivity;
import com.milador.classes.TopicGridAdapter;
import com.milador.database.model.Topic;
import com.milador.milador.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChaptersFragment extends Fragment {
    String topicId;
    BaseTrackedActivity activity;
    ProgressDialog progressDialog;
    CallbackManager callbackManager;
    AppUtils helper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_subjects_chapters, container, false);

        GridView gridView = (GridView) v.findViewById(R.id.gridView);
        TopicGridAdapter adapter = new TopicGridAdapter ();
        JSONArray topics = Topic.get_topic_name_by_topic_parent_id(topicId);
        // The adapter gets the parent id as well as the child topics.
        adapter.parentId = topicId;
        adapter.setTopics(topics);
        gridView.setAdapter(adapter);
        // helper is created here, so the click listener and its callback can only use it after the
        // view exists.
        helper = new AppUtils(activity);
        adapter.callbackManager = this.callbackManager;
        adapter.activity = this.activity;
        // Tracking sits in a try block so a missing topic record or a failed event call does not
        // stop the grid from appearing.
        try {
            JSONObject topicDetails = (JSONObject) Topic.get_topic_name_by_topicid(topicId).get(0);
            String topicName = topicDetails.getString("title");
            activity.trackEvent(activity.getString(R.string.event_chapter_activity_loaded), "unit", topicName);
        }catch(Exception e){

        }
        gridView.setOnItemClickListener(new ChapterItemClickListener(this));
        return v;
    }

    public void dismissProgress(){
        if(progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the Facebook CallbackManager, so flows registered on it can
        // complete.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void showProgress(String text){
        // Each call replaces progressDialog; dismissProgress closes only the latest dialog.
        progressDialog = ProgressDialog.show(activity, "", text, true);
    }
}
