/*
 * Shows the signed-in user's own warning records through WarningFragment, with the member tabs
 * hidden and uid() giving JWTUtils.uid to every request.
 */
package com.alrora.rhmajor.fragment;

import android.view.View;

import com.alrora.rhmajor.databinding.FragmentMyWarningBinding;
import com.alrora.rhmajor.util.JWTUtils;

/**
 * 我的预警：本人测量值超出范围的记录（monitor/index），分页
 */
public class MyWarningFragment extends WarningFragment<FragmentMyWarningBinding> {

    public static MyWarningFragment newInstance() {
        return new MyWarningFragment();
    }

    @Override
    protected void start() {
        // 只有本人，不用成员页签
        binding.tabSegment.setVisibility(View.GONE);
        getList();
    }

    @Override
    protected Object uid() {
        return JWTUtils.uid;
    }
}
