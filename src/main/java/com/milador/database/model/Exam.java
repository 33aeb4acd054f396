/*
 * Stores downloaded exams as Sugar ORM rows and turns them into JSON for callers. sync fetches the
 * exam from the request_url held in a model object. On a background AsyncTask it then parses the
 * response, saves one Question row per question, downloads the images and saves the Exam row last,
 * reporting each outcome to ExamSyncListener as 200 or 400. Lookups by examid read index 0 of the
 * find result, so they assume one row per exam. The result field holds the summary written by
 * Question.get_exam_result through update_result, and get_score_by_exam_by_id reads total_marks
 * back out of it.
 */
package com.milador.database.model;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import com.milador.request.GetRequest;
import com.milador.request.MediaDownloader;
import com.milador.request.ResponseCallback;

public class Exam extends com.orm.SugarRecord {
	/**
	 * Server exam id taken from the response's "id"; every Question row of this exam carries the
	 * same value, which links them.
	 */
	public String examid;
	public String title,examimage;
	public int duration,totalquestion;
	/**
	 * UTC timestamp set when the exam is saved and again by Question.reset_exam; it is reported as
	 * the exam's start time.
	 */
	public String createdon;
	public String serverusername, facebookid;
	public String examtype;
	/**
	 * Filled by sync according to examtype; stays null for other types or when the needed key is
	 * missing.
	 */
	public String boardortopicid = null;
	/**
	 * JSON text of the last computed result, or null until update_result runs.
	 */
	public String result=null;
	
	public Exam(){
		
	}
	/**
	 * Builds one JSON object per matching row and skips a row whose fields cannot be put; returns
	 * an empty array when no exam has the id.
	 */
	public static JSONArray get_exam_by_id(String id){
		List<Exam> examList = Exam.find(Exam.class, "examid=?", id);
		JSONArray arr = new JSONArray();
		for(int i=0;i<examList.size();i++){
			JSONObject obj = new JSONObject();
			Exam exam = examList.get(i);
			try {
				obj.put("title", exam.title);
				obj.put("exam_id", exam.examid);
				obj.put("duration", exam.duration);
				obj.put("created_on", exam.createdon);
				obj.put("image_link", exam.examimage) ;
				obj.put("facebookid", exam.facebookid) ;
				obj.put("serverusername", exam.serverusername) ;
				arr.put(obj);
			}
			catch (Exception e){

			}
		}
		return arr;
	}
	
	/**
	 * All three filters must match exactly; get_exams_count applies the same where clause, so both
	 * count the same rows.
	 */
	public static JSONArray get_exams_by_type(String type, String boardortopicid, String facebookid){
		List<Exam> examList = Exam.find(Exam.class, "examtype=? and boardortopicid=? and facebookid=?", type,boardortopicid,facebookid);
		JSONArray arr = new JSONArray();
		for(int i=0;i<examList.size();i++){
			JSONObject obj = new JSONObject();
			Exam exam = examList.get(i);
			try {
				obj.put("title", exam.title);
				obj.put("exam_id", exam.examid);
				obj.put("duration", exam.duration);
				obj.put("facebookid", exam.facebookid) ;
				obj.put("serverusername", exam.serverusername) ;
				obj.put("created_on", exam.createdon);
				obj.put("image_link", exam.examimage) ;
				arr.put(obj);
			}
			catch (Exception e){

			}
		}
		return arr;
	}
	
	public static long get_exams_count(String type, String boardortopicid, String facebookid){
		long count = Exam.count(Exam.class, "examtype=? and boardortopicid=? and facebookid=?", new String[]{type, boardortopicid, facebookid});
		return count;
	}
	
	/**
	 * Returns total_marks from the stored result JSON as a string, or "" when the text cannot be
	 * parsed or lacks that key. get(0) and result are read outside the try, so a missing row or a
	 * null result throws to the caller.
	 */
	public static String get_score_by_exam_by_id(String exam_id){
			List<Exam> examList = Exam.find(Exam.class, "examid=?", exam_id);
			Exam exam = examList.get(0);
			String data=exam.result.toString();
			String score="";
			try {
			JSONObject json = new JSONObject(data);
				score=json.getString("total_marks");
			}
			 catch (Exception e) {
			}
		return score;
	}
	
	/**
	 * Overwrites the stored result of the first row with this examid; throws if there is none.
	 */
	public static void update_result(String exam_id, String result){
		List<Exam> examList = Exam.find(Exam.class, "examid=?", exam_id);
		Exam exam = examList.get(0);
		exam.result = result;
		exam.save();
	}
	
