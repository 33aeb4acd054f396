/*
 * UI-thread task that shows a chosen question in the pager and closes the drawer.
 */
package com.milador.pages;

class JumpToQuestionRunnable implements Runnable {
	
	final ExamJsBridge bridge;
	final int questionNo;
	
	JumpToQuestionRunnable(ExamJsBridge bridge, int question_no) {
		this.bridge = bridge;
		this.questionNo = question_no;
	}

	@Override
	public void run() {
		// Question numbers are 1-based and pages 0-based: question 3 is item 2.
		bridge.examPlace.viewPager.setCurrentItem(questionNo - 1, true);
		bridge.examPlace.drawer.animateClose();
	}
}
