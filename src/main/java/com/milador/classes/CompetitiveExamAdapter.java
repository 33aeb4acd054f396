/*
 * Serves a JSONArray of exams to a grid. A cell is inflated only when there is no view to reuse,
 * and each call fills it from the exam at its position using opt reads, so a missing key gives
 * empty text or false instead of throwing. Picasso loads each image from the app's bundled assets.
 */
package com.milador.classes;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milador.milador.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cells of competitive exams: image, title, date and an action reading Register, or Details once
 * registered. A cell's tag is the exam id.
 */
public class CompetitiveExamAdapter extends BaseAdapter {
  /**
   * Starts as an empty array, so getCount is 0 until setExams is called.
   */
  private JSONArray exams = new JSONArray();

  public void setExams(JSONArray exams) {
    // The given array is held as is, not copied.
    this.exams = exams;
  }

  public int getCount() {
    return exams.length();
  }

  public Object getItem(int position) {
    // optJSONObject returns null for an index out of range or an entry that is not an object.
    return exams.optJSONObject(position);
  }

  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_competitive_items, parent, false);
    }
    JSONObject exam = exams.optJSONObject(position);
    // The tag is set on every bind because a reused view still carries the previous exam's id.
    convertView.setTag(exam.optString("exam_id"));
    // image_link is a file name under the assets dashboard images folder.
    Uri image = Uri.parse("file:///android_asset/images/android/dashboard/" + exam.optString("image_link"));
    Picasso.with(convertView.getContext()).load(image).into((ImageView) convertView.findViewById(R.id.image));
    ((TextView) convertView.findViewById(R.id.main_title_name)).setText(exam.optString("title"));
    ((TextView) convertView.findViewById(R.id.sub_title_name)).setText(exam.optString("exam_date"));
    ((TextView) convertView.findViewById(R.id.action_button)).setText(exam.optBoolean("is_registered") ? "Details" : "Register");
    return convertView;
  }
}
