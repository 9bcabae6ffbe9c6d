package app.zalletix.a15871.model.javabean.logstics;

/** A pickup store chosen on another screen (posted as an event). */
public class StoreSelfPickUpBean {
    private String storeId;
    private String storeName;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
