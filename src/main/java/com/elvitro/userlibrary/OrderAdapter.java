/*
 * Binds each order-plan row with its title, price, struck-through original price, per-day price
 * and an optional coloured badge, and draws the row at curPos as selected. convert reads one item
 * and hands price text to moneyText and dayText, and badge setup to bindHighlight, which gets its
 * background from parseColor. setCurPos moves the selection and rebinds every row, so the selected
 * look follows the stored position rather than a recycled view.
 */
package com.elvitro.userlibrary;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Locale;

public class OrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    /**
     * Badge background used when the item gives no colour or a colour that fails to parse.
     */
    private static final String DEFAULT_HIGHLIGHT = "#E25B4A";

    /**
     * Layout position of the selected row; it starts at 0, so the first row shows as selected
     * until setCurPos is called.
     */
    private int curPos;

    public OrderAdapter() {
        super(R.layout.item_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvMoney = helper.getView(R.id.tv_money);
        TextView tvMoneyBeforeDiscount = helper.getView(R.id.tv_moneyBeforeDiscount);
        TextView tvDay = helper.getView(R.id.tv_day);
        TextView tvHighlight = helper.getView(R.id.tv_highlight);
        LinearLayout llLayout = helper.getView(R.id.ll_layout);
        boolean selected = helper.getLayoutPosition() == curPos;
        tvTitle.setText(item.getTitle());
        tvTitle.setTextColor(Color.parseColor(selected ? "#C45A3A" : "#3A2A22"));
        tvMoney.setText("¥" + moneyText(item.getMoney()));
        // The strike-through flag is set on every bind because row views are recycled; setFlags
        // replaces all paint flags, so anti-aliasing is included here.
        tvMoneyBeforeDiscount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The original price shows only when it is strictly higher: 30 against 25 shows "¥30",
        // while equal prices hide the view.
        if (item.getMoneyBeforeDiscount() > item.getMoney()) {
            tvMoneyBeforeDiscount.setVisibility(View.VISIBLE);
            tvMoneyBeforeDiscount.setText("¥" + moneyText(item.getMoneyBeforeDiscount()));
        } else {
            tvMoneyBeforeDiscount.setVisibility(View.GONE);
        }
        llLayout.setSelected(selected);
        tvDay.setText(dayText(item));
        bindHighlight(tvHighlight, item);
    }

    private String dayText(OrderBean item) {
        int dayNum = item.getDayNum();
        // A zero or negative day count gives empty text, which also avoids dividing by zero.
        if (dayNum <= 0) {
            return "";
        }
        // Example: money 30 over 365 days gives 0.0821…, shown as "约¥0.08/天"; averages below one
        // cent show 0.01 instead of rounding down to 0.00.
        double avgPrice = item.getMoney() / (double) dayNum;
        if (avgPrice < 0.01) {
            return "约¥0.01/天";
        }
        return "约¥" + String.format(Locale.US, "%.2f", avgPrice) + "/天";
    }

    private void bindHighlight(TextView tvHighlight, OrderBean item) {
        String highlight = item.getHighlight();
        // A blank value, or the literal text "null" in any case, counts as no badge, and the view
        // is hidden.
        if (highlight == null || highlight.trim().length() == 0 || "null".equalsIgnoreCase(highlight.trim())) {
            tvHighlight.setVisibility(View.GONE);
            return;
        }
        tvHighlight.setVisibility(View.VISIBLE);
        tvHighlight.setText(highlight.trim());
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(parseColor(item.getHighlightBgColor()));
        // An 11 dp corner radius converted to pixels through the screen density.
        drawable.setCornerRadius(tvHighlight.getResources().getDisplayMetrics().density * 11f);
        tvHighlight.setBackground(drawable);
    }

    private int parseColor(String color) {
        // A missing leading '#' is added, so "FF0000" parses; anything Color.parseColor rejects
        // falls back to the default.
        String value = TextUtils.isEmpty(color) ? DEFAULT_HIGHLIGHT : color.trim();
        if (!value.startsWith("#")) {
            value = "#" + value;
        }
        try {
            return Color.parseColor(value);
        } catch (Exception e) {
            return Color.parseColor(DEFAULT_HIGHLIGHT);
        }
    }

    /**
     * Whole amounts print with no decimals; other amounts are rounded to two places, then trailing
     * zeros and a bare dot are cut: 12.5 → "12.50" → "12.5", and 9.999 → "10.00" → "10." → "10".
     */
    public static String moneyText(float money) {
        int intMoney = (int) money;
        if (money == intMoney) {
            return String.valueOf(intMoney);
        } else {
            String value = String.format(Locale.US, "%.2f", money);
            value = value.replaceAll("0+$", "");
            value = value.replaceAll("\\.$", "");
            return value;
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
