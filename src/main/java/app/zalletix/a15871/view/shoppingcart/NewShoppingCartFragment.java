/*
 * Runs a shopping cart screen on a list whose pulling is turned off. onDataPrepare asks the
 * presenter for the delivery types, showDeliveryBusinessList keeps them in mDeliveryTypeBean and
 * then requests the cart, and showShoppingCartList keeps the cart and hands its groups to the
 * list, which onGetView draws as rows with nested lists. The selection lives only in
 * mItemCartIdsList, which is sent with every cart request, so checking or unchecking takes effect
 * through a reload. mDeliveryTypePosition, the address flags and the two delivery thresholds are
 * shared by the rows, footers and bottom bar, and EventBus events connect the top button, other
 * screens and the bar.
 */
package app.zalletix.a15871.view.shoppingcart;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zalletix.a15871.R;
import app.zalletix.a15871.core.App;
import app.zalletix.a15871.model.javabean.customer.AddressBean;
import app.zalletix.a15871.model.javabean.found.MapInfoBean;
import app.zalletix.a15871.model.javabean.homepage.AvailableGoodsBean;
import app.zalletix.a15871.model.javabean.logstics.StoreSelfPickUpBean;
import app.zalletix.a15871.model.javabean.shoppingCart.DeliveryTypeBean;
import app.zalletix.a15871.model.javabean.shoppingCart.DisableGoodsBean;
import app.zalletix.a15871.model.javabean.shoppingCart.NewShoppingCartBean;
import app.zalletix.a15871.presenter.shoppingCart.ShoppingCartContract;
import app.zalletix.a15871.presenter.shoppingCart.ShoppingCartPresenter;
import app.zalletix.a15871.utils.DeliveryAreaUtils;
import app.zalletix.a15871.utils.AppSettings;
import app.zalletix.a15871.view.MainActivity;
import app.zalletix.a15871.view.customView.EditNumEditText;
import app.zalletix.a15871.view.customView.ShoppingCartDeliveryTypeView;
import app.zalletix.a15871.view.customer.AddressDetailActivity;
import app.zalletix.a15871.view.customer.SpeedAddressManagerActivity;
import app.zalletix.a15871.view.found.GetMapAddressesActivity;
import app.zalletix.a15871.view.homepage.ProFullCutActivity;
import app.zalletix.a15871.view.logistics.SelfPickupActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding.view.RxView;
import com.u1city.androidframe.common.d.e;
import com.u1city.androidframe.common.d.f;
import com.u1city.androidframe.customView.ExactlyListView;
import com.u1city.androidframe.customView.dialog.EditTextDialog;
import com.u1city.module.base.BaseAbsFragment;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.BaseFragment;
import com.u1city.module.pulltorefresh.PullToRefreshBase;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import moncity.amapcenter.OnceLocationBusiness;
import moncity.amapcenter.c;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 购物车
 */
@SuppressWarnings("unchecked")
@Deprecated
public class NewShoppingCartFragment extends BaseAbsFragment<PullToRefreshListView> implements ShoppingCartContract.View{
    /**
     * Passed to DeliveryAreaUtils.contains together with each point and delivery area that is checked.
     */
    @Bind(R.id.map)
    MapView map;

    LinearLayout mDeliveryTypeLl;
    LinearLayout mAddressLl;
    CheckedTextView mRightBtn;
    TextView mTitleTv;
    LinearLayout mCalResultLl;
    CheckedTextView mNotCrossBorderSettleBtn;
    CheckBox mNotCrossBorderFullCheckedCb;
    RelativeLayout mNotCrossBorderSettleBarLl;

    /**
     * Created first in initView, before any click or event handler can reach it; every server call
     * this screen makes goes through it.
     */
    private ShoppingCartContract.Presenter mPresenter;

    /**
     * Taken from the intent, or from the guide bean of Session.customer when the intent has none;
     * it is sent as tmallShopId when the order check page opens.
     */
    private String businessId;//业务ID
    /**
     * Taken from the intent, with AppSettings.getStoreId as the fallback; it goes with each cart
     * request, the order check parameters and the full-reduce page.
     */
    private String storeId=null;
    private boolean isFromSetPage = false;//从设置页面返回

    private View mDeliveryTypeHeadView;
    private LinearLayout mDeliveryTypeContainerLl;
    private RecyclerView mDeliveryTypeRv;
    private TextView mSendTimeTipsTv;
    private CommonAdapter<NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean> mShoppingCartActivityItemAdapter;
    private CommonAdapter<DeliveryTypeBean.DeliveryTypeItemBean> mDeliveryTypeItemAdapter;
    private DeliveryTypeBean mDeliveryTypeBean;
    private TextView mDeliveryTypeTipsTv;
    private LinearLayout mCartNoGoodsLl;
    private TextView mAddressTv;
    private TextView mCartNoGoodsTipsTv;

