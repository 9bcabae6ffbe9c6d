package app.zalletix.a15871.center;

/**
 * Counts the cart requests, so that only the reply to the latest one is shown.
 */
public class b {
    private static final b INSTANCE = new b();
    private int counter;

    public static b a() {
        return INSTANCE;
    }

    /** Starts a new cart request: returns its number. */
    public int c() {
        return ++counter;
    }

    /** The number of the latest cart request. */
    public int b() {
        return counter;
    }
}
