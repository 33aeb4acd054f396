/*
 * Stores one analytics row per subject and Facebook id through Sugar ORM, with static helpers that
 * count, update or fetch the row matching that pair. Callers are expected to check
 * get_subject_analytics_count before update_subject_analytics, since the update assumes a row
 * already exists.
 */
package com.milador.database.model;

import com.orm.SugarRecord;

import java.util.List;

public class Subjectanalytics extends SugarRecord {

    public String subjectid;
    public Double average;
    public Integer totalquestionspracticed;
    public Integer totalteststaken;
    public String serverusername;
    public Integer percentagecomplete;
    public String facebookid;

    public Subjectanalytics()
    {

    }

    public static int get_subject_analytics_count(String subject_id,String facebook_id)
    {
        // Counts every row for the pair, so a result above 1 shows duplicates; the other helpers
        // only ever touch the first.
        List<Subjectanalytics> subjectanalyticsList= Subjectanalytics.find(Subjectanalytics.class,"subjectid=? and facebookid=?", subject_id,facebook_id);
        return subjectanalyticsList.size();
    }
    public static void update_subject_analytics(String subjectid,Integer totalquestionspracticed,double average,Integer totalteststaken,String facebookid,String serverusername,Integer percentagecomplete)
    {
        List<Subjectanalytics> subjectanalytics = find(Subjectanalytics.class,"subjectid=? and facebookid=?",subjectid,facebookid);
        // Throws when no row matches; a row is never created here.
        Subjectanalytics temp = subjectanalytics.get(0);
        temp.subjectid = subjectid;
        temp.average = average;
        temp.totalquestionspracticed = totalquestionspracticed;
        temp.percentagecomplete = percentagecomplete;
        temp.totalteststaken = totalteststaken;
        temp.serverusername = serverusername;
        temp.facebookid = facebookid;
        temp.save();

    }
    public static Subjectanalytics get_subject_data_by_facebookid(String subject_id, String fbid){

        List<Subjectanalytics> subjectanalytics = find(Subjectanalytics.class,"subjectid=? and facebookid=?",subject_id,fbid);
        Subjectanalytics sub = null;
        try
        {
            // An empty result makes get(0) throw, which is swallowed so null is returned.
            sub = subjectanalytics.get(0);
        }catch (Exception e)
        {

        }
        return sub;
    }

}
