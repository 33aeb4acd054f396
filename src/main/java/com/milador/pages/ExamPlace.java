/*
 * Runs a timed exam, or a review of a finished one, as a swipeable pager of question pages. A
 * sliding drawer holds an answer-sheet web view, and a header button shows the countdown. onCreate
 * reads the exam id and an optional "review" extra, loads the Exam row, and wires up the pager
 * adapter, the drawer, the answer sheet and, outside review, the countdown. buildQuestionHtml
 * turns one question's JSON into a page that loads shared CSS and JS assets. pageList keeps only
 * pages next to the current pager item, and getCurrentPage searches it. Finishing goes through
 * showSubmitConfirm, and openResultScreen starts ExamResult and closes this screen; onPause and
 * onResume cooperate through leftDuringSubmit and pausedAt.
 */
package com.milador.pages;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SlidingDrawer;

import com.milador.MainActivity;
import com.milador.classes.AppUtils;
import com.milador.classes.BaseTrackedActivity;
import com.milador.database.model.CompetitiveExam;
import com.milador.database.model.Exam;
import com.milador.database.model.Question;
import com.milador.milador.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamPlace extends BaseTrackedActivity {
    WebView answerSheetView;
    ViewPager viewPager;
    SlidingDrawer drawer;
    Button drawerHandleButton;
    private AppUtils appUtils;
    /**
     * onResume takes a zero value here, with a timer present, to mean the countdown has run out.
     */
    long pausedAt;
    Button countDownButton;
    Question question;
    Context hostContext;
    Exam exam;
    String examId;
    /**
     * Stays null for untimed exams and in review, because startCountdown creates a timer only when
     * the duration is nonzero and is not called in review.
     */
    public CountDownTimer countDownTimer;
    private WebView questionWebView1;
    private WebView questionWebView2;
    private WebView questionWebView3;
    /**
     * Raw list of QuestionPage objects, trimmed by addPageHolder to the pages within one position
     * of the current pager item.
     */
    private ArrayList pageList;
    private QuestionPagerAdapter pagerAdapter;
    /**
     * The most recent submit-confirmation dialog, dismissed in onStop.
     */
    DialogInterface activeDialog;
    /**
     * Starts at 1, but ReportClickListener overwrites it with the zero-based pager position before
     * looking up the question.
     */
    int currentQuestionIndex;
    /**
     * Set by every onPause and cleared at the end of every onResume, so it is true inside onResume
     * only when a pause came first. The first resume after onCreate sees false.
     */
    Boolean leftDuringSubmit = false;
    private String reviewParam;
    /**
     * Becomes true when the intent carries any non-null "review" extra. It turns off the
     * countdown, answer clicks and the solution button.
     */
    private boolean reviewMode = false;
    private boolean locked = false;


    /**
     * Converts milliseconds to "HH : MM : SS", padding each part to two digits, and hours wrap at
     * 24. For example, 3,725,000 ms is 3725 s: 5 seconds, 62 % 60 = 2 minutes, and 1 hour, giving
     * "01 : 02 : 05".
     */
    String formatTime(long currentTime) {
        int seconds = (int) (currentTime / 1000) % 60;
        int minutes = (int) (currentTime / 1000) / 60 % 60;
        int hours = (int) (currentTime / 1000) / 3600 % 24;
        String secondsText = seconds < 10? "0" + seconds: Integer.toString(seconds);
        String minutesText = minutes < 10? "0" + minutes: Integer.toString(minutes);
        String hourText = hours < 10? "0" + hours: Integer.toString(hours);
        return hourText + " : " + minutesText + " : " + secondsText;
    }

    /**
     * Builds a complete HTML document for one question JSON. If any required key is missing
     * (question_no, question_text, exam_years, answers, or one of the four option objects), the
     * outer catch returns the fallback sentence instead of a partial page.
     */
    String buildQuestionHtml(JSONObject page){
        String html = "Sorry, question couldn't be loaded";
        try{
            int sdk = android.os.Build.VERSION.SDK_INT;
            html = "";
            html += "<!DOCTYPE html>";
            html += "<html lang=\"en\">";
            html += "<head>";
            html += "<meta charset=\"UTF-8\">";
            html += "<title>form</title>";

            html += "<link rel=\"stylesheet\" type=\"text/css\" href=\"qa.css\">";
            html += "<link rel=\"stylesheet\" type=\"text/css\" href=\"examplace.css\">";
            html += "<body>";
            html += "<div class=\"container\" id=\"answer_container\">";

            // Exposes the exam id, question number, review flag and storage path as page globals,
            // ahead of examplace.js, which is loaded at the end of the document.
            html += "<script type='text/javascript'>";
            html += "var exam_id = '" + examId + "';";
            html += "var question_no = " + page.getString("question_no") + ";";
            html += "var review = " + (reviewMode ? "true" : "false") + ";";
            html += "var home_path = '" + appUtils.getStoragePath() + "'";
            html += "</script>";

            html += "<div class='questionText' style='text-align:justify'>";
            html += "<p ng-show='questions' class='ng-binding'>";
            html += page.getString("question_no") + ". ";
            // Below JELLY_BEAN the prebuilt "html" form of the text is used. Newer versions use
            // "text" and also load mathjaxloader.js near the closing tag, matching this same
            // version test.
            if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN){
                html += page.getJSONObject("question_text").getString("html");
            }else{
                html += page.getJSONObject("question_text").getString("text");
            }
            // Past-exam sources are shown in one bold bracket, each entry as exam_board then
            // year_month, with entries separated by commas. An empty array adds nothing.
            int examYearsLength = page.getJSONArray("exam_years").length();
            if(examYearsLength > 0){
                html += "<span style='font-weight:bold;'> &nbsp;&nbsp;&nbsp;&nbsp;[";
                for(int i=0; i<examYearsLength; i++){
                    if(i > 0){
                       html += ", ";
                    }
                    String examBoard = page.getJSONArray("exam_years").getJSONObject(i).getString("exam_board");
                    String yearMonth = page.getJSONArray("exam_years").getJSONObject(i).getString("year_month");
                    html += examBoard + " " + yearMonth;
                }
                html += "]</span>";
            }
            html += "        </p>";

            // Image paths are relative and get the app storage path prefixed. An empty string
            // means no image is shown.
            String imageStr = page.getJSONObject("question_text").getString("image");
            if(!imageStr.equals("") && imageStr != null){
                html += "<div><img style='max-width:100%;' src='";
                html += appUtils.getStoragePath() + imageStr;
                html += "' /></div>";
            }
            html += "    </div>";
            if(!reviewMode){
                html += "    <div id='optionsDiv' style='padding-bottom:60px;'>";    
            }else{
                html += "    <div id='optionsDiv' style='padding-bottom:0px;'>";    
            }
            

            // Options are fixed at four, a to d, each rendered as a div with id option_<letter>
            // and an uppercase label A to D.
            for(int i=0; i<4; i++){
                String ch = String.valueOf((char)('a'+i));
                html += "        <div data-value = '" + ch + "' class='answerbtn";
                if(page.getJSONObject("answers").getString("correct").equals(ch)){
                    html += " correct-answer";
                }
                // A question the user has not answered has no "selected" key, so getString throws
                // and the option simply gets no answerSelected class.
                try{
                    if (page.getString("selected").equals(ch)){
                        html += " answerSelected";
                    }
                }catch(Exception er){
                }
                if(reviewMode){
                    html += " field";
                    if (page.getJSONObject("answers").getString("correct").equals(ch)){
                        html += " success";
                    }else{
                        try{
                            if(page.getString("selected").equals(ch)){
                                html += " danger";
                            }

                        }catch(Exception er){
                        }
                    }
                }
                html += "' id='option_" + ch + "'";
                // Options are clickable only outside review, where each calls the page script's
                // set_answer with the question number and the option letter.
                if(!reviewMode){
                    html += " onClick='set_answer(" + page.getString("question_no") + ",";
                    html += "\"" + ch + "\");'";
                }
                html += ">";
                html += "            <div class='optionNo'>" + (char)('A' +i) + "</div>";
                if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN){
                    html += "            <div class='optionText'>" + page.getJSONObject("answers").getJSONObject(ch).getString("html") + "</div>";
                }else{
                    html += "            <div class='optionText'>" + page.getJSONObject("answers").getJSONObject(ch).getString("text") + "</div>";
                }

                imageStr = page.getJSONObject("answers").getJSONObject(ch).getString("image");
                if(!imageStr.equals("") && imageStr != null){
                    html += "<div><img style='max-width:100%;' src='";
                    html += appUtils.getStoragePath() + imageStr;
                    html += "' /></div>";
                }
                html += "        </div>";
            }
            html += "    </div>";
            html += "    <div style='clear:both'></div>";
            // A missing hint skips this whole block without failing the page. When present, the
            // hint div is shown in review if the hint isn't blank, and is hidden otherwise.
            try{
                String hint = page.getString("hint");
                if(reviewMode && hint != null && !hint.trim().equals("")){
                    html += "<div style='display:block;' id ='hint_solution'>";
                }else{
                    html += "<div style='display:none;' id ='hint_solution'>";    
                }

                if(hint != null && !hint.trim().equals("")){
                    html += "<br/><br/><p><strong>Explanation:</strong></p>";
                }
                html += "<div style='white-space: pre-wrap;padding-bottom:60px;text-align:justify;'>" + hint + "</div>";
            }catch(Exception er){
            }
            html += "</div>";
            html += "</div>";
            html += "</body>";
            html+="<script type=\"text/javascript\" src=\"examplace.js\"></script>";
            if(sdk >= android.os.Build.VERSION_CODES.JELLY_BEAN){
                html+="<script type=\"text/javascript\" src=\"mathjaxloader.js\"></script>";
            }
            html+="</html>";
        }catch(Exception er){
            html = "Sorry, question couldn't be loaded";
        }
        return html;
    }

    /**
     * A zero duration means an untimed exam: no timer is created and the header shows the title.
     * Otherwise the duration is treated as seconds and converted to milliseconds.
     */
    private void startCountdown(){
        if(exam.duration == 0){
            countDownButton.setText(exam.title);
        }else{
            long startTime = exam.duration * 1000;
            // For competitive exams, the time elapsed since the latest exam date is subtracted
            // from the timer. For example, a duration of 3600 with 10 minutes elapsed starts the
            // timer at 3,600,000 − 600,000 = 3,000,000 ms.
            if(exam.examtype.equals("competitive")){
               String submittedAt = CompetitiveExam.get_latest_exam_date(exam.boardortopicid);
               SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

                try {
                    Date submittedTime = formatter.parse(submittedAt);
                    Date currentDate = new Date();
                    long delta = currentDate.getTime() - submittedTime.getTime();
                    // A date in the future leaves the full duration. An unparsable date string is
                    // caught below and also keeps the full duration.
                    if(delta > 0){
                        startTime = startTime - delta;
                    }
                } catch (Exception e) {
                }
            }
                          
            countDownTimer = new ExamCountdownTimer(this, startTime, 1000);
            countDownTimer.start();
        }
    }

    /**
     * Adds submit=true only outside review, and finishes this activity so that Back from the
     * result screen does not return to the exam.
     */
    final void openResultScreen(){
        Intent resultIntent = new Intent(hostContext,ExamResult.class);
        Bundle bundle = new Bundle();
        bundle.putString("exam_id", examId);
        if(!reviewMode){
            bundle.putBoolean("submit", true);
        }
        resultIntent.putExtras(bundle);
        hostContext.startActivity(resultIntent);
        finish();
    }

    /**
     * Before storing the new page, removes every page more than one position from the current
     * item. For example, at item 5, pages 3 and 7 go while 4, 5 and 6 stay. Walking backwards
     * keeps the remaining indices valid while removing.
     */
    public void addPageHolder(QuestionPage qp){
        int currentIndex = viewPager.getCurrentItem();
        for(int i=pageList.size()-1; i>=0; i--){
            int position = ((QuestionPage)pageList.get(i)).position;
            int offset = Math.abs(currentIndex - position);
            if(offset > 1){
                pageList.remove(i);
            }
        }
        pageList.add(qp);
    }

    /**
     * Sets up the drawer's web view with JavaScript, a software layer on Honeycomb and later, and
     * an ExamJsBridge exposed to page scripts as "Android", then loads the bundled answer-sheet
     * page.
     */
    public void setupAnswerSheet(boolean reviewBool){
        answerSheetView = (WebView) findViewById(R.id.answersheet);
        answerSheetView.getSettings().setJavaScriptEnabled(true);
        answerSheetView.getSettings().setUseWideViewPort(false);
        answerSheetView.getSettings().setLoadsImagesAutomatically(true);
        answerSheetView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            answerSheetView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        answerSheetView.addJavascriptInterface(new ExamJsBridge(this, this, answerSheetView), "Android");
        answerSheetView.loadUrl("file:///android_asset/ma_html/answersheet.html");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_place;
    }


    /**
     * Returns null when no stored page has the current position. Searching from the end means
     * that, if a position was added twice, the most recently added page wins.
     */
    public QuestionPage getCurrentPage(){
        QuestionPage qp= null;
        int currentIndex = viewPager.getCurrentItem();
        for(int i=pageList.size()-1; i>=0; i--){

            int position = ((QuestionPage) pageList.get(i)).position;
            if(currentIndex == position){
                qp = (QuestionPage) pageList.get(i);
                break;
            }
        }
        return qp;
    }

    /**
     * In review there is nothing to submit, so this goes to MainActivity instead. Otherwise it
     * shows the bundled confirm page inside a dialog web view with the same "Android" bridge, and
     * keeps the dialog so onStop can dismiss it.
     */
    public void showSubmitConfirm() {
        if(reviewMode){
            startActivity(new Intent(hostContext, MainActivity.class));
            finish();
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccess(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
          webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.addJavascriptInterface(new ExamJsBridge(this, hostContext, webView), "Android");
        webView.loadUrl("file:///android_asset/ma_html/submit_confirm.html");
        webView.setWebViewClient(new LinkWebViewClient(this));
        builder.setView(webView);
        builder.create();

        AlertDialog dialog = builder.show();
        activeDialog = dialog;
    }

    /**
     * Moving past the last question opens the submit confirmation instead. For example, with 10
     * questions, next from index 9 would be 10, which is not below 10.
     */
    public void navigate_next(View view) {
        int currentIndex = viewPager.getCurrentItem();
        int nextIndex = currentIndex + 1;
        if(nextIndex < exam.totalquestion){
            viewPager.setCurrentItem(nextIndex, true);
        }else{
            showSubmitConfirm();
        }
    }

    public void navigate_previous(View view) {
        int currentIndex = viewPager.getCurrentItem();
        int nextIndex = currentIndex - 1;
        if(nextIndex >= 0){
            viewPager.setCurrentItem(nextIndex, true);
        }
    }

    /**
     * Back closes an open drawer first. Otherwise it steps to the previous question, and asks
     * whether to quit only on the first question.
     */
    @Override
    public void onBackPressed(){
        if(drawer.isOpened()){
            drawer.animateClose();
            return;
        }
        int index = viewPager.getCurrentItem();
        if(index == 0){
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.custom_design);
            dialog.setTitle("Are you sure you want to quit this exam? ");

            final Button yesButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
            yesButton.setText("Yes");
            final Button cancelButton = (Button) dialog.findViewById(R.id.dialogButtonCancel);
            yesButton.setOnClickListener(new FinishClickListener(this));

            cancelButton.setOnClickListener(new DismissClickListener(this, dialog));
            dialog.show();
        }else{
            navigate_previous(null);
        }
    }

    /**
     * Setup order matters: the exam, review flag and hostContext must be set before the adapter,
     * the answer sheet and the timer are built, because those read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent callingIntent = getIntent();
        Bundle bundle = callingIntent.getExtras();
        examId = bundle.getString("exam_id");
        exam = Exam.find(Exam.class, "examid=?", examId).get(0);
        questionWebView1 = null;
        questionWebView2 = null;
        questionWebView3 = null;
        pageList = new ArrayList();
        // Any non-null "review" value switches to review mode. ExamResult.view_answers sends
        // "answers".
        try{
            reviewParam = bundle.getString("review");
            if(reviewParam != null){
                reviewMode = true;
            }
        }catch(Exception er){}
        try{
            JSONObject examJson = new JSONObject();
            examJson.put("exam_title", exam.title);
            examJson.put("exam_type", exam.examtype);
            if(!reviewMode){
                trackEventJson(getString(R.string.event_exam_loaded), examJson);
            }else{
                trackEventJson(getString(R.string.event_answer_loaded), examJson);
            }
        }catch(Exception er){
        }

        question = new Question();
        currentQuestionIndex = 1;
        hostContext = this;
        pagerAdapter = new QuestionPagerAdapter(this);
        viewPager = (ViewPager) findViewById(R.id.exam_pager);
        viewPager.setAdapter(pagerAdapter);
        appUtils = new AppUtils(this);
        drawer = (SlidingDrawer)findViewById(R.id.slidingDrawer1);
        drawerHandleButton = (Button) findViewById(R.id.handle);
        drawerHandleButton.setTextColor(Color.parseColor("#ffffff"));
        countDownButton = (Button) findViewById(R.id.count_down);

        if(reviewMode || exam.examtype.equals("board") || exam.examtype.equals("competitive")){ //solution button not available in review, board and competitive exams
            ImageButton solutionButton = (ImageButton) findViewById(R.id.show_solution);
            solutionButton.setVisibility(View.GONE);
        }

        // Review skips the countdown, shows a review title and a home icon on the exit button, and
        // renders the stored selections in the answer sheet.
        if(!reviewMode){
            setupAnswerSheet(reviewMode);
            startCountdown();
        }else{
            setupAnswerSheet(reviewMode);
            countDownButton.setText(exam.title + " review");
            ImageButton exitButton = (ImageButton) findViewById(R.id.exit_button);
            exitButton.setImageResource(R.drawable.home_white);
            JSONArray selectedValuesArray = null;
            try{
                selectedValuesArray = question.get_selected_values(examId);
            }catch(Exception er){
            }
            // The JSONArray's text form becomes the script argument. If loading it failed, string
            // concatenation passes the literal null.
            answerSheetView.loadUrl("javascript:render_sheet(" + selectedValuesArray + ")");
        }
        drawer.setOnDrawerScrollListener(new DrawerScrollListener(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if(!reviewMode){
            getMenuInflater().inflate(R.menu.menu_exam_place, menu);
        }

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
     * Marks that the screen left the foreground, so the next onResume can tell it followed a
     * pause.
     */
    @Override
    public void onPause(){
        super.onPause();
        leftDuringSubmit = true;
    }


    /**
     * Opens the result screen only when a countdown exists, pausedAt is zero, and this resume
     * follows a pause.
     */
    @Override
    public void onResume(){
        super.onResume();

        if(pausedAt != 0 || countDownTimer == null){ //timer hasn't run out or there is none, do nothing
        }else{  //timer has run out, either exam has been submitted or last minute drawer closing has been done
            if(leftDuringSubmit){ //make sure leaving during submission triggers result screen to open
                openResultScreen();
            }
        }
        // Cleared after every check, so only a pause directly before this resume counts.
        leftDuringSubmit = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(activeDialog != null){
            activeDialog.dismiss();
        }
    }

    /**
     * Shows the report dialog. ReportClickListener validates the text and posts it, using this
     * activity's pager and question data.
     */
    public void report_question(View view){
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setTitleColor(getResources().getColor(R.color.com_facebook_blue));
        dialog.setContentView(R.layout.report_question);
        final EditText issueText = (EditText)dialog.findViewById(R.id.issue_text);
        final Button submitReportButton = (Button) dialog.findViewById(R.id.issue_report);

        submitReportButton.setOnClickListener(new ReportClickListener(this, issueText, dialog));
        dialog.show();
    }

    /**
     * Runs the page-level show_solution script in the web view of the page at the current pager
     * position.
     */
    public void show_solution(View view){
        getCurrentPage().webView.loadUrl("javascript:show_solution();");
    }

    public void submit_answers(View view) {
        showSubmitConfirm();
    }
}
