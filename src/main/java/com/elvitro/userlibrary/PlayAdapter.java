/*
 * Binds payment-method rows, showing each item's title, an icon chosen by its play type, and a
 * check mark on the row at curPos. setCurPos moves the mark and rebinds every row.
 */
package com.elvitro.userlibrary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PlayAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    /**
     * The titles and images arrays run in parallel and each has one entry, so the only play type
     * that is in range is 0.
     */
    public static String[] titles = new String[]{"微信支付"};
    public static int[] images = new int[]{R.drawable.icon_weplay};
    private int curPos;


    public PlayAdapter() {
        super(R.layout.item_play);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {

        ImageView ivImg = helper.getView(R.id.iv_img);
        ImageView ivSel = helper.getView(R.id.iv_sel);
        TextView tvTitle = helper.getView(R.id.tv_title);

        tvTitle.setText(item.getTitle());
        // The play type is used directly as an index into images; any value outside 0 to
        // images.length - 1 throws ArrayIndexOutOfBoundsException.
        ivImg.setImageResource(images[item.getPlayType()]);
        if (curPos == helper.getLayoutPosition()) {
            ivSel.setVisibility(View.VISIBLE);
        } else {
            ivSel.setVisibility(View.GONE);
        }
    }

    public void setCurPos(int curPos) {
        this.curPos = curPos;
        notifyDataSetChanged();
    }

    public int getCurPos() {
        return curPos;
    }
}
