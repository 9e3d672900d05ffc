/*
 * Robolectric tests of the dashboard, with the server started before each test. One test logs a
 * user in, stores a balance, builds the activity through resume and waits until the grid holds
 * three markets, then checks that both adapters draw from the same data and that the balance
 * follows the preference after a pause and resume. The other calls postForm directly: an unknown
 * path must fail as a network error and a refused login must show the server's message, both as
 * prompts.
 */
package official.world.matka;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

import official.world.matka.Activity.DeshBoardActivity;
import official.world.matka.Activity.RegisterUserActivity;
import official.world.matka.utils.Cofig;
import official.world.matka.utils.Physics;
import official.world.matka.utils.SharedPrefData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Runs before every test, because the activities post to the Cofig addresses as soon as they
     * are created.
     */
    @Before
    public void startServer() throws Exception {
        StandIn.start();
    }

    /**
     * Casts to TextView, so an id naming another kind of view fails with ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsTheUserAndEveryMarket() throws Exception {
        StandIn.logIn("dinesh");
        Physics.writeStringPreference(SharedPrefData.PREF_LOGINBAL, "150");
        // setup() runs create, start and resume, so onResume has already written the name and
        // balance before the asserts.
        ActivityController<DeshBoardActivity> controller = Robolectric.buildActivity(DeshBoardActivity.class).setup();
        DeshBoardActivity activity = controller.get();
        GridView grid = activity.findViewById(R.id.gridView);
        ListView list = activity.findViewById(R.id.listView);
        // The market answer arrives later on the main thread, so the test waits on the adapter
        // count rather than on the request.
        StandIn.await(() -> grid.getAdapter().getCount() == 3);

        // No wait is needed here: both adapters share the one list and are notified together.
        assertEquals(3, list.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("STAR DAY", text(cell, R.id.tvName));
        assertEquals("OPEN \n11:30 AM", text(cell, R.id.tvStart));
        assertEquals("CLOSE \n12:30 PM", text(cell, R.id.tvEnd));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("MOON NIGHT", text(row, R.id.tvName1));
        assertEquals("09:00 PM", text(row, R.id.tvName2));
        assertEquals("11:00 PM", text(row, R.id.tvName3));
        assertEquals("dinesh", text(activity.getWindow().getDecorView(), R.id.tvUserName));
        assertEquals("Points : 150", text(activity.getWindow().getDecorView(), R.id.tvBalance));

        Physics.writeStringPreference(SharedPrefData.PREF_LOGINBAL, "90");
        // The balance is read only in onResume, so the new value shows only after the activity is
        // resumed again.
        controller.pause().resume();
        assertEquals("Points : 90", text(activity.getWindow().getDecorView(), R.id.tvBalance));
    }

    @Test
    public void aFailedOrRefusedLoadShowsAPrompt() throws Exception {
        RegisterUserActivity activity = Robolectric.buildActivity(RegisterUserActivity.class).setup().get();
        // A null listener is enough here, since neither a failed request nor a non-success message
        // reaches the listener.
        Physics.postForm(activity, Cofig.BASE_URL + "missing", new HashMap<String, String>(), null);
        StandIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Network Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        HashMap<String, String> wrongLogin = new HashMap<>();
        wrongLogin.put("username", "nobody");
        Physics.postForm(activity, Cofig.USER_LOGIN, wrongLogin, null);
        // It waits on the message text, because the first dialog stays the latest one until the
        // second is shown.
        StandIn.await(() -> "Wrong user name or password".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }
}
