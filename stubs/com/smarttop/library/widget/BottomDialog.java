package com.smarttop.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Stand-in for the smarttop BottomDialog, which no registry here serves: a dialog at the bottom
 * of the screen holding an AddressSelector.
 */
public class BottomDialog extends Dialog {
    private final AddressSelector mSelector;

    public BottomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSelector = new AddressSelector(context);
        setContentView(mSelector);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        mSelector.mSelectedListener = listener;
    }

    public void setDialogDismisListener(AddressSelector.OnDialogCloseListener listener) {
        mSelector.mCloseListener = listener;
    }

    /** Opens at the given address (ids as strings, as in the region file). */
    public void setDisplaySelectorArea(String provinceId, String cityId, String countyId, String streetId) {
        mSelector.select(provinceId, cityId, countyId, streetId);
    }
}
