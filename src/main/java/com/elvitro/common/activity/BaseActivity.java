/*
 * An AppCompatActivity base class whose onDestroy only calls the superclass.
 */
package com.elvitro.common.activity;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
