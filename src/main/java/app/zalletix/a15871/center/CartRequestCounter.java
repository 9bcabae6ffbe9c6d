package app.zalletix.a15871.center;

/**
 * Counts the cart requests, so that only the reply to the latest one is shown.
 */
public class CartRequestCounter {
    private static final CartRequestCounter INSTANCE = new CartRequestCounter();
    private int counter;

    public static CartRequestCounter getInstance() {
        return INSTANCE;
    }

    /** Starts a new cart request: returns its number. */
    public int next() {
        return ++counter;
    }

    /** The number of the latest cart request. */
    public int latest() {
        return counter;
    }
}
