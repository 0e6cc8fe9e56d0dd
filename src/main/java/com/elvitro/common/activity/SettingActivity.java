/*
 * The settings screen. It shows the app version and the user's login and VIP state, opens the
 * agreement pages, the about page, a QQ group link and app rating, and keeps a push switch saved
 * under "IS_PUSH". onCreate looks up the views into fields and attaches click handlers. onResume
 * runs after onCreate, so bindUser finds those fields set. It fills the user row from UserManager
 * at once, then again after a user refresh succeeds. When AdConstants.isGoogle is set, the
 * profile, group and customer service rows are hidden.
 */
package com.elvitro.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvitro.adlibrary.AdConstants;
import com.elvitro.common.R;
import com.elvitro.common.util.SPUtils;
import com.elvitro.common.util.SystemCallUtils;
import com.elvitro.common.util.TitleBarUtil;
import com.elvitro.common.view.CustomerServiceDialog;
import com.elvitro.common.view.PrivacyDialog;
import com.elvitro.userlibrary.LoginActivity;
import com.elvitro.userlibrary.PersonageActivity;
import com.elvitro.userlibrary.UserManager;
import com.elvitro.userlibrary.VipActivity;
import com.elvitro.userlibrary.http.HttpRequestListener;

/**
 * 设置页
 */
public class SettingActivity extends AppCompatActivity {

    private CustomerServiceDialog customerServiceDialog;

    @Override
    public void onResume() {
        super.onResume();
        // Binds from the state UserManager already holds, so the row is filled before the network
        // refresh returns. If the refresh fails, this first binding stays.
        bindUser();
        UserManager.getInstance().refreshUser(new HttpRequestListener() {
            @Override
            public void onSuccess(Object data) {
                // The refresh answers asynchronously and may arrive after the user has left, so
                // views of a finishing activity are not touched.
                if (!isFinishing()) {
                    bindUser();
                }
            }

            @Override
            public void onError(String msg) {

            }
        });

    }

    /**
     * Covers three cases: logged out shows "未登录" with the VIP entry visible, a logged-in non-VIP
     * shows "普通用户" with it visible, and a VIP shows "VIP用户" with it hidden. The null check guards
     * only tvUserName; llVip is assumed to be set alongside it.
     */
    private void bindUser() {
        if (tvUserName != null) {
            if (UserManager.getInstance().isLogin()) {
                if (UserManager.getInstance().isVip()) {
                    tvUserName.setText("VIP用户");
                    llVip.setVisibility(View.GONE);
                } else {
                    tvUserName.setText("普通用户");
                    llVip.setVisibility(View.VISIBLE);
                }
            } else {
                tvUserName.setText("未登录");
                llVip.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        TextView textView = findViewById(R.id.tv_version_name);
        // Prefixes the version name with "V", so "1.2.0" displays as "V1.2.0".
        textView.setText("V" + SystemCallUtils.getVersionName(this));


        TitleBarUtil.setStatusBar(this, R.color.white, true);


        sw_push = findViewById(R.id.sw_push);
        llMe = findViewById(R.id.ll_me);
        tvUserName = findViewById(R.id.tv_user_name);
        llVip = findViewById(R.id.ll_vip);
        // Only hides the row. Its click listener below is still attached, but a GONE view cannot
        // be tapped.
        if (AdConstants.isGoogle) {
            llMe.setVisibility(View.GONE);
        }
        llMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Login state is read at tap time, so logging in or out since onCreate picks the
                // right target.
                if (UserManager.getInstance().isLogin()) {
                    intent = new Intent(SettingActivity.this, PersonageActivity.class);

                } else {
                    intent = new Intent(SettingActivity.this, LoginActivity.class);
                }
                startActivity(intent);
            }
        });
        llVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, VipActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.ll_user_xieyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes true so the agreement page shows the revoke action. The exact resource
                // title also turns on that page's larger text zoom.
                ArticleBrowserActivity.openBrowserActicity(SettingActivity.this, PrivacyDialog.USER_AGREEMENT, getResources().getString(R.string.user_agreement), true);
            }
        });
        findViewById(R.id.ll_yinsi_xieyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleBrowserActivity.openBrowserActicity(SettingActivity.this, PrivacyDialog.PRIVACY_AGREEMENT, getResources().getString(R.string.privacy_policy), true);

            }
        });
        findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        findViewById(R.id.check_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        findViewById(R.id.ll_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
            }
        });
        // In this branch both rows and their paired v_ views are hidden and no listeners are
        // attached.
        if (AdConstants.isGoogle) {
            findViewById(R.id.group_of).setVisibility(View.GONE);
            findViewById(R.id.v_group_of).setVisibility(View.GONE);

            findViewById(R.id.customer_service).setVisibility(View.GONE);
            findViewById(R.id.v_customer_service).setVisibility(View.GONE);
        } else {
            findViewById(R.id.group_of).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The boolean result of joinQQGroup is ignored, so a failed launch shows no
                    // message.
                    joinQQGroup("YOUR_QQ_GROUP_KEY");

                }
            });

            findViewById(R.id.customer_service).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SystemCallUtils.commentApp(SettingActivity.this);
                }
            });
        }


        // Defaults to true, so push counts as enabled until the user turns it off.
        sw_push.setChecked(SPUtils.getBoolean(this, "IS_PUSH", true));

        // Attached after setChecked, so setting the initial state does not fire the listener and
        // rewrite the stored value.
        sw_push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtils.putBoolean(SettingActivity.this, "IS_PUSH", isChecked);
            }
        });

    }

    /**
     * Assigned in onCreate. bindUser and the listeners rely on that order.
     */
    Switch sw_push;
    LinearLayout llMe;
    TextView tvUserName;
    LinearLayout llVip;

    /****************
     *
     * 发起添加群流程。
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended after an already percent-encoded URL without any encoding of its
        // own, so it must contain only URL-safe characters.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            // startActivity throws when no installed app handles this scheme. The catch turns that
            // into a false result instead of a crash.
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }


}
