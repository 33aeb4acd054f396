/*
 * Runs one ApiRequest on a worker thread and hands its body and status to the request's
 * ResponseCallback on the main thread. doRequest loads cookies, dispatches on requestType, stores
 * Set-Cookie headers, and then reads the body and status. A 403 triggers a relogin with the
 * Facebook token, after which RetryCallback resends the same path; once retries run out, it ends
 * the session and opens Login instead. When downloadImages is set, every image_link in the JSON
 * array body is fetched before success is reported.
 */
package com.milador.request;

import android.content.Intent;
import android.os.AsyncTask;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.milador.Login;
import com.milador.milador.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

class ApiRequestTask extends AsyncTask {
    final ApiRequest request;

    ApiRequestTask(ApiRequest _request) {
        this.request = _request;
    }

    protected void onPreExecute() {
    }

    /**
     * Order matters: cookies load before sending and are stored before the body is read. Any
     * exception, including a null response, makes result the exception text and statusCode 400.
     */
    protected String doRequest(String... url) {

        String result; //Store response

        try {

            // Load cookies
            request.loadCookies();

            // REQUEST
            // 0: Get , 1: Post, 2: Put, 3: Json Put, 4: Json Post
            if (request.requestType == 0) {
                request.doGet();
            } else if (request.requestType == 1) {
                request.doPost();
            } else if (request.requestType == 2) {
                request.doPut();
            } else if (request.requestType == 3) {
                request.doPutJson();
            } else if (request.requestType == 4) {
                request.doPostJson();
            }

            // Store cookies
            request.storeCookies();

            result = EntityUtils.toString(request.response.getEntity(), HTTP.UTF_8);

            request.statusCode = request.response.getStatusLine().getStatusCode();


            if (request.statusCode == 403) {

                // retryCount lives on the ApiRequest that RetryCallback resends. Counts 0 and 1
                // each trigger a relogin, so the third 403 in a row ends the session.
                if (request.retryCount > 1) {

                    // Logging out of Facebook and clearing every WebView cookie drops both the
                    // token and the server session before Login opens.
                    LoginManager.getInstance().logOut();

                    // -- Clear Auth Data --
                    CookieSyncManager.createInstance(request.context);
                    CookieManager cm = CookieManager.getInstance();
                    cm.removeAllCookie();


                    Intent i = new Intent(request.context, Login.class);
                    // CLEAR_TOP closes any activities above an existing Login instance in the task
                    // rather than stacking a new Login on top.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    request.context.startActivity(i);

                    request.statusCode = 403;
                    result = "Session expired";

                } else {


                    request.retryCount++;

                    FacebookSdk.sdkInitialize(request.context);

                    // The refresh is asynchronous, so the token read next can still be the one
                    // held before it.
                    AccessToken.refreshCurrentAccessTokenAsync();


                    AccessToken token = AccessToken.getCurrentAccessToken();

                    // -- Relogin code goes here --
                    RetryCallback callback = new RetryCallback(this);
                    // The relogin posts to login_url through its own request and task. Its
                    // callback resends the original request, whose url still holds the full
                    // address.
                    PostRequest relogin = new PostRequest(request.context, callback);

                    List<NameValuePair> params = new ArrayList<NameValuePair>(1);

                    String nextUrl = request.context.getString(R.string.login_url);

                    params.add(new BasicNameValuePair("access_token", token.getToken()));

                    relogin.postForm(nextUrl, params);

                    // The "relogin" marker stops deliverResult from calling the caller's callback
                    // for this attempt; the retried request reports the outcome instead.
                    result = "relogin";
                    return result;


                }


            }

            // --- Media Download Handler ---
            else if (request.downloadImages) {

                MediaDownloader downloader = new MediaDownloader(request.context, request.mediaPath);

                JSONArray dataArray = new JSONArray(result);

                // Downloading stops at the first failure and turns the whole response into status
                // 400, even though earlier files are already saved.
                for (int i = 0; i < dataArray.length(); i = i + 1) {

                    JSONObject data = dataArray.getJSONObject(i);

                    String file_url = data.getString("image_link");

                    boolean dResult = downloader.downloadFromPath(file_url);

                    if (!dResult) {

                        request.statusCode = 400;

                        result = "Couldn't download image";
                        return result;

                    }


                }

                // -- download complete --
                return result;

            }

        } catch (Exception e) {
            result = e.toString();
            request.statusCode = 400;
        }


        return result;


    }


    protected void deliverResult(String result) {


        // Dont call for relogin requests
        if (!result.equals("relogin")) {
            // The exception argument here is always null; failures arrive only as statusCode and
            // result text.
            request.callback.call(request.statusCode, result, null);
        }

    }

    @Override
    protected Object doInBackground(Object[] urls) {
        return doRequest((String[]) urls);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((String) result);
    }

}
