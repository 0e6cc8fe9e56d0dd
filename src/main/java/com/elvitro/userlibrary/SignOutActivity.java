/*
 * Account-deletion screen. Tapping the deletion row opens a confirmation dialog, and confirming
 * shows a progress dialog and asks UserManager to delete the account. On success the screen
 * closes; on error the progress dialog goes away and the message appears in a toast. The screen
 * sits in UserManager's listener list while it is alive, and its callbacks do nothing.
 */
package com.elvitro.userlibrary;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elvitro.userlibrary.http.HttpRequestListener;

public class SignOutActivity extends BaseActivity implements OnUserCall {

    ImageView action_back;

    LinearLayout ll_log_out;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_out);
        // Paired with the removal in onDestroy so the manager doesn't keep a finished activity.
        UserManager.getInstance().getOnUserCalls().add(this);

        action_back = findViewById(R.id.action_back);
        ll_log_out = findViewById(R.id.ll_log_out);

        ll_log_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonDialog(SignOutActivity.this)
                        .setDialogTitleText("注销账户")
                        .setDialogContentText("注销账户将清除所有数据并解绑所有登录方式，一旦注销，不可恢复，请谨慎操作哦")
                        .setDialogConfirmText("确认注销")
                        .setDialogCancelText("我再想想")
                        .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                            @Override
                            public void onClick() {
                                // The progress dialog opens before the request and is dismissed in
                                // both result paths, so it cannot be left showing.
                                showProgressDialog("正在注销...");
                                UserManager.getInstance().signOut(new HttpRequestListener() {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        dismissProgressDialog();
                                        // Only this screen is closed here.
                                        finish();
                                    }

                                    @Override
                                    public void onError(String errorMsg) {
                                        dismissProgressDialog();
                                        // The error text from the request is shown as given.
                                        Toast.makeText(SignOutActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }).showDialog();
            }
        });
        action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserManager.getInstance().getOnUserCalls().remove(this);
    }

    /**
     * Each of these callbacks does nothing, so registering only keeps this screen in the manager's
     * list.
     */
    @Override
    public void login(String tag) {

    }

    @Override
    public void logOut(boolean showMsg) {

    }

    @Override
    public void signOut() {

    }

    @Override
    public void saveDataSuccess() {

    }


}
