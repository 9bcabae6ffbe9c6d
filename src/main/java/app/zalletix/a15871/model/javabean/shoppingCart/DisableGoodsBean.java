package app.zalletix.a15871.model.javabean.shoppingCart;

import app.zalletix.a15871.model.javabean.homepage.AvailableGoodsBean;
import java.util.List;

/** The selected cart items that can't be bought (none: all fine). */
public class DisableGoodsBean {
    private List<AvailableGoodsBean> cartItemList;

    public List<AvailableGoodsBean> getCartItemList() {
        return cartItemList;
    }

    public void setCartItemList(List<AvailableGoodsBean> cartItemList) {
        this.cartItemList = cartItemList;
    }
}
