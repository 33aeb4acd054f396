package com.milador.request;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.milador.milador.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

/**
 * Holds one API call's URL, cookies, params or body, and its response. send() runs it on
 * ApiRequestTask, which reports to callback. RetryCallback resends the same object, so its fields
 * carry over between attempts.
 */
public class ApiRequest {

    Context context;

    private HttpClient httpClient = new DefaultHttpClient();
    HttpResponse response;

    private CookieManager cookieManager;
    private String cookie;

    ResponseCallback callback;

    String url;
    protected int requestType; //0: GET, 1: POST, 2: PUT, 3: JSON PUT, 4: JSON POST

    /**
     * Stays 400 when the request fails before a status line is read.
     */
    protected int statusCode = 400;
    public boolean downloadImages = false;
    public String mediaPath;
    public boolean showProgress = true;

    /**
     * Counts relogins for this request object. Values 0 and 1 allow a relogin on 403, and the
     * third 403 logs the user out.
     */
    int retryCount = 0;


    /**
     * Must run after send() sets url, because cookies are looked up for that exact URL.
     */
    final void loadCookies() {

        cookie = cookieManager.getCookie(url);

    }

    /**
     * A failed execute is swallowed and leaves response as it was. The task then reports the
     * resulting exception text.
     */
    final void doGet() {

        HttpGet httpGet = new HttpGet(url);
        // Applying cookies to the request.
        if (cookie != null)
            httpGet.addHeader("Cookie", cookie);

        try {

            response = httpClient.execute(httpGet);
        } catch (Exception e) {
        } // Sending Request

    }

    /**
     * Parameter names go through encode() before the form entity is built. Values are passed as
     * given.
     */
    final void doPut() {

        // URL encode the parameters
        List<NameValuePair> newParams = new ArrayList<NameValuePair>(params.size());

        for (NameValuePair p : params) {
            NameValuePair temp = new BasicNameValuePair(encode(p.getName()), p.getValue());
            newParams.add(temp);
        }

        HttpPut httpPut = new HttpPut(url);

        try {

            // Takes the text between "csrftoken=" and the next ";". For "a=1; csrftoken=xyz; b=2"
            // this gives "xyz". With no csrftoken in the cookie, index [1] throws and no PUT is
            // sent.
            String csrf = cookie.split("csrftoken=")[1].split(";")[0]; //split by the equals to and anything after that but before then ;

            httpPut.setEntity(new UrlEncodedFormEntity(newParams));//add params

            // Applying cookies to the request.
            if (cookie != null) {
                httpPut.addHeader("Cookie", cookie); //add cookies
                httpPut.addHeader("X-CSRFToken", csrf); //add the csrf token
            }

            response = httpClient.execute(httpPut);//sending Request

        } catch (Exception e) {
        }

    }

    final void doPost() {

        // Params are copied unchanged. Unlike doPut, names are not encoded.
        List<NameValuePair> newParams = new ArrayList<NameValuePair>(params.size());

        for (NameValuePair p : params) {
            NameValuePair temp = new BasicNameValuePair(p.getName(), p.getValue());
            newParams.add(temp);
        }

        HttpPost httpPost = new HttpPost(url); //Posting to the url

        try {
            httpPost.setEntity(new UrlEncodedFormEntity(newParams));

            // The CSRF token is only added when the cookie carries one
            try {

                // Same extraction as doPut, but a missing token only skips the header here and the
                // POST is still sent.
                String csrf = cookie.split("csrftoken=")[1].split(";")[0]; //split by the equals to and anything after that but before then ;

                httpPost.setEntity(new UrlEncodedFormEntity(newParams));

                if (cookie != null) {
                    httpPost.addHeader("X-CSRFToken", csrf); //add the csrf token
                }


            } catch (Exception e) {
            }

            // Applying cookies to the request.
            if (cookie != null) {
                // The Cookie header is added whether or not a CSRF token was found.
                httpPost.addHeader("Cookie", cookie); //add cookies
            }
            // Sending Request
            response = httpClient.execute(httpPost);

        } catch (Exception e) {
        }


    }

    /**
     * Sends body, set through setBody, as JSON. As in doPut, nothing is sent unless the cookie
     * holds a csrftoken.
     */
    final void doPutJson() {

        HttpPut putRequest = new HttpPut(url);

        StringEntity input = null;

        try {
            input = new StringEntity(body);
        } catch (Exception e) {
        }

        input.setContentType(new BasicHeader("Content-Type", "application/json"));

        putRequest.setHeader("Accept", "application/json");
        putRequest.setHeader("Content-type", "application/json");
        putRequest.setEntity(input);


        try {

            String csrf = cookie.split("csrftoken=")[1].split(";")[0]; //split by the equals to and anything after that but before then ;

            // Applying cookies to the request.
            if (cookie != null) {
                putRequest.addHeader("Cookie", cookie); //add cookies
                putRequest.addHeader("X-CSRFToken", csrf); //add the csrf token
            }

            response = httpClient.execute(putRequest);//sending Request

        } catch (Exception e) {
        }


    }

    /**
     * Sends body as JSON. Nothing is sent unless the cookie holds a csrftoken.
     */
    final void doPostJson() {

        HttpPost postRequest = new HttpPost(url); //Posting to the url

        StringEntity input = null;

        try {
            input = new StringEntity(body);
        } catch (Exception e) {
        }

        input.setContentType(new BasicHeader("Content-Type", "application/json"));

        postRequest.setHeader("Accept", "application/json");
        postRequest.setHeader("Content-type", "application/json");
        postRequest.setEntity(input);


        try {

            String csrf = cookie.split("csrftoken=")[1].split(";")[0]; //split by the equals to and anything after that but before then ;

            // Applying cookies to the request.
            if (cookie != null) {
                postRequest.addHeader("Cookie", cookie); //add cookies
                postRequest.addHeader("X-CSRFToken", csrf); //add the csrf token
            }

            response = httpClient.execute(postRequest);//sending Request

        } catch (Exception e) {
        }


    }


    /**
     * Must run after a do* method has set response. Each non-empty Set-Cookie value is stored
     * under this URL, so the next loadCookies sends it back.
     */
    final void storeCookies() {
        final Header[] responseCookie = response.getHeaders("Set-Cookie");
        if (responseCookie != null) {
            for (Header h : responseCookie) {
                if (h.getValue().length() > 0) {
                    this.cookieManager.setCookie(url, h.getValue());
                }
            }
        }
    }


    /**
     * Every subclass constructor calls this first. The sync manager is created before
     * CookieManager is used.
     */
    void init(Context c, ResponseCallback _callback) {

        this.context = c;
        this.callback = _callback;

        // Set up A cookie manager to fetch or set cookies
        CookieSyncManager.createInstance(context);
        cookieManager = CookieManager.getInstance();


    }

    private List<NameValuePair> params = null;

    protected void setParams(List<NameValuePair> parameters) {

        params = parameters;

    }

    /**
     * Returns "" when encoding throws.
     */
    protected String encode(String data) {

        String result = "";
        try {
            result = URLEncoder.encode(data, "UTF-8");
        } catch (Exception e) {
        }

        return result;
    }

    protected String body; // body for JSON requests

    protected void setBody(String data) {

        body = data;

    }

    /**
     * The URL is domain_name followed directly by path, with no separator added. RetryCallback
     * strips domain_name from url to get the path back for a resend.
     */
    protected void send(String path) {


        url = context.getString(R.string.domain_name) + path;

        ApiRequestTask task = new ApiRequestTask(this);
        task.execute(new String[0]);
    }


}
