/*
 * Shows the operation records as a paged list through ArchiveListActivity, which is given the
 * request path and category 3. When uid is 0 or MemberUtils.isEntry is true, the right title-bar
 * icon becomes an add button that opens OperationAddActivity. Coming back to this screen reloads
 * the list.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;
import android.view.View;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.databinding.ActivityMedRecordBinding;
import com.alrora.rhmajor.util.MemberUtils;

/**
 * 门诊/住院手术：本人或可录入的成员在右上角新增（OperationAddActivity，沿用列表的标题与类型）
 */
public class OperationActivity extends ArchiveListActivity<ActivityMedRecordBinding> {

    @Override
    protected String path() {
        return "operation/index";
    }

    @Override
    protected int category() {
        // 手术名称
        return 3;
    }

    @Override
    protected void initData() {
        super.initData();
        // The add button is wired only in this case. Otherwise the right icon keeps whatever the
        // base class gave it and does nothing on tap.
        if (uid == 0 || MemberUtils.isEntry) {
            titleBar.getRightIcon().setImageResource(R.mipmap.ic_add);
            titleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // title and type are fields from ArchiveListActivity, passed on so the add
                    // page files its record under the same heading and type as this list.
                    bundle.putString("title", title);
                    bundle.putInt("type", type);
                    navigateToWithBundle(OperationAddActivity.class, bundle);
                }
            });
        }
    }

    // 新增页关闭后回到列表，从第一页重新加载
    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs on any return from the stopped state, not only from the add page, so
        // every such return reloads.
        reload();
    }
}