	/**
	 * Starts the request and returns at once. The listener hears back later: non-200 statuses come
	 * straight from the HTTP callback, and everything else comes from doInBackground, which runs
	 * off the main thread.
	 */
	public void sync(final Context ctx, final JSONObject examModel, final ExamSyncListener listener) {
		// Read once so that the URL rewrite and the choice between hint and hint_html use the same
		// API level.
		final int sdk = Build.VERSION.SDK_INT;		
		ResponseCallback responseCallback = new ResponseCallback() {
			@Override
			public void call(int status, final String response, Exception e) {
				if (status == 200) {

					// Parsing, database writes and image downloads all run in doInBackground; the
					// returned string is not used.
					new AsyncTask<String,Void,String>() {
						@Override
						protected String doInBackground(String... params) {
							
							User user = null;
							Exam exam;
							JSONObject examJsonObject;
							JSONArray examMarkJsonArray;
							String examid;
							
							try{
							// A response without "questions" or "id" reports 400 with the raw
							// response and stops before anything is written.
							user = User.get_user();
							examJsonObject = new JSONObject(response);
							examMarkJsonArray = examJsonObject.getJSONArray("questions");
							examid = examJsonObject.getString("id");
							}
							catch(final Exception e){
								listener.onExamSyncResult(400, response, e);
								return "";
							}
							
							/* Check if exam with this id exists. If yes, return*/
							try {
								// find returns an empty list when nothing matches, so get(0)
								// throws and control falls through to the import. A hit is
								// reported as 200 with the exam id, just like a fresh import.
								List<Exam> exists = Exam.find(Exam.class, "examid=?", examid);
								exists.get(0);
								listener.onExamSyncResult(200, examid, new Exception());
								return ""; // exam exists so return
							} catch (Exception e) { // Exam does not exist, so go to the next stage
							}
	
                
							 try{			
								exam = new Exam();	
								exam.examid = examid;
								
								final TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
			          
								// With the formatter set to UTC, the numeric offset printed by Z
								// is +0000.
								final DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
								utcFormat.setTimeZone(utcTimeZone);
								exam.createdon = utcFormat.format(new Date());
    
								exam.totalquestion = examMarkJsonArray.length();    
	       } catch(final Exception e){
	    	   listener.onExamSyncResult(400, response, e);
	            return ""; 
	      }
	            // A failure at any key jumps to the fallback, which sets title "Test", duration 0
	            // and examtype "simple". Fields filled before the failure keep their values, and
	            // later ones stay null.
	            try{                           	
	            	exam.title = examModel.getString("title");  
					exam.duration = examModel.getInt("duration");
					exam.examtype = examModel.getString("exam_type");
					exam.examimage = examModel.getString("exam_image");
					exam.serverusername = user.username ;
					exam.facebookid =  User.get_user().facebookid;
					} catch(final Exception e){ 
						try{
							exam.title = "Test";
							exam.duration =0;
							exam.examtype = "simple";
						} catch(final Exception err) {
							listener.onExamSyncResult(400, response, err);
							return "";
						}
					
				}
		               
			      try{  
	
	           // Only the board case reads its id from the server response; the others read the
	           // model object. For the fallback type "simple" no branch matches, and
	           // boardortopicid stays null.
	           if (exam.examtype.equals("board")) {
		       exam.boardortopicid = examJsonObject.getString("exam_board"); 
	       }else if (exam.examtype.equals("subject")){
		       exam.boardortopicid = examModel.getString("exam_subject");
	       }else if (exam.examtype.equals("topic")){
	    	exam.boardortopicid = examModel.getString("exam_subject");
	       } else if (exam.examtype.equals("competitive")){
	    	exam.boardortopicid = examModel.getString("exam_id");
	       }
	            
			      }catch (Exception e) {
	    
			      }

			      try {
			      	// Questions left by an earlier attempt whose image download failed are dropped.
			      	Question.deleteAll(Question.class, "examid=?", examid);
			      	// A set, so an image shared by several questions or answers is downloaded
			      	// once.
			      	Set<String> mediaUrlList = new HashSet<String>();
					/* Iterate over each question */
				
					for(int j=0; j < examMarkJsonArray.length(); j++){
						Question question;
						JSONObject temp;
						JSONObject tempAns;
						
						question = new Question();
						temp = (JSONObject)examMarkJsonArray.get(j);
		
						question.examid = examid;
						question.questionno = j+1;
						question.questionid = temp.getString("id");
						// getString on the nested question_text object stores its JSON text, which
						// get_question parses back; the image url just below comes from the same
						// object.
						question.questiontext = temp.getString("question_text");
						tempAns = temp.getJSONObject("answer");
						question.answers = tempAns.toString();
						String questionMedia = temp.getJSONObject("question_text").getString("image");
						if(!questionMedia.equals("") && questionMedia!=null) {
							/* Add Media Url To Set */
							mediaUrlList.add(questionMedia);
						}
						
						question.answers = tempAns.toString();

						/* Add the image urls of answers a to d */
						for(int i=0;i<4;i++){
							// (char)(i + 'a') gives the keys "a" to "d". Each of them must hold an
							// object with an "image" entry, or the whole sync fails.
							String answerMedia = tempAns.getJSONObject(Character.toString ((char) (i + 'a'))).getString("image");
							if(!answerMedia.equals("") && answerMedia!=null) {
								mediaUrlList.add(answerMedia);
							}
						}
						
						try{
							int markTemp;
							// Missing, non-numeric, zero or negative marks all become 1; for
							// example marks 3 stays 3 and marks 0 becomes 1.
							markTemp = temp.getInt("marks");
							if(markTemp > 0){
								question.marks =  markTemp;
							}else{
								question.marks =  1;
							}
						}
						catch(Exception e){
							question.marks =  1;
						}
						
						question.subject = temp.getString("subject");
						
						try{
							question.topics = temp.getString("topic");
						}catch(Exception e){
							question.topics = null; 
						}
		
						try{
							if(sdk < Build.VERSION_CODES.JELLY_BEAN){
								question.hint = temp.getString("hint_html");
							}else{
								question.hint = temp.getString("hint");
							}
						}
						catch(Exception e){
							question.hint = null;
						}
		
						question.selected = null;

						// correct, subject, id and embedded_exam_years must all be present; a
						// missing one fails the whole sync through the outer catch.
						question.correct = tempAns.getString("correct");
						
						question.slug = temp.getString("id");
						
						question.exam_years = temp.getString("embedded_exam_years");
			
						// Questions are saved one by one before the images and the exam row. The
						// exam row is written last, so the existence check only passes once every
						// question and image has succeeded, and a retry replaces the questions.
						question.save();
					}
		
						/* Download the collected images */
						for (String downloadUrl : mediaUrlList){
							/* Extract File Name */ 
							String pathSegments[] = downloadUrl.split("/");
							// For "/media/q/img1.png" the filename is "img1.png" and the replace
							// gives "/media/q/". Removing the leading slash then leaves "media/q/"
							// for MediaDownloader.
							String filename = pathSegments[pathSegments.length-1];
						
							/* Folder part of the url, without the file name */
							String folder = downloadUrl.replace("/"+filename,"/");
							/* Removing prepending slash */
							if(downloadUrl.charAt(0) == '/' ) {
                                folder = folder.substring(1);
                            }
							MediaDownloader m = new MediaDownloader(ctx, folder);
                            // The first failed download stops the loop and reports 400, so this
                            // attempt never saves the exam row.
                            if(!m.downloadFromPath(downloadUrl)){
                                listener.onExamSyncResult(400, "Couldn't download image " + downloadUrl,  new Exception());
                                return "";
                            }
						}
		
					
					exam.save();
					listener.onExamSyncResult(200, examid, new Exception());
					return ""; 				
			      }
			      catch(final Exception e) {
			    	        	listener.onExamSyncResult(400, response, e);
						            return "";
			        
		        }	
					}
					
					@Override
					protected void onPreExecute() {

					}

					@Override
					protected void onPostExecute(String result) {

					}
				}.execute();
				} else {
					listener.onExamSyncResult(status, response, new Exception());
				}
			}
		};

		GetRequest r = new GetRequest(ctx, responseCallback);
		try{
		// The model must carry request_url; if it does not, the exception is swallowed and the
		// listener is never called.
		String api_url=examModel.getString("request_url");
		// Below Jelly Bean every "v1/" is removed from the url before fetching.
		if(sdk < Build.VERSION_CODES.JELLY_BEAN){
		api_url = api_url.replace("v1/","");
		}
		r.fetch(api_url);
		}
		catch
		(Exception e){
		}
	}

}
