package official.world.matka;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import official.world.matka.Activity.DeshBoardActivity;
import official.world.matka.Activity.TicketDetailsActivity;
import official.world.matka.Activity.ViewTicketActivity;
import official.world.matka.utils.Physics;
import official.world.matka.utils.SharedPrefData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TicketsTest {
    private JSONObject first, second;

    @Before
    public void twoTicketsForTheLoggedInUser() throws Exception {
        StandIn.start();
        String userId = StandIn.logIn("user" + System.nanoTime());
        first = StandIn.post("add_ticket", "user_id=" + userId + "&name=STAR+DAY&type=Single&lines=5:2:20,7:1:10");
        second = StandIn.post("add_ticket", "user_id=" + userId + "&name=MOON+NIGHT&type=Jodi&lines=68:1:50");
    }

    private static ListView loadedList(Class<? extends Activity> screen, Intent intent, int rows) throws Exception {
        ListView list = Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.listView);
        StandIn.await(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myTicketsListsBothTickets() throws Exception {
        DeshBoardActivity dashboard = Robolectric.buildActivity(DeshBoardActivity.class).setup().get();
        dashboard.findViewById(R.id.myTickets).performClick();
        ListView list = loadedList(ViewTicketActivity.class, shadowOf(dashboard).getNextStartedActivity(), 2);

        View row = row(list, 0);
        assertEquals("1", text(row, R.id.tvS));
        assertEquals(first.getString("ticket_number"), text(row, R.id.tvTicket));
        assertEquals("STAR DAY -\nSingle", text(row, R.id.tvName));
        assertEquals("30", text(row, R.id.tvAMT));
        assertEquals(2, text(row, R.id.tvDate).split("\n").length);
        assertEquals("2", text(row(list, 1), R.id.tvS));
        assertEquals("MOON NIGHT -\nJodi", text(row(list, 1), R.id.tvName));
    }

    @Test
    public void viewOpensTheTicketsLines() throws Exception {
        ListView list = loadedList(ViewTicketActivity.class, null, 2);
        View row = row(list, 0);
        row.findViewById(R.id.tvView).performClick();
        Intent details = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(TicketDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(first.getString("ticket_number"), details.getStringExtra("id"));

        View line = row(loadedList(TicketDetailsActivity.class, details, 2), 0);
        assertEquals("5", text(line, R.id.tvNo));
        assertEquals("2", text(line, R.id.tvAmt));
        assertEquals("20", text(line, R.id.tvBat));
        assertEquals("0", text(line, R.id.tvWin));
    }

    private static AlertDialog deleteAnswer(View row, AlertDialog before) throws Exception {
        row.findViewById(R.id.tvDelete).performClick();
        StandIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && "Delete Ticket Details".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
        answer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    @Test
    public void deleteRefundsTheTicketAndAGoneTicketChangesNothing() throws Exception {
        ListView list = loadedList(ViewTicketActivity.class, null, 2);
        View row = row(list, 0);
        AlertDialog refunded = deleteAnswer(row, null);
        assertEquals("Ticket deleted, 30 points refunded", shadowOf(refunded).getMessage());
        assertEquals("30", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL));
        Intent reopened = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        View left = row(loadedList(ViewTicketActivity.class, reopened, 1), 0);
        assertEquals(second.getString("ticket_number"), text(left, R.id.tvTicket));

        AlertDialog gone = deleteAnswer(row, refunded);
        assertEquals("No such ticket", shadowOf(gone).getMessage());
        assertEquals("30", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL));
    }
}
