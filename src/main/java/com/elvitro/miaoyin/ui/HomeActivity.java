/*
 * The home screen routes taps on three cards to a tuner, a metronome and a piano tuning screen,
 * and asks for a runtime permission before either tuner opens. VIP badge and banner visibility are
 * worked out on every resume, first from cached user state and again when a user refresh succeeds.
 * A process-wide static flag limits the interstitial ad load to the first onCreate in the process.
 * Permission results go from onRequestPermissionsResult through EasyPermissions into
 * onPermissionsGranted, which fires the callback stored in the permissions manager.
 */
package com.elvitro.miaoyin.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.elvitro.adlibrary.AdConstants;
import com.elvitro.adlibrary.AdManager;
import com.elvitro.common.activity.SettingActivity;
import com.elvitro.common.manager.EasyPermissionsManger;
import com.elvitro.common.util.SPUtils;
import com.elvitro.common.util.TitleBarUtil;
import com.elvitro.common.view.PermissionTipDialog;
import com.elvitro.miaoyin.R;
import com.elvitro.miaoyin.SFMainActivity;
import com.elvitro.miaoyin.metronome.MetronomeActivity;
import com.elvitro.miaoyin.piano.PianoTuneActivity;
import com.elvitro.userlibrary.UserManager;
import com.elvitro.userlibrary.VipActivity;
import com.elvitro.userlibrary.http.HttpRequestListener;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class HomeActivity extends Activity implements  EasyPermissions.PermissionCallbacks, View.OnClickListener {


    CardView cdSfc,cdJpq,cdGcdyq,cdAd;
    FrameLayout flAd;
    private EasyPermissionsManger permissionsManger;

    /**
     * Static, so it outlives this activity instance and is only reset when the process restarts.
     */
    private static boolean interstitialChecked = false;
    private TextView tvVip;
    private LinearLayout llVip;


    @Override
    public void onResume() {
        super.onResume();
        //刷新用户状态后更新VIP界面
        UserManager.getInstance().refreshUser(new HttpRequestListener() {
            @Override
            public void onSuccess(Object data) {
                // The refresh answers asynchronously, so views of an activity already being torn
                // down are left alone.
                if (!isFinishing()) {
                    bindVipState();
                }
            }

            @Override
            public void onError(String error) {
            }
        });
        // Applies the cached user state at once so the badge is correct while the refresh is still
        // in flight.
        bindVipState();
    }

    /**
     * With OPEN_VIP above 0 in a non-Google build, a logged-in VIP sees "已开通" with the banner
     * hidden, a logged-in non-VIP sees "VIP" with the banner, and a logged-out user sees both.
     * With OPEN_VIP at its default of 0, nothing is touched and the layout's own visibility stays.
     */
    private void bindVipState() {
        if (!AdConstants.isGoogle && tvVip != null) {
            if (UserManager.getInstance().isLogin() && SPUtils.getInt(this, AdConstants.OPEN_VIP, 0) > 0) {
                tvVip.setVisibility(View.VISIBLE);
                if (UserManager.getInstance().isVip()) {
                    tvVip.setText("已开通");
                    llVip.setVisibility(View.GONE);
                } else {
                    tvVip.setText("VIP");
                    llVip.setVisibility(View.VISIBLE);
                }
            } else if (SPUtils.getInt(this, AdConstants.OPEN_VIP, 0) > 0) {
                tvVip.setText("VIP");
                tvVip.setVisibility(View.VISIBLE);
                llVip.setVisibility(View.VISIBLE);
            }
        }
        if (AdConstants.isGoogle) {
            tvVip.setVisibility(View.GONE);
            llVip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        cdSfc = findViewById(R.id.cd_sfc);
        cdJpq = findViewById(R.id.cd_jpq);
        cdGcdyq = findViewById(R.id.cd_gcdyq);
        cdAd = findViewById(R.id.cd_ad);
        flAd = findViewById(R.id.fl_ad);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
        }
        permissionsManger = new EasyPermissionsManger();
        cdSfc.setOnClickListener(this);
        cdJpq.setOnClickListener(this);
        cdGcdyq.setOnClickListener(this);

        //进程内首次进入时加载一次插屏广告
        if (!interstitialChecked) {
            // Set before the isOpen check, so if ads are off on the first entry, later entries in
            // the same process never retry the load.
            interstitialChecked = true;
            if (AdConstants.isOpen(this)) {
                AdManager.getInstance().loadInteractionExpressAd(HomeActivity.this);
            }
        }

        TitleBarUtil.setStatusBar(this, R.color.home_bg_top, true);
        tvVip = findViewById(R.id.tv_vip);
        llVip = findViewById(R.id.ll_vip);
        // Hidden here as well as in bindVipState, so Google builds never show the VIP views, not
        // even before the first resume.
        if (AdConstants.isGoogle) {
            tvVip.setVisibility(View.GONE);
            llVip.setVisibility(View.GONE);
        }
        llVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, VipActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdConstants.saveOpenAd(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item leads to settings; the selected item is never checked.
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_home, menu);
        return true;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cd_sfc) {
            // After the permission is granted, non-Google users who are not VIP are sent to
            // VipActivity when OPEN_VIP is above 0. For example, OPEN_VIP 1 with isVip false opens
            // VipActivity. OPEN_VIP 0 opens SFMainActivity whatever the VIP state.
            permissionsManger.requestPermission(this, this.getResources().getString(com.elvitro.common.R.string.accordion_tuner_prem),new EasyPermissionsManger.PermissionCallbacks() {
                @Override
                public void onPermissionsGranted() {
                    if (!AdConstants.isGoogle && !UserManager.getInstance().isVip()
                            && SPUtils.getInt(HomeActivity.this, AdConstants.OPEN_VIP, 0) > 0) {
                        Intent otherUserIntent = new Intent(HomeActivity.this, VipActivity.class);
                        startActivity(otherUserIntent);
                    } else {
                        startActivity(new Intent(HomeActivity.this, SFMainActivity.class));
                    }
                }
            },EasyPermissionsManger.autoPerm);

        } else if (v.getId() == R.id.cd_jpq) {
            // The metronome needs no permission and opens directly.
            startActivity(new Intent(this, MetronomeActivity.class));
        } else if (v.getId() == R.id.cd_gcdyq){
            permissionsManger.requestPermission(this, this.getResources().getString(com.elvitro.common.R.string.piano_tuner_prem),new EasyPermissionsManger.PermissionCallbacks() {
                @Override
                public void onPermissionsGranted() {
                    startActivity(new Intent(HomeActivity.this, PianoTuneActivity.class));
                }
            },EasyPermissionsManger.autoPerm);
        }
    }




    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The success flag makes the stored callback fire only once, even if several grant results
        // arrive for the same request.
        if (!permissionsManger.isSuccess()){
            permissionsManger.setSuccess(true);
            permissionsManger.getPermissionCallbacks().onPermissionsGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Closes the permission tip before delegating, so it goes away whether the request was
        // granted or denied.
        PermissionTipDialog.dismissTip();
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
