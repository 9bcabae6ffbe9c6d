package app.zalletix.a15871.view.found;

/**
 * Collected-store list of the old found page. FoundNewFragment never creates one; only its
 * unreachable getNewCustomerFoundData calls setHasLocation.
 */
public class CollectStoreAdapter {
    private boolean hasLocation;

    public void setHasLocation(boolean hasLocation) {
        this.hasLocation = hasLocation;
    }
}
