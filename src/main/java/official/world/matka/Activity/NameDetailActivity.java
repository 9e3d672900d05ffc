/*
 * Shows the weekly chart of one market, whose name arrives as the "name" extra and is used both as
 * the toolbar title and as the only form field of the chart request. On a success answer it first
 * stores the Saturday and Sunday panel flags in static fields and shows or hides the header
 * columns, then turns each element of "data" into one weekly row model and notifies the adapter.
 * The static fields are written before the rows are added and the adapter is notified, so the
 * adapter can read the flags when it draws each row.
 */
package official.world.matka.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import official.world.matka.R;
import official.world.matka.adapter.NameDetailAdapter;
import official.world.matka.model.NameDetailModel;
import official.world.matka.utils.Cofig;
import official.world.matka.utils.Physics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The weekly chart of the market named by the extra "name". The Saturday and Sunday columns show
 * only when the server turns their panels on; NameDetailAdapter reads the fields below.
 */
public class NameDetailActivity extends AppCompatActivity {
    /**
     * Static, so each onCreate overwrites them with the newest chart screen's header views, and
     * they keep referring to those views after the screen closes.
     */
    public static LinearLayout layoutSat, layoutSun;
    /**
     * Null until the first success answer, and they hold the last answer's values across chart
     * screens.
     */
    public static String satPanel, sunPanel;
    private final ArrayList<NameDetailModel> rows = new ArrayList<>();
    private NameDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_detail);
        // Null when the intent carries no "name" extra.
        String name = getIntent().getStringExtra("name");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(name);
        setSupportActionBar(toolbar);
        layoutSat = findViewById(R.id.layoutSat);
        layoutSun = findViewById(R.id.layoutSun);
        ListView listView = findViewById(R.id.listView);
        adapter = new NameDetailAdapter(NameDetailActivity.this, rows);
        listView.setAdapter(adapter);
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        Physics.postForm(NameDetailActivity.this, Cofig.MARKET_CHART, params, new Physics.JsonListener() {
            @Override
            public void onResponse(JSONObject jsonObject) throws JSONException {
                // If either panel key is missing, getString throws and postForm shows its prompt;
                // the headers then keep the visibility set in the layout and no rows are added.
                satPanel = jsonObject.getString("sat_panel");
                sunPanel = jsonObject.getString("sun_panel");
                // The comparison ignores case, so "ON" also shows the column; any other value,
                // such as "off" or "", hides it with GONE, so the column takes no room in the
                // header.
                layoutSat.setVisibility(satPanel.equalsIgnoreCase("on") ? View.VISIBLE : View.GONE);
                layoutSun.setVisibility(sunPanel.equalsIgnoreCase("on") ? View.VISIBLE : View.GONE);
                JSONArray data = jsonObject.getJSONArray("data");
                // Each element is one week: a start and end date plus four strings for every day
                // of the week, the final, single, double and color values.
                for (int i = 0; i < data.length(); i++) {
                    JSONObject row = data.getJSONObject(i);
                    NameDetailModel model = new NameDetailModel();
                    model.setStart_date(row.getString("start_date"));
                    model.setEnd_date(row.getString("end_date"));
                    model.setMon_final(row.getString("mon_final"));
                    model.setMon_single(row.getString("mon_single"));
                    model.setMon_double(row.getString("mon_double"));
                    model.setMon_color(row.getString("mon_color"));
                    model.setTue_final(row.getString("tue_final"));
                    model.setTue_single(row.getString("tue_single"));
                    model.setTue_double(row.getString("tue_double"));
                    model.setTue_color(row.getString("tue_color"));
                    model.setWed_final(row.getString("wed_final"));
                    model.setWed_single(row.getString("wed_single"));
                    model.setWed_double(row.getString("wed_double"));
                    model.setWed_color(row.getString("wed_color"));
                    // The Thursday value keys use "thrus_" while its colour key uses "thu_color";
                    // each key string has to match the server's JSON exactly or getString throws.
                    model.setThrus_final(row.getString("thrus_final"));
                    model.setThrus_single(row.getString("thrus_single"));
                    model.setThrus_double(row.getString("thrus_double"));
                    model.setThu_color(row.getString("thu_color"));
                    model.setFri_final(row.getString("fri_final"));
                    model.setFri_single(row.getString("fri_single"));
                    model.setFri_double(row.getString("fri_double"));
                    model.setFri_color(row.getString("fri_color"));
                    model.setSat_final(row.getString("sat_final"));
                    model.setSat_single(row.getString("sat_single"));
                    model.setSat_double(row.getString("sat_double"));
                    model.setSat_color(row.getString("sat_color"));
                    model.setSun_final(row.getString("sun_final"));
                    model.setSun_single(row.getString("sun_single"));
                    model.setSun_double(row.getString("sun_double"));
                    model.setSun_color(row.getString("sun_color"));
                    rows.add(model);
                }
                // Called only after every row has been added, so one failed row leaves the adapter
                // un-notified.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
