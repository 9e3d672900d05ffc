package official.world.matka.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The application: it holds the one shared Volley queue and the stored session preferences.
 */
public class Physics extends Application {
    /**
     * Set in the application's onCreate. Every static helper goes through it, so a call made
     * before that throws a NullPointerException.
     */
    private static Physics mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized Physics getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // Created on first use and then reused, so all requests share one queue.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // postForm tags each request with its URL, so requests to the same address share a tag.
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    private static SharedPreferences preferences() {
        // One preferences file, named after the package and private to the app. The tests read the
        // same file.
        return mInstance.getSharedPreferences(mInstance.getPackageName(), MODE_PRIVATE);
    }

    /**
     * Returns the stored string, or an empty string when none is stored.
     */
    public static String ReadStringPreferences(String key) {
        return preferences().getString(key, "");
    }

    public static int ReadIntPreferences(String key) {
        // Returns 0 when nothing is stored, which the dashboard treats as logged out.
        return preferences().getInt(key, 0);
    }

    public static void writeStringPreference(String key, String value) {
        // apply() writes to disk later, but the next read already sees the new value.
        preferences().edit().putString(key, value).apply();
    }

    public static void writeIntPreference(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    /**
     * Shows a dialog with the title, the message and one button with the given text, which closes
     * it.
     */
    public static void showPromptDialog(Activity activity, String title, String message, String buttonText, int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        // A null listener, so the button only dismisses the dialog.
        builder.setPositiveButton(buttonText, null);
        builder.show();
    }

    /**
     * Posts the form on the shared queue and hands the answer to the listener when its "message"
     * is success. Any other answer, one the listener cannot read, or a failed request shows a
     * prompt on the activity.
     */
    public static void postForm(final Activity activity, String url, final Map<String, String> params, final JsonListener listener) {
        // Volley delivers both callbacks on the main thread, so the prompt and the listener may
        // touch views.
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("message");
                    // Compared ignoring case. Any other message is shown as the error text.
                    if (message.equalsIgnoreCase("success")) {
                        // A JSONException thrown by the listener falls into the catch below. A
                        // success answer with a missing key therefore also shows the
                        // invalid-answer prompt.
                        listener.onResponse(jsonObject);
                    } else {
                        showPromptDialog(activity, "Error", message, "Ok", 2);
                    }
                } catch (JSONException e) {
                    showPromptDialog(activity, "Error", "Invalid answer from the server !", "Ok", 2);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showPromptDialog(activity, "Network Error", "Please Check your internet connectivity !", "Ok", 2);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The caller's map is sent as it is, as the form fields.
                return params;
            }
        };
        getInstance().addToRequestQueue(request, url);
    }

    public interface JsonListener {
        void onResponse(JSONObject jsonObject) throws JSONException;
    }
}
