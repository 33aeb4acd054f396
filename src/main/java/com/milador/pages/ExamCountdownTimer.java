/*
 * Countdown for an exam that writes the remaining time onto the exam screen's button on each tick
 * and stores it in pausedAt, so the screen knows where the timer stood.
 */
package com.milador.pages;

import android.os.CountDownTimer;

class ExamCountdownTimer extends CountDownTimer {

	final ExamPlace examPlace;
	
	ExamCountdownTimer(ExamPlace examPlace, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.examPlace = examPlace;
	}

	@Override
	public void onFinish() {
		// Cleared so a finished timer leaves no time to resume; the result screen opens only when
		// leftDuringSubmit is not set.
		examPlace.pausedAt = 0;
		if(! examPlace.leftDuringSubmit ) examPlace.openResultScreen();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		examPlace.countDownButton.setText(examPlace.formatTime(millisUntilFinished));
		examPlace.pausedAt = millisUntilFinished;
	}
}
