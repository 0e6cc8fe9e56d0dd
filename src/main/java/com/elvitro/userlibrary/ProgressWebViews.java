package com.elvitro.userlibrary;

import android.content.Context;
import android.util.AttributeSet;

import com.elvitro.common.view.ProgressWebView;

/**
 * The user library's name for the common progress web view.
 */
public class ProgressWebViews extends ProgressWebView {

    public ProgressWebViews(Context context) {
        super(context);
    }

    public ProgressWebViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
