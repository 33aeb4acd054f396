/*
 * Keeps per-topic progress for a Facebook id through Sugar ORM and rolls those rows up into
 * subject-level figures. The subject totals read every topic row whose subjectid and facebookid
 * match, and the chapter ratio also asks Topic for the number of level-2 topics in the subject.
 */
package com.milador.database.model;

import com.orm.SugarRecord;

import java.util.List;

public class TopicAnalytics extends SugarRecord {

    public String subjectid;
    public String topicid;
    public Integer totalquestionspracticed;
    public String serverusername;
    public Integer percentagecomplete;
    public String facebookid;

    public TopicAnalytics() {

    }

    public static int get_topic_analytics_count(String topic_id, String facebook_id) {
        List<TopicAnalytics> topicAnalyticsList = TopicAnalytics.find(TopicAnalytics.class, "topicid=? and facebookid=?", topic_id, facebook_id);
        return topicAnalyticsList.size();
    }

    /**
     * Requires an existing row for the topic and Facebook id; with none, get(0) throws and nothing
     * is saved.
     */
    public static void update_topic_analytics(String topic_id, String subject_id, Integer totalquestionspracticed, String facebookid, String serverusername, Integer percentagecomplete) {
        List<TopicAnalytics> topicAnalytics = TopicAnalytics.find(TopicAnalytics.class, "topicid=? and facebookid=?", topic_id, facebookid);
        TopicAnalytics temp = topicAnalytics.get(0);
        temp.totalquestionspracticed = totalquestionspracticed;
        temp.subjectid = subject_id;
        temp.topicid = topic_id;
        temp.percentagecomplete = percentagecomplete;
        temp.serverusername = serverusername;
        temp.facebookid = facebookid;
        temp.save();

    }

    /**
     * Sums totalquestionspracticed over the subject's topic rows; rows of 10, 5 and 0 give 15, and
     * no rows give 0.
     */
    public static int get_total_question_practiced_by_subject(String subject_id, String fbid) {
        Integer totalquestionpracticed = 0;
        List<TopicAnalytics> topicanalytics = find(TopicAnalytics.class, "subjectid=? and facebookid=?", subject_id, fbid);
        for (int i = 0; i < topicanalytics.size(); i++) {
            totalquestionpracticed = totalquestionpracticed + topicanalytics.get(i).totalquestionspracticed;
        }
        return totalquestionpracticed;
    }

    public static String get_total_chapters_complete_count_by_subject(String subject_id, String fbid) {
        Integer total_ch_com_count = 0;
        List<TopicAnalytics> topicanalytics = find(TopicAnalytics.class, "subjectid=? and facebookid=?", subject_id, fbid);
        long total_chapter_count = Topic.get_topics_count_by_subject(subject_id, 2);
        for (int i = 0; i < topicanalytics.size(); i++) {
            // Strictly above 80, so a topic at exactly 80 percent is not counted. With 3 topics
            // over 80 and 12 level-2 topics, the result is "3/12".
            if (topicanalytics.get(i).percentagecomplete > 80) {
                total_ch_com_count++;
            }
        }
        return total_ch_com_count + "/" + total_chapter_count;
    }

    public static TopicAnalytics get_topic_data_by_facebookid(String topic_id, String fbid) {

        List<TopicAnalytics> topicAnalytics = find(TopicAnalytics.class, "topicid=? and facebookid=?", topic_id, fbid);
        TopicAnalytics topic = null;
        try {
            // No match makes get(0) throw; the exception is swallowed and null is returned.
            topic = topicAnalytics.get(0);
        } catch (Exception e) {

        }
        return topic;
    }

}
