/*
 * Shows the lines of one ticket: the ticket number from the "id" extra titles the screen and is
 * posted with the stored user id to the ticket details address. On a success answer each element
 * of "data" becomes a line model holding four strings, the number, quantity, amount and win
 * amount, in server order, and the adapter is notified once after all lines are added.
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
import official.world.matka.adapter.TicketDetailsAdapter;
import official.world.matka.model.TicketDetailsModel;
import official.world.matka.utils.Cofig;
import official.world.matka.utils.Physics;
import official.world.matka.utils.SharedPrefData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lines of the ticket whose number comes in the extra "id".
 */
public class TicketDetailsActivity extends AppCompatActivity {
    private final ArrayList<TicketDetailsModel> lines = new ArrayList<>();
    private TicketDetailsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Null when the extra is missing; string concatenation then gives the title "Ticket null".
        String ticketId = getIntent().getStringExtra("id");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Ticket " + ticketId);
        setSupportActionBar(toolbar);
        ListView listView = findViewById(R.id.listView);
        adapter = new TicketDetailsAdapter(TicketDetailsActivity.this, lines);
        listView.setAdapter(adapter);
        Map<String, String> params = new HashMap<>();
        // The user id comes from the preferences and is an empty string when no session is stored.
        params.put("user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
        params.put("ticket_id", ticketId);
        Physics.postForm(TicketDetailsActivity.this, Cofig.TICKET_DETAILS, params, new Physics.JsonListener() {
            @Override
            public void onResponse(JSONObject jsonObject) throws JSONException {
                // A missing "data" key or line field throws JSONException, which postForm shows as
                // an invalid-answer prompt.
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject line = data.getJSONObject(i);
                    TicketDetailsModel model = new TicketDetailsModel();
                    model.setNumber(line.getString("number"));
                    model.setQuantity(line.getString("quantity"));
                    model.setAmount(line.getString("amount"));
                    model.setWin_amount(line.getString("win_amount"));
                    // Lines are appended, so they keep the order the server sends.
                    lines.add(model);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
