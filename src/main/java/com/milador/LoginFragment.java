/*
 * Login screen fragment built around the Facebook LoginButton. onCreateView creates the
 * CallbackManager, asks for the email read permission, registers LoginCallback and starts both
 * trackers. onActivityResult forwards the login activity's result to that CallbackManager, which
 * is how LoginCallback gets called. If a current, unexpired access token already exists, onResume
 * skips the button and jumps straight to Loading. onDestroy stops the trackers started in
 * onCreateView.
 */
package com.milador;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.widget.LoginButton;
import com.milador.milador.R;

import java.util.Arrays;

public class LoginFragment extends Fragment {
  
   /**
    * Created in onCreateView; onActivityResult dereferences it, so it must exist before a login
    * result arrives.
    */
   private CallbackManager callbackManager;

   private boolean loginStarted = false;
   
   private AccessTokenTracker tokenTracker;
   private ProfileTracker profileTracker;

   
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
   	View view = inflater.inflate(R.layout.fragment_login, container, false);
       
   	callbackManager = CallbackManager.Factory.create();
	LoginButton loginButton = (LoginButton)view.findViewById(R.id.authButton);
    loginButton.setReadPermissions(Arrays.asList("email"));
    
    // If using in a fragment
    loginButton.setFragment(this);
    
    loginButton.registerCallback(callbackManager, new LoginCallback(this));

    // Callback registration
    tokenTracker = new AccessTokenChangeTracker(this);
    profileTracker = new ProfileChangeTracker(this);
    
   	return view;
   }
   
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
       super.onActivityResult(requestCode, resultCode, data);
       callbackManager.onActivityResult(requestCode, resultCode, data);
   }
   
   @Override
   public void onSaveInstanceState(Bundle outState) {
	   super.onSaveInstanceState(outState);
   }
   
   /**
    * When AccessToken.getCurrentAccessToken().isExpired() is false, this opens Loading and
    * finishes the host activity. Any exception leaves the fragment in place.
    */
   @Override
   public void onResume() {
	   super.onResume();

       AppEventsLogger.activateApp(getActivity());

       try {

           // getCurrentAccessToken returns null when nobody is logged in, so the isExpired call
           // throws and control lands in the catch below.
           if (AccessToken.getCurrentAccessToken().isExpired()) {

           } else {

                   Intent loading = new Intent(getActivity(), Loading.class);
                   startActivity(loading);
                   getActivity().finish();

           }

       } catch (Exception e){

       }


   }
   
   @Override
   public void onPause() {
	   super.onPause();

       // Paired with the AppEventsLogger call in onResume().
       AppEventsLogger.deactivateApp(getActivity());

   }
   
   @Override
   public void onDestroy() {
	   super.onDestroy();
	   // Both trackers begin tracking when constructed, so they must be stopped here; this relies
	   // on onCreateView having run first.
	   tokenTracker.stopTracking();
       profileTracker.stopTracking();
   }

}
