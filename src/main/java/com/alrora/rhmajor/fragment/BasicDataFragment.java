/*
 * Shows 21 labelled input rows in a vertical list and maps them to and from an ArchivalEntity by
 * fixed position. setData fills all 21 rows from a record and pushes them to the adapter.
 * setEdit(false) copies rows 3 to 20 back into the held record, creating one if none was set, and
 * then switches the adapter's edit mode. Both methods rely on initData having built the rows and
 * the adapter first.
 */
package com.alrora.rhmajor.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alrora.rhmajor.adapter.InputAdapter;
import com.alrora.rhmajor.databinding.FragmentArchivesBinding;
import com.alrora.rhmajor.entity.ArchivalEntity;
import com.alrora.rhmajor.entity.InputEntity;

import java.util.ArrayList;
import java.util.List;

public class BasicDataFragment extends BaseFragment<FragmentArchivesBinding> {
    private List<InputEntity> datas = new ArrayList<>();
    private InputAdapter adapter;
    /**
     * Row labels. Each label's index is the position that setData and setEdit use, so reordering
     * this array also reorders the field mapping.
     */
    private String[] name = new String[]{"身份证号码", "手机号码", "出生日期", "联系人姓名", "联系人电话", "联系人关系", "常驻户籍", "民族", "家庭住址", "工作单位", "血型", "RH阴性", "文化程度", "职业", "婚姻状况", "药物过敏史", "暴露史", "其他药物过敏史", "是否计划生育特殊家庭老人", "是否参加养老保险", "是否参加医疗保险"};
    private ArchivalEntity info;

    public static BasicDataFragment newInstance() {
        BasicDataFragment fragment = new BasicDataFragment();
        return fragment;
    }

    @Override
    protected void initData() {
        // Starts from the current size so that a second initData, after the view is recreated,
        // adds nothing. The first call adds 21 rows, indices 0 to 20; a later call starts at 21
        // and skips the loop.
        for (int i = datas.size(); i < name.length; i++) {
            // The last argument is true only for indices 0, 1 and 2: the identity number, mobile
            // number and birth date rows.
            datas.add(new InputEntity(i, name[i], "", i <= 2));
        }
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(manager);
        adapter = new InputAdapter(getActivity(), datas);
        binding.recycler.setAdapter(adapter);

    }

    public void setEdit(boolean isEdit) {
        if (!isEdit) {
            // Rows 0 to 2 are never copied back here, so the record keeps whatever identity
            // number, mobile number and birth date setData gave it.
            if (info == null)
                info = new ArchivalEntity();
            info.setContact(datas.get(3).getValue());
            info.setContactPhone(datas.get(4).getValue());
            info.setContactRelation(datas.get(5).getValue());
            info.setRegister(datas.get(6).getValue());
            info.setNation(datas.get(7).getValue());
            info.setAddress(datas.get(8).getValue());
            info.setCompany(datas.get(9).getValue());
            info.setBloodType(datas.get(10).getValue());
            info.setRh(datas.get(11).getValue());
            info.setEducation(datas.get(12).getValue());
            info.setOccupation(datas.get(13).getValue());
            info.setMarriage(datas.get(14).getValue());
            info.setDrugAllergy(datas.get(15).getValue());
            info.setExpose(datas.get(16).getValue());
            info.setOtherAllergy(datas.get(17).getValue());
            info.setFp(datas.get(18).getValue());
            info.setEpi(datas.get(19).getValue());
            info.setMi(datas.get(20).getValue());
        }
        adapter.setEdit(isEdit);
    }

    public void setData(ArchivalEntity mInfo) {
        // Keeps the caller's record object itself, so a later setEdit(false) writes edits into
        // that same object.
        info = mInfo;
        datas.get(0).setValue(mInfo.getIdCard());
        datas.get(1).setValue(mInfo.getMobile());
        datas.get(2).setValue(mInfo.getBirthday());
        datas.get(3).setValue(mInfo.getContact());
        datas.get(4).setValue(mInfo.getContactPhone());
        datas.get(5).setValue(mInfo.getContactRelation());
        datas.get(6).setValue(mInfo.getRegister());
        datas.get(7).setValue(mInfo.getNation());
        datas.get(8).setValue(mInfo.getAddress());
        datas.get(9).setValue(mInfo.getCompany());
        datas.get(10).setValue(mInfo.getBloodType());
        datas.get(11).setValue(mInfo.getRh());
        datas.get(12).setValue(mInfo.getEducation());
        datas.get(13).setValue(mInfo.getOccupation());
        datas.get(14).setValue(mInfo.getMarriage());
        datas.get(15).setValue(mInfo.getDrugAllergy());
        datas.get(16).setValue(mInfo.getExpose());
        datas.get(17).setValue(mInfo.getOtherAllergy());
        datas.get(18).setValue(mInfo.getFp());
        datas.get(19).setValue(mInfo.getEpi());
        datas.get(20).setValue(mInfo.getMi());
        adapter.setDatas(datas);
    }
}
