/*
 * Adapts a JSON array of past exams into grid_items cells, filling four text views from each exam
 * object plus the score looked up in storage by exam_id. setExams only replaces the array, so the
 * grid shows new data only when it next asks the adapter for views.
 */
package com.milador.classes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milador.database.model.Exam;
import com.milador.milador.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cells of past exams: title, date taken and score. A cell's tag is the exam id.
 */
public class ExamListAdapter extends BaseAdapter {
  /**
   * Starts as an empty array, so getCount returns 0 until setExams is called.
   */
  private JSONArray exams = new JSONArray();

  public void setExams(JSONArray exams) {
    this.exams = exams;
  }

  public int getCount() {
    return exams.length();
  }

  public Object getItem(int position) {
    return exams.optJSONObject(position);
  }

  /**
   * The position doubles as the item id; the exam id travels in the cell's tag instead.
   */
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Inflates only when the grid offers no recycled cell; a recycled cell keeps its old tag and
    // texts until they are overwritten below.
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_items, parent, false);
    }
    // optJSONObject returns null for a missing or non-object entry, and the next line would then
    // throw; positions come from getCount, so they stay in range.
    JSONObject exam = exams.optJSONObject(position);
    String examId = exam.optString("exam_id");
    convertView.setTag(examId);
    ((TextView) convertView.findViewById(R.id.main_title_name)).setText(exam.optString("title"));
    ((TextView) convertView.findViewById(R.id.sub_title_name)).setText(exam.optString("created_on"));
    // Empty by default, so if the lookup throws, both the score and its 'marks' label stay blank.
    String score = "";
    try {
      // An exam that has no stored result yet shows no score.
      score = Exam.get_score_by_exam_by_id(examId);
    } catch (Exception e) {
    }
    ((TextView) convertView.findViewById(R.id.secondary_title_name)).setText(score);
    ((TextView) convertView.findViewById(R.id.tertiary_title_name)).setText(score.equals("") ? "" : "marks");
    return convertView;
  }
}
