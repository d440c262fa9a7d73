/*
 * Gives ArchiveListActivity the "imaging/index" endpoint and category 1 for imaging-check records.
 */
package com.alrora.rhmajor.activity;

import com.alrora.rhmajor.databinding.ActivityMedRecordBinding;

/**
 * 影像检查
 */
public class ImagingActivity extends ArchiveListActivity<ActivityMedRecordBinding> {

    @Override
    protected String path() {
        return "imaging/index";
    }

    @Override
    protected int category() {
        // 检查项目、检查类别
        return 1;
    }
}
