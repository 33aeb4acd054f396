package com.milador.database.model;

/**
 * Receives every outcome of Exam.sync: status 200 with the exam id, or another status with the
 * response or error text.
 */
public interface ExamSyncListener {
    public void onExamSyncResult(int status_code, String result, Exception exception);
}
