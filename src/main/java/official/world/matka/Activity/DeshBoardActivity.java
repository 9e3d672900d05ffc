/*
 * Checks the stored login flag before anything else: with no session it starts registration and
 * finishes without inflating a layout, so nothing else in onCreate runs. Otherwise a grid and a
 * list are built over one shared market list, so a single market request fills both views. Tapping
 * a grid cell opens the chart for that market by name, and the tickets button opens the ticket
 * list. The user's name and balance come from the preferences in onResume, not from the server, so
 * they are refreshed each time the screen returns.
 */
package official.world.matka.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import official.world.matka.R;
import official.world.matka.adapter.ResultAdapter;
import official.world.matka.adapter.SubCatAdapter;
import official.world.matka.model.SubCatModel;
import official.world.matka.utils.Cofig;
import official.world.matka.utils.CustomTextView;
import official.world.matka.utils.Physics;
import official.world.matka.utils.SharedPrefData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher. Without a stored session it opens the registration instead; with one it shows the
 * user's name and balance and the markets, as a grid and as a list.
 */
public class DeshBoardActivity extends AppCompatActivity {
    /**
     * Stay null when onCreate returned early for a user with no session, which is what onResume
     * tests before writing to them.
     */
    private CustomTextView tvUserName, tvBalance;
    /**
     * One list object backs both adapters, so every market added here appears in the grid and in
     * the list once both are notified.
     */
    private final ArrayList<SubCatModel> markets = new ArrayList<>();
    private SubCatAdapter subCatAdapter;
    private ResultAdapter resultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ReadIntPreferences gives 0 when the key was never written, so a fresh install counts as
        // logged out; only a stored value of exactly 1 passes.
        if (Physics.ReadIntPreferences(SharedPrefData.PREF_ISLOGGEDIN) != 1) {
            startActivity(new Intent(DeshBoardActivity.this, RegisterUserActivity.class));
            finish();
            // Without this return the activity would set a layout and post a market request while
            // finishing; leaving here also keeps tvUserName null.
            return;
        }
        setContentView(R.layout.activity_desh_board);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        tvUserName = findViewById(R.id.tvUserName);
        tvBalance = findViewById(R.id.tvBalance);
        GridView gridView = findViewById(R.id.gridView);
        ListView listView = findViewById(R.id.listView);
        subCatAdapter = new SubCatAdapter(DeshBoardActivity.this, markets);
        resultAdapter = new ResultAdapter(DeshBoardActivity.this, markets);
        gridView.setAdapter(subCatAdapter);
        listView.setAdapter(resultAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DeshBoardActivity.this, NameDetailActivity.class);
                // The position indexes the same list the grid adapter draws, so cell 1 gives the
                // second market's name, which the chart screen uses as its title and its request
                // field.
                intent.putExtra("name", markets.get(position).getName());
                startActivity(intent);
            }
        });
        findViewById(R.id.myTickets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DeshBoardActivity.this, ViewTicketActivity.class));
            }
        });
        // The market request sends no form fields; postForm calls this listener only when the
        // answer's "message" is success, so a refusal or network failure shows a prompt and leaves
        // both views empty.
        Physics.postForm(DeshBoardActivity.this, Cofig.MARKET_LIST, new HashMap<String, String>(), new Physics.JsonListener() {
            @Override
            public void onResponse(JSONObject jsonObject) throws JSONException {
                // A missing "data" key or field throws JSONException, which postForm turns into
                // its invalid-answer prompt.
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject market = data.getJSONObject(i);
                    SubCatModel model = new SubCatModel();
                    model.setName(market.getString("name"));
                    model.setTime(market.getString("time"));
                    model.setClose(market.getString("close"));
                    model.setType(market.getString("type"));
                    markets.add(model);
                }
                // Both adapters must be told, since each holds its own view of the one list.
                subCatAdapter.notifyDataSetChanged();
                resultAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance changes on other screens, so it is read each time this screen comes back.
        // Robolectric resumes the activity even when onCreate finished it without a layout.
        if (tvUserName != null) {
            // An unset key reads as an empty string, so the balance line would show just "Points :
            // "; a stored "150" shows "Points : 150".
            tvUserName.setText(Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINNAME));
            tvBalance.setText("Points : " + Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL));
        }
    }
}
