/*
 * A RecyclerView that measures its height without a bound from the parent, so inside a scrolling
 * container it can take the full height of its items instead of scrolling on its own. Every other
 * override calls the superclass and then writes a LogUtil.e line naming the callback. This makes
 * the order of measure, layout, draw, focus, attach and visibility events visible in the log.
 */
package com.elvitro.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.common.util.LogUtil;

public class NestedScrollRecyclerView extends RecyclerView {


    public NestedScrollRecyclerView(Context context) {
        super(context);
    }

    public NestedScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Replaces the parent's height spec with AT_MOST and Integer.MAX_VALUE >> 2, which is
        // 536870911. The shift keeps the size within the bits a MeasureSpec leaves below its two
        // mode bits, so the mode is not corrupted. The width spec passes through unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
        LogUtil.e("airTextView:onMeasure");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LogUtil.e("airTextView:onFinishInflate");
    }

    @Override
    protected void onLayout(boolean changedSize, int left, int top, int right, int bottom) {
        super.onLayout(changedSize, left, top, right, bottom);
        LogUtil.e("airTextView:onLayout");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        LogUtil.e("airTextView:onSizeChanged");
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtil.e("airTextView:onDraw");
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The focus flag is appended to the message, as the window focus flag and the visibility
        // code are in the callbacks below. Each log line comes after the superclass call, so it
        // marks a completed callback.
        LogUtil.e("airTextView:onFocusChanged" + gainFocus);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        LogUtil.e("airTextView:hasWindowFocus" + hasWindowFocus);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.e("airTextView:onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.e("airTextView:onDetachedFromWindow");
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        LogUtil.e("airTextView:onWindowVisibilityChanged" + visibility);
    }
}
