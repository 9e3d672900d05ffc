package official.world.matka;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import official.world.matka.utils.Cofig;
import official.world.matka.utils.Physics;
import official.world.matka.utils.SharedPrefData;

import org.json.JSONObject;

import stubs.StandInServer;

/** Starts the stand-in server once for all tests, and waits for the app's Volley answers. */
final class StandIn {
    private static boolean started;

    static synchronized void start() throws IOException {
        if (!started) {
            try {
                StandInServer.start(8080, "stubs/markets.txt");
            } catch (BindException alreadyServing) {
                // Another Robolectric sandbox of this run has started it already.
            }
            started = true;
        }
    }

    /** Posts a form to the stand-in, as the app's requests or the README's curl command do. */
    static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Cofig.BASE_URL + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Registers a user on the stand-in and stores the session the way the login does. */
    static String logIn(String name) throws Exception {
        post("register", "user_name=" + name + "&email=" + name + "@mail.in&mob_phone=9876543210&password=pw");
        JSONObject login = post("login", "username=" + name + "&password=pw");
        Physics.writeStringPreference(SharedPrefData.PREF_LOGINID, login.getString("user_id"));
        Physics.writeStringPreference(SharedPrefData.PREF_LOGINNAME, name);
        Physics.writeStringPreference(SharedPrefData.PREF_LOGINBAL, login.getString("user_balance"));
        Physics.writeIntPreference(SharedPrefData.PREF_ISLOGGEDIN, 1);
        return login.getString("user_id");
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void await(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
