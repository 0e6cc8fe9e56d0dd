/*
 * Shows the about screen. It sets a white status bar and the about title, shows the installed
 * version name prefixed with "V", and gives a back button that closes the screen.
 */
package com.elvitro.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvitro.common.R;
import com.elvitro.common.util.SystemCallUtils;
import com.elvitro.common.util.TitleBarUtil;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TitleBarUtil.setStatusBar(this, R.color.white, true);

        TextView title = findViewById(R.id.action_title);
        title.setText(R.string.about_us);
        TextView version = findViewById(R.id.tv_version_name);
        // getVersionName returns "" when the package can't be read, so the label then reads just
        // "V".
        version.setText("V" + SystemCallUtils.getVersionName(this));
        findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
