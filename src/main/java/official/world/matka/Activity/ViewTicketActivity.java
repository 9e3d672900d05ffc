/*
 * Lists the logged-in user's tickets: the stored user id is the only form field posted to the
 * tickets address. On a success answer each element of "data" becomes a ticket model with its
 * number, date, time, name, type and total amount, all kept as strings, and the adapter is
 * refreshed once after the loop.
 */
package official.world.matka.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import official.world.matka.R;
import official.world.matka.adapter.TicketsAdapter;
import official.world.matka.model.TicketsModel;
import official.world.matka.utils.Cofig;
import official.world.matka.utils.Physics;
import official.world.matka.utils.SharedPrefData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user's tickets, each with its View and Delete cells.
 */
public class ViewTicketActivity extends AppCompatActivity {
    private final ArrayList<TicketsModel> tickets = new ArrayList<>();
    private TicketsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("My Tickets");
        setSupportActionBar(toolbar);
        ListView listView = findViewById(R.id.listView);
        adapter = new TicketsAdapter(ViewTicketActivity.this, tickets);
        listView.setAdapter(adapter);
        Map<String, String> params = new HashMap<>();
        // An empty string is sent when no user id is stored, since ReadStringPreferences falls
        // back to "".
        params.put("user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
        Physics.postForm(ViewTicketActivity.this, Cofig.VIEW_TICKETS, params, new Physics.JsonListener() {
            @Override
            public void onResponse(JSONObject jsonObject) throws JSONException {
                // A missing "data" key or ticket field throws JSONException, which postForm shows
                // as a prompt instead of a list.
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject ticket = data.getJSONObject(i);
                    TicketsModel model = new TicketsModel();
                    model.setTicket_number(ticket.getString("ticket_number"));
                    model.setDate(ticket.getString("date"));
                    model.setTime(ticket.getString("time"));
                    model.setName(ticket.getString("name"));
                    model.setType(ticket.getString("type"));
                    model.setTot_amount(ticket.getString("tot_amount"));
                    // Tickets are appended in the server's order and never cleared, as the list is
                    // filled once per screen.
                    tickets.add(model);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
