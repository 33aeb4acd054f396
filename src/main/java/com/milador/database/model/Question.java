/*
 * Reads and updates the per-question rows that Exam.sync saves, selecting them by examid.
 * set_selected records an answer and its attempt time, and reset_exam clears every answer and
 * restarts the exam clock. The getters turn the rows into JSON for display, progress counts, a
 * submission payload and a scored result. A null or empty selected means unanswered in each of
 * them. get_exam_result also saves its summary through Exam.update_result, and both it and
 * get_answers_object read the Exam row for its title or start time.
 */
package com.milador.database.model;

import com.facebook.Profile;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class Question extends com.orm.SugarRecord {
    /**
     * selected is null when first saved and "" after reset_exam; an answer counts as correct only
     * when it equals correct as a string.
     */
    public String examid, correct, questiontext, selected;
    public int marks, questionno;
    public String topics, answers;
    public String questionid;
    public String hint;
    public String subject;
    public String attemptedtime;
    public String slug ;
    public String exam_years ;

    /**
     * Only answered questions go into question_attempt. start_time is the exam's createdon and
     * end_time is the current UTC time. If the Exam row is missing, the returned object is empty,
     * because the lookup comes before anything is put.
     */
    public JSONObject get_answers_object(String examid) {
        JSONArray answers = new JSONArray();
        List<Question> questionList = Question.find(Question.class, "examid=?", examid);

        for (int i = 0; i < questionList.size(); i++) {
            try {
                Question question = questionList.get(i);
                if (question.selected != null && !question.selected.equals("")) {
                    JSONObject answer = new JSONObject();
                    JSONObject ques = new JSONObject();
                    ques.put("id", question.questionid);
                    answer.put("question", ques);
                    answer.put("given_answer", question.selected);
                    answer.put("attempt_time", question.attemptedtime);

                    answers.put(answer);
                }
            } catch (Exception e) {

            }
        }

            JSONObject data = new JSONObject();
            try {
                final List<Exam> examList = Exam.find(Exam.class, "examid=?", examid);
                Exam exam = examList.get(0);
                data.put("question_attempt", answers);

                final TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
                final DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                utcFormat.setTimeZone(utcTimeZone);
                data.put("start_time", exam.createdon);
                data.put("end_time", utcFormat.format(new Date()));
            } catch (final Exception e) {
            }
            return data;
    }


    /**
     * Counters for each subject live in temp, keyed by subject title, with the totals kept
     * alongside. A question earns its marks only when selected equals correct. For example, two
     * Physics questions worth 2 and 1, both answered but only the first correctly, give total 2,
     * attempted 2, correct 1 and marks 2.
     */
    public JSONObject get_exam_result(String examid) {

        List<Question> questionList = Question.find(Question.class, "examid=?", examid);
        JSONObject result = new JSONObject();
        ArrayList<String> subjects = new ArrayList<String>();
        JSONObject temp = new JSONObject();
        // Needs at least one User row; next() on an empty iterator throws before any counting.
        User user = User.findAll(User.class).next() ;
        int total_question = 0, total_attempted = 0, total_correct = 0, total_marks = 0;
        for (int i = 0; i < questionList.size(); i++) {
            Question question = questionList.get(i);
            String sub_title = question.subject ;
            try {
                // Swaps the raw subject id for its title within the user's stream; on any failure
                // the id itself becomes the grouping key.
                JSONObject s = (JSONObject) Subject.get_subject_by_id_and_stream_id(question.subject, user.stream.streamid).get(0) ;
                sub_title = s.getString("title") ;
            }catch(Exception e){}
            // subjects keeps titles in first-seen order and becomes the result's subjects array.
            if (!subjects.contains(sub_title)) {
                subjects.add(sub_title);
                try {
                    JSONObject values = new JSONObject();
                    values.put("total", 0);
                    values.put("attempted", 0);
                    values.put("correct", 0);
                    values.put("marks", 0);
                    temp.put(sub_title, values);
                } catch (Exception e) {

                }
            }
            try {
                int cur_total = temp.getJSONObject(sub_title).getInt("total");
                temp.getJSONObject(sub_title).put("total", cur_total + 1);
                total_question = total_question + 1;
                String selection=question.selected;
                if(selection!=null && !selection.equals("")){
                	int cur_attempted = temp.getJSONObject(sub_title).getInt("attempted");
                	temp.getJSONObject(sub_title).put("attempted", cur_attempted + 1);
                	total_attempted = total_attempted + 1;
                	
                	if(selection.equals(question.correct)){
                		int cur_correct = temp.getJSONObject(sub_title).getInt("correct");
                        temp.getJSONObject(sub_title).put("correct", cur_correct + 1);
                        total_correct = total_correct + 1;                       
                        int cur_marks = temp.getJSONObject(sub_title).getInt("marks");
                        temp.getJSONObject(sub_title).put("marks", question.marks + cur_marks);
                        total_marks = total_marks + question.marks;
                	}
                }
            } catch (Exception e) {

            }
        }
        try {
            // Without an Exam row nothing is put, yet the empty result is still stored and
            // returned.
            final List<Exam> examList = Exam.find(Exam.class, "examid=?", examid);
            Exam exam = examList.get(0);
            result.put("subjects", new JSONArray(subjects));
            result.put("result", temp);
            result.put("exam_title",exam.title);
            result.put("exam_date", exam.createdon);
            result.put("total_question", total_question);
            result.put("total_attempted", total_attempted);
            result.put("total_correct", total_correct);
            result.put("total_marks", total_marks);
        } catch (Exception e) {

        }

        // Saving here is what lets Exam.get_score_by_exam_by_id read total_marks later.
        Exam.update_result(examid, result.toString());
        return result;
    }

    /**
     * Null and "" both count as remaining, so remaining plus attempted equals total.
     */
    public JSONObject get_exam_stat(String examid) {

        List<Question> questionList = Question.find(Question.class, "examid=?", examid);
        JSONObject result = new JSONObject();
        ArrayList<String> subjects = new ArrayList<String>();
        int remaining = 0, attempted = 0;
        for (int i = 0; i < questionList.size(); i++) {
            Question question = questionList.get(i);
            String selected_id = question.selected;
            if (selected_id != null && !selected_id.equals("")) {
                attempted++;
            } else {
                remaining++;
            }
        }
        int total = questionList.size();
        try {
            result.put("total", total);
            result.put("remaining", remaining);
            result.put("attempted", attempted);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Returns null when any stored JSON text fails to parse. The row lookup is outside the try, so
     * it throws for a question number that does not exist. put with a null value drops the key, so
     * topics, hint and selected are absent rather than null when unset.
     */
    public JSONObject get_question(String examid, int questionno) {
        List<Question> questionList = Question.find(Question.class, "examid=? and questionno=?", examid, Integer.toString(questionno));
        Question question = questionList.get(0);
        Profile.getCurrentProfile();
        User user = User.findAll(User.class).next() ;
        JSONObject temp = null;
        try {
            temp = new JSONObject();
            temp.put("exam_id", question.examid);
            temp.put("question_id", question.questionid);
            temp.put("question_no", question.questionno);
            temp.put("question_text", new JSONObject(question.questiontext));
            temp.put("answers", new JSONObject(question.answers));
            temp.put("marks", question.marks);
            temp.put("topics", question.topics);
            temp.put("hint", question.hint);
            temp.put("subject", question.subject);
            temp.put("selected", question.selected);
            temp.put("correct", question.correct);
            temp.put("slug",question.slug);
            temp.put("exam_years", new JSONArray(question.exam_years));

        } catch (Exception e) {
            temp = null;
        }
        return temp;
    }

    /**
     * One entry per question with question_no, and with selected only when it is non-empty.
     */
    public JSONArray get_selected_values(String examid) {
        JSONArray result = new JSONArray();
        List<Question> questionList = Question.find(Question.class, "examid=?", examid);

        for (int i = 0; i < questionList.size(); i++) {
            try {
                JSONObject temp = new JSONObject();
                temp.put("question_no", questionList.get(i).questionno);
                try {
                    String selected = questionList.get(i).selected;
                    if (selected != null && !selected.equals("")) {
                        temp.put("selected", selected);
                    }
                } catch (Exception e) {

                }
                result.put(temp);
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * Answers become "" rather than null, and createdon moves to now, so the next
     * get_answers_object reports the restart as start_time. A missing Exam row throws after the
     * questions have already been cleared.
     */
    public void reset_exam(String examid) {
        List<Question> questionList = Question.find(Question.class, "examid=?", examid);
        for (int i = 0; i < questionList.size(); i++) {
            questionList.get(i).selected = "";
            questionList.get(i).save();
        }
        final TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
        final DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        utcFormat.setTimeZone(utcTimeZone);
        final List<Exam> examList = Exam.find(Exam.class, "examid=?", examid);
        final Exam exam = examList.get(0);
        exam.createdon = utcFormat.format(new Date());
        exam.save();
    }

    /**
     * Returns false when no row has that question number or the save fails; otherwise the answer
     * and its time overwrite any earlier choice.
     */
    public boolean set_selected(String examid, int questionno, String attemptedtime, String selected) {
        boolean result = false;
        try {
            List<Question> arr = Question.find(Question.class, "examid=? and questionno=?", examid, Integer.toString(questionno));
            Question ques = arr.get(0);
            ques.selected = selected;
            ques.attemptedtime = attemptedtime;
            ques.save();
            result = true;
        } catch (Exception e) {

        }
        return result;
    }
}
