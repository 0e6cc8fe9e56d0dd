/*
 * Phone number and code login screen. The login button becomes usable only when both fields have
 * text, and a tap is refused until the agreement checkbox is ticked. The code button checks the
 * number format, asks OpenApi.sendCode for an SMS and starts a two-minute countdown on itself. A
 * successful OpenApi.login saves the result through UserManager, notifies the static onUserCall
 * listener with PHONE_SMS and closes the screen. The activity adds itself to UserManager's
 * callback list in onCreate and removes itself in onDestroy, but its own callback methods do
 * nothing.
 */
package com.elvitro.userlibrary;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvitro.userlibrary.http.OpenApi;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements OnUserCall {
    /**
     * Login type names passed to OnUserCall.login; this screen sends only PHONE_SMS.
     */
    public final static String WECHAT = "wechat";
    public final static String ACCOUNT_PASSWORD = "accountPassword";
    public final static String PHONE_SMS = "phoneSms";
    private ImageView action_back;

    private TextView tv_sms_code;
    private LinearLayout ll_login;
    private LinearLayout ll_wechat;
    private CheckBox cb_check;
    private EditText et_phone;
    private EditText et_password;
    private TextView tv_content;
    private CountDownTimer countDownTimer;//倒计时
    /**
     * Static, so the listener set through setOnUserCall lasts for the process and is shared by
     * every LoginActivity instance.
     */
    public static OnUserCall onUserCall;
    public static String accessToken, userId, expiresIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        tv_content = findViewById(R.id.tv_content);
        ll_login = findViewById(R.id.ll_login);
        cb_check = findViewById(R.id.cb_check);
        action_back = findViewById(R.id.action_back);
        tv_sms_code = findViewById(R.id.tv_sms_code);
        et_phone = findViewById(R.id.et_phone);
        et_password = findViewById(R.id.et_password);
        ll_wechat = findViewById(R.id.ll_wechat);
        // The WeChat entry is hidden, and the login button starts disabled until both fields have
        // text.
        ll_wechat.setVisibility(View.GONE);
        ll_login.setEnabled(false);
        UserManager.getInstance().getOnUserCalls().add(this);

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("我已阅读并同意《隐私政策》与《用户协议》");
        // The offsets index the fixed text: 7 to 13 covers 《隐私政策》 and 14 to 20 covers 《用户协议》, so
        // changing the text means changing these numbers.
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                ArticleBrowserActivitys.openBrowserActicity(LoginActivity.this, UserManager.PRIVACY_AGREEMENT, "隐私政策");
            }
        }, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                ArticleBrowserActivitys.openBrowserActicity(LoginActivity.this, UserManager.USER_AGREEMENT, "用户协议");
            }
        }, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colors 7 to 20, which is both titles and the character between them.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff1e80ff")), 7, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops tapped links from showing a background, and
        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        tv_content.setHighlightColor(Color.parseColor("#00000000"));
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(spannableString);


        action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.finish();
            }
        });

        ll_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cb_check.isChecked()) {
                    Toast.makeText(LoginActivity.this, "请阅读并勾选《隐私政策》和《用户协议》", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The keyboard is hidden using the password field's window token. The password
                // field's text is then sent as the code argument of signOrLogin.
                closeKeybord(LoginActivity.this, et_password);
                showProgressDialog("正在登录中...");
                signOrLogin(et_phone.getText().toString(), et_password.getText().toString());
            }
        });

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher checks its own new text and the other field, so the button is
                // enabled only when both are non-empty. Example: phone 138 with an empty password
                // leaves it at half alpha and disabled.
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(et_password.getText().toString())) {
                    ll_login.setAlpha(0.5f);
                    ll_login.setEnabled(false);
                } else {
                    ll_login.setAlpha(1f);
                    ll_login.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(et_phone.getText().toString())) {
                    ll_login.setAlpha(0.5f);
                    ll_login.setEnabled(false);
                } else {
                    ll_login.setAlpha(1f);
                    ll_login.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_sms_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number format is checked only here; the login tap checks the agreement but
                // not the number.
                if (!isMobileNumber(et_phone.getText().toString())) {
                    Toast.makeText(LoginActivity.this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
                    return;
                }

                showProgressDialog("短信验证码发送中...");
                OpenApi.sendCode(LoginActivity.this, et_phone.getText().toString(),
                        new OpenApi.Callback() {
                            @Override
                            public void onSuccess(JSONObject obj, JSONArray arr) {
                                dismissProgressDialog();
                                Toast.makeText(LoginActivity.this, "发送验证码成功", Toast.LENGTH_LONG).show();
                                // Started only after the SMS request succeeds, and kept in a field
                                // so onDestroy can cancel it.
                                countDownTimer = new CountDownTimer(120000, 1000) {

                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // Integer division truncates, so 119,500 ms remaining
                                        // shows 119.
                                        int second = (int) (millisUntilFinished / 1000);
                                        // The button stays disabled on every tick and is
                                        // re-enabled in onFinish after 120 s.
                                        tv_sms_code.setEnabled(false);
                                        tv_sms_code.setText(second + "秒后重新获取");
                                    }

                                    @Override
                                    public void onFinish() {
                                        tv_sms_code.setEnabled(true);
                                        tv_sms_code.setText("获取验证码");
                                    }
                                }.start();
                            }

                            @Override
                            public void onError(String err) {
                                dismissProgressDialog();
                                Toast.makeText(LoginActivity.this, err, Toast.LENGTH_LONG).show();
                            }
                        });
            }
        });
    }


    /**
     * 隐藏软键盘
     */
    public static void closeKeybord(Context ctx, View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) ctx.getSystemService(INPUT_METHOD_SERVICE);
        // Any view attached to the window works, since only its window token is used; flags 0 sets
        // no special hide conditions.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void signOrLogin(String phone, String code) {
        OpenApi.login(this, phone, code,
                new OpenApi.Callback() {
                    @Override
                    public void onSuccess(JSONObject obj, JSONArray arr) {
                        dismissProgressDialog();
                        // The login is saved before the listener is notified, so the listener runs
                        // after saving.
                        UserManager.getInstance().saveLogin(LoginActivity.this, obj);
                        Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                        // With no listener set, the login is only saved.
                        if (getOnUserCall() != null) {
                            getOnUserCall().login(PHONE_SMS);
                        }
                        LoginActivity.this.finish();

                    }

                    @Override
                    public void onError(String err) {
                        dismissProgressDialog();
                        Toast.makeText(LoginActivity.this, err, Toast.LENGTH_LONG).show();
                    }
                });
    }

    public boolean isMobileNumber(String mobiles) {
        // Exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits. Example:
        // 13900000000 matches; 12900000000 does not.
        return mobiles.matches("^1[3-9]\\d{9}$");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing itself stops UserManager's list from holding the finished activity.
        UserManager.getInstance().getOnUserCalls().remove(this);
        if (countDownTimer != null) {
            // Cancelling stops further ticks from updating the views of a destroyed screen.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Required by OnUserCall; callbacks delivered through UserManager's list are ignored here.
     */
    @Override
    public void login(String type) {

    }

    @Override
    public void signOut() {

    }

    @Override
    public void logOut(boolean isPhoneLogin) {

    }

    @Override
    public void saveDataSuccess() {

    }

    /**
     * Read by signOrLogin after a successful login.
     */
    public static OnUserCall getOnUserCall() {
        return onUserCall;
    }

    public static void setOnUserCall(OnUserCall onUserCall) {
        LoginActivity.onUserCall = onUserCall;
    }
}
