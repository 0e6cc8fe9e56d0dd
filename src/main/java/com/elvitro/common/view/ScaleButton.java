/*
 * A text view that acts as a button. Each click gives a 30 ms vibration when the device has a
 * vibrator, then forwards to an OnViewClickListener if one is set. Both constructors install this
 * through addClickScale, so callers register through setOnViewClickListener. Calling
 * setOnClickListener directly replaces the handler and loses the vibration.
 */
package com.elvitro.common.view;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class ScaleButton extends AppCompatTextView {

    Vibrator mVibrator;

    public ScaleButton(Context context) {
        super(context);
        addClickScale(0.8f, 150);
    }

    public ScaleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        addClickScale(0.8f, 150);
    }

    private void addClickScale(final float scale, final int duration) {

        mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVibrator.hasVibrator()) {
                    mVibrator.vibrate(30);
                }

                if(onViewClickListener!=null) onViewClickListener.onClick(v);
            }
        });
    }

    OnViewClickListener onViewClickListener;

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener {
        void onClick(View v);
    }
}
