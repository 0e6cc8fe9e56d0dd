/*
 * An image view that behaves like ScaleButton. A click vibrates for 30 ms when the device has a
 * vibrator and then calls the OnViewClickListener, if one is set. The handler is installed by both
 * constructors, so a listener must be set through setOnViewClickListener, because
 * setOnClickListener would replace the handler and drop the vibration.
 */
package com.elvitro.common.view;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class ScaleImage extends AppCompatImageView {

    Vibrator mVibrator;


    public ScaleImage(Context context) {
        super(context);
        addClickScale(0.8f, 150);
    }

    public ScaleImage(Context context, AttributeSet attrs) {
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
