/*
 * Tests the chart screen, once opened from a dashboard grid tap and once started directly with a
 * name extra. loadedChart builds the activity from the given intent and waits until the list holds
 * the expected number of weeks. The first test takes the intent started by the tap, builds the
 * chart from it, and checks the title, date range, day cells and a colour. The second checks that
 * the server's weekend panels decide both the header and the row columns, and that a day with no
 * values draws as blanks with its separator hidden.
 */
package official.world.matka;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import official.world.matka.Activity.DeshBoardActivity;
import official.world.matka.Activity.NameDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NameDetailTest {

    @Before
    public void startServer() throws Exception {
        StandIn.start();
    }

    /**
     * weeks is the row count the server's "data" should give for the market named in the intent.
     */
    private static ListView loadedChart(Intent intent, int weeks) throws Exception {
        NameDetailActivity activity = Robolectric.buildActivity(NameDetailActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        StandIn.await(() -> list.getAdapter().getCount() == weeks);
        return list;
    }

    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    @Test
    public void tappingAMarketOpensItsWeeklyChart() throws Exception {
        StandIn.logIn("meena");
        DeshBoardActivity dashboard = Robolectric.buildActivity(DeshBoardActivity.class).setup().get();
        GridView grid = dashboard.findViewById(R.id.gridView);
        StandIn.await(() -> grid.getAdapter().getCount() == 3);
        // Position 1 makes the click listener read markets.get(1), so the chart is titled with the
        // second market's name.
        grid.performItemClick(null, 1, 1);
        // getNextStartedActivity returns the intent without running the activity, so the test
        // builds the chart itself from that intent.
        Intent chart = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(NameDetailActivity.class.getName(), chart.getComponent().getClassName());

        ListView list = loadedChart(chart, 2);
        // The toolbar is reached through the list's parent view, which is the chart screen's
        // layout.
        assertEquals("MOON NIGHT", ((Toolbar) ((View) list.getParent()).findViewById(R.id.toolbar)).getTitle());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("01-12-2026\nTo\n07-12-2026", text(row, R.id.date).getText().toString());
        assertEquals("2\n3\n7", text(row, R.id.tv_mon_final).getText().toString());
        assertEquals("26", text(row, R.id.tv_mon_single).getText().toString());
        assertEquals("1\n5\n0", text(row, R.id.tv_mon_double).getText().toString());
        assertEquals(Color.parseColor("#D32F2F"), text(row, R.id.tv_tue_single).getCurrentTextColor());
        assertEquals("1\n6\n0", text(row, R.id.tv_sun_final).getText().toString());
    }

    @Test
    public void weekendColumnsFollowThePanelsAndAnEmptyDayIsBlank() throws Exception {
        ListView list = loadedChart(new Intent().putExtra("name", "STAR DAY"), 2);
        // The static header fields are read after the load, since onResponse sets their
        // visibility.
        assertEquals(View.VISIBLE, NameDetailActivity.layoutSat.getVisibility());
        assertEquals(View.GONE, NameDetailActivity.layoutSun.getVisibility());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.l_saturday).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.l_sunday).getVisibility());
        // The row's weight sum depends on which weekend columns are shown; 7.09 is the expected
        // value with Saturday shown and Sunday hidden, compared within 0.001 because it is a
        // float.
        assertEquals(7.09f, ((LinearLayout) row.findViewById(R.id.layout_main)).getWeightSum(), 0.001f);
        assertEquals("1\n5\n6", text(row, R.id.tv_mon_final).getText().toString());
        // A day with no values is expected to draw as three spaces separated by line breaks,
        // keeping the row height.
        assertEquals(" \n \n ", text(row, R.id.tv_tue_final).getText().toString());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.view_tue_one).getVisibility());
    }
}
