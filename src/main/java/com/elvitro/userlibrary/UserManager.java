/*
 * Keeps the signed-in user's token and profile in memory, mirrors both into one SharedPreferences
 * file, and refreshes or clears them through OpenApi requests. A non-null context must reach
 * attach before anything works, because load and persist both depend on appContext. Login data
 * enters through saveLogin, refreshUser and refreshUserSync replace the profile with server data,
 * and logOut and signOut clear local state and then notify every registered OnUserCall. Membership
 * checks such as isVip and isStart read expiry strings from the cached profile and parse them with
 * parseTime.
 */
package com.elvitro.userlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.elvitro.userlibrary.bean.UserBean;
import com.elvitro.userlibrary.http.HttpRequestListener;
import com.elvitro.userlibrary.http.OpenApi;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户管理
 */
public class UserManager {

    public static String USER_AGREEMENT;//用户注册协议
    public static String PRIVACY_AGREEMENT;//用户隐私协议

    private ArrayList<OnUserCall> onUserCalls;//用户监听

    public static final String CLOSED = "CLOSED";
    public static final String SUCCESS = "SUCCESS";
    public static final String REFUND = "REFUND";
    public static final String CLOSED_AD = "CLOSED_AD";

    private static UserManager instance;//全局入口

    private IWXAPI iwxapi;//微信

    public static int type;//操作类型 0 登录 1 支付

    public static final int LOGIN = 0;
    public static final int PLAY = 1;

    /**
     * persist always writes both keys together into this file, and load reads them back from it.
     */
    private static final String PREF = "dly_network";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user";

    /**
     * Stays null until attach receives a non-null context; while it is null, persist writes
     * nothing and refreshUser answers from the cache without sending a request.
     */
    private Context appContext;//全局上下文
    private String phone = "13800000000";

    /**
     * An empty string means logged out, and isLogin checks only this field, not userBean.
     */
    private String token = "";
    private UserBean userBean;
    private final Gson gson = new Gson();


    public boolean isNoAd() {
        return isLogin() && userBean != null && userBean.isNoAd();
    }

    public String getLoginPhone() {
        if (isLogin() && userBean != null) {
            return userBean.phone();
        }
        return "";
    }


    /**
     * Created lazily on first use, and the same instance is returned on every later call.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * attach runs first so that load can restore a saved token before refreshUser decides whether
     * to send a request; with a null listener, the refresh result is only cached and persisted.
     */
    public void init(Context context, String userAgreement, String privacyAgreement) {
        attach(context);
        USER_AGREEMENT = userAgreement;
        PRIVACY_AGREEMENT = privacyAgreement;
        iwxapi = WXAPIFactory.createWXAPI(appContext, "YOUR_WX_APP_ID", false);
        iwxapi.registerApp("YOUR_WX_APP_ID");
        refreshUser(null);
    }

    /**
     * Only the first non-null context is kept, as its application context. Later calls do nothing,
     * so load runs at most once per instance.
     */
    public void attach(Context context) {
        if (context == null) {
            return;
        }
        if (appContext == null) {
            appContext = context.getApplicationContext();
            load();
        }
    }


    /**
     * Never returns null; an absent token comes back as "".
     */
    public String getToken(Context context) {
        attach(context);
        return token == null ? "" : token;
    }

    /**
     * A missing "token" key gives "" from optString, so isLogin stays false. A missing "user"
     * object gives an empty UserBean. For example, data with only "token" and "phone" yields a
     * bean whose phone number and username both equal that phone.
     */
    public void saveLogin(Context context, JSONObject data) {
        attach(context);
        if (data == null) {
            return;
        }
        token = data.optString("token");
        JSONObject user = data.optJSONObject("user");
        userBean = user == null ? new UserBean() : UserBean.fromServer(user);
        if (TextUtils.isEmpty(userBean.getMobilePhoneNumber()) && data.has("phone")) {
            userBean.setMobilePhoneNumber(data.optString("phone"));
            userBean.setUsername(userBean.getMobilePhoneNumber());
        }
        persist();
    }

