// Stand-in for the maker's moncity.amapcenter location wrapper (not served): holds the one-shot location listener.
package moncity.amapcenter;

public class OnceLocationBusiness {

    public interface LocationInfoListener {
        void getLocation(a info);
    }
}
