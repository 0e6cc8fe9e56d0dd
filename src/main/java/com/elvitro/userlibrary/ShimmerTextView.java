/*
 * A TextView whose text is painted with a horizontal yellow-to-orange gradient that slides across
 * it again and again. onSizeChanged builds the gradient and its matrix once, on the first non-zero
 * width. onDraw then shifts the gradient by a fifth of that width on each frame and asks for
 * another redraw 80 ms later, so the loop keeps itself going while the view draws.
 */
package com.elvitro.userlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShimmerTextView extends TextView{

    /**
     * View宽度
     */
    private int mViewWidth = 0;

    /**
     * 用于生成渐变
     */
    private LinearGradient mLinearGradient;
    /**
     * 用于移动渐变
     */
    private Matrix mGradientMatrix;
    private Paint mPaint;
    /**
     * 每次移动后的位移
     */
    private int mTranslate;

    public ShimmerTextView(Context context) {
        this(context, null);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Setup happens only while the stored width is 0: a zero first size retries on the next
        // change, and later resizes keep the first width's gradient.
        if (mViewWidth == 0) {
            mViewWidth = w;
            if (mViewWidth > 0) {
                mPaint = getPaint();
                mLinearGradient = new LinearGradient(0, 0, mViewWidth, 0,
                        new int[] { Color.parseColor("#FFFFEB3B"),
                                Color.parseColor("#FFFFEB3B"), Color.parseColor("#FFFF9800") },
                        null, Shader.TileMode.CLAMP);
                mPaint.setShader(mLinearGradient);
                mGradientMatrix = new Matrix();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mGradientMatrix != null) {
            // With width 500, the offset grows by 100 per frame up to 1000; the next step reaches
            // 1100, which is over 2 × width, so it wraps to -500 and the gradient enters from the
            // left again.
            mTranslate += mViewWidth / 5;
            if (mTranslate > 2 * mViewWidth) {
                mTranslate = -mViewWidth;
            }
            mGradientMatrix.setTranslate(mTranslate, 0);
            mLinearGradient.setLocalMatrix(mGradientMatrix);
            postInvalidateDelayed(80);
        }
    }
}
