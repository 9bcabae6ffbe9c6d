/*
 * Plain string holder read by Session, where a null or empty businessId or guiderId counts as not
 * bound.
 */
package app.zalletix.a15871.model.javabean.customer;

/** The business and guider a customer is bound to. */
public class GuideBean {
    /**
     * Session.hasBusiness needs this non-empty; null and "" both mean no business.
     */
    private String businessId;
    private String businessName;
    /**
     * Likewise tested by Session.hasGuider.
     */
    private String guiderId;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getGuiderId() {
        return guiderId;
    }

    public void setGuiderId(String guiderId) {
        this.guiderId = guiderId;
    }
}
