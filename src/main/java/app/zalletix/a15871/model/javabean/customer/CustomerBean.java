/*
 * Holds the customer's id and guide binding; App.onCreate fills it from JSON through fastjson, and
 * Session reads guideBean to test business and guider binding.
 */
package app.zalletix.a15871.model.javabean.customer;

/** The signed-in customer. */
public class CustomerBean {
    private int customerId;
    private GuideBean guideBean;

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public GuideBean getGuideBean() {
        return guideBean;
    }

    public void setGuideBean(GuideBean guideBean) {
        this.guideBean = guideBean;
    }
}
