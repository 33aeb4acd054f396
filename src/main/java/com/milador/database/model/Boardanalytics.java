/*
 * Sugar ORM record of one user's board results, keyed by boardid and facebookid, with static
 * helpers to count, fetch, score and update the row for that pair. Values are stored as strings;
 * get_board_average turns the stored average into the integer shown on the board grid.
 */
package com.milador.database.model;

import com.orm.SugarRecord;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Boardanalytics extends SugarRecord{

	public String boardid;

	public String boardaverage;

	public String totalnumberoftests;

	public String averagetime;

 public String serverusername;

	public String facebookid;

 public Boardanalytics(){

 }

	public static int get_board_analytics_count(String boardid, String facebookid){;
		//This is where we build the query.
		List<Boardanalytics> list_board_analytics = 
		Boardanalytics.find(Boardanalytics.class, "boardid=? and facebookid=?", boardid, facebookid);
		return list_board_analytics.size();
	}

	/**
	 * Returns the first matching row, or null when none exists.
	 */
	public static Boardanalytics get_board_data_by_facebookid(String boardid, String facebookid){;
		//This is where we build the query.
		List<Boardanalytics> list_board_analytics = 
		Boardanalytics.find(Boardanalytics.class, "boardid=? and facebookid=?", boardid, facebookid);
		Boardanalytics analytics = null;
		try{
			analytics = list_board_analytics.get(0);
		}catch(Exception e){
		}
		return analytics;
	}

	/**
	 * The stored average is scaled by the board's slug, trimmed and lowercased: 0.5 gives 100 on
	 * bpkihs, 50 on iom, moe or ku-medical, and 60 on any other, with the fraction cut off. Any
	 * exception, such as no row, an unparsable average or no matching board, yields 0.
	 */
	public static int get_board_average(String boardid, String facebookid){;
		//This is where we build the query.
		List<Boardanalytics> list_board_analytics = 
		Boardanalytics.find(Boardanalytics.class, "boardid=? and facebookid=?", boardid, facebookid);
		int percentage = 0;
		try{
			Boardanalytics anaylydobject = list_board_analytics.get(0);
			float average = new Float(anaylydobject.boardaverage).floatValue();
			JSONArray boardarray = Board.get_board_by_id(anaylydobject.boardid);
			JSONObject board = (JSONObject) boardarray.get(0);
			String boardslug = board.getString("slug");
			if(boardslug.trim().toLowerCase().equals("bpkihs")){
				percentage = (int) (average*200);
			}else if(boardslug.trim().toLowerCase().equals("iom") || boardslug.trim().toLowerCase().equals("moe") || boardslug.trim().toLowerCase().equals("ku-medical")){
				percentage = (int) (average*100);
			}else{
				percentage = (int) (average*120);
			}
		}catch(Exception e){
		}
		return percentage;
	}

	public static void update_board_analytics(String boardid, String boardaverage, String totalnumberoftests, String averagetime, String facebookid, String username){
		List<Boardanalytics> list_of_boardanalytics = Boardanalytics.find(Boardanalytics.class, 
			"boardid=? and facebookid=?", boardid, facebookid);
		// Needs an existing row for the pair: with none, get(0) throws and nothing is saved.
		Boardanalytics board = list_of_boardanalytics.get(0);
		board.boardaverage = boardaverage;
		board.totalnumberoftests = totalnumberoftests;
		board.averagetime = averagetime;
		board.serverusername = username;
		board.facebookid = facebookid;
		board.save();
	}
}