    /**
     * Blocks the calling thread until one of the two callbacks counts the latch down, for at most
     * 20 seconds. The single-element arrays let the anonymous callback hand its result back to
     * this method.
     */
    public void refreshUserSync() throws Exception {
        attach(appContext);
        if (appContext == null || TextUtils.isEmpty(token)) {
            return;
        }
        final JSONObject[] data = new JSONObject[1];
        final String[] error = new String[1];
        final CountDownLatch latch = new CountDownLatch(1);
        OpenApi.userInfo(appContext, token, new OpenApi.Callback() {
            @Override
            public void onSuccess(JSONObject result, JSONArray array) {
                data[0] = result;
                latch.countDown();
            }

            @Override
            public void onError(String message) {
                error[0] = message;
                latch.countDown();
            }
        });
        // await returns false only on timeout, which is reported with a generic failure message.
        if (!latch.await(20, TimeUnit.SECONDS)) {
            throw new Exception("请求失败");
        }
        // An error is checked before data is used. The login-expired message also wipes the token
        // and profile before the exception is thrown.
        if (error[0] != null) {
            if ("登录已失效".equals(error[0])) {
                clearLocal();
            }
            throw new Exception(error[0]);
        }
        userBean = UserBean.fromServer(data[0]);
        persist();
    }

    /**
     * With no context or token, the listener receives the current cached bean (possibly null)
     * synchronously, and no request is made.
     */
    public void refreshUser(HttpRequestListener listener) {
        if (appContext == null || TextUtils.isEmpty(token)) {
            if (listener != null) {
                listener.onSuccess(userBean);
            }
            return;
        }
        OpenApi.userInfo(appContext, token, new OpenApi.Callback() {
            @Override
            public void onSuccess(JSONObject data, JSONArray array) {
                userBean = UserBean.fromServer(data);
                persist();
                if (listener != null) {
                    listener.onSuccess(userBean);
                }
            }

            @Override
            public void onError(String message) {
                // The same login-expired message clears local state here before the listener hears
                // the error.
                if ("登录已失效".equals(message)) {
                    clearLocal();
                }
                if (listener != null) {
                    listener.onError(message);
                }
            }
        });
    }

    /**
     * attach ensures an Activity can start the refresh even before init has run.
     */
    public void updateVipData(Activity activity, HttpRequestListener listener) {
        attach(activity);
        refreshUser(listener);
    }

    /**
     * The list is created lazily and shared by login, logOut and signOut; listeners are registered
     * by adding them to the returned list.
     */
    public ArrayList<OnUserCall> getOnUserCalls() {
        if (onUserCalls == null) {
            onUserCalls = new ArrayList<>();
        }
        return onUserCalls;
    }

    /**
     * Only forwards the token to listeners. It does not store the token, which saveLogin does.
     */
    public void login(String token) {
        if (getOnUserCalls().size() > 0) {
            for (OnUserCall call : getOnUserCalls()) {
                call.login(token);
            }
        }
    }

    //注销登录
    public void logOut(boolean isClearData) {
        // Listeners run after the remote call finishes, whether it succeeded or failed. By then
        // logoutRemote has already cleared the local token.
        logoutRemote(new Runnable() {
            @Override
            public void run() {
                for (OnUserCall call : getOnUserCalls()) {
                    call.logOut(isClearData);
                }
            }
        });
    }

    //注销用户
    public void signOut() {
        // Without a listener, a failed cancellation is not reported to anyone.
        signOut(null);
    }

    /**
     * Listeners and onSuccess run only after the server accepts the cancellation. On failure the
     * local token is kept and only onError is called.
     */
    public void signOut(final HttpRequestListener listener) {
        cancelRemote(new Runnable() {
            @Override
            public void run() {
                for (OnUserCall call : getOnUserCalls()) {
                    call.signOut();
                }
                if (listener != null) {
                    listener.onSuccess(null);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError("注销失败，请稍后重试");
                }
            }
        });
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(token);
    }

    /**
     * Returns null when logged out. When logged in without a cached profile, it returns a fresh
     * blank bean that is not stored.
     */
    public UserBean getCurrentUser() {
        if (isLogin()) {
            return userBean == null ? new UserBean() : userBean;
        }
        return null;
    }

    /**
     * 获取vip到期时间
     */
    public String getVipDate(UserBean userBean) {
        // Prefers the member expiry time as given. Otherwise, it derives a date from the pay order
        // date and the day count through DateUtil. It returns "" when neither date is present.
        if (userBean == null) {
            return "";
        }
        String date = "";
        if (!TextUtils.isEmpty(userBean.getMemberExpireTime())) {
            date = userBean.getMemberExpireTime();
        } else if (!TextUtils.isEmpty(userBean.getPayOrderDate())) {
            date = DateUtil.getDayBefore(userBean.getPayOrderDate(), userBean.getDayNum(), "天");
        }
        return date;
    }

