/*
 * Starts a topic exam for the tapped chapter. It reads the chapter's title and slug, shows the
 * loading dialog, and sends fixed exam parameters through Exam.sync with a
 * ChapterExamSyncCallback.
 */
package com.milador;

import android.view.View;

import com.milador.database.model.Exam;
import com.milador.database.model.ExamSyncListener;
import com.milador.database.model.Topic;
import com.milador.milador.R;

import org.json.JSONObject;

class ChapterItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ChaptersFragment parent;

    ChapterItemClickListener(ChaptersFragment parent) {
        super();
        this.parent = parent;
    }

    public void onItemClick(android.widget.AdapterView adapterView, View view, int position, long rowId) {
        // The cell tag carries the chapter's topic id as a String.
        String id = ((String) view.getTag());
        String selectedTopicName = "";
        try {
            JSONObject topic = (JSONObject) (Topic.get_topic_name_by_topicid(id)).get(0);
            selectedTopicName = topic.getString("title");
        }
        catch(Exception e){

        }
        if(!parent.helper.isOnline()){
            parent.helper.showToast(parent.activity.getString(R.string.no_internet_message));
        }
        parent.activity.runOnUiThread(new ShowChapterLoadingRunnable(this));
        ExamSyncListener callback = new ChapterExamSyncCallback(this);
        JSONObject params = new JSONObject();
        Exam e = new Exam();

        String title = "";
        String slug = "";
        try{
            // The topic is looked up again here, so the title and slug come from the same record.
            JSONObject topic = (JSONObject) (Topic.get_topic_name_by_topicid(id)).get(0);
            title = topic.getString("title");
            slug = topic.getString("slug");
            // A 40-character title becomes its first 25 characters plus "...". A title shorter
            // than 25 makes substring throw, so title keeps the full text and slug is already set.
            title = title.substring(0, 25) + "...";
        }
        catch(Exception e2){
            
        }

        try {
            params.put("title", title + " Test");
            // Every chapter exam is sent with this same duration string and an empty image.
            params.put("duration", "900");
            params.put("exam_type", "topic");
            // exam_subject is the fragment's topicId, the parent of the tapped chapter, not the
            // chapter's own id.
            params.put("exam_subject", parent.topicId);
            params.put("exam_image", "");
            params.put("request_url", parent.activity.getString(R.string.topic_exam_url) + slug + "/");
        }
        catch(Exception e2){

        }
        e.sync(parent.getActivity(), params, callback);
    }
}
