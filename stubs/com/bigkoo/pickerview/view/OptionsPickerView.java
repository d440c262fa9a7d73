/*
 * A single-choice list in an AlertDialog stands in for the library's wheel, so 确定 calls no
 * listener while no row is checked.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView: a dialog with a single-choice list of the
 * items (their toString()), 取消 and 确定. 确定 hands the checked index to the listener.
 */
public class OptionsPickerView<T> {
    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private final int mSubmitColor;
    private final int mCancelColor;
    private final float mLineSpacing;
    private final int mSelect;
    private final List<String> mLabels = new ArrayList<>();

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int submitColor,
                             int cancelColor, float lineSpacing, int select) {
        mContext = context;
        mListener = listener;
        mSubmitColor = submitColor;
        mCancelColor = cancelColor;
        mLineSpacing = lineSpacing;
        mSelect = select;
    }

    public void setPicker(List<T> options) {
        mLabels.clear();
        for (T option : options) mLabels.add(String.valueOf(option));
    }

    public void show() {
        ListView list = new ListView(mContext);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_single_choice, mLabels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                // row height follows the line spacing multiplier
                view.setMinHeight((int) (view.getTextSize() * mLineSpacing));
                return view;
            }
        });
        if (mSelect >= 0 && mSelect < mLabels.size()) {
            list.setItemChecked(mSelect, true);
            list.setSelection(mSelect);
        }
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setView(list)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    int index = list.getCheckedItemPosition();
                    // The second and third indexes are always 0 here, whereas the library reports
                    // its second and third linked wheels.
                    if (index >= 0) mListener.onOptionsSelect(index, 0, 0, list);
                })
                .create();
        dialog.show();
        if (mSubmitColor != 0) dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mSubmitColor);
        if (mCancelColor != 0) dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mCancelColor);
    }
}
