/*
 * Tests registration end to end: launching the app goes to registration, and a filled form
 * registers, logs in automatically, stores the session and opens the dashboard. Other tests cover
 * pressing OK before the login answer, the order of field checks, a name the server refuses, the
 * contact shortcuts and the crash handler. Results are read through the views, the static pDialog
 * and the Physics preferences, and a server is started before each test.
 */
package official.world.matka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.EditText;

import java.util.concurrent.Semaphore;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void startServer() throws Exception {
        StandIn.start();
    }

    /**
     * Sets all eight fields, blanking any beyond the given values, then presses the button; four
     * values leave the four bank fields empty. Every call rewrites every field, so an earlier call
     * leaves no text behind.
     */
    private static void fill(RegisterUserActivity activity, String... values) {
        int[] fields = {R.id.myFName, R.id.myEmail, R.id.myPhoneNumber, R.id.myPassword,
                R.id.myBank, R.id.myAccountNo, R.id.myAccountHolderName, R.id.myIFSC};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(i < values.length ? values[i] : "");
        }
        activity.findViewById(R.id.loginButton).performClick();
    }

    /**
     * getError gives null when the field has no error set.
     */
    private static CharSequence error(RegisterUserActivity activity, int field) {
        return ((EditText) activity.findViewById(field)).getError();
    }

    @Test
    public void firstLaunchRegistersLogsInAndOpensTheDashboard() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher is looked up from the manifest instead of naming a class, so the test
        // checks which activity the app actually opens on launch.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity launcher = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Intent register = shadowOf(launcher).getNextStartedActivity();
        assertEquals(RegisterUserActivity.class.getName(), register.getComponent().getClassName());
        // The launcher is finishing because it found no session and handed off to registration.
        assertTrue(launcher.isFinishing());

        RegisterUserActivity activity = Robolectric.buildActivity(RegisterUserActivity.class, register).setup().get();
        fill(activity, "asha", "asha@mail.in", "9876543210", "secret", "State Bank", "12345678", "Asha", "SBIN0001");
        // Waits on the logged-in flag, which is written once the automatic login has answered.
        StandIn.await(() -> Physics.ReadIntPreferences(SharedPrefData.PREF_ISLOGGEDIN) == 1);

        assertEquals("Info.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals("asha", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINNAME));
        assertEquals("0", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL));
        assertFalse(Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID).isEmpty());
        // No stored preference value may equal the typed password.
        assertFalse(activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getAll().containsValue("secret"));
        assertEquals(DeshBoardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The registered name and password must also log in when posted straight to the server.
        assertEquals("success", StandIn.post("login", "username=asha&password=secret").getString("message"));

        // With the flag now 1, a second launch stays open and starts nothing.
        DeshBoardActivity again = Robolectric.buildActivity(DeshBoardActivity.class).setup().get();
        assertFalse(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void okBeforeTheLoginAnswersKeepsTheSessionAndLeavesTheUserAtTheDialer() throws Exception {
        // Holds the automatic login on its network thread, where it asks for its timeout, until
        // the test has pressed OK.
        Semaphore okPressed = new Semaphore(0);
        // REQUEST_QUEUED fires when a request is added, before it is sent, so only the login
        // request gets the gated retry policy.
        Physics.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && Cofig.USER_LOGIN.equals(request.getUrl())) {
                request.setRetryPolicy(new DefaultRetryPolicy() {
                    @Override
                    public int getCurrentTimeout() {
                        // Acquiring blocks until the test releases once; releasing again passes
                        // the permit on, so a later timeout query does not block.
                        okPressed.acquireUninterruptibly();
                        okPressed.release();
                        return super.getCurrentTimeout();
                    }
                });
            }
        });
        RegisterUserActivity activity = Robolectric.buildActivity(RegisterUserActivity.class).setup().get();
        fill(activity, "meera", "meera@mail.in", "9876543210", "secret");
        StandIn.await(() -> "Info.".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work queued by the click before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());

        // Releasing the permit lets the held login go ahead.
        okPressed.release();
        StandIn.await(() -> Physics.ReadIntPreferences(SharedPrefData.PREF_ISLOGGEDIN) == 1);
        // Null means the login answer started no dashboard after the user had already gone to the
        // dialer.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fieldsAreCheckedInOrderAndNothingIsSentUntilAllPass() {
        RegisterUserActivity activity = Robolectric.buildActivity(RegisterUserActivity.class).setup().get();
        // Only the name is blank, so only the name error is expected.
        fill(activity, "", "asha@mail.in", "9876543210", "secret");
        assertEquals("Please Type Your Name", error(activity, R.id.myFName));
        fill(activity, "asha", "not-an-email", "9876543210", "secret");
        // With a valid name the name error is gone, so each press clears the errors before
        // checking again.
        assertNull(error(activity, R.id.myFName));
        assertEquals("Enter Valid Email Address", error(activity, R.id.myEmail));
        // A six-digit phone number is rejected.
        fill(activity, "asha", "asha@mail.in", "987654", "secret");
        assertEquals("Enter Valid Phone Number", error(activity, R.id.myPhoneNumber));
        // An eleven-digit number passes the phone check, since the next error reported is the
        // empty password.
        fill(activity, "asha", "asha@mail.in", "98765432101", "");
        assertEquals("Password is Empty", error(activity, R.id.myPassword));
        // The progress dialog never showed, so no request was sent while a field failed.
        assertFalse(RegisterUserActivity.pDialog.isShowing());
    }

    @Test
    public void aTakenNameShowsTheServersMessage() throws Exception {
        // Registers the name directly first, so the same name typed in the form is refused by the
        // server.
        StandIn.post("register", "user_name=ravi&email=ravi@mail.in&mob_phone=9876543210&password=pw");
        RegisterUserActivity activity = Robolectric.buildActivity(RegisterUserActivity.class).setup().get();
        fill(activity, "ravi", "other@mail.in", "9876543210", "secret");
        StandIn.await(() -> "This user name is already taken".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal shows only as a toast and leaves the logged-in flag at 0.
        assertEquals(0, Physics.ReadIntPreferences(SharedPrefData.PREF_ISLOGGEDIN));
    }

    @Test
    public void contactShortcutsOpenWhatsappAndTheDialer() {
        RegisterUserActivity activity = Robolectric.buildActivity(RegisterUserActivity.class).setup().get();
        activity.findViewById(R.id.whatsapp).performClick();
        // Each getNextStartedActivity call takes one intent off the queue, so the later call
        // returns the dial intent.
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=+919123456780", whatsapp.getDataString());
        activity.findViewById(R.id.phoneD).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9123456780", dial.getDataString());
    }

    @Test
    public void aCrashFinishesTheScreenAndEndsTheProcess() {
        RegisterUserActivity activity = Robolectric.buildActivity(RegisterUserActivity.class).setup().get();
        // Calls the default handler directly, which has to be the one set while the activity was
        // created; ShadowProcess records the kill instead of ending the test process.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
