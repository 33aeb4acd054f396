/*
 * Turns a JSON array of subject objects into grid cells showing an asset image, the title, a
 * chapter count from Topic and the user's completion percentage from Subjectanalytics. Like the
 * board grid, it keeps the array in a static field shared by every instance and needs setSubjects
 * before the first count.
 */
package com.milador.classes;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.milador.database.model.Subjectanalytics;
import com.milador.database.model.Topic;
import com.milador.database.model.User;
import com.milador.milador.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubjectGridAdapter extends BaseAdapter {
  private static JSONArray subjects;

  /**
   * Gives null when the position is out of range or the entry is not a JSON object; getView's try
   * blocks then skip the fields that read it.
   */
  public JSONObject getSubjectObject(int position){
    JSONObject result = null;
    try{
      result = (JSONObject)this.subjects.get(position);
    }catch(Exception e){

    }
    return result;
  }

  public void setSubjects(JSONArray subjects) {
    this.subjects = subjects;
  }

  public int getCount() {
    return this.subjects.length();
  }

  public Object getItem(int position) {
    return getSubjectObject(position);
  }

  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      // If it's not recycled, initialize some attributes
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      convertView = inflater.inflate(R.layout.grid_items, parent, false);
    }

    JSONObject subject = getSubjectObject(position);

    String imagelink = "";
    try{
        imagelink = "file:///android_asset/images/android/dashboard/" + subject.getString("image_link");
    }catch(Exception e){

    }
    Uri myUri = Uri.parse(imagelink);
    ImageView subjectImage = (ImageView) convertView.findViewById(R.id.image);

    Picasso.with(convertView.getContext()).load(myUri).into(subjectImage);


    TextView mainTitle = (TextView) convertView.findViewById(R.id.main_title_name);
    try{
      mainTitle.setText(subject.getString("title"));
    }catch(Exception e){

    }
    // subjectid stays null when the key is missing, and that null is still passed to the chapter
    // count and analytics lookups below.
    String subjectid = null;
    try{
      subjectid = subject.getString("subject_id");
      convertView.setTag(subject.getString("subject_id"));
    }catch(Exception e){
    }

    long chapters_count = Topic.get_topics_count_by_subject(subjectid, 2);
    String chapter_string = " chapters";
    // A count of 0 or 1 gets the singular word, so 0 shows as "0 chapter" and 3 as "3 chapters".
    if(chapters_count <= 1){
      chapter_string = " chapter";
    }

    TextView subTitle = (TextView) convertView.findViewById(R.id.sub_title_name);
    subTitle.setText(chapters_count + chapter_string);

    TextView secondaryTitle = (TextView) convertView.findViewById(R.id.secondary_title_name);
    // Any exception from the user or analytics lookup, or from reading its field, shows "0%"
    // instead.
    try{
      Subjectanalytics subjectdata = Subjectanalytics.get_subject_data_by_facebookid(subjectid, User.get_user().facebookid);
      secondaryTitle.setText(subjectdata.percentagecomplete + "%");
    }catch(Exception e){
      secondaryTitle.setText("0%");
    }
    

    TextView tertiaryTitle = (TextView) convertView.findViewById(R.id.tertiary_title_name);
    tertiaryTitle.setText("complete");


    return convertView;
  }
}
