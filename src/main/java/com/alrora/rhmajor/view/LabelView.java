/*
 * Builds a form row in code: a vertical layout holding a horizontal row and a thin divider inset
 * from the left. The row holds a hidden red asterisk, the title, a right-aligned value that takes
 * the spare width, an optional 40dp image and a hidden 16dp arrow. setRequired, setHeadSrc and
 * setClickListener show or hide the asterisk, image and arrow in turn. The title comes from
 * android:text in the layout, and the value and image source can be read back.
 */
package com.alrora.rhmajor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * 资料表单的一行：[*]标题 ...... 值 [图片] [>]，底部分割线。布局里用 android:text 给出标题。
 * getId/setId 记的是这一行选中的序号（或所选条目的 id），初始为 0，与布局里的视图 id 无关。
 */
public class LabelView extends LinearLayout {
    /**
     * Asks only for android:text, so index 0 of the TypedArray is the title.
     */
    private static final int[] ATTRS = {android.R.attr.text};

    private final TextView mRequired;
    private final TextView mLabel;
    private final TextView mValue;
    private final ImageView mHead;
    private final ImageView mBack;
    private String mHeadSrc = "";
    private int mId;

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(dp(50));
        row.setPadding(dp(15), dp(8), dp(15), dp(8));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mRequired = new TextView(context);
        mRequired.setText("*");
        mRequired.setTextColor(0xFFFF3B30);
        mRequired.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mRequired.setVisibility(GONE);
        row.addView(mRequired);

        mLabel = new TextView(context);
        mLabel.setTextColor(0xFF2C2C2C);
        mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.addView(mLabel);

        mValue = new TextView(context);
        mValue.setTextColor(0xFF8A8A8A);
        mValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mValue.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mValue.setEllipsize(TextUtils.TruncateAt.END);
        mValue.setMaxLines(2);
        // Zero width with weight 1 lets the value fill the space between the title and the image
        // or arrow. Long values wrap to two lines and are cut with an ellipsis.
        LayoutParams valueParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        valueParams.leftMargin = dp(15);
        row.addView(mValue, valueParams);

        mHead = new ImageView(context);
        mHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mHead.setVisibility(GONE);
        LayoutParams headParams = new LayoutParams(dp(40), dp(40));
        headParams.leftMargin = dp(10);
        row.addView(mHead, headParams);

        mBack = new ImageView(context);
        mBack.setImageDrawable(new ArrowDrawable(false, 0xFFB0B0B0, dp(16)));
        mBack.setVisibility(GONE);
        LayoutParams backParams = new LayoutParams(dp(16), dp(16));
        backParams.leftMargin = dp(6);
        row.addView(mBack, backParams);

        View line = new View(context);
        line.setBackgroundColor(0xFFEEEEEE);
        // At least 1px high: at density 1, dp(1) / 2 is 0 and the max raises it to 1; at density 3
        // it also gives 1.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(1) / 2));
        lineParams.leftMargin = dp(15);
        addView(line, lineParams);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            CharSequence label = a.getText(0);
            a.recycle();
            // Without android:text the title stays empty.
            if (label != null) mLabel.setText(label);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public String getLabel() {
        return mLabel.getText().toString();
    }

    public String getValue() {
        return mValue.getText().toString();
    }

    public void setValue(String value) {
        mValue.setText(value);
    }

    /** 选中的序号或条目 id，初始为 0 */
    @Override
    public int getId() {
        // Both overrides keep the number in mId without calling super, so getId returns this
        // number instead of the id from the layout.
        return mId;
    }

    @Override
    public void setId(int id) {
        mId = id;
    }

    public void setRequired(boolean required) {
        mRequired.setVisibility(required ? VISIBLE : GONE);
    }

    public String getHeadSrc() {
        return mHeadSrc;
    }

    /** 显示圆形头像 */
    public void setHeadSrc(String src) {
        setHeadSrc(src, true);
    }

    /** 显示图片（网址或本地路径），circle 为 false 时按原样方形显示，如二维码、证书 */
    public void setHeadSrc(String src, boolean circle) {
        // A null source is stored as an empty string, so getHeadSrc never returns null and an
        // empty value hides the image.
        mHeadSrc = src == null ? "" : src;
        if (mHeadSrc.isEmpty()) {
            // The drawable is cleared as well as hidden, so nothing from an earlier source stays
            // set.
            mHead.setImageDrawable(null);
            mHead.setVisibility(GONE);
            return;
        }
        mHead.setVisibility(VISIBLE);
        RequestBuilder<?> request = Glide.with(getContext()).load(mHeadSrc);
        // The circle crop is added to the request only when asked for; otherwise the image keeps
        // its own shape under CENTER_CROP.
        if (circle) request = request.apply(RequestOptions.circleCropTransform());
        request.into(mHead);
    }

    /** 整行可点，并显示右箭头 */
    public void setClickListener(OnClickListener listener) {
        // A null listener hides the arrow and removes the row's click handler.
        mBack.setVisibility(listener != null ? VISIBLE : GONE);
        // Wraps the row's own listener type in a View click listener that passes this row, so one
        // listener can tell rows apart.
        setOnClickListener(listener == null ? null : v -> listener.onItemClick(this));
    }

    public interface OnClickListener {
        void onItemClick(LabelView view);
    }
}
