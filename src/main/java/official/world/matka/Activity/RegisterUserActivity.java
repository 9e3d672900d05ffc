/*
 * Collects a registration form (name, email, phone, password and three bank fields), checks the
 * first four locally, and posts all of them to the registration endpoint through the Volley queue
 * held by Physics. When the server answers with "success", an info dialog is built and a login
 * request with the entered name and password is queued at the same moment. A successful login
 * saves the session into preferences and, if the activity is still alive, replaces the task with
 * the dashboard. The static progress dialog is shared by both requests, and the form views must be
 * bound by getAllViews before the button's listener reads them.
 */
package official.world.matka.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.security.ProviderInstaller;

import java.util.HashMap;
import java.util.Map;

import official.world.matka.R;
import official.world.matka.utils.Cofig;
import official.world.matka.utils.CustomEditTextView;
import official.world.matka.utils.CustomTextView;
import official.world.matka.utils.ExceptionHandlerA;
import official.world.matka.utils.Physics;
import official.world.matka.utils.SharedPrefData;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterUserActivity extends AppCompatActivity {
    private Button loginButton;
    /**
     * Bound by getAllViews in onCreate and null until then; the login request rereads myFName,
     * myPassword and myEmail when it is sent, not when registration starts.
     */
    private CustomEditTextView myFName,myAccHName,myIFSC,myAccNo,myBName, myEmail, myPhoneNumber, myPassword;
    /**
     * Overwritten on every button press; registerOnServer takes same-named parameters that shadow
     * these fields inside it.
     */
    String stringmyEmail, stringmyPassword;
    CustomTextView nameD,phoneD;
    /**
     * Static, so each new instance of this activity replaces it with a dialog bound to that
     * instance; showDialog and hideDialog are the only places that open or close it.
     */
    public static ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_user);
        // Runs before any request is built so later HTTPS calls use the updated provider when Play
        // services can supply one.
        updateAndroidSecurityProvider();
        // The handler is process-wide, not limited to this activity, and it is set again each time
        // the activity is created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandlerA(RegisterUserActivity.this));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Register");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        CustomTextView phoneUser = findViewById(R.id.phoneUser);
        CustomTextView nameUser = findViewById(R.id.nameUser);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Not cancelable, so only hideDialog closes it; each response and error callback below
        // calls hideDialog first.
        pDialog = new ProgressDialog(RegisterUserActivity.this);
        pDialog.setCancelable(false);
        nameD = findViewById(R.id.nameD);
        phoneD = findViewById(R.id.phoneD);
        ImageView whatsappIcon=findViewById(R.id.whatsapp);

        nameD.setText(Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_NAME));
        phoneD.setText(Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE));
        whatsappIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW hands the link to whichever installed app claims it.
                String url = "https://api.whatsapp.com/send?phone=+919123456780";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        // Must run before the button can be pressed, since the listener below dereferences the
        // fields it assigns.
        getAllViews();
        nameD.setText("Ravi Kumar");
        phoneD.setText("9123456780");
        phoneD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only fills in the dialer and places no call, so no call permission
                // is involved.
                Intent intent=new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:9123456780"));
                startActivity(intent);
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String str_myName, str_myPassword, str_myPhoneNumber,str_myBName,str_myAccNo,str_myAccHName,str_myIFSC;
                // Clears errors left from an earlier press so that only the field failing this
                // time is marked.
                myFName.setError(null);myEmail.setError(null);myPhoneNumber.setError(null);
                myPassword.setError(null);myBName.setError(null);myAccNo.setError(null);
                myAccHName.setError(null);myIFSC.setError(null);



                str_myName = myFName.getText().toString().trim();
                stringmyEmail = myEmail.getText().toString().trim();
                str_myPhoneNumber = myPhoneNumber.getText().toString().trim();
                stringmyPassword = myPassword.getText().toString().trim();
                str_myBName = myBName.getText().toString().trim();
                str_myAccNo = myAccNo.getText().toString().trim();
                str_myAccHName = myAccHName.getText().toString().trim();
                str_myIFSC = myIFSC.getText().toString().trim();


                // The first failing check wins and takes focus; the bank fields are never checked,
                // so empty ones are sent as empty strings.
                if (TextUtils.isEmpty(str_myName)) {
                    myFName.setError("Please Type Your Name");
                    myFName.requestFocus();
                } else if (isEmailVerified(stringmyEmail) == false) {
                    myEmail.setError("Enter Valid Email Address");
                    myEmail.requestFocus();
                } else if (isPhoneNumberValid(str_myPhoneNumber) == false) {
                    myPhoneNumber.setError("Enter Valid Phone Number");
                    myPhoneNumber.requestFocus();
                } else if (TextUtils.isEmpty(stringmyPassword)) {
                    myPassword.setError("Password is Empty");
                    myPassword.requestFocus();
                } else {
                    registerOnServer(str_myName,stringmyEmail,str_myPhoneNumber,stringmyPassword,str_myBName,str_myAccNo,str_myAccHName,str_myIFSC);
                }
            }
        });
    }

    private void updateAndroidSecurityProvider() {

        try {
            // Throws when Play services is missing or cannot be repaired; the catch reads the
            // message and drops it, so the activity continues with the existing provider.
            ProviderInstaller.installIfNeeded(this);
        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Shows the progress dialog, then queues a POST whose body is built from the parameters; the
     * response goes to parseRegisterResponse, and each Volley error type maps to its own prompt.
     */
    private void registerOnServer(String stringmyName, String stringmyEmail, String stringmyPhoneNumber,String stringmyPassword,String stringmyBNAME,String stringmyAccNO,String stringmyAccName,String stringmyIFSC) {
        pDialog.setMessage("Registering. Please Wait...");
        showDialog();
        // Registration and the login request both use the shared queue from Physics.
        RequestQueue queue = Physics.getInstance().getRequestQueue();
        StringRequest registerRequest = new StringRequest(Request.Method.POST,
                Cofig.USER_REGISTER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                // A null body leaves the screen unchanged, since the dialog is already hidden.
                if (response != null) {
                    try {
                        // A body that is not JSON shows a prompt.
                        JSONObject jobj = new JSONObject(response);
                        parseRegisterResponse(jobj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Physics.showPromptDialog(RegisterUserActivity.this, "Error", "Invalid answer from the server !", "Ok", 2);
                    }
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                // A ServerError or AuthFailureError also carries a networkResponse. Its status is
                // logged, and the chain below shows the one prompt.
                if (error.networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + error.networkResponse.statusCode);
                }
                // NoConnectionError extends Volley's NetworkError, so it is tested before
                // NetworkError to keep its own connectivity message; any VolleyError type not
                // listed shows no prompt.
                if (error instanceof TimeoutError) {
                    Physics.showPromptDialog(RegisterUserActivity.this, "Network Error", "Please Check your internet connectivity !", "Ok", 2);
                } else if (error instanceof NoConnectionError) {
                    Physics.showPromptDialog(RegisterUserActivity.this, "Network Error", "Please Check your internet connectivity !", "Ok", 2);
                } else if (error instanceof AuthFailureError) {
                    Physics.showPromptDialog(RegisterUserActivity.this, "Error_auth", "AuthFailureError. Please Contact to Admin !", "Ok", 2);
                } else if (error instanceof ServerError) {
                    Physics.showPromptDialog(RegisterUserActivity.this, "Error_server", "AuthFailureError. Please Contact to Admin !", "Ok", 2);
                } else if (error instanceof NetworkError) {
                    Physics.showPromptDialog(RegisterUserActivity.this, "Error_network", "AuthFailureError. Please Contact to Admin !", "Ok", 2);
                } else if (error instanceof ParseError) {
                    Physics.showPromptDialog(RegisterUserActivity.this, "Error_error", "AuthFailureError. Please Contact to Admin !", "Ok", 2);
                }

            }
        }) {
            // Sent as form fields; the values are the parameters captured when the request was
            // built, and "address" is always an empty string.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_name", stringmyName);
                params.put("mob_phone", stringmyPhoneNumber);
                params.put("email", stringmyEmail);
                params.put("password", stringmyPassword);
                params.put("address", "");
                params.put("bank_name", stringmyBNAME);
                params.put("bank_account_name", stringmyAccName);
                params.put("bank_account_no", stringmyAccNO);
                params.put("ifsc_code", stringmyIFSC);
                return params;
            }
        };
        // Adding request to request queue
        registerRequest.setRetryPolicy(new DefaultRetryPolicy(6*10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(registerRequest);
    }

    /**
     * "success" is compared without case, so "SUCCESS" also counts; any other value shows the
     * server's "msg" text as a toast.
     */
    private void parseRegisterResponse(JSONObject jsonObject) {
        try {
            // Both "message" and "msg" must be present. If either is missing, a prompt says the
            // answer is invalid.
            String success_fail = jsonObject.getString("message");
            String success_msg = jsonObject.getString("msg");
            if (success_fail.equalsIgnoreCase("success")) {
                AlertDialog.Builder adb = new AlertDialog.Builder(RegisterUserActivity.this);
                adb.setTitle("Info.");
                adb.setMessage("Your Registration is Successfully Done, Call Ravi Kumar - 9123456780 To purchase Points");

                // This request does not reopen the progress dialog; hideDialog in its callbacks
                // does nothing when the dialog is already closed.
                StringRequest request = new StringRequest(Request.Method.POST, Cofig.USER_LOGIN, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        if (response != null) {
                            try {
                                JSONObject jobj = new JSONObject(response);
                                parseLoginResponse(jobj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideDialog();
                        // Skips the prompt once finish() has run, as after pressing OK.
                        if (!isFinishing()) {
                            Physics.showPromptDialog(RegisterUserActivity.this, "Login Error", "Login failed. Please Contact to Admin !", "Ok", 2);
                        }
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("username",myFName.getText().toString().trim());
                        params.put("password", myPassword.getText().toString().trim());
                        return params;
                    }
                };
                // Adding request to volley request queue
                Physics.getInstance().addToRequestQueue(request, "loginUser");
                // OK opens the dialer and finishes this activity. The login queued above still runs
                // and saves the session, but opens no screen and shows no dialog afterwards.
                adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int id) {
                        d.cancel();
                        Intent intent=new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:9123456780"));
                        startActivity(intent);
                        finish();
                    }
                });
                // "Login" only closes the dialog; moving on depends on the login already queued
                // succeeding and opening the dashboard.
                adb.setNegativeButton("Login", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int id) {
                        d.dismiss();
                    }
                });
                // Shown after the login is queued, so the login may already be running or answered
                // while the dialog is open.
                adb.show();
            } else {
                Toast.makeText(getApplicationContext(), success_msg, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("jsonError", "" + e);
            Physics.showPromptDialog(RegisterUserActivity.this, "Error", "Invalid answer from the server !", "Ok", 2);
        }
    }


    private boolean isEmailVerified(String str_myEmail) {
        if (TextUtils.isEmpty(str_myEmail))
            return false;
        else {
            return Patterns.EMAIL_ADDRESS.matcher(str_myEmail).matches();
        }
    }

    /**
     * Returns true only for 10 or 11 characters that are all digits: "0123456789" passes, while
     * "+0123456789" or "01234 56789" fail on the non-digit, and a 12-digit string fails on length.
     */
    private boolean isPhoneNumberValid(String str_myPhoneNumber) {
        if (TextUtils.isEmpty(str_myPhoneNumber))
            return false;
        else {
            // Only 10 or 11 digits pass.
            if (TextUtils.isDigitsOnly(str_myPhoneNumber) && (str_myPhoneNumber.length() == 10 || str_myPhoneNumber.length() == 11))
                return true;
        }
        return false;
    }

    private void getAllViews() {
        loginButton = findViewById(R.id.loginButton);
        myFName=findViewById(R.id.myFName);
        myEmail=findViewById(R.id.myEmail);
        myPhoneNumber=findViewById(R.id.myPhoneNumber);
        myPassword=findViewById(R.id.myPassword);
        myBName=findViewById(R.id.myBank);
        myAccNo=findViewById(R.id.myAccountNo);
        myAccHName=findViewById(R.id.myAccountHolderName);
        myIFSC=findViewById(R.id.myIFSC);
    }

    public void showDialog() {
        // Guarded so repeated calls neither reshow an open dialog nor dismiss a closed one.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }



    /**
     * Any missing key throws before ISLOGGEDIN is written; for example, without "site_name" the
     * id, name, balance, type and email are saved but the logged-in flag stays unset and nothing
     * is shown.
     */
    private void parseLoginResponse(JSONObject jsonObject) {
        try {
            String success_rs = jsonObject.getString("message");
            if (success_rs.equalsIgnoreCase("success")) {
                String user_name = jsonObject.getString("user_name");
                String user_balance = jsonObject.getString("user_balance");
                String user_type = jsonObject.getString("user_type");
                String user_id = jsonObject.getString("user_id");
                Physics.writeStringPreference(SharedPrefData.PREF_LOGINID, user_id);
                Physics.writeStringPreference(SharedPrefData.PREF_LOGINNAME,user_name);
                Physics.writeStringPreference(SharedPrefData.PREF_LOGINBAL, user_balance);
                Physics.writeStringPreference(SharedPrefData.PREF_LOGINTYPE, user_type);
                // The email comes from the form field, not from the login response.
                Physics.writeStringPreference(SharedPrefData.PREF_LOGINEMAIL,myEmail.getText().toString());
                Physics.writeStringPreference(SharedPrefData.PREF_SITE_NAME, jsonObject.getString("site_name"));
                Physics.writeStringPreference(SharedPrefData.PREF_SITE_MOBILE, jsonObject.getString("site_mobile"));
                // The last write, so the flag is set only after every earlier getString succeeded.
                Physics.writeIntPreference(SharedPrefData.PREF_ISLOGGEDIN, 1);// Flag to show if already loggedIn or not;
                Toast.makeText(getApplicationContext(), "Logged In Successfully !", Toast.LENGTH_LONG).show();
                // Preferences are written first so that a finished activity still keeps the
                // session; only the screen change is skipped.
                if (isFinishing()) return;
                Intent in = new Intent(RegisterUserActivity.this, DeshBoardActivity.class);
                // NEW_TASK with CLEAR_TASK removes the existing activities in the task, so Back
                // from the dashboard does not return to this form.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
                finish();
            } else if (!isFinishing()) {
                // Html.fromHtml renders the server's text, so markup in the message is shown as
                // formatted text rather than as tags.
                Physics.showPromptDialog(RegisterUserActivity.this, "Login Error", "" + Html.fromHtml(success_rs), "Ok", 2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("jsonError", "" + e);
        }
    }


}
