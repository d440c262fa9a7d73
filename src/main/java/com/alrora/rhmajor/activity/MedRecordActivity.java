/*
 * Gives ArchiveListActivity the "med/index" endpoint and category 0 for medication records.
 */
package com.alrora.rhmajor.activity;

import com.alrora.rhmajor.databinding.ActivityMedRecordBinding;

/**
 * 用药记录
 */
public class MedRecordActivity extends ArchiveListActivity<ActivityMedRecordBinding> {

    @Override
    protected String path() {
        return "med/index";
    }

    @Override
    protected int category() {
        // 药品名称、用药类别、剂量与频次
        return 0;
    }
}
