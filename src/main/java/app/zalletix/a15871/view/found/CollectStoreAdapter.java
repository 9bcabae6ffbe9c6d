package app.zalletix.a15871.view.found;

/**
 * Collected-store list of the old found page. FoundNewFragment creates one; only its
 * getNewCustomerFoundData, which nothing calls, sets hasLocation.
 */
public class CollectStoreAdapter {
    private boolean hasLocation;

    public void setHasLocation(boolean hasLocation) {
        this.hasLocation = hasLocation;
    }
}
