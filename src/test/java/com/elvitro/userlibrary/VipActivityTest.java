/*
 * Tests VipActivity against the mock server from AccountServerHarness. open() answers the package
 * and payment-method requests, builds the activity, and waits until both lists have loaded. row()
 * lays a list out so its rows can be read, and pay() sets the agreement box and taps the pay row.
 * The payment tests check toasts, the screen that opens next, how many requests were sent, and the
 * bodies of the order and status requests. The PaidWeChat shadow makes the WeChat call report
 * success, so the status check and user refresh can run.
 */
package com.elvitro.userlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.wechatsdkhelper.WeChatPayUtil;
import com.kongzue.wechatsdkhelper.interfaces.OnWXPayListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

public class VipActivityTest extends AccountServerHarness {

    /**
     * Package 2 is the default and has a highlight and a discount. Package 1 has equal prices and
     * no highlight. Package 3 has a fractional price and validDays 0, and the tests expect it to
     * show no per-day price.
     */
    private static final String PACKAGES = "["
            + "{\"id\":1,\"packageTitle\":\"月度会员\",\"payPrice\":18,\"originalPrice\":18,\"validDays\":30},"
            + "{\"id\":2,\"packageTitle\":\"年度会员\",\"payPrice\":68,\"originalPrice\":128,\"validDays\":365,\"highlight\":\"推荐\",\"defaultSelected\":\"1\"},"
            + "{\"id\":3,\"packageTitle\":\"终身会员\",\"payPrice\":128.5,\"originalPrice\":298,\"validDays\":0}]";
    /**
     * The orderNo MY1 here is the value the paid-order test later expects in the status request
     * body.
     */
    private static final String ORDER = "{\"orderNo\":\"MY1\",\"payParams\":{\"appid\":\"wx1\",\"partnerid\":\"p1\","
            + "\"prepayid\":\"wx9\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}}";

    /**
     * Test-only: WeChat reports the payment as made.
     */
    @Implements(WeChatPayUtil.class)
    public static class PaidWeChat {
        @Implementation
        public static void payByServer(Activity activity, String appId, String partnerId, String prepayId, String packageValue,
                                       String nonceStr, String timeStamp, String sign, String orderNo, OnWXPayListener listener) {
            // Calls the success callback at once with the order number. It applies only to the
            // test that lists this class in its @Config shadows.
            listener.onSuccess(orderNo);
        }
    }

    private VipActivity open() throws Exception {
        answer("/api/vip/packages", PACKAGES);
        answer("/api/pay/methods", "{\"methods\":[{\"name\":\"微信支付\",\"payType\":\"wx\",\"defaultSelected\":true}]}");
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        // Waiting for one payment method and a ¥ price in the buy text means both answers have
        // reached the screen before any test reads it.
        waitFor(() -> vip.playAdapter.getItemCount() == 1 && buyText(vip).contains("¥"));
        return vip;
    }

    private static String buyText(VipActivity vip) {
        return ((TextView) vip.findViewById(R.id.tv_buy)).getText().toString();
    }

    /**
     * The list's row at position, laid out as the screen shows it.
     */
    private static View row(RecyclerView list, int position) {
        // Without a measure and layout pass the list has no bound rows, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void pay(VipActivity vip, boolean agree) {
        ((CheckBox) vip.findViewById(R.id.cb_vip)).setChecked(agree);
        vip.findViewById(R.id.ll_play).performClick();
    }

    @Test
    public void packagesFromTheServerArePricedAndTheDefaultIsChosen() throws Exception {
        VipActivity vip = open();
        RecyclerView packages = vip.findViewById(R.id.rv_order);

        assertEquals(3, vip.orderAdapter.getItemCount());
        assertEquals(1, vip.orderAdapter.getCurPos());
        assertEquals("立即开通  ¥68", buyText(vip));
        View year = row(packages, 1);
        assertEquals("年度会员", text(year, R.id.tv_title));
        assertEquals("¥68", text(year, R.id.tv_money));
        assertEquals("¥128", text(year, R.id.tv_moneyBeforeDiscount));
        // The yearly package costs 68 for 365 days, which is about 0.186 a day and shows rounded
        // as 0.19.
        assertEquals("约¥0.19/天", text(year, R.id.tv_day));
        assertEquals("推荐", text(year, R.id.tv_highlight));
        assertTrue(year.isSelected());
        View month = row(packages, 0);
        assertEquals(View.GONE, month.findViewById(R.id.tv_moneyBeforeDiscount).getVisibility());
        assertEquals(View.GONE, month.findViewById(R.id.tv_highlight).getVisibility());
        assertEquals("微信支付", text(row(vip.findViewById(R.id.rv_play), 0), R.id.tv_title));

        // Tapping the lifetime row changes the price in the buy text to 128.5, with its decimal
        // kept. Its validDays of 0 leaves the per-day text empty.
        row(packages, 2).performClick();
        assertEquals("立即开通  ¥128.5", buyText(vip));
        assertEquals("", text(row(packages, 2), R.id.tv_day));
    }

    @Test
    public void payingNeedsTheAgreementThenASignIn() throws Exception {
        VipActivity vip = open();
        // The count is taken here to show that neither refused tap sent a request to the server.
        int before = server.getRequestCount();

        pay(vip, false);
        assertEquals("请先勾选我同意并阅读《会员协议》", ShadowToast.getTextOfLatestToast());
        pay(vip, true);
        assertEquals("您还未登录，请先登录再进行操作！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, nextStarted());
        // The count is compared after settle(100), so a request sent late would still be counted.
        settle(100);
        assertEquals(before, server.getRequestCount());
    }

    @Test
    public void aSignedInOrderReachesWeChatAndStaysUnpaid() throws Exception {
        signIn(user("13812345678", false, ""));
        answer("/api/pay/order", ORDER);
        VipActivity vip = open();

        pay(vip, true);
        // Without the PaidWeChat shadow this test does not get a paid result, so it waits for the
        // failure toast.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        RecordedRequest order = request("/api/pay/order");
        assertEquals("tok-1", order.getHeader("Authorization"));
        // The body carries the default package id 2 and the payType of the only payment method;
        // the header carries the token from signIn.
        assertEquals("{\"packageId\":2,\"payType\":\"wx\"}", order.getBody().readUtf8());
        assertTrue(!vip.isFinishing() && !UserManager.getInstance().isVip());
    }

    @Test
    public void aPackageListErrorToasts() throws Exception {
        answerError("/api/vip/packages", 1, "系统维护");
        Robolectric.buildActivity(VipActivity.class).setup();

        waitFor(() -> "套餐加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @Config(shadows = PaidWeChat.class)
    public void aPaidOrderRefreshesTheUserAndCloses() throws Exception {
        signIn(user("13812345678", false, ""));
        answer("/api/pay/order", ORDER);
        answer("/api/pay/status", "{\"orderNo\":\"MY1\",\"orderStatus\":1}");
        VipActivity vip = open();
        // This answer is set after open(), so the user fetch after payment returns a VIP user.
        answer("/api/user/info", user("13812345678", true, "2030-01-01"));

        pay(vip, true);
        waitFor(vip::isFinishing);
        assertEquals("VIP开通成功", ShadowToast.getTextOfLatestToast());
        // The status check sends the orderNo from the order reply.
        assertEquals("{\"orderNo\":\"MY1\"}", request("/api/pay/status").getBody().readUtf8());
        assertTrue(UserManager.getInstance().isVip());
    }
}
