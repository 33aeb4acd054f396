/*
 * Facebook share handler for the result screen: on success it hides the share button, shows a
 * confirmation toast and logs a chapter-shared event carrying the exam's title, while cancel and
 * error do nothing.
 */
package com.milador.pages;

import android.view.View;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareButton;
import com.milador.classes.AppUtils;
import com.milador.milador.R;

class ShareCallback implements FacebookCallback<Sharer.Result> {
	
	final ExamResult result;
	final ShareButton button;

	ShareCallback(ExamResult result, ShareButton button) {
		this.result = result;
		this.button = button;
	}

	@Override
	public void onCancel() {	}

	@Override
	public void onSuccess(Sharer.Result shareResult) {
		shareResult.getPostId();
		button.setVisibility(View.INVISIBLE);
		new AppUtils(result.activity).showToast("Successfully shared your score in facebook");
	    try {
			// If reading the title throws, only the tracking is skipped; the button and toast are
			// already handled.
			result.activity.trackEvent(result.activity.getString(R.string.event_chapter_shared), "title",result.examData.getString("title"));
		} catch (Exception e) {	}
	}

	@Override
	public void onError(FacebookException error) {	}
}
