package official.world.matka.utils;

/**
 * The keys under which the session is stored in the shared preferences.
 */
public class SharedPrefData {
    /**
     * Stored as an int, 1 for logged in, unlike the other keys, which hold strings. Reading it
     * with the string reader throws a ClassCastException.
     */
    public static final String PREF_ISLOGGEDIN = "isLoggedIn";
    public static final String PREF_LOGINID = "loginId";
    public static final String PREF_LOGINNAME = "loginName";
    public static final String PREF_LOGINBAL = "loginBalance";
    public static final String PREF_LOGINTYPE = "loginType";
    public static final String PREF_LOGINEMAIL = "loginEmail";
    public static final String PREF_SITE_NAME = "siteName";
    public static final String PREF_SITE_MOBILE = "siteMobile";
}
