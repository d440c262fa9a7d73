/*
 * Lists referral and consultation archives by giving the archive-list base the path diagnose/index
 * and category 4.
 */
package com.alrora.rhmajor.activity;

import com.alrora.rhmajor.databinding.ActivityMedRecordBinding;

/**
 * 转诊会诊
 */
public class DiagnoseActivity extends ArchiveListActivity<ActivityMedRecordBinding> {

    @Override
    protected String path() {
        return "diagnose/index";
    }

    @Override
    protected int category() {
        // 项目类别（转诊或会诊）
        return 4;
    }
}
