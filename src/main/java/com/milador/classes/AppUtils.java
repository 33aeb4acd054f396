/*
 * Gathers small Android helpers around one Context: a connectivity check, the app's storage folder
 * path, a long toast, and wiping every Sugar ORM table the app keeps locally. isOnline needs the
 * context-taking constructor, since the no-argument one leaves the context null.
 */
package com.milador.classes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.milador.database.model.Board;
import com.milador.database.model.Boardanalytics;
import com.milador.database.model.Exam;
import com.milador.database.model.Question;
import com.milador.database.model.Stream;
import com.milador.database.model.Subject;
import com.milador.database.model.Subjectanalytics;
import com.milador.database.model.Topic;
import com.milador.database.model.UrlQueue;
import com.milador.database.model.User;

public class AppUtils{
	
 private Context context;
 
 public AppUtils(){
 	
 }

 public AppUtils(Context context){
  this.context = context;
 }

 /**
  * True when the system reports an active network, false when it reports none.
  */
 private boolean isNetworkAvailable() {
     ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
     NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
     return activeNetworkInfo != null;
 }

 public String getStoragePath(){
	 String externals_storage_dir = Environment.getExternalStorageDirectory().toString();
	 String app_directory = "/milador/";
	 // On Samsung devices the path becomes the storage root plus "/external_sd/milador/". The
	 // result always ends with "/".
	 if(Build.DEVICE.toLowerCase().contains("samsung") || Build.MANUFACTURER.toLowerCase().contains("samsung")){
			externals_storage_dir = externals_storage_dir+ "/external_sd";
		}
	 return externals_storage_dir+app_directory;
 }

 /**
  * Uses the stored context, so this instance must have been built with one.
  */
 public void showToast(String msg){
	 Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
	 toast.show();
 }

 public boolean isOnline(){
	 return isNetworkAvailable();
 }

 /**
  * Deletes all rows from ten record tables in a fixed order; each call is a separate delete, so a
  * failure partway leaves the later tables untouched.
  */
 public void clearDatabase(){
  User.deleteAll(User.class);
  Topic.deleteAll(Topic.class);
  Exam.deleteAll(Exam.class);
  Boardanalytics.deleteAll(Boardanalytics.class);
  Subjectanalytics.deleteAll(Subjectanalytics.class);
  Subject.deleteAll(Subject.class);
  Stream.deleteAll(Stream.class);
  Board.deleteAll(Board.class);
  Question.deleteAll(Question.class);
  UrlQueue.deleteAll(UrlQueue.class);
 }
}
