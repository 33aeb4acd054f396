/*
 * Decides what a tap on a competitive exam tile does. If the exam's latest start time lies within
 * the past two hours, it sends a start request through Exam.sync, and ExamStartCallback then opens
 * the exam or reports the result. Otherwise it shows a dialog with the exam rules in a WebView
 * plus cancel and register buttons. This listener links the helper classes to the fragment: they
 * reach hostActivity, progressHelper and confirmDialog through its fragment field.
 */
package com.milador;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.milador.database.model.Board;
import com.milador.database.model.CompetitiveExam;
import com.milador.database.model.Exam;
import com.milador.milador.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

class CompetitiveExamClickListener implements AdapterView.OnItemClickListener {
    final CompetitiveExamFragment fragment;

    CompetitiveExamClickListener(CompetitiveExamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tile's String tag is the exam id; .get(0) throws when no stored CompetitiveExam has
        // that examid.
        String userExamId = (String) view.getTag();
        CompetitiveExam competitiveExam = CompetitiveExam.find(
                CompetitiveExam.class, "examid=?", userExamId)
                .get(0);
        // The pattern carries no zone, so the date is parsed in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date now = new Date();
        Date start;
        try {
            String examStartDate = CompetitiveExam.get_latest_exam_date(userExamId);
            start = simpleDateFormat.parse(examStartDate);
        } catch (Exception e) {
            // An unreadable date falls back to the current time, giving a difference of zero or
            // less, so the rules dialog is shown.
            start = new Date();
        }
        // The difference is in milliseconds, and a start time in the future makes it negative.
        long difference = now.getTime() - start.getTime();
        
        // the exam is running when it started within the last two hours
        if (difference > 0 && difference < (2 * 60 * 60 * 1000)){
            // Being offline only shows a toast; the loading dialog and the request below still go
            // ahead.
            if (!fragment.progressHelper.isOnline()) {
                fragment.progressHelper.showToast(fragment.hostActivity.getString(R.string.no_internet_message));
            }
            fragment.hostActivity.runOnUiThread(new ShowCompetitiveLoadingRunnable(this));
            ExamStartCallback callback = new ExamStartCallback(this);
            Exam exam = new Exam();
            JSONObject data = new JSONObject();
            try {
                data.put("exam_id", competitiveExam.examid);
                data.put("title", competitiveExam.examname);
                // 120 minutes in seconds, 7200, the same length as the two-hour window above.
                data.put("duration", 120*60);
                data.put("exam_type", "competitive");
                // If this Board lookup throws, the empty catch leaves data without this key and
                // without request_url, because the puts stop at the first exception.
                data.put("exam_image", Board.find(Board.class, "boardid=?", competitiveExam.board).get(0).imagelink);
                // substring(1) drops the first character of the returned path.
                data.put("request_url", CompetitiveExam.exam_start_url(competitiveExam.examid).substring(1));
            } catch (Exception e) {

            }
            // The reply goes to ExamStartCallback, which also closes the loading dialog shown
            // above.
            exam.sync(fragment.getActivity(), data, callback);
        } else {

            LayoutInflater layoutInflater = (LayoutInflater) fragment.hostActivity.getBaseContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout popupLayout = (RelativeLayout) layoutInflater.inflate(R.layout.popup_competitive_confirm, null, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            DisplayMetrics displayMetrics = new DisplayMetrics();
            fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The dialog takes 90% of the screen in each direction, e.g. 1080x1920 px gives
            // 972x1728; the size is applied after show() to the shown dialog's window.
            int width = (int) (displayMetrics.widthPixels * .9);
            int hight = (int) (displayMetrics.heightPixels * .9);
            Button cancelButton = (Button) popupLayout.findViewById(R.id.cancel_button);
            Button registerButton = (Button) popupLayout.findViewById(R.id.register_button);
            // INVISIBLE keeps the button's space in the layout, so registered users see only the
            // rules and the cancel button.
            if(competitiveExam.isregistered) {
                registerButton.setVisibility(View.INVISIBLE);
            }
            cancelButton.setOnClickListener(new CancelDialogClickListener(this));
            registerButton.setOnClickListener(new RegisterClickListener(this, view, userExamId, competitiveExam));
            WebView webview = (WebView) popupLayout.findViewById(R.id.webview);
            // The rules path from the record loses its first character and is appended to the
            // domain_name string.
            webview.loadUrl(fragment.hostActivity.getString(R.string.domain_name) + competitiveExam.examrulesurl.substring(1));
            webview.setWebViewClient(new RulesWebViewClient(this));
            builder.setView(popupLayout);
            // Kept on the fragment so CancelDialogClickListener and RegisterResponseCallback can
            // dismiss it later.
            fragment.confirmDialog = builder.show();
            fragment.confirmDialog.getWindow().setLayout(width, hight);
        }
    }
}
