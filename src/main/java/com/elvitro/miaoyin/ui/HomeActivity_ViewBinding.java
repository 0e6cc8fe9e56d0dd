/*
 * Copies five views from the activity's layout into HomeActivity fields when constructed, and sets
 * them back to null once in unbind.
 */
package com.elvitro.miaoyin.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.miaoyin.R;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.cdSfc = Utils.findRequiredViewAsType(source, R.id.cd_sfc, "field 'cdSfc'", CardView.class);
        target.cdJpq = Utils.findRequiredViewAsType(source, R.id.cd_jpq, "field 'cdJpq'", CardView.class);
        target.cdGcdyq = Utils.findRequiredViewAsType(source, R.id.cd_gcdyq, "field 'cdGcdyq'", CardView.class);
        target.cdAd = Utils.findRequiredViewAsType(source, R.id.cd_ad, "field 'cdAd'", CardView.class);
        target.flAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAd'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping these references keeps the activity from holding views after unbinding.
        target.cdSfc = null;
        target.cdJpq = null;
        target.cdGcdyq = null;
        target.cdAd = null;
        target.flAd = null;
    }
}
