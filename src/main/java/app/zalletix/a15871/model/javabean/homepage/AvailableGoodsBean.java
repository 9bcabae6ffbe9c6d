/*
 * Holds one unbuyable cart item for display; DisableGoodsBean lists these, and its fields share
 * the names and string types of the cart's CartItemBean.
 */
package app.zalletix.a15871.model.javabean.homepage;

/** A selected cart item that can't be bought, with the reason. */
public class AvailableGoodsBean {
    /**
     * All fields start null, and the setters store whatever they get, including null or empty
     * text.
     */
    private String title;
    private String skuProperty;
    private String invalidCartTypeTips;
    /**
     * A count kept as text, so it must be parsed before any arithmetic; null when absent.
     */
    private String itemNum;
    private String picUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSkuProperty() {
        return skuProperty;
    }

    public void setSkuProperty(String skuProperty) {
        this.skuProperty = skuProperty;
    }

    public String getInvalidCartTypeTips() {
        return invalidCartTypeTips;
    }

    public void setInvalidCartTypeTips(String invalidCartTypeTips) {
        this.invalidCartTypeTips = invalidCartTypeTips;
    }

    public String getItemNum() {
        return itemNum;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
