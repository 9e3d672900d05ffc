package official.world.matka.utils;

/**
 * The server's addresses, all on one base address. It points at the stand-in server on this
 * machine (stubs/StandInServer.java).
 */
public class Cofig {
    /**
     * Every address is this base plus a path, so changing the host here moves them all. The paths
     * are appended without a slash, so this one must end with one.
     */
    public static final String BASE_URL = "http://localhost:8080/";
    public static final String USER_REGISTER = BASE_URL + "register";
    public static final String USER_LOGIN = BASE_URL + "login";
    public static final String MARKET_LIST = BASE_URL + "markets";
    public static final String MARKET_CHART = BASE_URL + "chart";
    public static final String VIEW_TICKETS = BASE_URL + "tickets";
    public static final String TICKET_DETAILS = BASE_URL + "ticket_details";
    public static final String DELETE_TICKET = BASE_URL + "delete_ticket";
}
