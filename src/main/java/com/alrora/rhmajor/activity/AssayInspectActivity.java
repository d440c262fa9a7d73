/*
 * Lists lab and inspection records by giving ArchiveListActivity's paging the assay endpoint and
 * adapter category 1.
 */
package com.alrora.rhmajor.activity;

import com.alrora.rhmajor.databinding.ActivityAssayInspectBinding;

/**
 * 化验检查
 */
public class AssayInspectActivity extends ArchiveListActivity<ActivityAssayInspectBinding> {

    @Override
    protected String path() {
        return "assay/index";
    }

    @Override
    protected int category() {
        // 检查项目、检查类别
        return 1;
    }
}
