/*
 * Stores subjects as Sugar ORM rows and returns them as JSON arrays: all subjects of one stream
 * slug, or those matching a subject id, optionally within one stream id. Each row becomes one JSON
 * object, and a row that fails to convert is skipped. Question.get_exam_result uses the
 * stream-scoped lookup to turn a subject id into its title.
 */
package com.milador.database.model;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Subject extends com.orm.SugarRecord {
    public String title, streamslug,imagelink, subjectid, slug,streamid;
    public Integer totalquestions;
    public Subject(){

    }
    public Subject(String slug, String title, String streamslug, String imagelink, String subjectid,String streamid, Integer totalquestions){
        this.slug = slug;
    	this.title = title;
        this.streamslug = streamslug;
        this.imagelink = imagelink;
        this.subjectid = subjectid;
        this.streamid = streamid;
        this.totalquestions = totalquestions;
    }


    /**
     * Loads every subject and filters in Java, comparing streamslug without regard to case; a row
     * with a null streamslug falls into the catch and is skipped. Here the stream id is keyed
     * "stream_id", while the two id lookups use "streamid".
     */
    public static JSONArray get_all_subjects(String streamslug){
        JSONArray arr = new JSONArray();
        Iterator<Subject> subjects_itr = Subject.findAll(Subject.class);
        while(subjects_itr.hasNext()){
            try{
                Subject subject = subjects_itr.next();
                JSONObject obj = new JSONObject();
                obj.put("title", subject.title);
                obj.put("slug", subject.slug);
                obj.put("stream_slug", subject.streamslug);
                obj.put("image_link", subject.imagelink);
                obj.put("subject_id", subject.subjectid);
                obj.put("total_questions", subject.totalquestions);
                obj.put("stream_id", subject.streamid);
                if(subject.streamslug.equalsIgnoreCase(streamslug)){
                    arr.put(obj);
                }
            }
            catch (Exception e){

            }
        }

        return arr;
    }

    /**
     * Returns an empty array when no subject has the id; matches from every stream are included.
     */
    public static JSONArray get_subject_by_id(String subjectid){
        List<Subject> subjects = Subject.find(Subject.class,"subjectid=?",subjectid.toString());
        Iterator<Subject> subjects_itr = subjects.iterator();
        JSONArray arr = new JSONArray();
        while(subjects_itr.hasNext()){
            try{
                Subject subject = subjects_itr.next();
                JSONObject obj = new JSONObject();
                obj.put("title", subject.title);
                obj.put("slug", subject.slug);
                obj.put("subject_id", subject.subjectid);
                obj.put("stream_slug", subject.streamslug);
                obj.put("total_questions", subject.totalquestions);
                obj.put("image_link", subject.imagelink);
                obj.put("streamid",subject.streamid);
                arr.put(obj);
            }
            catch (Exception e){

            }
        }

        return arr;
    }

    /**
     * Both ids must match. The title of the first element is what Question.get_exam_result shows
     * for a subject, and an empty array makes it fall back to the raw id.
     */
    public static JSONArray get_subject_by_id_and_stream_id(String subjectid,String streamid){

        List<Subject> subjects = Subject.find(Subject.class,"subjectid=? and streamid=?",subjectid.toString(), streamid.toString());
        Iterator<Subject> subjects_itr = subjects.iterator();
        JSONArray arr = new JSONArray();
        while(subjects_itr.hasNext()){
            try{
                Subject subject = subjects_itr.next();
                JSONObject obj = new JSONObject();
                obj.put("title", subject.title);
                obj.put("slug", subject.slug);
                obj.put("subject_id", subject.subjectid);
                obj.put("stream_slug", subject.streamslug);
                obj.put("total_questions", subject.totalquestions);
                obj.put("image_link", subject.imagelink);
                obj.put("streamid",subject.streamid);
                arr.put(obj);
            }
            catch (Exception e){

            }
        }

        return arr;
    }

}
