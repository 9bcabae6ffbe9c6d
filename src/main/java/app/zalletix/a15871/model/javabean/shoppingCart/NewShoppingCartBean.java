/*
 * Holds a cart as nested lists: the cart holds trade-type groups, each group holds activity
 * groups, and each activity group holds cart items. All values are strings or lists set and read
 * through plain getter and setter pairs; only the outer bean overrides toString, which renders
 * itself as JSON through fastjson. To reach an item, walk getShoppingCartList, then
 * getCartActivityItemList, then getCartItemList, checking each for null, since an unset list stays
 * null.
 */
package app.zalletix.a15871.model.javabean.shoppingCart;

import com.alibaba.fastjson.JSON;
import java.util.List;

/** The customer's cart for one delivery type. */
public class NewShoppingCartBean {
    /**
     * A text flag, compared as a string; null when unset.
     */
    private String isCrossBorderBusiness;
    /**
     * Null until set, and each nested list below is likewise null until set, so every level of the
     * walk needs its own check.
     */
    private List<ShoppingCartBean> shoppingCartList;

    public String getIsCrossBorderBusiness() {
        return isCrossBorderBusiness;
    }

    public void setIsCrossBorderBusiness(String isCrossBorderBusiness) {
        this.isCrossBorderBusiness = isCrossBorderBusiness;
    }

    /**
     * Returns the stored list itself, so changes through it show in this bean and in its toString
     * output.
     */
    public List<ShoppingCartBean> getShoppingCartList() {
        return shoppingCartList;
    }

    public void setShoppingCartList(List<ShoppingCartBean> shoppingCartList) {
        this.shoppingCartList = shoppingCartList;
    }

    /**
     * Serialises through fastjson, which reads the getters, so each getter pair contributes one
     * key; fields left null are omitted by default, so a fresh bean prints {} and one with only
     * isCrossBorderBusiness set to "1" prints {"isCrossBorderBusiness":"1"}.
     */
    @Override
    public String toString() {
        // Nested beans have no toString of their own but are still written out in full here as
        // nested JSON objects and arrays.
        return JSON.toJSONString(this);
    }

    /** A trade type of the cart ("0" normal, "4" invalid, "5" not served by the delivery type). */
    public static class ShoppingCartBean {
        /**
         * Trade type codes are strings, so the values in the class comment must be matched as
         * text, not numbers.
         */
        private String cartItemTradeType;
        private String cartItemTradeTypeTitle;
        /**
         * All three amounts are text as received; adding or comparing them needs parsing first,
         * e.g. "9.5" and "10" compare wrong as strings since '9' sorts after '1'.
         */
        private String totalAmount;
        private String itemTotalAmount;
        private String taxAmount;
        /**
         * Tip text stored unchanged; null when unset.
         */
        private String buyMultiItemTips;
        /**
         * The activity groups of this trade type, in list order; null until set.
         */
        private List<CartActivityItemBean> cartActivityItemList;

        public String getCartItemTradeType() {
            return cartItemTradeType;
        }

        public void setCartItemTradeType(String cartItemTradeType) {
            this.cartItemTradeType = cartItemTradeType;
        }

        public String getCartItemTradeTypeTitle() {
            return cartItemTradeTypeTitle;
        }

