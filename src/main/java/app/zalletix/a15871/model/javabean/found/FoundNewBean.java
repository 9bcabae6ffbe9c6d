/*
 * Wraps the found page's store list; with no setter declared, a fresh instance returns null.
 */
package app.zalletix.a15871.model.javabean.found;

import java.util.List;

/** The found page's data. */
public class FoundNewBean {
    private List<SubbranchInfoBean> storeList;

    public List<SubbranchInfoBean> getStoreList() {
        return storeList;
    }
}
