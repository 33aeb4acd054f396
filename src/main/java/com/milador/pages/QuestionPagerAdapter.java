/*
 * Pager adapter that builds one page per exam question, each a LinearLayout wrapping a
 * JavaScript-enabled WebView. instantiateItem fetches the question for position + 1, turns it into
 * HTML through the exam screen, attaches an ExamJsBridge so the page script can call back, and
 * registers the page with the exam screen. The page count comes from the exam's totalquestion, and
 * pages match views by identity.
 */
package com.milador.pages;

import android.os.Build;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.milador.database.model.Question;

class QuestionPagerAdapter extends PagerAdapter {
	
	final ExamPlace examPlace;
	
	QuestionPagerAdapter(ExamPlace examPlace) {
		this.examPlace = examPlace;
	}

	@Override
	public int getCount() {
		return examPlace.exam.totalquestion;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LinearLayout linearLayout = new LinearLayout(examPlace.hostContext);
		try {
			Question question = new Question();
			WebView webView = new WebView(examPlace.hostContext);
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setUseWideViewPort(false);
			webSettings.setLoadsImagesAutomatically(true);
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			// setLayerType exists only from API 11 (Honeycomb), hence the version check.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			webView.addJavascriptInterface(new ExamJsBridge(examPlace, examPlace.hostContext, webView), "Android");
			
			// The base URL points at the bundled ma_html assets so relative paths in the question
			// HTML resolve there; position 0 loads question 1.
			webView.loadDataWithBaseURL("file:///android_asset/ma_html/", examPlace.buildQuestionHtml(question.get_question(examPlace.examId, position + 1)), "text/html", "utf-8", null);
			
			QuestionPage page = new QuestionPage(examPlace);
			page.position = position;
			page.webView = webView;
			examPlace.addPageHolder(page);

			linearLayout.addView(webView);
		} catch (Exception e) {	}
		
		// If building the WebView throws, the empty layout is still added and returned, so the
		// pager gets a view for every position.
		container.addView(linearLayout, 0);
		return linearLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((LinearLayout) object);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(ViewGroup container) {	}

	@Override
	public void finishUpdate(ViewGroup container) {	}
}