        public void setCartItemTradeTypeTitle(String cartItemTradeTypeTitle) {
            this.cartItemTradeTypeTitle = cartItemTradeTypeTitle;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getItemTotalAmount() {
            return itemTotalAmount;
        }

        public void setItemTotalAmount(String itemTotalAmount) {
            this.itemTotalAmount = itemTotalAmount;
        }

        public String getTaxAmount() {
            return taxAmount;
        }

        public void setTaxAmount(String taxAmount) {
            this.taxAmount = taxAmount;
        }

        public String getBuyMultiItemTips() {
            return buyMultiItemTips;
        }

        public void setBuyMultiItemTips(String buyMultiItemTips) {
            this.buyMultiItemTips = buyMultiItemTips;
        }

        public List<CartActivityItemBean> getCartActivityItemList() {
            return cartActivityItemList;
        }

        public void setCartActivityItemList(List<CartActivityItemBean> cartActivityItemList) {
            this.cartActivityItemList = cartActivityItemList;
        }

        /** A group of cart items ("1" full reduction, "0" plain, "-1" inside trade type 4/5). */
        public static class CartActivityItemBean {
            /**
             * Held as text, including "-1"; a numeric test needs Integer.parseInt first, which
             * throws on null.
             */
            private String cartActivityItemType;
            private String cartActivityItemSubTitle;
            /**
             * Type id and subtitle are plain strings with no link to the type code checked here.
             */
            private String cartActivityItemTypeId;
            /**
             * The items of this group; null until set.
             */
            private List<CartItemBean> cartItemList;

            public String getCartActivityItemType() {
                return cartActivityItemType;
            }

            public void setCartActivityItemType(String cartActivityItemType) {
                this.cartActivityItemType = cartActivityItemType;
            }

            public String getCartActivityItemSubTitle() {
                return cartActivityItemSubTitle;
            }

            public void setCartActivityItemSubTitle(String cartActivityItemSubTitle) {
                this.cartActivityItemSubTitle = cartActivityItemSubTitle;
            }

            public String getCartActivityItemTypeId() {
                return cartActivityItemTypeId;
            }

            public void setCartActivityItemTypeId(String cartActivityItemTypeId) {
                this.cartActivityItemTypeId = cartActivityItemTypeId;
            }

            public List<CartItemBean> getCartItemList() {
                return cartItemList;
            }

            public void setCartItemList(List<CartItemBean> cartItemList) {
                this.cartItemList = cartItemList;
            }

            /**
             * One cart line: ids, display text, counts and flags, all strings stored as given.
             */
            public static class CartItemBean {
                private String itemCartId;
                /**
                 * Same name as the localItemId extra that PageRouter.toGoodsDetail sends.
                 */
                private String localItemId;
                private String picUrl;
                private String title;
                /**
                 * Counts are strings: itemNum, limitItemNum, storeCount and buyItemNum must be
                 * parsed before comparing, e.g. "10" sorts before "9" as text.
                 */
                private String itemNum;
                /**
                 * Price text kept as received; null when unset.
                 */
                private String memberPrice;
                private String skuProperty;
                /**
                 * Same field name and type as AvailableGoodsBean's, so the two can carry the same
                 * text.
                 */
                private String invalidCartTypeTips;
                private String limitItemNum;
                private String storeCount;
                private String buyItemNum;
                /**
                 * Flags are strings, not booleans; null, empty and unexpected values all fail an
                 * equality test.
                 */
                private String isOverLimitItemNum;
                private String isCrossBorderProduct;
                private String isPromotion;

                /**
                 * Getters and setters in these nested beans store and return values unchanged,
                 * with no checks.
                 */
                public String getItemCartId() {
                    return itemCartId;
                }

                public void setItemCartId(String itemCartId) {
                    this.itemCartId = itemCartId;
                }

                public String getLocalItemId() {
                    return localItemId;
                }

                public void setLocalItemId(String localItemId) {
                    this.localItemId = localItemId;
                }

                public String getPicUrl() {
                    return picUrl;
                }

                public void setPicUrl(String picUrl) {
                    this.picUrl = picUrl;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getItemNum() {
                    return itemNum;
                }

                public void setItemNum(String itemNum) {
                    this.itemNum = itemNum;
                }

                public String getMemberPrice() {
                    return memberPrice;
                }

                public void setMemberPrice(String memberPrice) {
                    this.memberPrice = memberPrice;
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

                public String getLimitItemNum() {
                    return limitItemNum;
                }

                public void setLimitItemNum(String limitItemNum) {
                    this.limitItemNum = limitItemNum;
                }

                public String getStoreCount() {
                    return storeCount;
                }

                public void setStoreCount(String storeCount) {
                    this.storeCount = storeCount;
                }

                public String getBuyItemNum() {
                    return buyItemNum;
                }

                public void setBuyItemNum(String buyItemNum) {
                    this.buyItemNum = buyItemNum;
                }

                public String getIsOverLimitItemNum() {
                    return isOverLimitItemNum;
                }

                public void setIsOverLimitItemNum(String isOverLimitItemNum) {
                    this.isOverLimitItemNum = isOverLimitItemNum;
                }

                public String getIsCrossBorderProduct() {
                    return isCrossBorderProduct;
                }

                public void setIsCrossBorderProduct(String isCrossBorderProduct) {
                    this.isCrossBorderProduct = isCrossBorderProduct;
                }

                public String getIsPromotion() {
                    return isPromotion;
                }

                /**
                 * Passing null leaves the flag null, which fails any equality test on it.
                 */
                public void setIsPromotion(String isPromotion) {
                    this.isPromotion = isPromotion;
                }
            }
        }
    }
}
