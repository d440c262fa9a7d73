package com.smarttop.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;
import com.smarttop.library.db.manager.AddressDictManager;
import com.smarttop.library.db.manager.AddressDictManager.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the smarttop AddressSelector view, which no registry here serves: four levels
 * (province, city, district, street) picked one after another from the region file. A row of
 * tabs shows the path so far; tapping a tab goes back to that level, 关闭 asks to close.
 */
public class AddressSelector extends LinearLayout {
    /** Asked when the user closes the selector. */
    public interface OnDialogCloseListener {
        void dialogclose();
    }

    private final AddressDictManager mDict;
    private final TextView[] mTabs = new TextView[4];
    private final Region[] mPicked = new Region[4];
    private final ListView mList;
    private List<Region> mShown = new ArrayList<>();
    private int mLevel;
    OnAddressSelectedListener mSelectedListener;
    OnDialogCloseListener mCloseListener;

    public AddressSelector(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        mDict = new AddressDictManager(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(context);
        for (int i = 0; i < mTabs.length; i++) {
            final int level = i;
            TextView tab = new TextView(context);
            tab.setPadding(pad, pad, pad, pad);
            tab.setOnClickListener(v -> showLevel(level));
            mTabs[i] = tab;
            header.addView(tab);
        }
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setPadding(pad, pad, pad, pad);
        close.setGravity(Gravity.END);
        close.setOnClickListener(v -> {
            if (mCloseListener != null) mCloseListener.dialogclose();
        });
        header.addView(close, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header);

        mList = new ListView(context);
        mList.setOnItemClickListener((parent, view, position, id) -> pick(mShown.get(position)));
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (300 * context.getResources().getDisplayMetrics().density)));
        showLevel(0);
    }

    /** Opens at a saved address: its street list with the path filled in. */
    void select(String provinceId, String cityId, String countyId, String streetId) {
        String[] ids = {provinceId, cityId, countyId, streetId};
        int parent = 0;
        for (int level = 0; level < ids.length; level++) {
            Region found = null;
            for (Region r : mDict.getChildren(parent)) {
                if (String.valueOf(r.id).equals(ids[level])) found = r;
            }
            if (found == null) break;
            mPicked[level] = found;
            parent = found.id;
            mLevel = level;
        }
        showLevel(mLevel);
    }

    private void pick(Region region) {
        mPicked[mLevel] = region;
        for (int i = mLevel + 1; i < mPicked.length; i++) mPicked[i] = null;
        if (mLevel < mPicked.length - 1) {
            showLevel(mLevel + 1);
            return;
        }
        showLevel(mLevel);
        if (mSelectedListener != null) {
            mSelectedListener.onAddressSelected(new Province(mPicked[0].id, mPicked[0].name),
                    new City(mPicked[1].id, mPicked[1].name), new County(mPicked[2].id, mPicked[2].name),
                    new Street(mPicked[3].id, mPicked[3].name));
        }
    }

    private void showLevel(int level) {
        if (level > 0 && mPicked[level - 1] == null) return;
        mLevel = level;
        mShown = mDict.getChildren(level == 0 ? 0 : mPicked[level - 1].id);
        List<String> names = new ArrayList<>();
        int checked = -1;
        for (int i = 0; i < mShown.size(); i++) {
            names.add(mShown.get(i).name);
            if (mPicked[level] != null && mPicked[level].id == mShown.get(i).id) checked = i;
        }
        mList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        if (checked >= 0) mList.setItemChecked(checked, true);
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setText(mPicked[i] != null ? mPicked[i].name : (i == level ? "请选择" : ""));
            mTabs[i].setTextColor(i == level ? Color.RED : Color.DKGRAY);
        }
    }
}