    /**
     * 判断用户是否是VIP
     */
    public boolean isVip() {
        // Requires a token, a cached bean and the play-success flag. If the member expiry is
        // empty, the pay order date itself is used as the expiry. A date-only value parses to
        // local midnight, so membership lasts until that instant.
        if (!isLogin() || userBean == null || !userBean.isPlaySuccess()) {
            return false;
        }
        String expireTime = userBean.getMemberExpireTime();
        if (TextUtils.isEmpty(expireTime)) {
            expireTime = userBean.getPayOrderDate();
        }
        if (TextUtils.isEmpty(expireTime)) {
            return false;
        }
        Date date = parseTime(expireTime);
        return date != null && date.getTime() >= System.currentTimeMillis();
    }

    /**
     * Returns true only for a logged-in VIP. Otherwise it opens the login screen or shows a
     * non-cancelable dialog that leads to VipActivity, and it returns false at once without
     * waiting for the user.
     */
    public boolean isStart(final Context context) {
        if (!isLogin()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return false;
        } else if (!isVip()) {
            new CommonDialog(context)
                    .setDialogConfirmText("立即开通")
                    .setDialogTitleText("开通会员")
                    .setDialogContentText("当前功能需要开通VIP会员服务才能正常使用！")
                    .setDialogCancelable(false)
                    .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            context.startActivity(new Intent(context, VipActivity.class));
                        }
                    }).showDialog();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Persisting an empty token here also stops load from falling back to the older preference
     * file on the next start.
     */
    public void clearLocal() {
        token = "";
        userBean = null;
        persist();
    }

    /**
     * The token is copied before clearLocal so the request still carries it. Local logout
     * therefore takes effect even if the server call fails.
     */
    private void logoutRemote(final Runnable done) {
        if (appContext == null || TextUtils.isEmpty(token)) {
            clearLocal();
            done.run();
            return;
        }
        final String oldToken = token;
        clearLocal();
        OpenApi.logout(appContext, oldToken, new OpenApi.Callback() {
            @Override
            public void onSuccess(JSONObject data, JSONArray array) {
                done.run();
            }

            @Override
            public void onError(String message) {
                done.run();
            }
        });
    }

    /**
     * Unlike logoutRemote, local state is cleared only after the server succeeds. failed may be
     * null.
     */
    private void cancelRemote(final Runnable done, final Runnable failed) {
        if (appContext == null || TextUtils.isEmpty(token)) {
            clearLocal();
            done.run();
            return;
        }
        final String oldToken = token;
        OpenApi.cancel(appContext, oldToken, new OpenApi.Callback() {
            @Override
            public void onSuccess(JSONObject data, JSONArray array) {
                clearLocal();
                done.run();
            }

            @Override
            public void onError(String message) {
                if (failed != null) {
                    failed.run();
                }
            }
        });
    }

    private void load() {
        SharedPreferences sp = appContext.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        token = sp.getString(KEY_TOKEN, "");
        String userJson = sp.getString(KEY_USER, "");
        // When the current preference file has never stored a token, a token stored under another
        // preference file is used instead; once a logout has stored an empty token it is not read
        // again. The user JSON is still read only from the current file.
        if (TextUtils.isEmpty(token) && !sp.contains(KEY_TOKEN)) {
            SharedPreferences oldSp = appContext.getSharedPreferences("tqyt_config", Context.MODE_PRIVATE);
            String oldToken = oldSp.getString("dly_token", "");
            if (!TextUtils.isEmpty(oldToken)) {
                token = oldToken;
            }
        }
        // Unparseable stored JSON leaves userBean null instead of stopping initialisation.
        if (!TextUtils.isEmpty(userJson)) {
            try {
                userBean = gson.fromJson(userJson, UserBean.class);
            } catch (Exception e) {
                userBean = null;
            }
        }
    }

    /**
     * apply commits asynchronously. A null bean is stored as "", which load treats as no profile.
     */
    private void persist() {
        if (appContext == null) {
            return;
        }
        appContext.getSharedPreferences(PREF, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_TOKEN, token == null ? "" : token)
                .putString(KEY_USER, userBean == null ? "" : gson.toJson(userBean))
                .apply();
    }

    /**
     * Replacing 'T' lets the yyyy-MM-ddTHH:mm:ss form match the first pattern. Patterns are tried
     * from longest to shortest: a value with no seconds fails the first and matches the second,
     * and a date-only value matches the third. It returns null when none match, and value must be
     * non-null.
     */
    private Date parseTime(String value) {
        String time = value.trim().replace('T', ' ');
        String[] patterns = new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
                return formatter.parse(time);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Null until init has run.
     */
    public IWXAPI getIwxapi() {
        return iwxapi;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returns the raw cached bean even when logged out, unlike getCurrentUser.
     */
    public UserBean getUserBean() {
        return userBean;
    }

    /**
     * Does not persist, so the change is lost on restart unless a later call writes it out.
     */
    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }
}
