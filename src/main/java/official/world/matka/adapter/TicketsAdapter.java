/*
 * Turns a list of ticket records into list rows that show a serial number, ticket number, date and
 * time, name and type, and total amount. Row views are reused through a holder kept in each row's
 * tag. Each row has two actions. The view control opens a details screen for that ticket number.
 * The delete control posts the logged-in user id and the ticket number to the delete endpoint, and
 * a non-cancelable progress dialog blocks the screen while the request runs. A reply with a
 * message and a balance shows a dialog whose OK button saves the balance and opens the ticket list
 * screen.
 */
package official.world.matka.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import official.world.matka.Activity.TicketDetailsActivity;
import official.world.matka.Activity.ViewTicketActivity;
import official.world.matka.R;
import official.world.matka.model.TicketsModel;
import official.world.matka.utils.Cofig;
import official.world.matka.utils.CustomTextView;
import official.world.matka.utils.Physics;
import official.world.matka.utils.SharedPrefData;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketsAdapter extends BaseAdapter {

    /**
     * The constructor assigns the caller's list here by reference, without copying, so the rows
     * show whatever that list holds. A null list makes getCount throw.
     */
    private ArrayList<TicketsModel> ticketsArrayList = new  ArrayList<TicketsModel>();
    /**
     * Supplies the inflater, is the context for both dialogs, and starts the details and ticket
     * list screens.
     */
    private Activity activity;

    public TicketsAdapter(Activity activity,ArrayList<TicketsModel> ticketsArrayList) {
        this.activity = activity;
        this.ticketsArrayList = ticketsArrayList;
    }

    @Override
    public int getCount() {
        return ticketsArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return ticketsArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so after the list changes the same id can refer to a
        // different ticket.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        LayoutInflater layoutInflater = activity.getLayoutInflater();

        ViewHolder holder = null;
        // A null convertView means no recycled row is available. One is inflated and its seven
        // text views are looked up once, so later binds of that row skip findViewById.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_grid_recylerviewdownload, null);
            holder.tvS = convertView.findViewById(R.id.tvS);
            holder.tvTicket = convertView.findViewById(R.id.tvTicket);
            holder.tvDate = convertView.findViewById(R.id.tvDate);
            holder.tvName = convertView.findViewById(R.id.tvName);
            holder.tvView = convertView.findViewById(R.id.tvView);
            holder.tvAMT = convertView.findViewById(R.id.tvAMT);
            holder.tvDelete = convertView.findViewById(R.id.tvDelete);


            convertView.setTag(holder);
        } else {
            // The cast holds because every row built above stores a ViewHolder as its tag.
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listeners below can capture it. Both listeners are set again
        // on every bind, so a recycled row acts on the ticket it now shows, not on the one it
        // showed before.
        final TicketsModel ticket = ticketsArrayList.get(position);
        // The serial is the position plus one, so the first row (position 0) reads 1. It follows
        // list order, not the ticket number.
        holder.tvS.setText(String.valueOf(position+1));
        holder.tvTicket.setText(ticket.getTicket_number());
        holder.tvDate.setText(ticket.getDate()+"\n"+ticket.getTime());
        holder.tvName.setText(ticket.getName()+" -\n"+ticket.getType());
        holder.tvAMT.setText(ticket.getTot_amount());
        holder.tvView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, TicketDetailsActivity.class);
                // The details screen receives the ticket number under the extra key "id", not the
                // row position.
                intent.putExtra("id",ticket.getTicket_number());
                activity.startActivity(intent);
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not cancelable, so taps are blocked until Volley calls one of the two listeners
                // below, and each of them dismisses it.
                final ProgressDialog pd = new ProgressDialog(activity);
                pd.setCancelable(false);
                pd.setMessage("Please Wait ...");
                pd.show();

                // Every delete tap uses the shared request queue.
                RequestQueue requestQueue = Physics.getInstance().getRequestQueue();
                StringRequest stringRequest = new StringRequest(Request.Method.POST, Cofig.DELETE_TICKET,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.e("Response", "POST Load Response: " + response);
                                // Dismissed before parsing, so a reply that fails to parse still
                                // clears the progress dialog.
                                pd.dismiss();
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    Log.e("response", jsonObject.toString());
                                    String msg = jsonObject.getString("message");
                                    // getString throws JSONException when "message" or "balance"
                                    // is absent. The dialog is then never shown, although the
                                    // progress dialog is already dismissed. Without "msg", the
                                    // dialog shows the "message" text.
                                    final String balance = jsonObject.getString("balance");

                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                                    builder1.setTitle("Delete Ticket Details");
                                    builder1.setMessage(jsonObject.optString("msg", msg));
                                    // The balance is written to preferences only when OK is
                                    // tapped, not when the reply arrives.
                                    builder1.setPositiveButton(
                                            "OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                    Physics.writeStringPreference(SharedPrefData.PREF_LOGINBAL, balance);
                                                    // Starts the ticket list screen as a new screen. The
                                                    // hosting activity is not finished here, so it stays
                                                    // on the back stack.
                                                    Intent intent = new Intent(activity,ViewTicketActivity.class);
                                                    activity.startActivity(intent);
                                                }
                                            });
                                    builder1.show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.e("jsonError", "" + e);
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                Log.e("Error", "Login Error: " + error.getMessage());
                                pd.dismiss();
                                // networkResponse is null when no HTTP reply arrived, as with a
                                // timeout or no connection, so the status code is logged only when
                                // it is present.
                                NetworkResponse networkResponse = error.networkResponse;
                                if (networkResponse != null) {
                                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                                }

                                // Order matters here: in Volley, NoConnectionError extends
                                // NetworkError, so testing NetworkError first would log a missing
                                // connection as NetworkError. This chain only logs, and the user
                                // gets no message on failure.
                                if (error instanceof TimeoutError) {
                                    Log.e("Volley", "TimeoutError");
                                } else if (error instanceof NoConnectionError) {
                                    Log.e("Volley", "NoConnectionError");
                                } else if (error instanceof AuthFailureError) {
                                    Log.e("Volley", "AuthFailureError");
                                } else if (error instanceof ServerError) {
                                    Log.e("Volley", "ServerError");
                                } else if (error instanceof NetworkError) {
                                    Log.e("Volley", "NetworkError");
                                } else if (error instanceof ParseError) {
                                    Log.e("Volley", "ParseError");
                                }
                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
                        params.put("ticket_id", ticket.getTicket_number());
                        Log.e("params", "" + params);
                        return params;
                    }
                };
                // The arguments are an initial timeout of 0 ms, one retry and a backoff multiplier
                // of 1.0.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                // Adding the request is all that sends it. The click handler returns at once, and
                // the reply arrives later through one of the two listeners.
                requestQueue.add(stringRequest);
            }
        });

        return convertView;
    }

    /**
     * Holds the looked-up views of one row, so a recycled row is rebound without searching its
     * layout again. The view and delete controls are text views with click listeners.
     */
    public static class ViewHolder {
        public CustomTextView tvS, tvTicket, tvDate,tvName,tvView,tvAMT,tvDelete;
    }

}