    /**
     * The selection. Each map holds one key, itemCartId, and generateItemCartIds serializes the
     * list for every cart request, so a checkbox stays checked only if its id is still here when
     * the new cart arrives. It is emptied when the delivery type changes and on a refresh event.
     */
    private List<Map<String, String>> mItemCartIdsList = new ArrayList<>();
    /**
     * Snapshot of the selected cart items, rebuilt by generateSelectCartItemList inside toSettle
     * and read by generateOrderCheckH5Params.
     */
    private List<NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean> mSelectCartItemList = new ArrayList<>();
    /**
     * Set by the EditEvent handler and cleared on an empty cart. While true, the settle buttons
     * delete the selected items instead of settling, and a long press on a goods row offers
     * deletion.
     */
    private boolean mEditStatus = false;
    /**
     * Set from the cart bean's isCrossBorderBusiness, where "1" gives true. onGetView uses it to
     * choose between the shared free-fee tip and a per-row header and footer with their own settle
     * button.
     */
    private boolean mIsCrossBorderBusiness = false;//是否为跨境购物车
    /**
     * Index of the chosen delivery type. It starts at 0 and only a click in the type row changes
     * it. Code that reads the type list calls get with this index, so it must stay below the
     * list's size when a new list arrives.
     */
    private int mDeliveryTypePosition = 0;
    /**
     * requestShoppingCartNetData copies it from the list at mDeliveryTypePosition, and the type
     * click sets it directly. It is sent with the cart request and as shopCartType.
     */
    private String mDeliveryTypeId = "";
    /**
     * Two decimal places, so 12.5 prints as 12.50 and 3 as 3.00.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * They start from the coordinates cached on App and are overwritten by the location listener
     * and by an AddressBean event. Both the delivery type request and the cart request send them
     * as strings.
     */
    private double mLongitude =0;
    private double mLatitude=0;
    /**
     * Whether the current fast-delivery address lies in the delivery area, set by
     * setDeliveryAddress and by an AddressBean event. For business type 2 it blocks settling when
     * false, and it chooses between the minimum-amount label and the plain settle label.
     */
    private boolean mHasAddressContains = false;
    /**
     * Only calMinDeliveryAmount writes this threshold and mMaxFreeDeliveryAmount, and both are 0
     * until it runs. For business type 2 a total at or above this minimum enables settling. The
     * free-fee amount decides the tip text, and the tip stays hidden while that amount is 0.
     */
    private double mMinDeliveryAmount = 0;
    /**
     * Read from the intent, then overwritten by the delivery bean unless the fast-send flag is
     * set, and again by an AddressBean event. It decides which coordinates setDeliveryAddress and
     * showDeliveryBusinessList test against the delivery area.
     */
    private boolean mIsDefaultAddress = false;
    private boolean mHasTempAddress = false;//是否有临时的收货地址
    private boolean mHasChangeAddress = false;//是否有改变地址
    private boolean mHasChangeDeliveryType = false;
    /**
     * When true, requestShoppingCartNetData keeps the intent's isDefaultAddress value instead of
     * taking the bean's.
     */
    private boolean mIsFromFastSendPage = false;//是否从急速送达页跳转过来的
    /**
     * Set by setDeliveryAddress when a business type 2 cart has no location address to show. The
     * address click then adds the addressDefault extra.
     */
    private boolean mIsAddAddress = false;//是否是新加地址
    /**
     * Points at the settle button of the most recently built cross-border footer.
     */
    private CheckedTextView mCrossBorderSettleBtn;
    private boolean mHasCrossBorderGoods = false;//订单商品是否有跨境商品
    private int mStockType = 0;//库存类型
    /**
     * Latest cart. The bottom bar's click handlers read group 0 of it, so they expect a cart to
     * have loaded first.
     */
    private NewShoppingCartBean mNewShoppingCartBean;
    private double mMaxFreeDeliveryAmount;//满足免配送费的金额
    private int mSortType;
    /**
     * Set when a fast-delivery address is found inside the area, or when an AddressBean event
     * brings one. It is sent as addressId.
     */
    private String mAddressId;
    /**
     * The pickup store id and name come from the delivery bean when it loads, or from a
     * StoreSelfPickUpBean event. The id goes with the cart request and as pickUpStoreId.
     */
    private String mSelfPickStoreId;
    private String mSelfPickStoreName;
    /**
     * Starts from the intent's RegionCode and is replaced by the delivery bean's region in
     * requestShoppingCartNetData.
     */
    private String mRegionCode;
    /**
     * Tip below the list for carts that are not cross-border; both onGetView and
     * showShoppingCartList write its text and visibility.
     */
    private TextView mFreeDeliveryFeeTipsTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_shopping_cart_new, false, true);
    }

    /**
     * Order matters here. ButterKnife.bind fills map before the base setup runs, and registering
     * with EventBus delivers any sticky event already posted at this point. initPtr must run
     * before bindEvent, because bindEvent subscribes to clicks on mAddressTv, which
     * initDeliveryHeadView creates inside initPtr.
     */
    @Override
    public void initView() {
        mPresenter = new ShoppingCartPresenter(this);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        super.initView();
        initTopbar();
        initLoaction();
        Intent intent = getActivity().getIntent();
        businessId = intent.getStringExtra("businessId");
        storeId = intent.getStringExtra("storeId");
        mIsDefaultAddress = intent.getBooleanExtra("isDefaultAddress",false);
        mIsFromFastSendPage = intent.getBooleanExtra("isFromFastSendPage",false);
        mSortType = intent.getIntExtra("sortType",0);
        mRegionCode = intent.getStringExtra("RegionCode");
        // Without a businessId in the intent the back button is hidden, and the id comes from the
        // guide bean of Session.customer.
        if (f.b(businessId)) {//没有businessId，则没有返回按钮
            findViewById(R.id.ibt_back).setVisibility(View.GONE);
            businessId = app.zalletix.a15871.core.Session.customer.getGuideBean().getBusinessId();
        } else {
            findViewById(R.id.ibt_back).setVisibility(View.VISIBLE);
        }
        if (f.b(storeId)) {
            storeId = AppSettings.getStoreId(getActivity()) + "";
        }
        // These bottom bar views are looked up after super.initView and before bindEvent, whose
        // handlers use them.
        mNotCrossBorderSettleBarLl= (RelativeLayout) findViewById(R.id.not_cross_border_settle_bar);
        mCalResultLl= (LinearLayout) findViewById(R.id.cal_result_ll);
        mNotCrossBorderSettleBtn = (CheckedTextView) findViewById(R.id.not_cross_border_settle_btn);
        mFreeDeliveryFeeTipsTv= (TextView) findViewById(R.id.free_delivery_fee_tips_tv);

        initPtr();
        bindEvent();

    }

    /**
     * Requests made before the listener runs use the coordinates cached on App. Once it fires,
     * later requests use the two values taken from the location object it passes.
     */
    private void initLoaction() {
        mLongitude = App.getContext().customerLng;
        mLatitude = App.getContext().customerLat;
        c.a().a(getActivity(), new OnceLocationBusiness.LocationInfoListener() {
            @Override
            public void getLocation(moncity.amapcenter.a location) {
                mLatitude = location.c();
                mLongitude = location.b();
            }
        });
    }


    /**
     * Only the delivery types are requested here. The cart follows from showDeliveryBusinessList,
     * which first stores the types whose id and region the cart request sends.
     */
    @Override
    protected void onDataPrepare(boolean isRefresh) {
        mPresenter.getNewDeliveryBusinessList(app.zalletix.a15871.core.Session.customer.getCustomerId() + "",mLongitude + "",mLatitude + "",mSortType + "");
    }

    /**
     * Copies the region from the delivery bean only when it is non-empty, so the earlier value
     * stays otherwise. The type id becomes that of the selected type. The pickup store id and name
     * are copied only when the delivery types load, so a chosen store stays until then.
     */
    private void requestShoppingCartNetData() {
        // Without a delivery bean the cart is still requested, with the type id, region and
        // address flag held so far.
        if (mDeliveryTypeBean!=null) {
            if (!com.u1city.module.b.f.b(mDeliveryTypeBean.getDeliveryTypeList())) {
                // Reads the list at mDeliveryTypePosition, so after a type click the new type's id
                // is the one sent.
                mDeliveryTypeId = mDeliveryTypeBean.getDeliveryTypeList().get(mDeliveryTypePosition).getDeliveryTypeId();
            }
            if (!f.b(mDeliveryTypeBean.getRegionCode())) {
                mRegionCode = mDeliveryTypeBean.getRegionCode();
            }
            // From the fast-send entry the intent's flag is kept. Otherwise an isSetDefaultAddress
            // of "1" sets it and any other value clears it.
            if (!mIsFromFastSendPage) {
            	if (!f.b(mDeliveryTypeBean.getIsSetDefaultAddress())) {
                    mIsDefaultAddress = mDeliveryTypeBean.getIsSetDefaultAddress().equals("1");
                }
            }
        }
        getCartItemListData();
    }

    /**
     * Sends the customer id, store id, the selection as JSON, the type id, the pickup store, the
     * coordinates, the sort type and the region. CartRequestCounter is advanced before each
     * request. Both requestShoppingCartNetData and the delivery type click call it; the click sets
     * mDeliveryTypeId first.
     */
    public void getCartItemListData() {
        app.zalletix.a15871.center.CartRequestCounter.getInstance().next();
        mPresenter.getUpdateCartItemList(String.valueOf(app.zalletix.a15871.core.Session.customer.getCustomerId()), storeId, generateItemCartIds(mItemCartIdsList),mDeliveryTypeId,mSelfPickStoreId,mLongitude+"",mLatitude+"",mSortType+"",mRegionCode);
    }

    private void initPtr() {
        initAdapter();
        // The base footer is taken off the outer list and pulling is disabled. The delivery head
        // is added only after the adapter exists.
        getPullToRefreshAdapterViewBase().getRefreshableView().removeFooterView(getFooterLl());
        getPullToRefreshAdapterViewBase().setMode(PullToRefreshBase.Mode.DISABLED);
        initDeliveryHeadView();
    }

    /**
     * Inflated with no parent and added as a header of the outer list, so it scrolls with the cart
     * rows. showDeliveryBusinessList removes it again when there is no type list or only a single
     * type whose id is "1", and initDeliveryType removes it when there is no type list.
     */
    private void initDeliveryHeadView() {
        mDeliveryTypeHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_shopping_cart_delivery_type_head,null);
        getPullToRefreshAdapterViewBase().getRefreshableView().addHeaderView(mDeliveryTypeHeadView);
        mDeliveryTypeTipsTv = ButterKnife.findById(mDeliveryTypeHeadView, R.id.delivery_type_tips);
        mAddressTv = ButterKnife.findById(mDeliveryTypeHeadView, R.id.address_tv);
        mDeliveryTypeLl = ButterKnife.findById(mDeliveryTypeHeadView, R.id.delivery_type_ll);
        mAddressLl = ButterKnife.findById(mDeliveryTypeHeadView, R.id.address_ll);
        mDeliveryTypeContainerLl = ButterKnife.findById(mDeliveryTypeHeadView, R.id.delivery_type_container_ll);
        mDeliveryTypeRv = ButterKnife.findById(mDeliveryTypeHeadView, R.id.delivery_type_rv);
        mSendTimeTipsTv = ButterKnife.findById(mDeliveryTypeHeadView, R.id.send_time_tips_tv);
        mCartNoGoodsLl = ButterKnife.findById(mDeliveryTypeHeadView, R.id.cart_no_goods_ll);
        mCartNoGoodsTipsTv = ButterKnife.findById(mDeliveryTypeHeadView, R.id.cart_no_goods_tips_tv);
    }

    /**
     * The right button starts visible with the delete label. showShoppingCartList hides it and
     * resets its label when the cart list is empty.
     */
    private void initTopbar() {
        mTitleTv = ButterKnife.findById(findViewById(R.id.top_bar), R.id.tv_title);
        mTitleTv.setText("购物车");
        mTitleTv.setTextSize(20);
        mRightBtn = ButterKnife.findById(findViewById(R.id.top_bar), R.id.ctv_rightBtn);
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setText("删除");

    }

    /**
     * Every handler here goes through throttleFirst, so only the first click in each 500 ms window
     * runs (one second for the address row). A quick double tap therefore sends one request, not
     * two.
     */
    private void bindEvent() {
        //非跨境购物车全选
        mNotCrossBorderFullCheckedCb= ButterKnife.findById(findViewById(R.id.not_cross_border_settle_bar), R.id.cb);
        RxView.clicks(ButterKnife.findById(findViewById(R.id.not_cross_border_settle_bar),R.id.full_checked_ll)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
               // Toggles the box and then applies its new state to every activity group of the
               // first cart bean, before reloading. The cart must already be loaded.
               mNotCrossBorderFullCheckedCb.setChecked(!mNotCrossBorderFullCheckedCb.isChecked());
                // Every item's id is added or removed before a single reload. Checking all may add
                // a second entry for an item already selected, and isSelected still treats that
                // item as selected.
                if (!com.u1city.module.b.f.b(mNewShoppingCartBean.getShoppingCartList())) {
                    for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean item : mNewShoppingCartBean.getShoppingCartList().get(0).getCartActivityItemList()) {
                        for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem : item.getCartItemList()) {
                            generateSelectIdList(mNotCrossBorderFullCheckedCb.isChecked(), cartItem);
                        }
                    }
                }
                requestShoppingCartNetData();
            }
        });

        RxView.clicks(mRightBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The button's checked state is the edit mode flag. The posted event is handled by
                // onEvent(CartEvent.EditEvent), which sets mEditStatus.
                mRightBtn.setChecked(!mRightBtn.isChecked());
                mRightBtn.setText(mRightBtn.isChecked() ? "取消" : "删除");
                EventBus.getDefault().post(new CartEvent().new EditEvent(mRightBtn.isChecked()));
            }
        });
        RxView.clicks(findViewById(R.id.ibt_back)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                getActivity().finish();
            }
        });
        // The GoHomeEvent is posted sticky, so EventBus still holds it when a subscriber registers
        // later. MainActivity is started only when it is not already the host.
        RxView.clicks(findViewById(R.id.to_go_home)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                EventBus.getDefault().postSticky(new CartEvent().new GoHomeEvent(true));
                if (!(getActivity() instanceof MainActivity)) {
                    startActivity(new Intent(getActivity(), MainActivity.class), true);
                }
            }
        });
        // In edit mode the selected items of group 0 are deleted. Otherwise, for business type 2,
        // settling needs an address inside the area. When isSetDefaultAddress and
        // isSetLocationAddress are both "0", the add-address dialog opens. When some address
        // exists but lies outside, the change-address dialog opens. For example, flags "0" and "1"
        // with mHasAddressContains false give the change dialog.
        RxView.clicks(mNotCrossBorderSettleBtn).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mEditStatus) {
                    mPresenter.deleteCartItem(app.zalletix.a15871.core.Session.customer.getCustomerId()+"",generateDeleteItemCartIds(mNewShoppingCartBean.getShoppingCartList().get(0)));
                } else {
                    if (!com.u1city.module.b.f.b(mDeliveryTypeBean.getDeliveryTypeList()) &&  mDeliveryTypeBean.getDeliveryTypeList().get(mDeliveryTypePosition).getDeliveryBusinessType().equals("2") && !f.b(mDeliveryTypeBean.getIsSetDefaultAddress())) {
                        if (mDeliveryTypeBean.getIsSetDefaultAddress().equals("0") && mDeliveryTypeBean.getIsSetLocationAddress().equals("0")) {
                            showAddDeliveryAddressDialog();
                            return;
                        } else if (!mHasAddressContains) {
                            showChangeDeliveryAddressDialog();
                            return;
                        }
                    }
                    // Reached for business types other than 2, or for type 2 with an address
                    // inside the area.
                    toSettle(mNewShoppingCartBean.getShoppingCartList().get(0));
                }
            }
        });
        //收货地址
        RxView.clicks(mAddressTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The target depends on the chosen type's business type. Type 2 opens the map
                // picker when neither a default nor a location address is set, and the fast
                // address manager otherwise. Type 3 opens the pickup store list with the current
                // pickup store id.
                Intent intent = new Intent();
                if (!com.u1city.module.b.f.b(mDeliveryTypeBean.getDeliveryTypeList())) {
                    DeliveryTypeBean.DeliveryTypeItemBean deliveryTypeItemBean = mDeliveryTypeBean.getDeliveryTypeList().get(mDeliveryTypePosition);
                    if (deliveryTypeItemBean!=null && !f.b(deliveryTypeItemBean.getDeliveryTypeId()) && !f.b(deliveryTypeItemBean.getDeliveryBusinessType())) {
                        if (deliveryTypeItemBean.getDeliveryBusinessType().equals("2")) {//急速送达
                            // The extras carry the delivery bean, whether the address lies outside
                            // the area, whether it is temporary, the cross-border flag as 1 or 0,
                            // and the customer's location address and coordinates.
                            intent.putExtra("fromCar", true);
                            intent.putExtra("region", mDeliveryTypeBean);
                            intent.putExtra("OutSide", !mHasAddressContains);
                            intent.putExtra("TempAddress", !mIsDefaultAddress);
                            intent.putExtra("isCrossBorder", mIsCrossBorderBusiness ? 1 : 0);
                            intent.putExtra("TempAddressStr", mDeliveryTypeBean.getCustomerLocationAddress());
                            intent.putExtra("TempLatitude", mDeliveryTypeBean.getCustomerLatitude());
                            intent.putExtra("TempLongitude", mDeliveryTypeBean.getCustomerLongitude());
                            if (mIsAddAddress) {
                                intent.putExtra("addressDefault", "default");
                            }
                            // Without the default address, and with no location address marked
                            // "1", the map picker opens on the customer city. When a stored
                            // location exists, the picker also gets its coordinates.
                            if (!mIsDefaultAddress && !mDeliveryTypeBean.getIsSetLocationAddress().equals("1")) {//收货地址为空
                                MapInfoBean mapInfoBean = new MapInfoBean();
                                mapInfoBean.setCurrentCity(App.getContext().customerCity);
                                mapInfoBean.setSelectedCity(App.getContext().customerCity);
                                mapInfoBean.setCurrentCity(true);
                                String addressArr = AppSettings.getLocation();
                                // The stored location is split at commas. The part before the
                                // first comma feeds the latitude and the next part feeds the
                                // longitude.
                                if (!f.b(addressArr)){//手机定位经纬度
                                    double longitude = com.u1city.androidframe.common.a.b.c(addressArr.split(",")[1]);
                                    double latitude = com.u1city.androidframe.common.a.b.c(addressArr.split(",")[0]);
                                    mapInfoBean.setEditingLatitude(latitude);
                                    mapInfoBean.setEditingLongitude(longitude);
                                }
                                mapInfoBean.setLatLngs(mDeliveryTypeBean);
                                intent.putExtra("mapInfo", mapInfoBean);
                                intent.setClass(getActivity(), GetMapAddressesActivity.class);
                            } else {
                                intent.setClass(getActivity(), SpeedAddressManagerActivity.class);
                            }
                        } else if (deliveryTypeItemBean.getDeliveryBusinessType().equals("3")) {//自提门店
                            intent.putExtra("storeId", mSelfPickStoreId);
                            intent.setClass(getActivity(), SelfPickupActivity.class);
                        }
                        getActivity().startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * The snapshot is taken before the check request. When toOrderCheckPage follows, it builds its
     * parameters from the items selected at this moment.
     */
    private void toSettle(NewShoppingCartBean.ShoppingCartBean shoppingCartBean) {
        generateSelectCartItemList(shoppingCartBean);
        mPresenter.checkCartItems(app.zalletix.a15871.core.Session.customer.getCustomerId() + "", generateItemCartIds(mItemCartIdsList));
    }

    @Override
    public void onRefresh() {

    }


    /**
     * A new row is inflated for every position and convertView is not reused. The nested list
     * therefore always starts with no header or footer, and the count checks in the helpers below
     * let each helper add one.
     */
    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        final NewShoppingCartBean.ShoppingCartBean shoppingCartBean = (NewShoppingCartBean.ShoppingCartBean) getAdapter().getModels().get(position);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_cart_new, null);
        ExactlyListView shoppingCartItemElv = ButterKnife.findById(itemView, R.id.shopping_cart_item_elv);
        // Trade types 4 and 5 (invalid and non-activity goods) get a title header and a clear
        // footer. Other groups either update the shared tip or, in a cross-border cart, get a
        // header with a select-all box and a footer with totals and a settle button.
        if (shoppingCartBean.getCartItemTradeType().equals("4") || shoppingCartBean.getCartItemTradeType().equals("5")) {//失效商品与非活动商品
            setDisableGoodsHeadView(shoppingCartItemElv,shoppingCartBean);
            setClearGoodsFootView(shoppingCartItemElv,shoppingCartBean);
        } else {
            if (!mIsCrossBorderBusiness) {//非跨境购物车
                // It updates the fragment-wide tip below the list, not a view inside this row.
                if (!com.u1city.module.b.f.b(mDeliveryTypeBean.getDeliveryTypeList()) && mDeliveryTypeBean.getDeliveryTypeList().get(mDeliveryTypePosition).getDeliveryBusinessType().equals("2") && mMaxFreeDeliveryAmount != 0) {
                    mFreeDeliveryFeeTipsTv.setVisibility(View.VISIBLE);
                }else {
                    mFreeDeliveryFeeTipsTv.setVisibility(View.GONE);
                }
                // With a free-fee amount of 99, a total of 80 shows the text built from 99, and a
                // total of 120 shows that the fee is waived. When the amount is 0 every total
                // passes, but the tip was already hidden above.
                if (com.u1city.androidframe.common.a.b.c(shoppingCartBean.getTotalAmount()) >= mMaxFreeDeliveryAmount) {
                    mFreeDeliveryFeeTipsTv.setText("已为您减免配送费");
                } else {
                    mFreeDeliveryFeeTipsTv.setText("满" + f.a(mMaxFreeDeliveryAmount) + "元免配送费");
                }
            } else {//跨境购物车
                setCrossBorderHeadView(shoppingCartItemElv, shoppingCartBean);//头部为跨境
                setCrossBorderFooterView(shoppingCartItemElv, shoppingCartBean);
            }
        }
        // Each activity group is drawn with item_shopping_cart_new again, and that layout's own
        // shopping_cart_item_elv becomes the goods list. The field keeps only the adapter of the
        // last row drawn.
        mShoppingCartActivityItemAdapter = new CommonAdapter<NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean>(parent.getContext(),R.layout.item_shopping_cart_new,shoppingCartBean.getCartActivityItemList()) {
            @Override
            protected void convert(ViewHolder viewHolder,final NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean item, int position) {
                setCartActivityItemData(viewHolder.getConvertView(),item,shoppingCartBean.getCartItemTradeType());
            }
        };
        shoppingCartItemElv.setAdapter(mShoppingCartActivityItemAdapter);
        return itemView;
    }
    /**
     * Adds the title header once. A title containing 以下商品不支持 goes through e.a with the main color;
     * any other title is set as given.
     */
    private void setDisableGoodsHeadView(ExactlyListView shoppingCartItemElv, NewShoppingCartBean.ShoppingCartBean shoppingCartBean) {
        if(shoppingCartItemElv.getHeaderViewsCount() <= 0){
            View view = LayoutInflater.from(this.view.getContext()).inflate(R.layout.layout_shopping_cart_disabled_goods_head,null);
            shoppingCartItemElv.addHeaderView(view);
            TextView disabledGoodsTitleTv = ButterKnife.findById(view, R.id.disabled_goods_title);
            if (!f.b(shoppingCartBean.getCartItemTradeTypeTitle()) && shoppingCartBean.getCartItemTradeTypeTitle().contains("以下商品不支持")) {
                disabledGoodsTitleTv.setText(e.a(shoppingCartBean.getCartItemTradeTypeTitle(), getResources().getColor(R.color.main_color), 7));
            }else {
                disabledGoodsTitleTv.setText(shoppingCartBean.getCartItemTradeTypeTitle());
            }
        }
    }

    /**
     * The clear label names invalid goods for type 4 and is plain otherwise. A click deletes every
     * item of this group, because the type passed to generateClearGoodsIds is the group's own, so
     * that method's type test always passes here.
     */
    private void setClearGoodsFootView(ExactlyListView shoppingCartItemElv,final NewShoppingCartBean.ShoppingCartBean shoppingCartBean) {
        if(shoppingCartItemElv.getFooterViewsCount() <= 0){
            View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shopping_cart_clear_disable_goods,null);
            shoppingCartItemElv.addFooterView(footerView);
            final TextView clearGoodsTv= (TextView) footerView.findViewById(R.id.clear_goods_tv);
            clearGoodsTv.setText(shoppingCartBean.getCartItemTradeType().equals("4") ? "清空失效宝贝" : "清空");
            RxView.clicks(clearGoodsTv).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    mPresenter.deleteCartItem(String.valueOf(app.zalletix.a15871.core.Session.customer.getCustomerId()),generateClearGoodsIds(shoppingCartBean,shoppingCartBean.getCartItemTradeType().equals("4") ? "4" : "5"));
                }
            });
        }
    }

    /**
     * Groups of type "-1" use the disabled row layout and get no click handlers. Other groups get
     * a long press that, in edit mode, asks for confirmation and deletes the pressed item, and a
     * click that opens the item's goods detail.
     */
    private void setCartActivityItemData(final View view, final NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean item, final String disableGoodsType) {
        final ExactlyListView shoppingCartActivityItemLv = (ExactlyListView) ButterKnife.findById(view, R.id.shopping_cart_item_elv);
        CommonAdapter<NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean> mCartItemAdapter;
        if (item.getCartActivityItemType().equals("-1")) {
            mCartItemAdapter = new CommonAdapter<NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean>(view.getContext(),R.layout.item_shopping_cart_disable_new,item.getCartItemList()) {
                @Override
                protected void convert(ViewHolder viewHolder, NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem, int i) {
                    setDisableCartItemData(viewHolder,cartItem,disableGoodsType);
                }
            };
        } else {
            mCartItemAdapter = new CommonAdapter<NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean>(view.getContext(),R.layout.item_shopping_cart_new_item,item.getCartItemList()) {
                @Override
                protected void convert(ViewHolder viewHolder, final NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem, int i) {
                    setCartItemData(viewHolder,cartItem,item);
                }
            };
            shoppingCartActivityItemLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Returns true in every case, so a long press never also fires the click
                    // listener, even outside edit mode.
                    final NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem = item.getCartItemList().get(position);
                    if (mEditStatus) {
                        new MaterialDialog.Builder(getActivity()).content("确定删除？").positiveText("确定").negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Deletes this single item by its cart id, and only after the user
                                // confirms.
                                mPresenter.deleteCartItem(app.zalletix.a15871.core.Session.customer.getCustomerId() + "", cartItem.getItemCartId());
                            }
                        }).show();
                    }
                    return true;
                }
            });
            shoppingCartActivityItemLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With no delivery type list the click does nothing. Header views shift the
                    // position: with one header, position 2 is the item at index 1.
                    if (!com.u1city.module.b.f.b(mDeliveryTypeBean.getDeliveryTypeList())) {
                        DeliveryTypeBean.DeliveryTypeItemBean deliveryTypeBean = mDeliveryTypeBean.getDeliveryTypeList().get(mDeliveryTypePosition);
                        if (deliveryTypeBean.getDeliveryBusinessType().equals("2")) {
                            // Only business type 2 with type id 2 passes the AppSettings store id
                            // and "1" to the goods page. Every other case opens the page with the
                            // item id alone.
                            if (deliveryTypeBean.getDeliveryTypeId().equals("2")) {//急速送达
                                if (shoppingCartActivityItemLv.getHeaderViewsCount() > 0) {
                                    app.zalletix.a15871.center.PageRouter.toGoodsDetail(getActivity(), item.getCartItemList().get(position - shoppingCartActivityItemLv.getHeaderViewsCount()).getLocalItemId(), AppSettings.getStoreId(getActivity()) + "","1");
                                } else {
                                    app.zalletix.a15871.center.PageRouter.toGoodsDetail(getActivity(), item.getCartItemList().get(position).getLocalItemId(), AppSettings.getStoreId(getActivity()) + "","1");
                                }
                            } else {
                                if (shoppingCartActivityItemLv.getHeaderViewsCount() > 0) {
                                    app.zalletix.a15871.center.PageRouter.toGoodsDetail(getActivity(), item.getCartItemList().get(position - shoppingCartActivityItemLv.getHeaderViewsCount()).getLocalItemId());
                                } else {
                                    app.zalletix.a15871.center.PageRouter.toGoodsDetail(getActivity(), item.getCartItemList().get(position).getLocalItemId());
                                }
                            }
                        } else {
                            if (shoppingCartActivityItemLv.getHeaderViewsCount() > 0) {
                                app.zalletix.a15871.center.PageRouter.toGoodsDetail(getActivity(), item.getCartItemList().get(position - shoppingCartActivityItemLv.getHeaderViewsCount()).getLocalItemId());
                            } else {
                                app.zalletix.a15871.center.PageRouter.toGoodsDetail(getActivity(), item.getCartItemList().get(position).getLocalItemId());
                            }
                        }
                    }
                }
            });
        }
        shoppingCartActivityItemLv.setAdapter(mCartItemAdapter);
    }

    /**
     * Type 5 rows show the count, price and SKU, with the SKU in the tips view. Other rows show
     * the invalid tip and the SKU. A field that its guard skips leaves that view's text as it was.
     */
    private void setDisableCartItemData(ViewHolder viewHolder,NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem, String disableGoodsType) {
        com.u1city.androidframe.common.image.a.a().a(cartItem.getPicUrl(), R.drawable.list_loading_goods2,  ((ImageView) viewHolder.getView(R.id.goods_pic_iv)));
        viewHolder.setText(R.id.goods_title_tv, cartItem.getTitle());
        if (disableGoodsType.equals("5")) {//非活动商品
            if (!f.b(cartItem.getItemNum())) {
                viewHolder.setText(R.id.goods_num_tv, "X" + cartItem.getItemNum());
            }
            if (!f.b(cartItem.getMemberPrice())) {
                viewHolder.setText(R.id.goods_price_tv, "¥" + cartItem.getMemberPrice());
            }
            if (!f.b(cartItem.getSkuProperty())) {
                viewHolder.setText(R.id.invalid_cart_type_tips_tv, cartItem.getSkuProperty());
            }
        } else {//失效商品
            if (!f.b(cartItem.getInvalidCartTypeTips())) {
                viewHolder.setText(R.id.invalid_cart_type_tips_tv,cartItem.getInvalidCartTypeTips());
            }
            if (!f.b(cartItem.getSkuProperty())) {
                viewHolder.setText(R.id.goods_sku_tv, cartItem.getSkuProperty());
            }
        }
    }

    /**
     * Builds the footer once per nested list: goods total, tax and grand total in two decimals,
     * the multi-item tip and the settle button. The button state is first set from the selection
     * and the multi-item tip. The delivery type rules below then replace that state whenever a
     * type list exists.
     */
    private void setCrossBorderFooterView(ExactlyListView shoppingCartActivityItemLv, final NewShoppingCartBean.ShoppingCartBean shoppingCartBean) {
        if(shoppingCartActivityItemLv.getFooterViewsCount() <= 0){
            View footerView = LayoutInflater.from(view.getContext()).inflate(R.layout.item_shopping_cart_new_footer,null);
            shoppingCartActivityItemLv.addFooterView(footerView);
            TextView totalGoodsAmountTv= ButterKnife.findById(footerView, R.id.total_goods_amount_tv);
            totalGoodsAmountTv.setText("商品总额：¥" + df.format(com.u1city.androidframe.common.a.b.c(shoppingCartBean.getItemTotalAmount())));
            TextView taxAmountTv= ButterKnife.findById(footerView, R.id.tax_amount_tv);
            taxAmountTv.setText("税费：¥"+df.format(com.u1city.androidframe.common.a.b.c(shoppingCartBean.getTaxAmount())));
            TextView totalAmountTv= ButterKnife.findById(footerView, R.id.total_amount_tv);
            totalAmountTv.setText(e.a("合计（不含运费）：¥" + df.format(com.u1city.androidframe.common.a.b.c(shoppingCartBean.getTotalAmount())), getResources().getColor(R.color.main_color),9));
            TextView mBuyMultiItemTipsTv= ButterKnife.findById(footerView, R.id.buy_multi_item_tips_tv);
            // The multi-item tip shows only when the bean carries one. While it shows, the button
            // is enabled only in edit mode with a selection.
            mBuyMultiItemTipsTv.setVisibility(f.b(shoppingCartBean.getBuyMultiItemTips())? View.GONE : View.VISIBLE);
            mBuyMultiItemTipsTv.setText(shoppingCartBean.getBuyMultiItemTips());
            TextView freeDeliveryFeeTipsTv= ButterKnife.findById(footerView, R.id.free_delivery_fee_tips_tv);
            mCrossBorderSettleBtn = ButterKnife.findById(footerView, R.id.cross_border_settle_btn);
            if (f.b(shoppingCartBean.getBuyMultiItemTips())) {
                mCrossBorderSettleBtn.setChecked(hasSelect(shoppingCartBean));
                mCrossBorderSettleBtn.setEnabled(hasSelect(shoppingCartBean));
            } else {
                mCrossBorderSettleBtn.setChecked(mEditStatus && hasSelect(shoppingCartBean));
                mCrossBorderSettleBtn.setEnabled(mEditStatus && hasSelect(shoppingCartBean));
            }

            if (!com.u1city.module.b.f.b(mDeliveryTypeBean.getDeliveryTypeList())) {
                String deliveryBusinessType = mDeliveryTypeBean.getDeliveryTypeList().get(mDeliveryTypePosition).getDeliveryBusinessType();
                // Types 1 and 3 need only a selection. Type 2 also checks the total against the
                // minimum for the address.
                if (deliveryBusinessType.equals("1") || deliveryBusinessType.equals("3")) {
                    mCrossBorderSettleBtn.setText(mEditStatus ? "删除" : "去结算");
                    mCrossBorderSettleBtn.setChecked(hasSelect(shoppingCartBean));
                    mCrossBorderSettleBtn.setEnabled(hasSelect(shoppingCartBean));
                } else {
                    // After an AddressBean event mHasChangeAddress stays true, and the thresholds
                    // computed earlier are kept. Otherwise the default address coordinates are
                    // used when isSetDefaultAddress is "1", and the bean's lat and lng in every
                    // other case.
                    if (!mHasChangeAddress) {
                        if (!f.b(mDeliveryTypeBean.getIsSetDefaultAddress()) && mDeliveryTypeBean.getIsSetDefaultAddress().equals("1")) {
                            calMinDeliveryAmount(com.u1city.androidframe.common.a.b.c(mDeliveryTypeBean.getLatitude()), com.u1city.androidframe.common.a.b.c(mDeliveryTypeBean.getLongitude()));
                        } else {
                            calMinDeliveryAmount(com.u1city.androidframe.common.a.b.c(mDeliveryTypeBean.getLat()), com.u1city.androidframe.common.a.b.c(mDeliveryTypeBean.getLng()));
                        }
                    }
                    // At or above the minimum, the button is enabled whatever the selection. Below
                    // it in edit mode, the label is delete and the selection decides. Below it
                    // outside edit mode, the button is disabled and shows the minimum-amount label
                    // inside the area, or the settle label outside. For example, a minimum of 50
                    // and a total of 30 inside the area give a disabled button labelled from 50.
                    if (com.u1city.androidframe.common.a.b.c(shoppingCartBean.getTotalAmount()) >= mMinDeliveryAmount) {//起送,去结算
                        mCrossBorderSettleBtn.setText(mEditStatus ? "删除" : "去结算");
                        mCrossBorderSettleBtn.setChecked(true);
                        mCrossBorderSettleBtn.setEnabled(true);
                    } else {
                        mCrossBorderSettleBtn.setText(mHasAddressContains ? mEditStatus ? "删除" : f.a(mMinDeliveryAmount) + "元起送" : mEditStatus ? "删除" : "去结算");
                        if (mEditStatus) {
                            mCrossBorderSettleBtn.setChecked(hasSelect(shoppingCartBean));
                            mCrossBorderSettleBtn.setEnabled(hasSelect(shoppingCartBean));
                        } else {
                            mCrossBorderSettleBtn.setChecked(false);
                            mCrossBorderSettleBtn.setEnabled(false);
                        }
                    }
                    // The tip shows only when a free-fee amount exists and the address is inside
                    // the area. Its text compares the group total with that amount, the same way
                    // the shared tip does.
                    if (mMaxFreeDeliveryAmount != 0 && mHasAddressContains) {
                        freeDeliveryFeeTipsTv.setVisibility(View.VISIBLE);
                    }else {
                        freeDeliveryFeeTipsTv.setVisibility(View.GONE);
                    }
                    if (com.u1city.androidframe.common.a.b.c(shoppingCartBean.getTotalAmount()) >= mMaxFreeDeliveryAmount) {
                        freeDeliveryFeeTipsTv.setText("已为您减免配送费");
                    } else {
                        freeDeliveryFeeTipsTv.setText("满" + f.a(mMaxFreeDeliveryAmount) + "元免配送费");
                    }
                }
            } else {
                mCrossBorderSettleBtn.setText(mEditStatus ? "删除" : "去结算");
            }
            // Trade type "0" hides the goods total and tax lines and leaves only the grand total.
            if (shoppingCartBean.getCartItemTradeType().equals("0")) {
                totalGoodsAmountTv.setVisibility(View.GONE);
                taxAmountTv.setVisibility(View.GONE);
            }
            // Same flow as the bottom bar's settle button, applied to this group. In edit mode the
            // selection is deleted; otherwise the address is checked for business type 2 before
            // toSettle.
            RxView.clicks(mCrossBorderSettleBtn).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (mEditStatus) {
                        mPresenter.deleteCartItem(app.zalletix.a15871.core.Session.customer.getCustomerId() + "", generateDeleteItemCartIds(shoppingCartBean));
                    } else {
                        if (!com.u1city.module.b.f.b(mDeliveryTypeBean.getDeliveryTypeList()) && mDeliveryTypeBean.getDeliveryTypeList().get(mDeliveryTypePosition).getDeliveryBusinessType().equals("2")) {//急速送达
                            if (!f.b(mDeliveryTypeBean.getIsSetDefaultAddress())) {
                                if (mDeliveryTypeBean.getIsSetDefaultAddress().equals("0")) {
                                    if (mDeliveryTypeBean.getIsSetLocationAddress().equals("0")) {
                                        showAddDeliveryAddressDialog();
                                        return;
                                    }
                                }
                                if (!mHasAddressContains) {
                                    showChangeDeliveryAddressDialog();
                                    return;
                                }
                            }
                        }
                        toSettle(shoppingCartBean);
                    }
                }
            });
            RxView.clicks(taxAmountTv).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                }
            });

        }
    }
    /**
     * Picks the delivery thresholds for a point. It starts from the first entry of the city
     * delivery list. A later entry for which DeliveryAreaUtils.contains passes replaces it when
     * the point lies outside the entry taken so far or when its minimum is strictly lower. For
     * example, minimums 50, 30 and 40 where the second and third pass give 30, and the free-fee
     * amount comes from that same entry.
     */
    private void calMinDeliveryAmount(double latitude,double longitude) {
        // Both thresholds restart at 0. With no bean or no city entries, every total meets the
        // minimum and the free-fee tip stays hidden.
        mMinDeliveryAmount = 0;
        mMaxFreeDeliveryAmount = 0;
        if (mDeliveryTypeBean!=null) {
            List<DeliveryTypeBean.CityDeliveryBean> cityDeliveryList = mDeliveryTypeBean.getCityDeliveryList();
            if (!com.u1city.module.b.f.b(cityDeliveryList)) {
                mMinDeliveryAmount = com.u1city.androidframe.common.a.b.c(cityDeliveryList.get(0).getMinDeliveryAmount());//初始多边形起送金额
                mMaxFreeDeliveryAmount = com.u1city.androidframe.common.a.b.c(cityDeliveryList.get(0).getMaxFreeDeliveryAmount());//初始多边形满足免配送费金额
                // inArea starts from the first entry alone. If no entry contains the point, the
                // first entry's amounts remain, so a point outside every area still gets the first
                // entry's minimum.
                boolean inArea = DeliveryAreaUtils.contains(map, new LatLng(latitude, longitude), cityDeliveryList.get(0));
                if (cityDeliveryList.size() > 1) {
                    for (int i = 1; i < cityDeliveryList.size(); i++) {
                        DeliveryTypeBean.CityDeliveryBean cityDeliveryBean = cityDeliveryList.get(i);
                        if ((!inArea || mMinDeliveryAmount > com.u1city.androidframe.common.a.b.c(cityDeliveryBean.getMinDeliveryAmount())) && DeliveryAreaUtils.contains(map, new LatLng(latitude, longitude), cityDeliveryBean)) {
                            mMinDeliveryAmount = com.u1city.androidframe.common.a.b.c(cityDeliveryBean.getMinDeliveryAmount());
                            mMaxFreeDeliveryAmount = com.u1city.androidframe.common.a.b.c(cityDeliveryBean.getMaxFreeDeliveryAmount());
                            inArea = true;
                        }
                    }
                }
            }
        }

    }

    /**
     * Shown when neither a default nor a location address is set. The button opens the address
     * editor with the delivery bean and addressDefault "default", then closes the dialog.
     */
    private void showAddDeliveryAddressDialog() {
        final app.zalletix.a15871.view.customView.ConfirmDialog dialog = new app.zalletix.a15871.view.customView.ConfirmDialog();
        dialog.show(getActivity());
        dialog.setMessage("您还未设置收货地址");
        dialog.getOkButton().setText("新建地址");
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("fromCar",true);
                intent.putExtra("region", mDeliveryTypeBean);
                intent.putExtra("addressDefault","default");
                intent.setClass(getActivity(), AddressDetailActivity.class);
                getActivity().startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Shown when an address exists but lies outside the area. The button opens the fast address
     * manager with the delivery bean.
     */
    private void showChangeDeliveryAddressDialog() {
        final app.zalletix.a15871.view.customView.ConfirmDialog dialog = new app.zalletix.a15871.view.customView.ConfirmDialog();
        dialog.show(getActivity());
        dialog.setMessage("您当前的地址不在配送范围内，建议您更换配送地址");
        dialog.getOkButton().setText("修改地址");
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("fromCar",true);
                intent.putExtra("region", mDeliveryTypeBean);
                intent.setClass(getActivity(), SpeedAddressManagerActivity.class);
                getActivity().startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Joins the ids of selected items from all groups with commas and drops the last comma, so
     * selected ids 11 and 12 give "11,12".
     */
    private String generateDeleteItemCartIds(NewShoppingCartBean.ShoppingCartBean shoppingCartBean) {
        StringBuffer itemCartIdsBuffer = new StringBuffer();
        for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean item : shoppingCartBean.getCartActivityItemList()) {
            for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem : item.getCartItemList()) {
                if (isSelected(cartItem)) {
                    itemCartIdsBuffer.append(cartItem.getItemCartId() + ",");
                }
            }
        }
        return itemCartIdsBuffer.toString().substring(0, itemCartIdsBuffer.toString().length() - 1);
    }

    private void setCartItemData(ViewHolder viewHolder,final NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem,final NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean item) {
        com.u1city.androidframe.common.image.a.a().a(cartItem.getPicUrl(), R.drawable.list_loading_goods2,  ((ImageView) viewHolder.getView(R.id.goods_pic_iv)));
        if (!f.b(cartItem.getTitle())) {
            viewHolder.setText(R.id.goods_title_tv, cartItem.getTitle());
        }
        if (!f.b(cartItem.getMemberPrice())) {
            viewHolder.setText(R.id.goods_price_tv, "¥"+cartItem.getMemberPrice());
        }
        if (!f.b(cartItem.getSkuProperty())) {
            viewHolder.setText(R.id.goods_sku_tv, cartItem.getSkuProperty());
        }
        EditNumEditText goodsNumEet = (EditNumEditText) viewHolder.getView(R.id.goods_num_eet);
        // The editor and the plain count both show the cart count. Tapping the editor's text field
        // opens a dialog for typing a number.
        goodsNumEet.setText(cartItem.getItemNum());
        goodsNumEet.getEditNumEt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEditNumDialog(cartItem);
            }
        });
        TextView goodsNumTv = (TextView) viewHolder.getView(R.id.goods_num_tv);
        goodsNumTv.setText("X" + cartItem.getItemNum());
        // Only the control for the current mode is made visible; the other keeps whatever
        // visibility the layout gives it.
        if (mEditStatus) {
            goodsNumTv.setVisibility(View.VISIBLE);
        } else {
            goodsNumEet.setVisibility(View.VISIBLE);
        }
        TextView limitBuyTipsTv = (TextView) viewHolder.getView(R.id.limit_buy_tips);
        final int limitItemNum = com.u1city.androidframe.common.a.b.a(cartItem.getLimitItemNum());
        final int itemNum = com.u1city.androidframe.common.a.b.a(cartItem.getItemNum());
        final int storeCount = com.u1city.androidframe.common.a.b.a(cartItem.getStoreCount());
        int purchasedItemNum = com.u1city.androidframe.common.a.b.a(cartItem.getBuyItemNum());//已买数量
        // With a limit of 5 and 0 bought, the tip reads 限购5件. With 2 bought, it adds that 3 more
        // may be bought. With 5 or more bought, it shows the count already bought. The last test
        // always holds when it is reached.
        if (purchasedItemNum == 0) {
            limitBuyTipsTv.setText("限购"+limitItemNum + "件");
        } else if (limitItemNum > purchasedItemNum) {
            limitBuyTipsTv.setText("限购"+limitItemNum + "件，您还可购买"+ (limitItemNum - purchasedItemNum) +"件");
        } else  if (limitItemNum <= purchasedItemNum) {
            limitBuyTipsTv.setText("限购"+limitItemNum + "件，已购买"+ purchasedItemNum +"件");
        }

        // A flag of "1" shows the tip and any other value hides it. When the guard skips the flag,
        // the layout's visibility stays.
        if (!f.b(cartItem.getIsOverLimitItemNum())) {
            limitBuyTipsTv.setVisibility(cartItem.getIsOverLimitItemNum().equals("1") ? View.VISIBLE : View.GONE);
        }
        final CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.cb);
        // The checkbox state comes from the selection list, not from the item, so each reload
        // reflects mItemCartIdsList.
        checkBox.setChecked(isSelected(cartItem));
        // Both flags are computed from the first cart bean and posted on every row bind.
        // onEvent(CartEvent.CheckEvent) uses them to update the bottom bar.
        boolean isFullCheck =isFullCheck(mNewShoppingCartBean.getShoppingCartList().get(0));
        boolean hasSelect=hasSelect(mNewShoppingCartBean.getShoppingCartList().get(0));
        EventBus.getDefault().postSticky(new CartEvent().new CheckEvent(isFullCheck,hasSelect));
        // The low-stock tip shows the store count. It appears only when the cart count exceeds
        // that count, as isShowStoreNumTips computes.
        TextView storeNumTv = (TextView) viewHolder.getView(R.id.store_num_tv);
        storeNumTv.setText("仅剩" + cartItem.getStoreCount() + "件");
        storeNumTv.setVisibility(isShowStoreNumTips(cartItem) ? View.VISIBLE : View.GONE);
        RxView.clicks(viewHolder.getView(R.id.check_rl)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Toggling edits the selection and reloads the cart. The box's state after the
                // reload comes from isSelected again.
                checkBox.setChecked(!checkBox.isChecked());
                generateSelectIdList(checkBox.isChecked(), cartItem);
                requestShoppingCartNetData();
            }
        });
        View itemLine = viewHolder.getView(R.id.item_line);
        // The first goods row of a group hides its divider.
        if (viewHolder.getItemPosition() == 0) {
            itemLine.setVisibility(View.GONE);
        }
        goodsNumEet.setOnEditNumChangeListener(new EditNumEditText.OnEditNumChangeListener() {
            @Override
            public void onDisInCrease(boolean isAtMax) {

            }

            @Override
            public void onDisReduce(boolean isAtMin) {
            }

            @Override
            public void onReduceNumClick(EditText editText, int editNum) {
                // itemNum and storeCount are captured when the row is bound. If the cart count
                // already exceeds stock, either button submits the stock count: a count of 8 with
                // stock 5 sends 5, whatever the editor shows.
                if (itemNum > storeCount) {
                    toast("库存不足");
                    changeGoodsNum(cartItem,storeCount + "");
                } else if(editNum < 1){
                    toast("亲，商品不能再减少了哦~");
                    editText.setText("1");
                } else {
                    changeGoodsNum(cartItem, editNum + "");
                }
            }

            @Override
            public void onIncreaseNumClick(EditText editText, int editNum) {
                if (itemNum > storeCount) {
                    toast("库存不足");
                    changeGoodsNum(cartItem,storeCount + "");
                } else if(limitItemNum > 0 && editNum > limitItemNum){
                    toast("已达到限购数量，不能购买更多了哦~");
                    editText.setText(itemNum + "");
                } else {
                    changeGoodsNum(cartItem, editNum + "");
                }
            }

        });
        LinearLayout fullReduceGoLl = (LinearLayout) viewHolder.getView(R.id.full_reduce_go_ll);
        TextView fullReduceSubtitleTv = (TextView) viewHolder.getView(R.id.full_reduce_subtitle_tv);
        // The subtitle and the full-reduce link show only on the first goods row of a group that
        // has a subtitle. The click is subscribed on every row, whether the link shows or not.
        if (!f.b(item.getCartActivityItemSubTitle()) && viewHolder.getItemPosition() == 0) {
            fullReduceSubtitleTv.setText(item.getCartActivityItemSubTitle());
            fullReduceGoLl.setVisibility(View.VISIBLE);
        } else {
            fullReduceGoLl.setVisibility(View.GONE);
        }
        RxView.clicks(fullReduceGoLl).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent();
                // Opens the full-reduce page with the group's activity type id and the store id.
                intent.putExtra("fullReduceId", item.getCartActivityItemTypeId());
                intent.putExtra("storeId",storeId);
                intent.setClass(getActivity(), ProFullCutActivity.class);
                startActivity(intent,false);
            }
        });
    }


    private void showEditNumDialog(final NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem) {
        EditTextDialog editTextDialog = new EditTextDialog();
        editTextDialog.a(getActivity());
        editTextDialog.a(cartItem.getItemNum());
        editTextDialog.a(new EditTextDialog.OnOkClickListener() {
            @Override
            public void onOkClick(String str) {
                // The typed value goes to changeGoodsNum unchanged; onErrorClick only shows a
                // toast.
                changeGoodsNum(cartItem, str);
            }

            @Override
            public void onErrorClick() {
                Toast.makeText(getActivity(), "数量输入错误", Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void changeGoodsNum(NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem, String itemNum) {
        // Sends the customer id, the cart item id and the new count as a string.
        mPresenter.updateCartItemNum(app.zalletix.a15871.core.Session.customer.getCustomerId() + "", cartItem.getItemCartId(), itemNum);
    }

    /**
     * True only when the cart count is greater than stock: 6 against 5 gives true, and 5 against 5
     * gives false.
     */
    private boolean isShowStoreNumTips(final NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem){
        int storeCount=com.u1city.androidframe.common.a.b.a(cartItem.getStoreCount());
        int itemNum=com.u1city.androidframe.common.a.b.a(cartItem.getItemNum());
        if(itemNum>storeCount){
            return true;
        }else{
            return false;
        }
    }

    /**
     * With one selected id 11, the result is {"ItemCartIds":[{"itemCartId":"11"}]}. An empty list
     * returns an empty string rather than JSON. The entries are logged one by one, then as a
     * whole, before the JSON is built.
     */
    public String generateItemCartIds(List<Map<String, String>> mItemCartIdsList) {
        String jsonParams = "";
        if (!com.u1city.module.b.f.b(mItemCartIdsList)) {
            for (int i = 0; i < mItemCartIdsList.size(); i++) {
                Iterator<Map.Entry<String, String>> iterator = mItemCartIdsList.get(i).entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> next = iterator.next();
                    com.u1city.module.a.b.b("proguard item:" + next.getValue());
                }
            }
            com.u1city.module.a.b.b("proguard list:" + JSON.toJSONString(mItemCartIdsList));
            StringBuffer jsonBuffer = new StringBuffer();
            jsonBuffer.append("{");
            jsonBuffer.append("\"ItemCartIds\":" + JSON.toJSONString(mItemCartIdsList));
            jsonBuffer.append("}");
            jsonParams = jsonBuffer.toString();
        }
        return jsonParams;
    }

    /**
     * The header, added once, shows the group title and a select-all box. The box is checked when
     * every item of this group is selected. A click adds or removes the ids of this group's items
     * only, then reloads the cart.
     */
    private void setCrossBorderHeadView(ExactlyListView shoppingCartItemElv, final NewShoppingCartBean.ShoppingCartBean shoppingCartBean) {
        View headView = null;
        if(shoppingCartItemElv.getHeaderViewsCount() <= 0){
            headView  = LayoutInflater.from(getActivity()).inflate(R.layout.item_shopping_cart_item_new_header, null);
            shoppingCartItemElv.addHeaderView(headView);
        }
        // When the list already had a header, headView stays null and nothing is bound.
        if (headView != null) {
            TextView shopNameTv = ButterKnife.findById(headView, R.id.shop_name_tv);
            if (!f.b(shoppingCartBean.getCartItemTradeTypeTitle())) {
                shopNameTv.setText(shoppingCartBean.getCartItemTradeTypeTitle());
            }
            final CheckBox checkBox = ButterKnife.findById(headView, R.id.cb);
            checkBox.setChecked(isFullCheck(shoppingCartBean));
            RxView.clicks(ButterKnife.findById(headView, R.id.full_checked_ll)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    checkBox.setChecked(!checkBox.isChecked());
                    for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean item : shoppingCartBean.getCartActivityItemList()) {
                        for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem : item.getCartItemList()) {
                            generateSelectIdList(checkBox.isChecked(), cartItem);
                        }
                    }
                    requestShoppingCartNetData();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // ButterKnife and EventBus are released after the base teardown. Until unregister runs,
        // EventBus keeps delivering posted events to this fragment.
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public BaseFragment getAppContext() {
        return this;
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showShoppingCartList(NewShoppingCartBean newShoppingCartBean) {
        com.u1city.module.a.b.e(newShoppingCartBean.toString());
        // The settle bar shows only for a cart that is not cross-border and not made only of type
        // 4 groups. A cart with groups of types 4 and 5 still shows it, since isAllDisableGoods
        // counts only type 4.
        mNewShoppingCartBean = newShoppingCartBean;
        if (!"1".equals(newShoppingCartBean.getIsCrossBorderBusiness()) && !isAllDisableGoods(newShoppingCartBean)) {//不为跨境购物车
            mNotCrossBorderSettleBarLl.setVisibility(View.VISIBLE);
        }else {
            mNotCrossBorderSettleBarLl.setVisibility(View.GONE);
        }
        if (com.u1city.module.b.f.b(newShoppingCartBean.getShoppingCartList())) {//购物车为空
                // An empty cart leaves edit mode directly, without an EditEvent, and resets the
                // right button to unchecked with the edit label.
                mRightBtn.setVisibility(View.GONE);
                mRightBtn.setText("编辑");
                mRightBtn.setChecked(false);
                mCalResultLl.setVisibility(View.VISIBLE);
                mEditStatus = false;
        } else {
            mRightBtn.setVisibility(View.VISIBLE);
            mDeliveryTypeHeadView.setVisibility(View.VISIBLE);
        }
        // Set before the rows are drawn, since onGetView reads it.
        mIsCrossBorderBusiness = newShoppingCartBean.getIsCrossBorderBusiness().equals("1") ? true : false;
        // checkEffectiveGoods shows the empty layout when only invalid or non-activity groups
        // remain.
        checkEffectiveGoods();
        checkHasCrossBorderGoods();
		// The bottom bar applies the same rules as the cross-border footer, to group 0 and the
		// shared tip. Types 1 and 3 need a selection, and type 2 needs the total to reach the
		// minimum.
		if (!com.u1city.module.b.f.b(newShoppingCartBean.getShoppingCartList())) {
			TextView totalGoodsAmountPayableTv = (TextView) mCalResultLl.findViewById(R.id.tv_total_goods_price);
			NewShoppingCartBean.ShoppingCartBean shoppingCartBean = newShoppingCartBean.getShoppingCartList().get(0);
			totalGoodsAmountPayableTv.setText(e.a("合计：¥" + df.format(com.u1city.androidframe.common.a.b.c(shoppingCartBean.getTotalAmount())), getResources().getColor(R.color.main_color), 4));

			if (!com.u1city.module.b.f.b(mDeliveryTypeBean.getDeliveryTypeList())) {
				String deliveryBusinessType = mDeliveryTypeBean.getDeliveryTypeList().get(mDeliveryTypePosition).getDeliveryBusinessType();
				if (deliveryBusinessType.equals("1") || deliveryBusinessType.equals("3")) {
					mNotCrossBorderSettleBtn.setText(mEditStatus ? "删除" : "去结算");
					mNotCrossBorderSettleBtn.setChecked(hasSelect(shoppingCartBean));
					mNotCrossBorderSettleBtn.setEnabled(hasSelect(shoppingCartBean));
				} else {
					if (!mHasChangeAddress) {
						if (!f.b(mDeliveryTypeBean.getIsSetDefaultAddress()) && mDeliveryTypeBean.getIsSetDefaultAddress().equals("1")) {
							calMinDeliveryAmount(com.u1city.androidframe.common.a.b.c(mDeliveryTypeBean.getLatitude()), com.u1city.androidframe.common.a.b.c(mDeliveryTypeBean.getLongitude()));
						} else {
							calMinDeliveryAmount(com.u1city.androidframe.common.a.b.c(mDeliveryTypeBean.getLat()), com.u1city.androidframe.common.a.b.c(mDeliveryTypeBean.getLng()));
						}
					}
					// Example: with a minimum of 50 and an address inside the area, outside edit
					// mode, a total of 30 gives a disabled button labelled from 50. A total of 60
					// enables it even with nothing selected.
					if (com.u1city.androidframe.common.a.b.c(shoppingCartBean.getTotalAmount()) >= mMinDeliveryAmount) {//起送,去结算
						mNotCrossBorderSettleBtn.setText(mEditStatus ? "删除" : "去结算");
						mNotCrossBorderSettleBtn.setChecked(true);
						mNotCrossBorderSettleBtn.setEnabled(true);
					} else {
						mNotCrossBorderSettleBtn.setText(mHasAddressContains ? mEditStatus ? "删除" : f.a(mMinDeliveryAmount) + "元起送" : mEditStatus ? "删除" : "去结算");
						if (mEditStatus) {
							mNotCrossBorderSettleBtn.setChecked(hasSelect(shoppingCartBean));
							mNotCrossBorderSettleBtn.setEnabled(hasSelect(shoppingCartBean));
						} else {
							mNotCrossBorderSettleBtn.setChecked(false);
							mNotCrossBorderSettleBtn.setEnabled(false);
						}
					}

                    // Shown only when there is a free-fee amount and the address is inside the
                    // area.
                    if (mMaxFreeDeliveryAmount != 0 && mHasAddressContains) {
                        mFreeDeliveryFeeTipsTv.setVisibility(View.VISIBLE);
                    }else {
                        mFreeDeliveryFeeTipsTv.setVisibility(View.GONE);
                    }

                    if (com.u1city.androidframe.common.a.b.c(shoppingCartBean.getTotalAmount()) >= mMaxFreeDeliveryAmount) {
                        mFreeDeliveryFeeTipsTv.setText("已为您减免配送费");
                    } else {
                        mFreeDeliveryFeeTipsTv.setText("满" + f.a(mMaxFreeDeliveryAmount) + "元免配送费");
                    }
				}
			} else {
				mNotCrossBorderSettleBtn.setText(mEditStatus ? "删除" : "去结算");
			}
		}
		executeOnLoadDataSuccess(newShoppingCartBean.getShoppingCartList(), newShoppingCartBean.getShoppingCartList().size(), isDrawDown());
    }

    /**
     * Scans every item of every group and sets the flag when an item's isCrossBorderProduct is
     * "1". The break leaves only the innermost loop, and the flag is never set back to false here.
     */
    private void checkHasCrossBorderGoods() {
        if (mNewShoppingCartBean !=null && !com.u1city.module.b.f.b(mNewShoppingCartBean.getShoppingCartList())) {
            for (NewShoppingCartBean.ShoppingCartBean shoppingCartBean : mNewShoppingCartBean.getShoppingCartList()) {
                for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean cartActivityItemBean : shoppingCartBean.getCartActivityItemList()) {
                    for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem : cartActivityItemBean.getCartItemList()) {
                        if (cartItem.getIsCrossBorderProduct().equals("1")) {
                            mHasCrossBorderGoods = true;
                            break;
                        }
                    }
                }
            }
        }

    }

    private void checkEffectiveGoods() {
        // A group whose trade type is neither 4 nor 5 counts as effective. With no such group, the
        // no-goods layout shows, and its text names the current delivery type.
        boolean hasEffectiveGoods = false;
        if (!com.u1city.module.b.f.b(mNewShoppingCartBean.getShoppingCartList())) {
            for (NewShoppingCartBean.ShoppingCartBean shoppingCartBean : mNewShoppingCartBean.getShoppingCartList()) {
                if (!shoppingCartBean.getCartItemTradeType().equals("4") && !shoppingCartBean.getCartItemTradeType().equals("5")) {//商品都为无效商品，则认为购物车为空
                    hasEffectiveGoods = true;
                    break;
                }
            }
        }
        mCartNoGoodsLl.setVisibility(hasEffectiveGoods ? View.GONE : View.VISIBLE);
        if (!com.u1city.module.b.f.b(mDeliveryTypeBean.getDeliveryTypeList())) {
            mCartNoGoodsTipsTv.setText("购物车内无可" + mDeliveryTypeBean.getDeliveryTypeList().get(mDeliveryTypePosition).getDeliveryTypeName() + "商品\n请选择其他配送业务");
        }
    }

    /**
     * 非跨境购物车时，所有商品都为失效商品返回 true，有一个不是失效商品即为 false；跨境购物车返回 true
     */
    private boolean isAllDisableGoods(NewShoppingCartBean newShoppingCartBean) {
        // Only type 4 groups count as disabled here, and the first group of any other type makes
        // the result false. Any business value other than "0" skips the loop and returns true.
        boolean isOnSaleGoods = true;
        if (newShoppingCartBean.getIsCrossBorderBusiness().equals("0")) {
            for (NewShoppingCartBean.ShoppingCartBean shoppingCartBean : newShoppingCartBean.getShoppingCartList()) {
                if (shoppingCartBean.getCartItemTradeType().equals("4")) {
                    continue;
                }
                isOnSaleGoods =false;
                break;
            }
            return isOnSaleGoods;
        }
        return isOnSaleGoods;
    }

    public boolean isFullCheck(NewShoppingCartBean.ShoppingCartBean shoppingCartBean){
        // Starts true, so a group with no items counts as fully checked; one unselected item makes
        // it false.
        boolean flag=true;
        for(NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean cartActivityItemBean:shoppingCartBean.getCartActivityItemList()){
            for(NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem:cartActivityItemBean.getCartItemList()){
                if (!isSelected(cartItem)) {
                    flag=false;
                    break;
                }
            }
        }
        return flag;
    }

    public boolean hasSelect(NewShoppingCartBean.ShoppingCartBean shoppingCartBean){
        // True once any item of the group is selected; the loops do not stop early.
        boolean flag=false;
        for(NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean cartActivityItemBean:shoppingCartBean.getCartActivityItemList()){
            for(NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem:cartActivityItemBean.getCartItemList()){
                if (isSelected(cartItem)) {
                    flag=true;
                }
            }
        }
        return flag;
    }

    /**
     * An item is selected while its id is among those that the cart request sends.
     */
    private boolean isSelected(NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem) {
        // Compares ids with equals on the stored value. Every map comes from generateSelectIdList,
        // so each has an itemCartId entry.
        for (Map<String, String> itemCartIdMap : mItemCartIdsList) {
            if (itemCartIdMap.get("itemCartId").equals(cartItem.getItemCartId())) {
                return true;
            }
        }
        return false;
    }
    public void generateSelectIdList(boolean isChecked, NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem) {
        // Checking appends a new map without looking for an existing one, so an id can appear
        // twice. Unchecking removes every map with that id.
        if (isChecked) {
            Map<String, String> itemCartIdMap = new HashMap<>();
            itemCartIdMap.put("itemCartId", cartItem.getItemCartId());
            mItemCartIdsList.add(itemCartIdMap);
        } else {
            Iterator<Map<String, String>> iterator = mItemCartIdsList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().get("itemCartId").equals(cartItem.getItemCartId())) {
                    iterator.remove();
                }
            }
        }
    }

    private void generateSelectCartItemList(NewShoppingCartBean.ShoppingCartBean shoppingCartBean) {
        // Cleared first, so a new settle attempt does not keep the items of an earlier one. Items
        // are added in group order.
        mSelectCartItemList.clear();
        for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean item : shoppingCartBean.getCartActivityItemList()) {
            for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem : item.getCartItemList()) {
                if (isSelected(cartItem)) {
                    mSelectCartItemList.add(cartItem);
                }
            }
        }
    }

    private String generateClearGoodsIds(NewShoppingCartBean.ShoppingCartBean shoppingCartBean,String itemTradeType) {
        StringBuffer clearGoodsIdsBuffer = new StringBuffer();
        // Collects every item id of the group when its type equals itemTradeType, joins them with
        // commas and drops the last comma: ids 7 and 9 give "7,9".
        if (shoppingCartBean.getCartItemTradeType().equals(itemTradeType)) {
            for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean cartActivityItem : shoppingCartBean.getCartActivityItemList()) {
                for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem : cartActivityItem.getCartItemList()) {
                    clearGoodsIdsBuffer.append(cartItem.getItemCartId() + ",");
                }
            }
        }
        return clearGoodsIdsBuffer.toString().substring(0, clearGoodsIdsBuffer.toString().length() - 1);
    }

    @Override
    public void showLoading() {
        startLoading();
    }

    @Override
    public void hideLoading() {
        stopLoading();
    }

    @Override
    public void refreshList() {
        // Reloads only the cart; the delivery types are not requested again.
        requestShoppingCartNetData();
    }

    @Override
    public void toOrderCheckPage() {
        String h5Parameter = generateOrderCheckH5Params();
        // The host activity is cast to BaseActivity, so this fragment must be hosted by one for
        // this call.
        app.zalletix.a15871.center.PageRouter.toOrderCheck((BaseActivity) getActivity(), h5Parameter);
    }

    private String generateOrderCheckH5Params() {
        int isPromotion = 0;
        StringBuffer h5Buffer = new StringBuffer();
        // With businessId B and selected ids 11 and 12, the string starts
        // tmallShopId=B&storeCartItems[0].cartItemId=11&storeCartItems[0].checked=true&storeCartItems[1].cartItemId=12
        // and goes on with storeId, isPromotion, shopCartType, businessCartType, addressId and
        // pickUpStoreId.
        h5Buffer.append("tmallShopId=" + businessId);
        if (!com.u1city.module.b.f.b(mSelectCartItemList)) {
            for (int i = 0; i < mSelectCartItemList.size(); i++) {
                NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem = mSelectCartItemList.get(i);
                h5Buffer.append("&storeCartItems[" + i + "].cartItemId=" + cartItem.getItemCartId());
                h5Buffer.append("&storeCartItems[" + i + "].checked=true");
               // Overwritten on each pass, so isPromotion comes from the last selected item.
               isPromotion =com.u1city.androidframe.common.a.b.a(cartItem.getIsPromotion());
            }
        }
        h5Buffer.append(String.format("&storeId=" + f.s(storeId)));
        h5Buffer.append(String.format("&isPromotion=") + f.s(isPromotion + ""));
        h5Buffer.append(String.format("&shopCartType=") + f.s(mDeliveryTypeId));
        // With no type list, businessCartType falls back to "1".
        if (!com.u1city.module.b.f.b(mDeliveryTypeBean.getDeliveryTypeList())) {
            h5Buffer.append(String.format("&businessCartType=") + f.s(mDeliveryTypeBean.getDeliveryTypeList().get(mDeliveryTypePosition).getDeliveryBusinessType()));
        }else {
            h5Buffer.append(String.format("&businessCartType=") +"1");
        }
        h5Buffer.append(String.format("&addressId=") + f.s(mAddressId));
        h5Buffer.append(String.format("&pickUpStoreId=") + f.s(mSelfPickStoreId));
        return h5Buffer.toString();
    }

    @Override
    public void showCheckGoodsStatusDialog(final DisableGoodsBean editCartItemStatus) {
        // Lists the goods that the check returned, with title, SKU, status tip, count and picture.
        // setContentView runs after show, once the dialog has built its own layout, so the custom
        // view replaces that layout. Touching outside does not close the dialog; the OK button
        // closes it and reloads the cart.
        if (editCartItemStatus !=null) {
            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.show();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_shopping_cart_disable_goods, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            alertDialog.setContentView(view);
            alertDialog.setCanceledOnTouchOutside(false);
            ExactlyListView exactlyListView = (ExactlyListView) view.findViewById(R.id.disable_goods_elv);
            CommonAdapter<AvailableGoodsBean> commonAdapter = new CommonAdapter<AvailableGoodsBean>(getActivity(),R.layout.dialog_shopping_cart_disable_goods_item,editCartItemStatus.getCartItemList()) {
                @Override
                protected void convert(ViewHolder viewHolder, AvailableGoodsBean availableGoods,int position) {
                    viewHolder.setText(R.id.goods_title_tv,availableGoods.getTitle());
                    viewHolder.setText(R.id.goods_sku_tv,availableGoods.getSkuProperty());
                    viewHolder.setText(R.id.status_tips_tv,availableGoods.getInvalidCartTypeTips());
                    viewHolder.setText(R.id.goods_num_tv,"X" + availableGoods.getItemNum());
                    com.u1city.androidframe.common.image.a.a().a(availableGoods.getPicUrl(), R.drawable.list_loading_goods2,  ((ImageView) viewHolder.getView(R.id.goods_pic_iv)));
                    View itemLine=viewHolder.getView(R.id.item_line);
                    // The divider is hidden on the last row and shown on the others, so a reused
                    // row is set either way.
                    if(position==editCartItemStatus.getCartItemList().size()-1){
                        itemLine.setVisibility(View.GONE);
                    }else{
                        itemLine.setVisibility(View.VISIBLE);
                    }
                }
            };
            exactlyListView.setAdapter(commonAdapter);
            RxView.clicks(view.findViewById(R.id.ok_tv)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    alertDialog.dismiss();
                    refreshList();
                }
            });
        }
    }

    @Override
    public void showDeliveryBusinessList(DeliveryTypeBean deliveryTypeBean) {
        mDeliveryTypeBean = deliveryTypeBean;
        if (!f.b(mDeliveryTypeBean.getStoreId())) {
            mSelfPickStoreId = mDeliveryTypeBean.getStoreId();
        }
        if (!f.b(mDeliveryTypeBean.getStoreName())) {
            mSelfPickStoreName = mDeliveryTypeBean.getStoreName();
        }

        // mDeliveryTypeBean is assigned first because requestShoppingCartNetData copies the type
        // id and region from it.
        requestShoppingCartNetData();

        List<DeliveryTypeBean.DeliveryTypeItemBean> deliveryTypeList = deliveryTypeBean.getDeliveryTypeList();
        if (!com.u1city.module.b.f.b(deliveryTypeList)) {
            // Marks the current type so that DeliveryTypeRvAdapter draws it as checked.
            deliveryTypeList.get(mDeliveryTypePosition).setCheck(true);//选中当前配送方式
        }

        initDeliveryType(deliveryTypeBean);
        // The thresholds come from the default address coordinates when the default address is in
        // use, and from the customer location otherwise, but only when both coordinates are given.
        // With neither, they keep their last values.
        if (mIsDefaultAddress) {
            if (!f.b(deliveryTypeBean.getLatitude()) && !f.b(deliveryTypeBean.getLongitude())) {
                calMinDeliveryAmount(com.u1city.androidframe.common.a.b.c(deliveryTypeBean.getLatitude()), com.u1city.androidframe.common.a.b.c(deliveryTypeBean.getLongitude()));
            }
        } else if (!f.b(deliveryTypeBean.getCustomerLatitude()) && !f.b(deliveryTypeBean.getCustomerLongitude())) {
            calMinDeliveryAmount(com.u1city.androidframe.common.a.b.c(deliveryTypeBean.getCustomerLatitude()), com.u1city.androidframe.common.a.b.c(deliveryTypeBean.getCustomerLongitude()));
        }
        ListView actualListView = getPullToRefreshAdapterViewBase().getRefreshableView();
        if (!com.u1city.module.b.f.b(deliveryTypeList)) {
            // A single type whose id is "1" removes the head. A single other type hides the type
            // selector and shows a tip by business type: 2 with a same-city note, 4 with the
            // next-day tips, and 3 or others with the name. Several types show the selector and
            // hide the tip.
            if (deliveryTypeList.size() == 1) {
                DeliveryTypeBean.DeliveryTypeItemBean deliveryTypeItemBean = deliveryTypeList.get(0);
                String deliveryTypeId = deliveryTypeItemBean.getDeliveryTypeId();
                String deliveryBusinessType = deliveryTypeItemBean.getDeliveryBusinessType();
                String deliveryTypeName = deliveryTypeItemBean.getDeliveryTypeName();
                if ("1".equals(deliveryTypeId)) {//物流配送
                    if (actualListView.getHeaderViewsCount() > 0) {
                        actualListView.removeHeaderView(mDeliveryTypeHeadView);
                    }
                } else {
                    if (deliveryBusinessType.equals("2")) {//急速送达
                        mDeliveryTypeTipsTv.setText(e.a(deliveryTypeName + "（同城下单24小时内送货上门）", getResources().getColor(R.color.light_text_color),3));
                        mSendTimeTipsTv.setVisibility(View.VISIBLE);
                    } else if (deliveryBusinessType.equals("3")) {//自提
                        mSendTimeTipsTv.setVisibility(View.GONE);
                        mDeliveryTypeTipsTv.setText(deliveryTypeName);
                    } else if (deliveryBusinessType.equals("4")) {//次日达
                        mDeliveryTypeTipsTv.setText(e.a(deliveryTypeName + "（" + mDeliveryTypeBean.getNextDayServiceTips() + "）", getResources().getColor(R.color.light_text_color),3));
                        mSendTimeTipsTv.setVisibility(View.VISIBLE);
                    } else {
                        mSendTimeTipsTv.setVisibility(View.VISIBLE);
                        mDeliveryTypeTipsTv.setText(deliveryTypeName);
                    }
                    mDeliveryTypeContainerLl.setVisibility(View.GONE);
                }
            } else {
                mDeliveryTypeTipsTv.setVisibility(View.GONE);
                mDeliveryTypeContainerLl.setVisibility(View.VISIBLE);
            }
        } else {
            // With no type list the head is removed, as initDeliveryType also does.
            if (actualListView.getHeaderViewsCount() > 0) {
                actualListView.removeHeaderView(mDeliveryTypeHeadView);
            }
        }

    }

    private void setDeliveryAddress(final DeliveryTypeBean deliveryTypeBean) {
        List<DeliveryTypeBean.DeliveryTypeItemBean> deliveryTypeList = deliveryTypeBean.getDeliveryTypeList();
        if (!com.u1city.module.b.f.b(deliveryTypeBean.getDeliveryTypeList())) {
            String deliveryBusinessType = deliveryTypeList.get(mDeliveryTypePosition).getDeliveryBusinessType();
            // For business type 2, the default address is tested against the area first and the
            // location address second. mAddressId is set only for an address inside the area, and
            // the label reads 送至 plus that address.
            if (deliveryBusinessType.equals("2")) {
                if (!f.b(deliveryTypeBean.getDeliveryTips())) {
                    mSendTimeTipsTv.setText(deliveryTypeBean.getDeliveryTips());
                } else {
                    mSendTimeTipsTv.setText("");
                }
                if (mIsDefaultAddress) {//默认收货地址
                    // Example: the default address is in use but lies outside the area, and the
                    // location address is marked "1" and lies inside. The customer delivery id
                    // then becomes mAddressId, and the location address is shown.
                    mHasAddressContains = DeliveryAreaUtils.contains(map, new LatLng(com.u1city.androidframe.common.a.b.c(deliveryTypeBean.getLatitude()), com.u1city.androidframe.common.a.b.c(deliveryTypeBean.getLongitude())), deliveryTypeBean);//收货地址是否在适配范围内
                    if (mHasAddressContains) {
                        mAddressId = deliveryTypeBean.getDeliveryId();
                        mAddressTv.setText(e.a("送至：" + deliveryTypeBean.getLocationAdress(), getResources().getColor(R.color.light_text_color),0,3));
                    } else {//使用定位地址
                        if (!f.b(deliveryTypeBean.getIsSetLocationAddress()) && deliveryTypeBean.getIsSetLocationAddress().equals("1")) {
                            mHasAddressContains = DeliveryAreaUtils.contains(map, new LatLng(com.u1city.androidframe.common.a.b.c(deliveryTypeBean.getCustomerLatitude()), com.u1city.androidframe.common.a.b.c(deliveryTypeBean.getCustomerLongitude())), deliveryTypeBean);//定位地址是否在适配范围内
                            if (mHasAddressContains) {
                                mAddressId = deliveryTypeBean.getCustomerDeliveryId();
                                mAddressTv.setText(e.a("送至：" + deliveryTypeBean.getCustomerLocationAddress(), getResources().getColor(R.color.light_text_color),0,3));
                            }else {
                                mAddressTv.setText("您设置的地址不在配送范围，重新编辑");
                            }
                        } else {
                            mAddressTv.setText("您设置的地址不在配送范围，重新编辑");
                        }
                    }
                } else {//临时地址
                    if (!f.b(deliveryTypeBean.getIsSetLocationAddress()) && deliveryTypeBean.getIsSetLocationAddress().equals("1")) {
                        mHasAddressContains = DeliveryAreaUtils.contains(map, new LatLng(com.u1city.androidframe.common.a.b.c(deliveryTypeBean.getCustomerLatitude()), com.u1city.androidframe.common.a.b.c(deliveryTypeBean.getCustomerLongitude())), deliveryTypeBean);
                        if (mHasAddressContains) {
                            mAddressId= deliveryTypeBean.getCustomerDeliveryId();
                            mAddressTv.setText(e.a("送至：" + deliveryTypeBean.getCustomerLocationAddress(), getResources().getColor(R.color.light_text_color),0,3));
                        }else {
                            mAddressTv.setText("您设置的地址不在配送范围，重新编辑");
                        }
                    } else {
                        // A temporary address with no location address shows the bean's tip and
                        // sets mIsAddAddress.
                        mAddressTv.setText(deliveryTypeBean.getWithoutDefaultAdressTips());
                        mIsAddAddress = true;
                    }
                }
            } else if (deliveryBusinessType.equals("4")) {
                if (!f.b(deliveryTypeBean.getNextDayServiceTips())) {
                    mSendTimeTipsTv.setText(deliveryTypeBean.getNextDayServiceTips());
                } else {
                    mSendTimeTipsTv.setText("");
                }
                // For next-day delivery, a location address inside a next-day region shows that
                // region. In every other case the default address decides: it shows its region
                // when in range, and a prompt to pick a region otherwise.
                if (!f.b(deliveryTypeBean.getNextDayIsSetCustomerAddress()) && deliveryTypeBean.getNextDayIsSetCustomerAddress().equals("1")) {//定位地址
                    if (!f.b(deliveryTypeBean.getNextDayIsCustomerRange()) && deliveryTypeBean.getNextDayIsCustomerRange().equals("1")) {//定位地址在多边形范围内显示多边形区域名称
                        mAddressTv.setText(e.a("配送区域：" + deliveryTypeBean.getNextDayCustomerProvinceName() + " " + deliveryTypeBean.getNextDayCustomerCityName() + " " + deliveryTypeBean.getNextDayCustomerRegionName(),getResources().getColor(R.color.light_text_color),0,5));
                    } else {//收货地址在多边形范围
                        if (!f.b(deliveryTypeBean.getNextDayIsSetDefaultAddress()) && deliveryTypeBean.getNextDayIsSetDefaultAddress().equals("1")) {//默认收货地址
                            if (!f.b(deliveryTypeBean.getNextDayIsRange()) && deliveryTypeBean.getNextDayIsRange().equals("1")) {//在多边形范围内
                                mAddressTv.setText(e.a("配送区域：" + deliveryTypeBean.getNextDayProvinceName() + " " + deliveryTypeBean.getNextDayCityName() + " " + deliveryTypeBean.getNextDayRegionName(),getResources().getColor(R.color.light_text_color),0,5));
                            } else {
                                mAddressTv.setText("配送区域：请选择配送服务区域");
                            }
                        } else {
                            mAddressTv.setText("配送区域：请选择配送服务区域");
                        }
                    }
                } else {//默认地址
                    if (!f.b(deliveryTypeBean.getNextDayIsSetDefaultAddress()) && deliveryTypeBean.getNextDayIsSetDefaultAddress().equals("1")) {//默认地址
                        if (!f.b(deliveryTypeBean.getNextDayIsRange()) && deliveryTypeBean.getNextDayIsRange().equals("1")) {//在多边形范围内
                            mAddressTv.setText(e.a("配送区域：" + deliveryTypeBean.getNextDayProvinceName() + " " + deliveryTypeBean.getNextDayCityName() + " " + deliveryTypeBean.getNextDayRegionName(),getResources().getColor(R.color.light_text_color),0,5));
                        }else {
                            mAddressTv.setText("配送区域：请选择配送服务区域");
                        }
                    } else {
                        mAddressTv.setText("配送区域：请选择配送服务区域");
                    }
                }
            } else if (deliveryBusinessType.equals("3")) {
                // Type 3 shows the held pickup store name, which a StoreSelfPickUpBean event also
                // updates.
                mAddressTv.setText(e.a("自提门店：" + mSelfPickStoreName,getResources().getColor(R.color.light_text_color),0,5));
            }
        }

    }


    /**
     * Binds the type row as a horizontal list over the bean's own items, so setCheck on an item is
     * what the adapter draws. It sets the tip and address row visibility for the current type and
     * handles type clicks. In both branches it ends by filling the address row through
     * setDeliveryAddress.
     */
    private void initDeliveryType(final DeliveryTypeBean deliveryTypeBean) {
        final List<DeliveryTypeBean.DeliveryTypeItemBean> deliveryTypeList = deliveryTypeBean.getDeliveryTypeList();
        if (!com.u1city.module.b.f.b(deliveryTypeList)) {
            final DeliveryTypeRvAdapter adapter = new DeliveryTypeRvAdapter(R.layout.item_delivery_type,deliveryTypeList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mDeliveryTypeRv.setLayoutManager(linearLayoutManager);
            mDeliveryTypeRv.setAdapter(adapter);
            String deliveryTypeId = deliveryTypeList.get(mDeliveryTypePosition).getDeliveryTypeId();
            if (!f.b(deliveryTypeId)) {
                // On first bind only type id 2 shows the send-time tip, while a click also shows
                // it for 4. Type id 1 hides the address row.
                if (deliveryTypeId.equals("2")) {//急速送达
                    mSendTimeTipsTv.setVisibility(View.VISIBLE);
                } else {
                    mSendTimeTipsTv.setVisibility(View.GONE);
                }
                if (deliveryTypeId.equals("1")) {//物流配送
                    mAddressLl.setVisibility(View.GONE);
                } else {
                    mAddressLl.setVisibility(View.VISIBLE);
                }
            }
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The old type is unchecked before the index moves, then the new one is
                    // checked.
                    deliveryTypeList.get(mDeliveryTypePosition).setCheck(false);
                    deliveryTypeList.get(position).setCheck(true);
                    mDeliveryTypePosition = position;
                    mHasChangeDeliveryType = true;
					DeliveryTypeBean.DeliveryTypeItemBean deliveryTypeItemBean = deliveryTypeList.get(mDeliveryTypePosition);
					String deliveryTypeId = deliveryTypeItemBean.getDeliveryTypeId();
                    if (!f.b(deliveryTypeId)) {
                        if (deliveryTypeId.equals("2") || deliveryTypeId.equals("4")) {//急速送达或者次日达
                            mSendTimeTipsTv.setVisibility(View.VISIBLE);
                        } else {
                            mSendTimeTipsTv.setVisibility(View.GONE);
                        }
                        if (deliveryTypeId.equals("1")) {//物流配送
                            mAddressLl.setVisibility(View.GONE);
                        } else {
                            mAddressLl.setVisibility(View.VISIBLE);
                        }
                    }
					mCartNoGoodsLl.setVisibility(View.GONE);
                    // The selection is emptied, so the new type's cart loads with nothing checked.
                    mItemCartIdsList.clear();
                    // The cart is fetched through getCartItemListData, with the new type's id.
                    mDeliveryTypeId = deliveryTypeId;
                    getCartItemListData();

                    if(deliveryTypeItemBean.getDeliveryBusinessType().equals("2")){
                        mStockType = 1;
                    }else{
                        mStockType = 0;
                    }

                    // The address row is rebuilt for the new type before the selector redraws with
                    // the new check marks.
                    setDeliveryAddress(deliveryTypeBean);
					adapter.notifyDataSetChanged();
                }
            });
        } else {
            if (getPullToRefreshAdapterViewBase().getRefreshableView().getHeaderViewsCount() > 0) {
                getPullToRefreshAdapterViewBase().getRefreshableView().removeHeaderView(mDeliveryTypeHeadView);
            }
        }
        setDeliveryAddress(deliveryTypeBean);
    }

    class DeliveryTypeRvAdapter extends BaseQuickAdapter<DeliveryTypeBean.DeliveryTypeItemBean, BaseViewHolder> {
        public DeliveryTypeRvAdapter(int layoutResId, List<DeliveryTypeBean.DeliveryTypeItemBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder,DeliveryTypeBean.DeliveryTypeItemBean item) {
                // Draws each type's name and checked state. The click handler and
                // showDeliveryBusinessList keep that state on the items themselves.
                ShoppingCartDeliveryTypeView deliveryTypeView = (ShoppingCartDeliveryTypeView) holder.getView(R.id.delivery_type_view);
                deliveryTypeView.setText(item.getDeliveryTypeName());
                deliveryTypeView.setCheck(item.isCheck());
        }
    }

    private boolean hasContainExpress(DeliveryTypeBean deliveryTypeBean) {
        // Scans every type without stopping and returns true when any type id is "1".
        boolean isContainExpress = false;
        for (DeliveryTypeBean.DeliveryTypeItemBean deliveryTypeItemBean : deliveryTypeBean.getDeliveryTypeList()) {
            if (deliveryTypeItemBean.getDeliveryTypeId().equals("1")) {
                isContainExpress = true;
            }
        }
        return isContainExpress;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartEvent.EditEvent isDelete) {
        // Edit mode hides the result line, and the bar's button reads delete or settle.
        mCalResultLl.setVisibility(isDelete.isEdit ? View.GONE : View.VISIBLE);
		mNotCrossBorderSettleBtn.setText(isDelete.isEdit ? "删除" : "去结算");
        mEditStatus = isDelete.isEdit;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartEvent.CheckEvent eventCheck) {
        // In edit mode the button follows the selection; outside it, the state set by
        // showShoppingCartList stays. The select-all box always follows the posted state.
        if(mEditStatus){
            mNotCrossBorderSettleBtn.setChecked(eventCheck.hasSelect);
            mNotCrossBorderSettleBtn.setEnabled(eventCheck.hasSelect);
        }
         mNotCrossBorderFullCheckedCb.setChecked(eventCheck.isFullCheck);

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CartEvent.RefreshEvent state) {
        // Sticky, so EventBus hands over a refresh posted before registration as soon as this
        // fragment registers. When isRefresh is true, the selection is cleared and getData(true)
        // reloads.
        isFromSetPage = state.isFromSetPage;
        if (state.isRefresh) {
            if (!com.u1city.module.b.f.b(mItemCartIdsList)) {
                mItemCartIdsList.clear();
            }
            getData(true);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(AddressBean addressBean) {
        // Copies the address id, the default flag ("1" gives true), the in-range flag and the
        // coordinates when each is present, then reloads. mHasChangeAddress stays true from here
        // on, so later draws of the bar and footers keep the thresholds instead of recomputing
        // them.
        if (!f.b(addressBean.getDeliveryId())) {
            mAddressId = addressBean.getDeliveryId();
        }
        if (!f.b(addressBean.getIsDefault())) {
            mIsDefaultAddress = addressBean.getIsDefault().equals("1");
        }
        if (!f.b(addressBean.getInRange())) {
            mHasAddressContains = addressBean.getInRange().equals("1");
        }
        if (!f.b(addressBean.getLatitude() + "")) {
            mLatitude = addressBean.getLatitude();
        }
        if (!f.b(addressBean.getLongitude() + "")) {
            mLongitude = addressBean.getLongitude();
        }
        mHasChangeAddress = true;
        getData(true);
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(StoreSelfPickUpBean storeSelfPickUpBean) {
        // The label and the held name update at once, before the cart reloads.
        if (!f.b(storeSelfPickUpBean.getStoreName())) {
            mAddressTv.setText(e.a("自提门店：" + storeSelfPickUpBean.getStoreName(),getResources().getColor(R.color.light_text_color),0,5));
            mSelfPickStoreName = storeSelfPickUpBean.getStoreName();
        }
        if (!f.b(storeSelfPickUpBean.getStoreId())) {
            mSelfPickStoreId = storeSelfPickUpBean.getStoreId();
        }
        mHasChangeAddress = true;
        // Only the cart is reloaded, for the chosen store. The delivery type list is kept.
        requestShoppingCartNetData();
    }
}
