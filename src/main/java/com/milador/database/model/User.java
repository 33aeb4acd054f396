/*
 * Holds the signed-in user's profile as a Sugar ORM record and refreshes it from the server. sync
 * fetches the profile URL, writes the response into the first stored user row or a new one, fills
 * a missing phone or email from the device, saves, then reports to the SyncListener. get_user and
 * get_json_user_object read that stored row back.
 */
package com.milador.database.model;

import android.accounts.AccountManager;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Patterns;

import com.milador.milador.R;
import com.milador.request.GetRequest;
import com.milador.request.ResponseCallback;
import com.orm.SugarRecord;

import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class User extends SugarRecord {

    public String first_name;

    public String last_name;

    public String mobile_no;

    public String username;

    public String facebookid;

    public String email;

    /**
     * Refers to a Stream record rather than a slug; get_json_user_object writes only its slug.
     */
    public Stream stream;

    public String college;

    public String registration_id;

    public String date_joined;


    public User(String registration_id) {
        this.registration_id = registration_id;
    }
    public User()
    {

    }

    /**
     * With no matching user the object stays empty. Keys are put in order, so a null stream throws
     * after email and leaves college out.
     */
    public static JSONObject get_json_user_object(String fbid) {
        List<User> users = find(User.class, "facebookid=?", fbid);
        JSONObject obj = new JSONObject();
        try {
            User user = users.get(0);
            obj.put("first_name", user.first_name);
            obj.put("last_name", user.last_name);
            obj.put("mobile_no", user.mobile_no);
            obj.put("username", user.username);
            obj.put("facebookid", user.facebookid);
            obj.put("email", user.email);
            obj.put("stream", user.stream.slug);
            obj.put("college", user.college);

        } catch (Exception e) {

        }

        return obj;
    }

    public static User get_user() {
        User user = null;
        try {
            // Picks the first row regardless of facebookid; on an empty table next() throws and
            // null is returned.
            user = findAll(User.class).next();
        } catch (Exception e) {

        }
        return user;
    }

    public void sync(final Context context, final SyncListener onSync) {
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void call(int status_code, String return_result, Exception exception) {
                if (status_code == 200) {
                    try {
                        User user = get_user();
                        if (user == null) {
                            user = new User();
                        }
                        JSONObject response = new JSONObject(return_result);
                        // Always stored as "0", so get_json_user_object("0") finds the synced row.
                        user.facebookid = "0";
                        user.first_name = response.getString("first_name");
                        user.last_name = response.getString("last_name");
                        user.email = response.getString("email");
                        // Copied from the User that sync was called on, not from the response.
                        user.registration_id = registration_id;
                        user.mobile_no = response.getString("phone_no");
                        user.username = response.getString("username");
                        // org.json's getString turns a JSON null into the text "null", which is
                        // stored as an empty string.
                        if (response.getString("college").equals("null") || response.getString("college") == null) {
                            user.college ="";
                        } else {
                            user.college = response.getString("college");
                        }

                        Stream stream = Stream.find_stream_by_slug(response.getJSONObject("exam_stream").getString("slug"));
                        user.stream = stream;
                        if (user.mobile_no == null || user.mobile_no.equals("null")) {
                            TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                                // getLine1Number may return null, which is replaced by an empty
                                // string.
                                String mPhoneNumber = tMgr.getLine1Number();
                            if(mPhoneNumber==null)
                            {
                                mPhoneNumber ="";
                            }
                            user.mobile_no = mPhoneNumber;
                        }
                        if (user.email == null || user.email.equals("null")) {
                            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
                            try {
                                // With no Google account, index 0 throws and the catch leaves
                                // email empty; a name that is not an address also gives empty.
                                if (emailPattern.matcher(AccountManager.get(context).getAccountsByType("com.google")[0].name)
                                        .matches()) {
                                    user.email = (AccountManager.get(context).getAccountsByType("com.google")[0].name);
                                } else {
                                    user.email = "";
                                }
                            } catch (Exception e) {
                                user.email = "";
                            }
                        }
                        user.save();
                        // Success passes a fresh Exception rather than null, so listeners must use
                        // the flag, not the exception, to tell outcomes apart.
                        onSync.onSyncResult(true, "success", new Exception());
                    } catch (Exception e) {
                        // Missing keys in the response throw from getString and arrive here,
                        // before save, so nothing is stored.
                        onSync.onSyncResult(false, e.toString(), e);
                    }
                } else {
                    // For any status other than 200 the body becomes the message.
                    onSync.onSyncResult(false, return_result, new Exception());
                }
            }

        };
        GetRequest getrequest = new GetRequest(context, callback);
        getrequest.fetch(context.getString(R.string.userprofile));
    }

}
