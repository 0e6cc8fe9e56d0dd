/*
 * Launch screen that shows a privacy dialog on first run (except in Google builds), then sets up
 * the user, SDK, ad and analytics libraries and decides whether to show a splash ad before opening
 * HomeActivity. In non-Google builds that decision runs on a worker thread that refreshes the user
 * synchronously and then posts the result back to the UI thread. When an ad is shown, an 8-second
 * CountDownTimer acts as a fallback that opens home if the ad never does. Several paths lead home
 * (no ad, ad start, timer), and startMainActivity makes sure only the first one launches it.
 */
package com.elvitro.miaoyin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvitro.adlibrary.AdConstants;
import com.elvitro.adlibrary.AdManager;
import com.elvitro.adlibrary.MobclickManager;
import com.elvitro.adlibrary.SplashAdInteractionListener;
import com.elvitro.common.R;
import com.elvitro.common.activity.SettingActivity;
import com.elvitro.common.manager.SdkManager;
import com.elvitro.common.util.LogUtil;
import com.elvitro.common.util.SPUtils;
import com.elvitro.common.util.TitleBarUtil;
import com.elvitro.common.view.PrivacyDialog;
import com.elvitro.userlibrary.UserManager;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends AppCompatActivity {


    /**
     * 是否需要展示隐私政策弹框
     */
    boolean isShow = false;
    /**
     * 校验秒时间
     */
    private CountDownTimer countDownTimer;
    private TextView tvSkip;
    private FrameLayout mSplashContainer;
    /**
     * Keeps loadSplashAd to one run per activity instance.
     */
    private boolean mAdInstance = false;
    /**
     * Cleared by startMainActivity or by onDownloadStart(false); the timer only navigates while it
     * is true.
     */
    private boolean isDownStart = true;
    /**
     * One-shot guard so HomeActivity is started at most once.
     */
    private boolean isStart = true;
    private boolean isReturnHome = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        TitleBarUtil.setTransparencyStatusBar(this, true);

        mSplashContainer = findViewById(R.id.splash_container);
        tvSkip = findViewById(R.id.tv_skip);

        // Defaults to true, so a fresh install shows the dialog. Only confirming stores false;
        // cancelling finishes without storing, so the dialog shows again on the next launch.
        isShow = SPUtils.getBoolean(this, "one_show_weather1", true);
        //隐私政策弹框
        if (isShow && !AdConstants.isGoogle) {
            PrivacyDialog privacyDialog = new PrivacyDialog(this);
            privacyDialog.setOnPrivacyClick(new PrivacyDialog.OnPrivacyClick() {
                @Override
                public void onCancelClick() {
                    finish();
                }

                @Override
                public void onConfirmClick() {
                    // Despite its name, requestPermission asks for no runtime permission here; it
                    // starts library setup and the splash ad flow.
                    requestPermission();
                    SPUtils.putBoolean(SplashActivity.this, "one_show_weather1", false);
                }
            });
            privacyDialog.show();
        } else {
            requestPermission();
        }
    }

    private void requestPermission() {
        UserManager.getInstance().init(getApplicationContext(), PrivacyDialog.USER_AGREEMENT, PrivacyDialog.PRIVACY_AGREEMENT);

        List<Class> classList = new ArrayList<>();
        classList.add(HomeActivity.class);
        classList.add(SettingActivity.class);
        //初始化所有环境
        SdkManager sdkManager = new SdkManager();
        sdkManager.setListClass(classList).initSdk(getApplicationContext());
        AdManager.getInstance().init(getApplicationContext());
        AdManager.getInstance().request(this, null);
        MobclickManager.init(getApplication(), "荣耀平台");
        
        loadSplashAd();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //是否进入主页
    private void startMainActivity() {
        // Cleared before the isStart check so a pending timer finish cannot navigate again.
        isDownStart = false;
        if (isStart) {
            isStart = false;
            SPUtils.putBoolean(SplashActivity.this, "one_start_weather", false);
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    /**
     * 校验秒时间
     */
    private void countDownTimer() {
        // Cancels any earlier timer so a restart from onRestart never leaves two timers running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs for 8000 ms with ticks ignored; only onFinish matters.
        countDownTimer = new CountDownTimer(8000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (isDownStart) {
                    // 跳转
                    startMainActivity();
                }
            }
        }.start();
    }

    private void loadSplashAd() {
        if (mAdInstance) return;
        mAdInstance = true;

        if (AdConstants.isGoogle) {
            // Google builds skip the user refresh and go straight to the ad path.
            AdConstants.applyAdCheck(false, true);
            continueSplash(true);
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //同步刷新用户信息，等待结果返回后再决定是否展示开屏
                    UserManager.getInstance().refreshUserSync();
                } catch (Exception ignored) {
                }
                //去广告用户：跳过开屏广告直接进主页
                boolean noAd = UserManager.getInstance().isNoAd();
                final boolean show;
                // No-ad users never see the splash ad. For everyone else it depends on
                // AdConstants.isOpen.
                if (noAd) {
                    AdConstants.applyAdCheck(true, false);
                    show = false;
                } else {
                    AdConstants.applyAdCheck(false, false);
                    show = AdConstants.isOpen(getApplicationContext());
                }
                // continueSplash touches views and starts activities, so it must run on the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        continueSplash(show);
                    }
                });
            }
        }).start();
    }

    /**
     * 开屏是否展示广告
     */
    private void continueSplash(boolean isAd) {
        // Does nothing if the activity was finished while the worker thread ran.
        if (isFinishing()) return;
        if (!isAd) {
            startMainActivity();
        } else {
            countDownTimer();
            AdManager.getInstance().loadSplash(SplashActivity.this, mSplashContainer, new SplashAdInteractionListener() {
                @Override
                public void onDownloadStart(boolean code) {
                    // A false value stops the fallback timer, so only onStart, or the timer
                    // restarted in onRestart, can lead home.
                    isDownStart = code;
                    if (!isDownStart && countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onStart() {
                    startMainActivity();
                }
            });
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        isReturnHome = true;
        LogUtil.e("isReturnHome", "onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.e("isReturnHome", "onRestart");
        // isShow keeps the value read in onCreate, so on the run that showed the privacy dialog no
        // timer is restarted after returning, even once the dialog was confirmed.
        if (isReturnHome && !isShow) {
            isDownStart = true;
            countDownTimer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            //跳过按钮文字含0时隐藏
            if (tvSkip != null && tvSkip.getText().toString().contains("0")) {
                tvSkip.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e("isReturnHome", "onDestroy");
        //清除校验时间
        if (countDownTimer != null) {
            // Stops the timer so onFinish cannot start HomeActivity after the splash is gone.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

}
