/*
 * Gives ArchiveListActivity the "medical/index" endpoint and category 2 for outpatient and
 * inpatient records.
 */
package com.alrora.rhmajor.activity;

import com.alrora.rhmajor.databinding.ActivityMedRecordBinding;

/**
 * 门诊/住院病历：诊疗记录
 */
public class MedicalActivity extends ArchiveListActivity<ActivityMedRecordBinding> {

    @Override
    protected String path() {
        return "medical/index";
    }

    @Override
    protected int category() {
        // 疾病诊断、门诊类别
        return 2;
    }
}
