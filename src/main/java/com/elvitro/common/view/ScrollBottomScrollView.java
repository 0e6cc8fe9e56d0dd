/*
 * A NestedScrollView that reports two things to one listener on each scroll change. The first is
 * arrival at the bottom of its first child, reported once per arrival. The second is a blue color
 * whose alpha rises with vertical scroll across titleHeight pixels, which the setter can change.
 */
package com.elvitro.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class ScrollBottomScrollView extends NestedScrollView {
    private OnScrollBottomListener _listener;
    /**
     * Counts consecutive scroll events that end at the bottom. The callback fires only when the
     * count reaches 1, and any event away from the bottom resets it to 0.
     */
    private int _calCount;//防止重复计算次数标识为

    private int titleHeight = 200;

    public ScrollBottomScrollView(Context context) {
        super(context);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        View view = this.getChildAt(0);
        // This is 0 when the child's bottom lines up with the view's bottom edge. At least one
        // child is required, since getChildAt(0) is used without a null check.
        int diff = (view.getHeight() - (this.getHeight() + this.getScrollY()));
        if (diff == 0) {
            _calCount++;
            if (_calCount == 1) {
                if (_listener != null) {
                    _listener.srollToBottom();
                }
            }
        } else {
            _calCount = 0;
        }
        if (_listener == null) return;
        if (t <= 0) {
            _listener.onScrollChanged(Color.argb(0,33,150,243),0);
        } else if (t > 0 && t <= titleHeight) {
            // Alpha rises linearly with t. With the default titleHeight of 200, t = 100 gives
            // 100/200 × 255 = 127.5, truncated to 127. A titleHeight of 0 never reaches this
            // division, because t > 0 then falls to the opaque branch. The second argument is 0 in
            // every branch.
            _listener.onScrollChanged(Color.argb((int) ((float) t / titleHeight * 255), 33, 150, 243),0);
        } else {
            _listener.onScrollChanged(Color.argb(255, 33, 150, 243),0);
        }
    }

    /**
     * 接口（当ScrollView scrollToBottom的时候）
     */
    public void registerOnScrollViewScrollToBottom(OnScrollBottomListener listener) {
        this._listener = listener;
    }

    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }

    public interface OnScrollBottomListener {
        void srollToBottom();
        void onScrollChanged(int color,int y);
    }
}
