/*
 * Shows VIP packages and payment methods loaded from OpenApi, then buys the selected package
 * through WeChat and confirms it with the server. loadPackages fills the horizontal package list
 * and sets the buy button's price, and loadPayMethods fills the vertical method list. A tap on the
 * pay row checks the agreement box and login, then play creates an order and hands its signed
 * parameters to WeChatPayUtil. Three fields carry a purchase across callbacks and lifecycle:
 * orderNo from order creation, waitPay while a payment may still be pending, and querying while a
 * status request is in flight. queryPay runs after a WeChat success callback or on onResume, and
 * finishes the activity once the order reports status 1.
 */
package com.elvitro.userlibrary;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvitro.userlibrary.bean.UserBean;
import com.elvitro.userlibrary.http.HttpRequestListener;
import com.elvitro.userlibrary.http.OpenApi;
import com.kongzue.wechatsdkhelper.WeChatPayUtil;
import com.kongzue.wechatsdkhelper.interfaces.OnWXPayListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VipActivity extends BaseActivity {

    ImageView action_back;

    RecyclerView rv_order;
    RecyclerView rv_play;
    OrderAdapter orderAdapter;
    PlayAdapter playAdapter;
    TextView tvBuy;
    CheckBox cbVip;
    /**
     * Starts empty and is replaced by each order response. queryPay treats an empty value as "no
     * order to check".
     */
    private String orderNo = "";
    /**
     * Guards against two overlapping status requests, for example when the WeChat success callback
     * and onResume both call queryPay.
     */
    private boolean querying;
    /**
     * True from the moment WeChat is launched until the order is settled, cancelled or fails, so
     * that onResume can re-query an order whose result never reached a callback.
     */
    private boolean waitPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        TitleBarUtil.setStatusBar(this, true, R.color.vip_bg_top);
        action_back = findViewById(R.id.action_back);
        rv_order = findViewById(R.id.rv_order);
        rv_play = findViewById(R.id.rv_play);
        ll_play = findViewById(R.id.ll_play);
        orderAdapter = new OrderAdapter();
        rv_order.setLayoutManager(new LinearLayoutManager(VipActivity.this,RecyclerView.HORIZONTAL,false));
        rv_order.setAdapter(orderAdapter);
        tvBuy = findViewById(R.id.tv_buy);
        playAdapter = new PlayAdapter();
        rv_play.setLayoutManager(new LinearLayoutManager(VipActivity.this));
        rv_play.setAdapter(playAdapter);
        loadPackages();
        loadPayMethods();
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Moves the selection first so that bindBuy reads the newly tapped package's
                // price.
                orderAdapter.setCurPos(position);
                bindBuy();
            }
        });
        action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cbVip = findViewById(R.id.cb_vip);
        ll_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // play repeats this check, so the agreement is enforced however play is reached.
                if (!isAgreementChecked()) return;
                if (!UserManager.getInstance().isLogin()){ //用户没有登录
                    Toast.makeText(VipActivity.this,"您还未登录，请先登录再进行操作！",Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(VipActivity.this, LoginActivity.class));
                }else {
                    play();
                }
            }
        });
        tv_vip = findViewById(R.id.tv_vip);
        tv_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleBrowserActivitys.openBrowserActicity(VipActivity.this, "http://www.vendor.example/xieyi/vip.html","会员协议");
            }
        });
    }

    LinearLayout ll_play;
    TextView tv_vip;
    private void loadPackages() {
        OpenApi.packageList(this, new OpenApi.Callback() {
            @Override
            public void onSuccess(JSONObject data, JSONArray items) {
                ArrayList<OrderBean> list = new ArrayList<>();
                // Stays 0 when no item is flagged, so the first package is selected.
                int defaultIndex = 0;
                if (items != null) {
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.optJSONObject(i);
                        // Null entries are skipped, so list positions can differ from JSON
                        // positions. If item 0 is null and item 1 is the default, defaultIndex
                        // becomes 0.
                        if (item == null) continue;
                        OrderBean bean = new OrderBean();
                        bean.setId(item.optInt("id"));
                        bean.setTitle(item.optString("packageTitle"));
                        bean.setMoney((float) item.optDouble("payPrice"));
                        bean.setMoneyBeforeDiscount((float) item.optDouble("originalPrice"));
                        bean.setDayNum(item.optInt("validDays"));
                        bean.setHighlight(item.optString("highlight"));
                        String highlightBg = item.optString("highlightBgColor");
                        // Falls back to a fixed badge colour when the server sends no colour or an
                        // empty one.
                        bean.setHighlightBgColor(TextUtils.isEmpty(highlightBg) ? "#E25B4A" : highlightBg);
                        bean.setHasNoAd(UserBean.asBool(item, "hasNoAd"));
                        list.add(bean);
                        // If several items are flagged, the last one wins. Flags on list positions
                        // 1 and 3 leave defaultIndex at 3.
                        if (UserBean.asBool(item, "defaultSelected")) defaultIndex = list.size() - 1;
                    }
                }
                orderAdapter.setNewData(list);
                orderAdapter.setCurPos(defaultIndex);
                // The button text is refreshed only after the adapter holds the new data and
                // selection, because bindBuy reads both.
                bindBuy();
            }

            @Override
            public void onError(String message) {
                Toast.makeText(VipActivity.this, "套餐加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Writes the selected package's price into the buy button. Nothing happens while the package
     * list is empty, and a null item gets the text without a price.
     */
    private void bindBuy() {
        if (tvBuy == null) return;
        if (orderAdapter.getData() == null || orderAdapter.getData().isEmpty()) return;
        OrderBean curOrder = orderAdapter.getItem(orderAdapter.getCurPos());
        if (curOrder == null) {
            tvBuy.setText("立即开通");
        } else {
            tvBuy.setText("立即开通  ¥" + OrderAdapter.moneyText(curOrder.getMoney()));
        }
    }

    private void loadPayMethods() {
        OpenApi.payMethods(this, new OpenApi.Callback() {
            @Override
            public void onSuccess(JSONObject data, JSONArray items) {
                JSONArray methods = data == null ? null : data.optJSONArray("methods");
                // An empty or missing "methods" array leaves the pay adapter as it was.
                if (methods == null || methods.length() == 0) return;
                ArrayList<OrderBean> list = new ArrayList<>();
                int defaultIndex = 0;
                for (int i = 0; i < methods.length(); i++) {
                    JSONObject item = methods.optJSONObject(i);
                    if (item == null) continue;
                    OrderBean bean = new OrderBean();
                    // When the keys are absent, the name and code fall back to WeChat defaults, so
                    // an entry still has a usable pay code.
                    bean.setTitle(item.optString("name", "微信支付"));
                    bean.setPayCode(item.optString("payType", "wx"));
                    bean.setPlayType(0);
                    list.add(bean);
                    // The last flagged method becomes selected, counted by list position as in
                    // loadPackages.
                    if (UserBean.asBool(item, "defaultSelected")) defaultIndex = list.size() - 1;
                }
                if (!list.isEmpty()) {
                    playAdapter.setNewData(list);
                    playAdapter.setCurPos(defaultIndex);
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * Shows the agreement prompt as a side effect whenever it returns false.
     */
    private boolean isAgreementChecked() {
        if (cbVip != null && cbVip.isChecked()) {
            return true;
        }
        Toast.makeText(this, "请先勾选我同意并阅读《会员协议》", Toast.LENGTH_SHORT).show();
        return false;
    }

    private void play() {
        if (!isAgreementChecked()) return;
        if (orderAdapter.getData() == null || orderAdapter.getData().isEmpty()) {
            Toast.makeText(this, "套餐加载中，请稍后", Toast.LENGTH_SHORT).show();
            return;
        }
        OrderBean curOrder = orderAdapter.getItem(orderAdapter.getCurPos());
        OrderBean curPayMethod = playAdapter.getItem(playAdapter.getCurPos());
        // When no method is selected or its code is empty, payment defaults to "wx".
        String payType = curPayMethod == null || TextUtils.isEmpty(curPayMethod.getPayCode()) ? "wx" : curPayMethod.getPayCode();
        // Only the "wx" code goes on to create an order. Any other code just shows a notice.
        if (!"wx".equals(payType)) {
            Toast.makeText(this, "该支付方式即将开放", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgressDialog("支付订单正在生成中...",true);
        // UserManager.type is set before the order request, so the WeChat result reads as a payment.
        UserManager.type = UserManager.PLAY;
        OpenApi.createOrder(this, curOrder.getId(), payType,UserManager.getInstance().getToken(VipActivity.this), new OpenApi.Callback() {
            @Override
            public void onSuccess(JSONObject data, JSONArray items) {
                dismissProgressDialog();
                // The order number is stored before the parameters are checked. If the check
                // fails, waitPay stays false, so no status query follows.
                orderNo = data.optString("orderNo");
                // Accepts payParams either as a nested object or as a JSON string.
                JSONObject payParams = payParams(data);
                String appid = payParams.optString("appid");
                String partnerid = payParams.optString("partnerid");
                String prepayid = payParams.optString("prepayid");
                String sign = payParams.optString("sign");
                // All four signing fields must be present before WeChat is opened.
                if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(partnerid) || TextUtils.isEmpty(prepayid) || TextUtils.isEmpty(sign)) {
                    Toast.makeText(VipActivity.this, "订单生成失败，请稍后重试", Toast.LENGTH_LONG).show();
                    return;
                }
                // Set before the SDK call so that returning to this activity triggers queryPay
                // even if no listener method fires.
                waitPay = true;
                WeChatPayUtil.payByServer(VipActivity.this,
                        appid,
                        partnerid,
                        prepayid,
                        payParams.optString("package", "Sign=WXPay"),
                        payParams.optString("noncestr"),
                        payParams.optString("timestamp"),
                        sign,
                        orderNo,
                        new OnWXPayListener() {
                            @Override
                            public void onSuccess(String orderId) {
                                // The client-side success is not trusted alone. The server's order
                                // status decides the outcome.
                                queryPay();
                            }

                            @Override
                            public void onCancel() {
                                waitPay = false;
                                Toast.makeText(VipActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(int code) {
                                waitPay = false;
                                Toast.makeText(VipActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            }
                        });
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                Toast.makeText(VipActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Returns the payment parameter object. A missing value, a non-string non-object, an empty
     * string or unparseable text all yield an empty JSONObject. That empty object then fails the
     * four-field check in play.
     */
    private JSONObject payParams(JSONObject data) {
        Object raw = data.opt("payParams");
        if (raw instanceof JSONObject) return (JSONObject) raw;
        if (raw instanceof String && !TextUtils.isEmpty((String) raw)) {
            try {
                return new JSONObject((String) raw);
            } catch (Exception e) {
                return new JSONObject();
            }
        }
        return new JSONObject();
    }

    private void queryPay() {
        // A call made while another query runs is dropped without changing waitPay. With no order
        // number, waitPay is cleared so onResume stops retrying.
        if (querying || TextUtils.isEmpty(orderNo)) {
            if (TextUtils.isEmpty(orderNo)) waitPay = false;
            return;
        }
        querying = true;
        showProgressDialog("正在查询订单状态...",true);
        OpenApi.payStatus(this, orderNo, UserManager.getInstance().getToken(VipActivity.this), new OpenApi.Callback() {
            @Override
            public void onSuccess(JSONObject data, JSONArray items) {
                // A missing field reads as 0, which falls into the not-paid branch.
                int orderStatus = data.optInt("orderStatus");
                querying = false;
                // Status 1 is the only value that refreshes the user and closes the screen. On
                // success or failure of the refresh, the activity finishes.
                if (orderStatus == 1) {
                    UserManager.getInstance().refreshUser(new HttpRequestListener() {
                        @Override
                        public void onSuccess(Object response) {
                            dismissProgressDialog();
                            waitPay = false;
                            Toast.makeText(VipActivity.this, "VIP开通成功", Toast.LENGTH_LONG).show();
                            finish();
                        }

                        @Override
                        public void onError(String msg) {
                            dismissProgressDialog();
                            waitPay = false;
                            Toast.makeText(VipActivity.this, "支付成功，请稍后刷新会员状态", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    });
                } else {
                    // Any other status ends waiting quietly, and a later resume will not query
                    // again.
                    dismissProgressDialog();
                    waitPay = false;
                }
            }

            @Override
            public void onError(String message) {
                // A failed request also clears waitPay, so this order is not re-queried
                // automatically.
                querying = false;
                dismissProgressDialog();
                waitPay = false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the user on every resume, with no listener.
        UserManager.getInstance().refreshUser(null);
        // Covers a return from the WeChat app when no pay callback ran.
        if (waitPay) queryPay();
    }

    /**
     * Reads the application label resource through PackageManager. It returns an empty string if
     * the package lookup throws NameNotFoundException.
     */
    public static String getAppName(Context context) {
        String appName = "";
        try {
            int id = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            appName = context.getResources().getString(id);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }
}
