/*
 * Applies the reply to a registration POST. On 200 it relabels the tile's action button, confirms
 * with a toast, marks the stored CompetitiveExam as registered, and closes the rules dialog. Any
 * other status shows the raw response as a long toast.
 */
package com.milador;

import android.widget.TextView;
import android.widget.Toast;

import com.milador.database.model.CompetitiveExam;
import com.milador.request.ResponseCallback;
import com.milador.milador.R;

class RegisterResponseCallback implements ResponseCallback {
    final RegisterClickListener clickListener;

    RegisterResponseCallback(RegisterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void call(int statusCode, String response, Exception exception) {
        if (statusCode == 200) {
            String buttonText = "Details";
            TextView actionButton = (TextView) clickListener.view.findViewById(R.id.action_button);
            actionButton.setText(buttonText);
            clickListener.listener.fragment.progressHelper.showToast("You are registered");
            // .get(0) throws when the exam id has no stored row.
            CompetitiveExam competitiveExam = CompetitiveExam
                    .find(CompetitiveExam.class, "examid=?", clickListener.examId)
                    .get(0);
            competitiveExam.isregistered = true;
            // Saved, so the next tap on this exam hides the register button in the rules dialog.
            competitiveExam.save();

            clickListener.listener.fragment.confirmDialog.dismiss();
        } else {
            Toast.makeText(clickListener.listener.fragment.hostActivity, response, Toast.LENGTH_LONG).show();
        }
    }
}
