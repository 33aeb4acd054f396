/*
 * Turns a JSON array of board objects, as built by Board.get_all_boards_by_stream, into grid
 * cells. Each cell shows an asset image, the title, the duration in hours and minutes, and the
 * user's board score from Boardanalytics. The array is held in a static field, so all instances
 * share whichever array was set last, and setBoards must run before the grid asks for a count.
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
import com.milador.database.model.Boardanalytics;
import com.milador.database.model.User;
import com.milador.milador.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class BoardGridAdapter extends BaseAdapter {
  private static JSONArray boards;

  /**
   * Returns null instead of throwing when the position is out of range or the entry is not a JSON
   * object.
   */
  public JSONObject getBoardObject(int position){
    JSONObject result = null;
    try{
      result = (JSONObject)this.boards.get(position);
    }catch(Exception e){

    }
    return result;
  }

  public void setBoards(JSONArray boards) {
    this.boards = boards;
  }

  public int getCount() {
    return this.boards.length();
  }

  public Object getItem(int position) {
    return getBoardObject(position);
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

    JSONObject board = getBoardObject(position);

    String imagelink = "";
    try{
        imagelink = "file:///android_asset/images/android/dashboard/" + board.getString("image_link");
    }catch(Exception e){
    }
    Uri myUri = Uri.parse(imagelink);
    ImageView boardImage = (ImageView) convertView.findViewById(R.id.image);

    Picasso.with(convertView.getContext()).load(myUri).into(boardImage);


    TextView mainTitle = (TextView) convertView.findViewById(R.id.main_title_name);
    String title = "";
    try{
      title = board.getString("title");
    }catch(Exception e){
      // Title does not exist
    }
    mainTitle.setText(title);

    Long hours = 0L;
    Long mins = 0L;
    String duration = "";
    Integer board_average = 0;
    try{
      // Duration is in seconds: 5400 gives 1 hour and 30 min, so "1 hour 30 min"; 7200 gives "2
      // hour", since zero minutes are left off.
      hours = board.getLong("duration")/3600;
      mins=(board.getLong("duration")%3600)/60;
      duration = hours + " hour";
      if(mins>0){
        duration = duration + " " + mins + " min";
      }
      // The tag carries board_id. If duration or board_id is missing, the exception skips both the
      // tag and the score, leaving the subtitle empty and the score 0.
      convertView.setTag(board.getString("board_id"));
      board_average = Boardanalytics.get_board_average(board.getString("board_id"), User.get_user().facebookid);
    }catch(Exception e){
    }

    TextView subTitle = (TextView) convertView.findViewById(R.id.sub_title_name);
    subTitle.setText(duration);

    
    TextView secondaryTitle = (TextView) convertView.findViewById(R.id.secondary_title_name);
    secondaryTitle.setText(board_average + "");


    return convertView;
  }
}
