/*
 * Sugar ORM record of a competitive exam whose examdetails field holds a JSON array of sessions
 * with start_time, start_url and submit_url. Static helpers list untaken exams for the current
 * user's stream. By reading the sessions array, they also pick the current session's start time,
 * start URL and submit URL, and report whether it is running. Start times use
 * yyyy-MM-dd'T'HH:mm:ss in the device's default time zone.
 */
package com.milador.database.model;

import com.orm.SugarRecord;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompetitiveExam extends SugarRecord{

	public String examname;

	public String examdetails;

	public String stream;

	public String board;

	public String examrulesurl;

	public String examdate;

	public boolean isregistered;

	public boolean istaken;

	public String examid;

	public CompetitiveExam(){

	}

	/**
	 * Any failure for one exam, such as no board matching its board id, drops only that exam from
	 * the array.
	 */
	public static JSONArray get_exams(){
		JSONArray exam_array = new JSONArray();

		List<CompetitiveExam> list_of_exams = CompetitiveExam.find(CompetitiveExam.class, "stream=?", User.get_user().stream.streamid);
		for(int i=0; i<list_of_exams.size(); i++){
			try{
				CompetitiveExam exam = list_of_exams.get(i);

				if(!exam.istaken){
					JSONObject exam_object = new JSONObject();
					exam_object.put("exam_id", exam.examid);
					exam_object.put("title", exam.examname);
					List<Board> exam_board = Board.find(Board.class, "boardid=?", exam.board);
					Board current_board = exam_board.get(0);
					exam_object.put("exam_details", exam.examdetails);
					exam_object.put("rules_url", exam.examrulesurl);
					exam_object.put("is_registered", exam.isregistered);
					exam_object.put("image_link", current_board.imagelink);
					exam_object.put("exam_date", get_latest_exam_date(exam.examid));
					exam_array.put(exam_object);
				}
			}catch(Exception e){
			}
		}

		return exam_array;
	}

	/**
	 * Takes start_url from the first session only, since the loop breaks on its first pass. With
	 * no sessions, invalid JSON or no start_url, the default path is returned. An unknown exam_id
	 * makes get(0) throw before the try.
	 */
	public static String exam_start_url(String exam_id){
		String start_url = "/competitive/ioe/";
		List<CompetitiveExam> list_of_exams = CompetitiveExam.find(CompetitiveExam.class, "examid=?", exam_id);
		CompetitiveExam exam = list_of_exams.get(0);
		try{
			JSONArray exam_details = new JSONArray(exam.examdetails);
			for(int i=0; i<exam_details.length(); i++){
				if(i < exam_details.length()){
					JSONObject this_exam_detail = exam_details.getJSONObject(i);
					start_url = this_exam_detail.getString("start_url");
					break;
				}
			}
		}catch(Exception e){
		}

		return start_url;
	}

	public static String get_latest_exam_date(String exam_id){

		List<CompetitiveExam> list_of_exams = CompetitiveExam.find(CompetitiveExam.class, "examid=?", exam_id);
		CompetitiveExam exam = list_of_exams.get(0);
		String latest_exam_date = exam.examdate;
		try{
			JSONArray exam_details = new JSONArray(exam.examdetails);
			// Sessions are checked in array order, so the first one that is upcoming or began less
			// than 7,200,000 ms (two hours) ago wins. At 10:00 with starts 07:00, 09:00 and 12:00,
			// 07:00 is three hours past, so 09:00 is returned. Unparsable times are skipped, and
			// with no match the stored examdate is returned.
			for(int i=0; i<exam_details.length(); i++){
				//We read date format by date format through the dates
				JSONObject this_exam_date = exam_details.getJSONObject(i);
				
				//We extract the date and time
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				Date currentdate = new Date();
				try{
					Date examdate = currentdate;
					examdate = df.parse(this_exam_date.getString("start_time"));
					
					//We check how close is the given start time to right now
		            long diff = new Date().getTime() - examdate.getTime();
					//We pick the date that is still ahead or started less than 2 hours ago
		            if(diff < 0){
		            	return this_exam_date.getString("start_time");
		            }else{
		            	if(diff > 0 && diff < 7200000){
		            		return this_exam_date.getString("start_time");
		            	}
		            }
				}catch(Exception e){
					//They are using other time stamps
				}
				

			}
		}catch(Exception e){
		}

		return latest_exam_date;
	}

	public static String get_submit_url(String exam_id, String start_date){
		String submit_url = "";

		List<CompetitiveExam> list_of_exams = CompetitiveExam.find(CompetitiveExam.class, "examid=?", exam_id);
		CompetitiveExam exam = list_of_exams.get(0);
		try{
			JSONArray exam_details = new JSONArray(exam.examdetails);
			// Keeps each session's submit_url until one's start_time equals the latest date, so
			// with no match the last session's URL is returned. A session without submit_url ends
			// the loop with the previous value.
			for(int i=0; i<exam_details.length(); i++){
				JSONObject this_exam_date = exam_details.getJSONObject(i);
				submit_url = this_exam_date.getString("submit_url");

				if(this_exam_date.getString("start_time").equals(CompetitiveExam.get_latest_exam_date(exam_id))){
					break;
				}
			}
		}catch(Exception e){
		}

		return submit_url;
	}

	public static Boolean is_exam_running(String exam_id){
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		Date currentdate = new Date();
		Date examdate = currentdate;
		try{
			examdate = df.parse(get_latest_exam_date(exam_id));
		}catch(Exception e){

		}
		
		
		//We check how close is the given start time to right now
        long diff = new Date().getTime() - examdate.getTime();
        if(diff > 0 && diff < 7200000){
        	return true;
		}
		return false;
	}

	/**
	 * True when no stored exam has this id, since get(0) on the empty result throws before is_new
	 * is cleared.
	 */
	public static boolean is_new(String exam_id){
		boolean is_new = true;
		try{
			List<CompetitiveExam> list_of_exams = CompetitiveExam.find(CompetitiveExam.class, "examid=?", exam_id);
			CompetitiveExam exam = list_of_exams.get(0);
			is_new = false;
		}catch(Exception e){
		}
		
		return is_new;
	}

}
