/*
 * Lists warning records for one family member at a time, with a tab per member, on top of
 * WarningFragment's paging. start wires tab selection and calls getMembers, which loads type 3
 * members from member/index. On the main looper, showMembers then builds the tabs and loads the
 * first member's records. The selected tab index in current picks the member whose user id uid()
 * passes to the inherited request, and getList is guarded so that no request is made without
 * members.
 */
package com.alrora.rhmajor.fragment;

import android.view.View;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.FragmentMyWarningBinding;
import com.alrora.rhmajor.entity.UserEntity;
import com.alrora.rhmajor.entity.UserResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 家人预警：页签为家庭成员，列出所选成员测量值超出范围的记录（monitor/index），分页
 */
public class FamilyWarningFragment extends WarningFragment<FragmentMyWarningBinding> {

    /**
     * Index into members of the selected tab; it is reset to 0 whenever the tabs are rebuilt.
     */
    private int current = 0;
    private List<UserEntity> members = new ArrayList<>();

    public static FamilyWarningFragment newInstance() {
        return new FamilyWarningFragment();
    }

    @Override
    protected void start() {
        binding.tabSegment.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // current is updated before the inherited reload, so uid() already reports the
                // newly selected member.
                current = position;
                reload();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        getMembers();
    }

    @Override
    protected Object uid() {
        // Only valid while members is non-empty; getList checks this before calling the parent
        // request.
        return members.get(current).getUserId();
    }

    @Override
    protected void getList() {
        if (members.isEmpty()) {
            // With no members there is nobody to query, so message 1 goes to the inherited handler
            // instead of a request.
            handler.sendEmptyMessage(1);
            return;
        }
        super.getList();
    }

    /**
     * 家庭成员（成员管理的第一页，type 3）
     */
    private void getMembers() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 3);
        // A limit of 10000 asks for the whole member list in one page.
        map.put("limit", 10000);
        Api.config(context, "member/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                members = new Gson().fromJson(res, UserResponse.class).getData();
                // Building tabs touches views, so it is posted to the handler instead of running
                // inside the callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showMembers();
                    }
                });
            }

            @Override
            public void onFail(String message) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                showToastSync(R.string.network_anomaly);
            }
        });
    }

    /**
     * 成员已取回：建页签并取第一位成员的预警
     */
    private void showMembers() {
        String[] names = new String[members.size()];
        for (int i = 0; i < names.length; i++) names[i] = members.get(i).getFullname();
        // An empty member list hides the tab bar, and setTabData is only called with at least one
        // name.
        binding.tabSegment.setVisibility(names.length > 0 ? View.VISIBLE : View.GONE);
        if (names.length > 0) binding.tabSegment.setTabData(names);
        // getList then either queries the first member or, with none, takes the empty path.
        current = 0;
        getList();
    }
}
