/*
 * Turns a JSON array of chapter objects into grid_items cells showing the title, the question
 * count and the signed-in user's completion percentage from stored topic analytics. Each cell's
 * tag carries topic_id, so a click handler can recover the chapter from the view alone. Question
 * counts come from optInt, so an entry without question_count reads '0 questions'.
 */
package com.milador.classes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.milador.database.model.TopicAnalytics;
import com.milador.database.model.User;
import com.milador.milador.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cells of the chapters under parentId: title, question count and % complete. A cell's tag is the
 * topic id.
 */
public class TopicGridAdapter extends BaseAdapter {
  public String parentId;
  public CallbackManager callbackManager;
  public BaseTrackedActivity activity;
  /**
   * Starts empty, so the grid shows no cells before setTopics is called.
   */
  private JSONArray topics = new JSONArray();

  public void setTopics(JSONArray topics) {
    this.topics = topics;
  }

  public int getCount() {
    return topics.length();
  }

  public Object getItem(int position) {
    return topics.optJSONObject(position);
  }

  /**
   * The position serves as the id; the topic id is kept in the cell's tag instead.
   */
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Inflates only when no recycled cell is passed in; every text and the tag are rewritten
    // below, so reused cells never show stale values.
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_items, parent, false);
    }
    JSONObject topic = topics.optJSONObject(position);
    String topicId = topic.optString("topic_id");
    convertView.setTag(topicId);
    ((TextView) convertView.findViewById(R.id.main_title_name)).setText(topic.optString("title"));
    ((TextView) convertView.findViewById(R.id.sub_title_name)).setText(topic.optInt("question_count") + " questions");
    // Stays 0 when the lookup fails, so a chapter never practised reads '0%' followed by
    // 'complete'.
    int complete = 0;
    try {
      // Any exception, including a null user or a null analytics row dereferenced here, is caught,
      // and the percentage stays 0.
      complete = TopicAnalytics.get_topic_data_by_facebookid(topicId, User.get_user().facebookid).percentagecomplete;
    } catch (Exception e) {
    }
    ((TextView) convertView.findViewById(R.id.secondary_title_name)).setText(complete + "%");
    ((TextView) convertView.findViewById(R.id.tertiary_title_name)).setText("complete");
    return convertView;
  }
}
