/*
 * Profile screen that shows the current user's phone number and membership status, with buttons
 * for customer service, back, log out and account deletion. It adds itself to UserManager's
 * listener list in onCreate and removes itself in onDestroy; its signOut callback closes the
 * screen. setUserBean fills the views from the cached user at creation and again after each
 * successful refresh in onResume.
 */
package com.elvitro.userlibrary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvitro.userlibrary.bean.UserBean;
import com.elvitro.userlibrary.http.HttpRequestListener;

public class PersonageActivity extends BaseActivity implements OnUserCall {

    private ImageView action_back;
    private LinearLayout ll_out_login;
    private LinearLayout ll_sign_out;
    private LinearLayout ll_user_type;
    private TextView tv_user_type;
    private TextView tv_name;
    private ImageView action_right;
    UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personage);
        // Must stay paired with the removal in onDestroy, or the manager's list keeps a finished
        // activity.
        UserManager.getInstance().getOnUserCalls().add(this);

        action_back = findViewById(R.id.action_back);
        ll_out_login = findViewById(R.id.ll_out_login);
        ll_sign_out = findViewById(R.id.ll_sign_out);
        tv_user_type = findViewById(R.id.tv_user_type);
        tv_name = findViewById(R.id.tv_name);
        action_right = findViewById(R.id.action_right);
        userBean = UserManager.getInstance().getCurrentUser();
        // The views must be found before this call, because setUserBean does nothing while tv_name
        // is null.
        setUserBean(userBean);

        action_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomerServiceDialog(PersonageActivity.this).show();
            }
        });
        action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_out_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs out with false as the argument, then closes this screen.
                UserManager.getInstance().logOut(false);
                finish();
            }
        });
        ll_sign_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PersonageActivity.this, SignOutActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns, for example after coming back from SignOutActivity;
        // on error the earlier display stays as it was.
        UserManager.getInstance().refreshUser(new HttpRequestListener() {
            @Override
            public void onSuccess(Object obj) {
                setUserBean(UserManager.getInstance().getCurrentUser());
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
        // A null user leaves all views unchanged.
        if (userBean != null && tv_name != null) {
            tv_name.setText(userBean.phone());

            if (UserManager.getInstance().isVip()) {
                String vipData = UserManager.getInstance().getVipDate(userBean);
                if (isLifetime(vipData)) {
                    tv_user_type.setText("终身使用");
                } else {
                    // Keeps only the text before the first space, which drops any time part after
                    // a space; text with no space, or text starting with a space, is shown whole.
                    int index = vipData == null ? -1 : vipData.indexOf(' ');
                    String dateText = vipData;
                    if (index > 0) {
                        dateText = vipData.substring(0, index);
                    }
                    tv_user_type.setText("VIP会员 " + dateText + " 到期");
                }
            } else {
                tv_user_type.setText("普通用户");
            }
        }
    }

    private boolean isLifetime(String value) {
        // Lifetime means the text contains 终身 or 永久, or its first four characters parse to 2090 or
        // more ("2099…" is true, "2030…" is false, a non-numeric start is false). Text shorter
        // than four characters is never lifetime, even when it contains one of these words.
        if (value == null || value.length() < 4) {
            return false;
        }
        if (value.contains("终身") || value.contains("永久")) {
            return true;
        }
        try {
            return Integer.parseInt(value.substring(0, 4)) >= 2090;
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserManager.getInstance().getOnUserCalls().remove(this);
    }

    @Override
    public void login(String tag) {
    }

    @Override
    public void logOut(boolean showMsg) {
    }

    @Override
    public void saveDataSuccess() {
    }

    /**
     * This is the only callback that acts; when it is called, this screen closes.
     */
    @Override
    public void signOut() {
        finish();
    }

}
