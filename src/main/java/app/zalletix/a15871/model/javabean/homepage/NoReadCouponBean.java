/*
 * Holds the unread coupon list, each coupon a nested bean of string fields behind plain getter and
 * setter pairs.
 */
package app.zalletix.a15871.model.javabean.homepage;

import java.util.List;

/** The customer's unread coupons. */
public class NoReadCouponBean {
    /**
     * Null until set, which differs from an empty list; callers that loop over it must check for
     * null first.
     */
    private List<NoReadCoupon> couponList;

    /**
     * Returns the stored list itself, so changes made through it show in this bean.
     */
    public List<NoReadCoupon> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<NoReadCoupon> couponList) {
        this.couponList = couponList;
    }

    /**
     * Static nested, so coupons can be created without an outer bean.
     */
    public static class NoReadCoupon {
        /**
         * Type and terminal are kept as text, with no fixed set of values checked here.
         */
        private String couponType;
        private String recordId;
        private String couponCode;
        private String useCouponTerminal;
        private String couponName;

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public String getUseCouponTerminal() {
            return useCouponTerminal;
        }

        public void setUseCouponTerminal(String useCouponTerminal) {
            this.useCouponTerminal = useCouponTerminal;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }
    }
}
