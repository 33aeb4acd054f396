/*
 * Maps topic rows through Sugar ORM and exposes static queries that return topics as JSON arrays
 * or counts. Topics form a tree: parenttopicid and hierarchylevel place each topic under a parent,
 * and subject-level queries filter by subjectid plus level. Every JSON builder writes the same
 * snake_case keys, so callers read one shape whichever query produced it.
 */
package com.milador.database.model;

import android.util.Log;

import com.orm.SugarRecord;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Topic extends SugarRecord {

    public String title;

    public String slug;

    public int questioncount;

    public String parenttopicid;

    public int hierarchylevel;

    public boolean isfree;

    public String subjectid;

    public String topicid;

    public boolean issocial;

    public Topic() {
    }

    /**
     * Takes fields in a different order from their declaration; several neighbours are Strings or
     * ints, so swapped arguments still compile.
     */
    public Topic(String topicid, String title, String slug, String subjectid, int hierarchylevel, String parenttopicid, int questioncount, boolean isfree, boolean issocial) {
        this.isfree = isfree;
        this.questioncount = questioncount;
        this.parenttopicid = parenttopicid;
        this.hierarchylevel = hierarchylevel;
        this.subjectid = subjectid;
        this.slug = slug;
        this.title = title;
        this.topicid = topicid;
        this.issocial = issocial;
    }


    /**
     * Returns each topic whose topicid matches as a JSON object; an empty array means no match.
     */
    public static JSONArray get_topic_name_by_topicid(String topicid) {
        List<Topic> topics = Topic.find(Topic.class, "topicid=?", topicid);
        JSONArray mainObj = new JSONArray();
        for (int i = 0; i < topics.size(); i++) {
            try {
                JSONObject obj = new JSONObject();
                Topic topic = topics.get(i);

                obj.put("topic_id", topic.topicid);
                obj.put("title", topic.title);
                obj.put("slug", topic.slug);
                obj.put("subject_id", topic.subjectid);
                obj.put("hierarchy_level", topic.hierarchylevel);
                obj.put("parent_topic_id", topic.parenttopicid);
                obj.put("question_count", topic.questioncount);
                obj.put("is_free", topic.isfree);
                obj.put("is_social", topic.issocial);
                mainObj.put(obj);
            } catch (Exception e) {
                // A failed put only skips that topic; the rest of the array is still built.
                Log.i("test", "test");
            }
        }
        return mainObj;
    }

    /**
     * The argument is compared with parenttopicid, so this lists the children of one topic. Three
     * queries fix the display order: free non-social topics first, then every social topic
     * whatever its isfree flag, then paid non-social ones.
     */
    public static JSONArray get_topic_name_by_topic_parent_id(String subject_id) {
        List<Topic> topics = findWithQuery(Topic.class, "Select * from TOPIC where parenttopicid=? and isfree=1 and issocial=0;", subject_id);
        List<Topic> socialTopics = findWithQuery(Topic.class, "Select * from TOPIC where parenttopicid=? and issocial=1;", subject_id);
        List<Topic> paidTopics = findWithQuery(Topic.class, "Select * from TOPIC where parenttopicid=? and isfree=0 and issocial=0", subject_id);
        // Appends onto the list returned by the first query, so that list must be mutable.
        for (int i = 0; i < socialTopics.size(); i++) {
            topics.add(socialTopics.get(i));
        }
        for (int i = 0; i < paidTopics.size(); i++) {
            topics.add(paidTopics.get(i));
        }
        JSONArray mainObj = new JSONArray();
        for (int i = 0; i < topics.size(); i++) {
            try {
                JSONObject obj = new JSONObject();
                Topic topic = topics.get(i);

                obj.put("topic_id", topic.topicid);
                obj.put("title", topic.title);
                obj.put("slug", topic.slug);
                obj.put("subject_id", topic.subjectid);
                obj.put("hierarchy_level", topic.hierarchylevel);
                obj.put("parent_topic_id", topic.parenttopicid);
                obj.put("question_count", topic.questioncount);
                obj.put("is_free", topic.isfree);
                obj.put("is_social", topic.issocial);
                mainObj.put(obj);
            } catch (Exception e) {
                Log.i("test", "test");
            }
        }
        return mainObj;
    }

    public static JSONArray get_topics_by_subject(String subjectid, Integer hierarchy_level) {
        // Sugar's find binds string arguments, so the level is passed as text, e.g. 2 becomes "2".
        List<Topic> topics = Topic.find(Topic.class, "subjectid=? and hierarchylevel=?", subjectid, hierarchy_level.toString());
        JSONArray mainObj = new JSONArray();
        for (int i = 0; i < topics.size(); i++) {
            try {
                JSONObject obj = new JSONObject();
                Topic topic = topics.get(i);
                // Repeats the level filter in Java, with the Integer unboxed for the int
                // comparison. Unlike the other builders, is_social is not written here.
                if (topic.hierarchylevel == hierarchy_level) {
                    obj.put("topic_id", topic.topicid);
                    obj.put("title", topic.title);
                    obj.put("slug", topic.slug);
                    obj.put("subject_id", topic.subjectid);
                    obj.put("hierarchy_level", topic.hierarchylevel);
                    obj.put("parent_topic_id", topic.parenttopicid);
                    obj.put("question_count", topic.questioncount);
                    obj.put("is_free", topic.isfree);
                    mainObj.put(obj);
                }
            } catch (Exception e) {
                Log.i("test", "test");
            }
        }
        return mainObj;
    }

    public static long get_topics_count_by_subject(String subjectid, Integer hierarchy_level) {
        // Counts without loading rows; TopicAnalytics calls this with level 2 to get a subject's
        // chapter total.
        return Topic.count(Topic.class, "subjectid=? and hierarchylevel=?", new String[]{subjectid, hierarchy_level.toString()});
    }

    public static long get_topics_count_by_topicid(String topicid, Integer hierarchy_level) {
        // Counts the children of one topic at the given level, matching parenttopicid rather than
        // subjectid.
        return Topic.count(Topic.class, "parenttopicid=? and hierarchylevel=?", new String[]{topicid, hierarchy_level.toString()});
    }


}
