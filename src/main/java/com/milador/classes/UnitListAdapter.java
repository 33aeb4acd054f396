/*
 * Turns a JSON array of topic objects into list rows showing a shortened title and a chapter count
 * from Topic, and tags each row with its topic_id. The array sits in a static field shared by all
 * instances and is set through setTopics before the list asks for a count.
 */
package com.milador.classes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milador.database.model.Topic;
import com.milador.milador.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnitListAdapter extends BaseAdapter {
  private static JSONArray topics;

  public JSONObject getTopicObject(int position){
    JSONObject result = null;
    try{
      result = (JSONObject)this.topics.get(position);
    }catch(Exception e){

    }
    return result;
  }

  public void setTopics(JSONArray these_topics) {
    topics = these_topics;
  }

  public int getCount() {
    return this.topics.length();
  }

  public Object getItem(int position) {
    return getTopicObject(position);
  }

  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      // If it's not recycled, initialize some attributes
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      convertView = inflater.inflate(R.layout.grid_units_listing, parent, false);
    }

    JSONObject unit = getTopicObject(position);

    TextView mainTitle = (TextView) convertView.findViewById(R.id.unit_name);
    String subject_id = "";
    String topic_id = "";
    String title = "";
    // Titles of 24 or more characters become their first 24 plus "...". A shorter title makes
    // substring throw after all three reads, so it shows in full. A missing key leaves that value
    // and the later ones empty.
    try{
      title = unit.getString("title");
      subject_id = unit.getString("subject_id");
      topic_id = unit.getString("topic_id");
      title = title.substring(0, 24) + "...";
    }catch(Exception e){

    }
    mainTitle.setText(title);

    convertView.setTag(topic_id);
    long chapters_count = Topic.get_topics_count_by_topicid(topic_id, Integer.valueOf(2));
    TextView secondaryTitle = (TextView) convertView.findViewById(R.id.number_of_chapters);
    // The word stays plural for every count, unlike the subject grid.
    secondaryTitle.setText(chapters_count+" chapters");


    return convertView;
  }
}
