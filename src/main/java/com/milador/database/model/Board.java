/*
 * Sugar ORM record for an exam board, linked to its stream by streamid, with static lookups that
 * turn matching rows into JSON arrays for the grid adapters and analytics.
 */
package com.milador.database.model;

import com.orm.SugarRecord;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Board extends SugarRecord{

	public String slug;

	public String title;

	public String streamslug;

	public String imagelink;

	public int duration;

	public String boardid;

 public String streamid;

 public Board(){
 	
 }

	/**
	 * Keys the id as "board_id", which BoardGridAdapter reads for its tag and score lookup. An
	 * object whose put fails is left out of the array.
	 */
	public static JSONArray get_all_boards_by_stream(String streamid){
		JSONArray allboards = new JSONArray();
  List<Board> list_of_boards = Board.find(Board.class, "streamid=?", streamid);

		for(Board board : list_of_boards){
			try{
				JSONObject this_board = new JSONObject();
				this_board.put("board_id", board.boardid);
				this_board.put("title", board.title);
				this_board.put("slug", board.slug);
				this_board.put("duration", board.duration);
				this_board.put("stream", board.streamslug);
				this_board.put("streamid", board.streamid);
				this_board.put("image_link", board.imagelink);

				allboards.put(this_board);
			}catch(Exception e){
				JSONObject this_board = new JSONObject();
			}
		}

		return allboards;
	}

	/**
	 * Same shape as the stream lookup, but the id is keyed as "id". Boardanalytics reads only slug
	 * from the first entry, and an unknown id yields an empty array.
	 */
	public static JSONArray get_board_by_id(String boardid){
		JSONArray allboards = new JSONArray();
  List<Board> list_of_boards = Board.find(Board.class, "boardid=?", boardid);

		for(Board board : list_of_boards){
			try{
				JSONObject this_board = new JSONObject();
				this_board.put("id", board.boardid);
				this_board.put("title", board.title);
				this_board.put("slug", board.slug);
				this_board.put("duration", board.duration);
				this_board.put("stream", board.streamslug);
				this_board.put("streamid", board.streamid);
				this_board.put("image_link", board.imagelink);

				allboards.put(this_board);
			}catch(Exception e){
				JSONObject this_board = new JSONObject();
  				}
  			}

		return allboards;
	}

	/**
	 * this_duration is unboxed into the int field, so it must not be null.
	 */
	public Board(String this_slug, String this_title, String this_streamslug, String this_imagelink, Integer this_duration, String this_boardid, String this_streamid){
		this.slug = this_slug;
		this.title = this_title;
		this.streamslug = this_streamslug;
		this.imagelink = this_imagelink;
		this.duration = this_duration;
		this.boardid = this_boardid;
		this.streamid = this_streamid;
	}
}
