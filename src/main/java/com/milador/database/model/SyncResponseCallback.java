/*
 * Handles the sync response. On status 200 it clears four local tables, rebuilds boards from
 * exam_boards, streams and their nested subjects from exam_streams, and topics from topics, then
 * reports to the ApiResultListener. Parsing stops at the first bad field and reports 400 with the
 * exception text; a non-200 response reports 400 with the original body.
 */
package com.milador.database.model;

import com.milador.request.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

//Replaces the local boards, streams, subjects and topics with the synced data
class SyncResponseCallback implements ResponseCallback {
	final ApiRequester owner;
	final ApiResultListener onSync;

	SyncResponseCallback(ApiRequester owner, ApiResultListener onSync) {
		this.owner = owner;
		this.onSync = onSync;
	}

	public void call(int responseStatus, String responseBody, Exception e) {
		if(responseStatus == 200){
			// The tables are cleared before parsing, so a failure partway leaves only the rows
			// saved up to that point.
			Board.deleteAll(Board.class);
			Stream.deleteAll(Stream.class);
			Subject.deleteAll(Subject.class);
			Topic.deleteAll(Topic.class);
			try{
				JSONObject jObject = new JSONObject(responseBody);
				// topics is read before the boards, so a response without it fails before any
				// board is saved.
				JSONArray topics = jObject.getJSONArray("topics");

				//Get the exams and stuff
				JSONArray boards = jObject.getJSONArray("exam_boards");
				JSONArray streams = jObject.getJSONArray("exam_streams");

				for(int i=0; i<boards.length(); i++){
					JSONObject board = (JSONObject) boards.get(i);
					JSONObject stream = board.getJSONObject("exam_stream");

					//Conversions
					String boardid = board.getString("id");
					String boardslug = board.getString("slug");
					String boardtitle = board.getString("title");
					// duration arrives as a string and must be numeric, or Integer.valueOf throws
					// and ends the whole sync.
					Integer durationlimit = Integer.valueOf(board.getString("duration"));
					String streamslug = stream.getString("slug");
					String streamid = stream.getString("id");
					String imagelinktoshorten = board.getString("image_link");
					// Only the last path segment of the image link is kept, so "a/b/iom.png"
					// becomes "iom.png"; the grid adapters prefix their asset folder to it.
					String[] imageparts  = imagelinktoshorten.split("/");
					String imagelink = imageparts[imageparts.length-1];

					Board boardobject = new Board(boardslug, boardtitle, streamslug, imagelink, durationlimit, boardid, streamid);
					boardobject.save();
				}
				

				for(int i=0; i<streams.length(); i++){
					JSONObject stream = (JSONObject) streams.get(i);

					//Conversions
					String streamslug = stream.getString("slug");
					String streamtitle = stream.getString("title");
					String streamserverid = stream.getString("id");
					// Every synced stream starts unverified.
					Boolean verified = false;
					Stream streamobject = new Stream(streamslug, streamtitle, streamserverid, verified);
					streamobject.save();

					JSONArray subjects = stream.getJSONArray("subjects");

					for(int j=0; j<subjects.length(); j++){
						JSONObject subject = (JSONObject) subjects.get(j);
						//We prepare the insert into the database
						String subjectslug = subject.getString("slug");
						String subjecttitle = subject.getString("title");
						String subjectserverid = subject.getString("id");
						Integer totalquestions = subject.getInt("total_questions");
						String imagelinktoshorten = subject.getString("image_link");
						String[] imageparts = imagelinktoshorten.split("/");
						String imagelink = imageparts[imageparts.length-1];

						// Each subject is saved with the slug and server id of the stream it is
						// nested under.
						Subject subjectobject = new Subject(subjectslug, subjecttitle, streamslug, imagelink, subjectserverid, streamserverid, totalquestions);
						subjectobject.save();
					}
				}

				for(int i=0; i<topics.length(); i++){
					JSONObject topic = (JSONObject) topics.get(i);

					//We prepare the insert into the database
					String serverid = topic.getString("id");
					String title = topic.getString("title");
					String slug = topic.getString("slug");
					String subject = topic.getString("subject");
					Integer hierarchylevel = topic.getInt("hierarchy_level");
					Integer questioncount = topic.getInt("question_count");
					String parenttopic = topic.getString("parent_topic");

					//We need to parse these
					Boolean isfree = false;
					Boolean issocial = false;

					if(title.toLowerCase().trim().contains("elasticity")){
						isfree = topic.getBoolean("is_free");
					}

					// is_free and is_social stay false when the topic lacks them or holds a value
					// getBoolean cannot read.
					try{
						isfree = topic.getBoolean("is_free");
					}catch(Exception ignored){
					}
					try{
						issocial = topic.getBoolean("is_social");
					}catch(Exception ignored){
					}

					Topic topicobject = new Topic(serverid, title, slug, subject, hierarchylevel, parenttopic, questioncount, isfree, issocial);
					topicobject.save();
				}
			}catch(Exception e1){
				onSync.onRequestResult(400, e1.toString(), e1);
				return;
			}

			// Success passes the original status and body along with a fresh Exception object
			// rather than null.
			onSync.onRequestResult(responseStatus, responseBody, new Exception());
		}else{
			//Handle failures.
			onSync.onRequestResult(400, responseBody, new Exception());
		}
	}
}
