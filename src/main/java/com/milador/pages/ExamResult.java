/*
 * Shows the outcome of an exam and queues its answers for upload to the server. Only on first
 * creation does onCreate make a random id and call submit_answers. The id is saved in
 * onSaveInstanceState and also becomes the share link's refscore value. Competitive exams load a
 * different result page, mark their competitive record as taken, and hide the share, retake and
 * review controls. The click listeners route to retakeExam, view_answers and go_to_dashboard, each
 * of which finishes this screen.
 */
package com.milador.pages;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.milador.MainActivity;
import com.milador.classes.BaseTrackedActivity;
import com.milador.classes.UrlQueueSender;
import com.milador.database.model.CompetitiveExam;
import com.milador.database.model.Exam;
import com.milador.database.model.Question;
import com.milador.database.model.UrlQueue;
import com.milador.milador.R;

import java.util.UUID;

import org.json.JSONObject;

public class ExamResult extends BaseTrackedActivity {
    String examId;
    Exam exam;
    private CallbackManager shareCallbackManager;
    JSONObject examData;
    BaseTrackedActivity activity;
    /**
     * Must be set before submit_answers runs, because it chooses the submit URL; onCreate sets it
     * immediately after loading the exam.
     */
    private boolean competitive = false;
    /**
     * Identifies this submission both in the uploaded answers and in the share link.
     */
    private UUID uuid;


    public void go_to_dashboard(){
        Intent gotoDashboard = new Intent(this,MainActivity.class);
        startActivity(gotoDashboard);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_result;
    }

    /**
     * Resets the exam through Question.reset_exam, then reopens ExamPlace with no "review" extra,
     * so a normal timed attempt starts.
     */
    public void retakeExam() {
        Intent gotoExamMode = new Intent(this,ExamPlace.class);
        Bundle b = new Bundle();
        new Question().reset_exam(examId);
        b.putString("exam_id", examId);
        gotoExamMode.putExtras(b); //Put your id to your next Intent
        startActivity(gotoExamMode);
        finish();
    }

    /**
     * Passes activity results on to the share callback manager so that ShareCallback receives the
     * outcome of a share.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shareCallbackManager.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();
        examId = b.getString("exam_id");
        exam = Exam.find(Exam.class, "examid=?", examId).get(0);
        if(exam.examtype.equals("competitive")){
            competitive = true;
        }
        // A recreated screen keeps its unique id and does not submit again.
        if(savedInstanceState == null){
            uuid = UUID.randomUUID();
            submit_answers(uuid.toString());
        }else{
            uuid = (UUID) savedInstanceState.getSerializable("unique_id");
        }

        shareCallbackManager = CallbackManager.Factory.create();
        activity = this;
        examData = null;
        try{
            // If this lookup fails, examData stays null, the title below falls back to an empty
            // string, and the header reads " Score".
            examData = (JSONObject) Exam.get_exam_by_id(examId).get(0);
            trackEvent(getString(R.string.event_result_loaded), "title", examData.getString("title"));
        }catch(Exception er){
        }
        String newTitle = "";
        try{
            newTitle = examData.getString("title");
        }catch(Exception er){}
        Button resultHeader = (Button)findViewById(R.id.result_header) ;
        // Built from the configured domain name with refscore set to this submission's unique id.
        String shareUrl = getString(R.string.domain_name) + "?refscore=" + uuid.toString();
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();

        ShareLinkContent content = builder.setContentUrl(Uri.parse(shareUrl)).build();

        ShareButton shareButton = (ShareButton) findViewById(R.id.facebook_share);
        shareButton.setShareContent(content);
        shareButton.registerCallback(shareCallbackManager,new ShareCallback(this, shareButton));
        ImageView retakeButton = (ImageView) findViewById(R.id.retake_exam);
        ImageView goHomeButton = (ImageView) findViewById(R.id.go_gome_button);
        ImageView viewAnswersButton = (ImageView) findViewById(R.id.view_answers);
        retakeButton.setOnClickListener(new ExamResultClickListener(this));
        viewAnswersButton.setOnClickListener(new ViewAnswersClickListener(this));
        goHomeButton.setOnClickListener(new DashboardClickListener(this));

        resultHeader.setText(newTitle + " Score");
        WebView examResultView = (WebView) findViewById(R.id.result_webview);
        examResultView.getSettings().setJavaScriptEnabled(true);
        examResultView.getSettings().setUseWideViewPort(false);
        examResultView.getSettings().setLoadsImagesAutomatically(true);
        examResultView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            examResultView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        examResultView.addJavascriptInterface(new ResultJsBridge(this, this, examResultView), "Android");
        // Competitive exams replace the header text and hide sharing, retake and answer review.
        if(competitive){
            examResultView.loadUrl("file:///android_asset/ma_html/competitive_exam_submitted.html");
            resultHeader.setText("Exam completed");
            shareButton.setVisibility(View.INVISIBLE);
            retakeButton.setVisibility(View.INVISIBLE);
            viewAnswersButton.setVisibility(View.INVISIBLE);
        }else{
            examResultView.loadUrl("file:///android_asset/ma_html/exam_result.html");    
        }
        
    }

    /**
     * Stores the id that onCreate restores instead of submitting again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("unique_id", uuid);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_exam_result, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds the unique id to the answers JSON and saves it as a "jsonput" queue item, then asks
     * UrlQueueSender to process the next queued item.
     */
    public void submit_answers(String unique_id) {
        Question question = new Question();
        JSONObject answersObject = question.get_answers_object(examId);
        try{
            answersObject.put("unique_id", unique_id);
        }catch(Exception er){
        }
        UrlQueue urlQueue = new UrlQueue();
        urlQueue.url = getString(R.string.submit_url)+examId+"/";
        // Competitive exams take their URL from CompetitiveExam with the first character dropped,
        // and the CompetitiveExam row matching boardortopicid is marked taken and saved.
        if(competitive){        
            urlQueue.url = CompetitiveExam.get_submit_url(exam.boardortopicid, examId).substring(1);
            CompetitiveExam toSubmit = CompetitiveExam.find(CompetitiveExam.class, "examid=?", exam.boardortopicid).get(0);
            toSubmit.istaken = true;
            toSubmit.save();
        }
        
        urlQueue.method = "jsonput";
        urlQueue.data = answersObject.toString();
        urlQueue.status = "paused";
        urlQueue.save();
        UrlQueueSender urlQueueSender = new UrlQueueSender(this);
        urlQueueSender.processNextQueueItem();
    }

    /**
     * Reopens ExamPlace with a "review" extra, which ExamPlace takes as review mode whatever the
     * value.
     */
    public void view_answers() {
        Intent gotoExamMode = new Intent(this,ExamPlace.class);
        Bundle b = new Bundle();
        b.putString("exam_id", examId);
        b.putString("review", "answers");
        gotoExamMode.putExtras(b);
        startActivity(gotoExamMode);
        finish();
    }
}
