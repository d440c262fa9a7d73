/*
 * Chooses between forwarding straight to a record screen and showing a four-column grid menu,
 * based on the intent extras. When extras carry a non-zero tid or a non-empty tname, isNavigate
 * builds the target bundle, launches the matching screen and the activity finishes without drawing
 * its grid. Otherwise id 1 or 2 fills the grid with six visit entries and id 3 with two
 * physical-exam entries. A tap builds a bundle and dispatches through hospitalNavigate or
 * physicalNavigate, which map an entry id to a target activity.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.HealthArchivesAdapter;
import com.alrora.rhmajor.databinding.ActivityArchivesBinding;
import com.alrora.rhmajor.entity.ItemEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.GridSpacingItemDecoration;
import com.alrora.rhmajor.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ArchivesActivity extends BaseActivity<ActivityArchivesBinding>{

    private String[] menu;
    private int[] icon;
    private HealthArchivesAdapter adapter;
    private List<ItemEntity> datas = new ArrayList<>();
    /**
     * type is derived from id in hospital() and read later by the click listener.
     */
    private int id,type;//id 1:门诊病历 2:住院病历 3:体格检
    private String title;
    public int uid = 0;
    private int tid = 0;
    private String tname;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so uid stays 0 when it is absent.
            uid = bundle.getInt("uid");
            id = bundle.getInt("id");
            title = bundle.getString("title");
            // The current value (0) is the default, so a missing tid counts as "no target" in
            // isNavigate.
            tid = bundle.getInt("tid",tid);
            tname = bundle.getString("tname");
            binding.titleBar.setTitle(title);
        }

        // Runs before any view setup so a forwarded launch never builds the grid or adapter.
        if(isNavigate()) {
            finish();
            return;
        }

        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(mContext,4);
        binding.recycler.setLayoutManager(layoutManager);
        binding.recycler.addItemDecoration(new GridSpacingItemDecoration(4,10,false));
        adapter = new HealthArchivesAdapter(mContext);
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);
        // Any id other than 1, 2 or 3 leaves the grid empty.
        switch (id){
            case 1:
            case 2:
                hospital();
                break;
            case 3:
                physical();
                break;
        }

    }

    /**
     * Returns true whenever tid is non-zero or tname is non-empty, whatever the value of id.
     */
    private boolean isNavigate(){
        // tid + tname
        if (tid == 0 && StringUtils.isEmpty(tname)) {
            return false;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        bundle.putString("title", tname);
        switch (id){
            case 1:
            case 2:
                bundle.putInt("type", id == 1 ? 1:2);
                bundle.putInt("id", tid);
                // tid is used directly as the 0-based entry id, e.g. tid 3 opens ImagingActivity.
                hospitalNavigate(bundle.getInt("id"), bundle);
                break;
            case 3:
                // Physical entries are numbered from 1, so tid 0 becomes 1 and opens
                // PhysicaActivity.
                physicalNavigate(tid + 1, bundle);
                break;
        }
        return true;
    }

    private void hospital(){
        type = id == 1 ? 1:2;
        // Only the first and fifth labels change between the two visit kinds.
        String visitKind = id == 1 ? "门诊":"住院";
        menu = new String[]{
                visitKind + "病历",
                "用药记录",
                "化验检查",
                "影像检查",
                visitKind + "手术",
                "转诊会诊",
        };
        icon = new int[]{
                R.mipmap.ic_medical_record,
                R.mipmap.ic_med_record,
                R.mipmap.ic_laboratory_examination,
                R.mipmap.ic_imaging_examination,
                R.mipmap.ic_operation,
                R.mipmap.ic_referral_consultation,
        };
        // menu and icon are paired by index, so both arrays must keep the same length and order.
        for (int i = 0;i < menu.length;i++){
            // Entry ids equal their positions 0..5, which is the numbering hospitalNavigate
            // switches on.
            datas.add(new ItemEntity(i,menu[i],icon[i]));
        }
        // The adapter receives the same list the click listener reads, so positions map one-to-one
        // onto datas.
        adapter.setDatas(datas);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ItemEntity item = datas.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("id",item.getId());
                bundle.putInt("uid",uid);
                bundle.putInt("type",type);
                bundle.putString("title",item.getName());
                // For example, tapping the fifth tile gives id 4 and opens OperationActivity with
                // type 1 or 2.
                hospitalNavigate(item.getId(), bundle);
            }
        });
    }

    /**
     * The id parameter is the entry id and hides the field of the same name.
     */
    private void hospitalNavigate(int id, Bundle bundle) {
        switch (id) {
            case 0:
                navigateToWithBundle(MedicalActivity.class, bundle);
                break;
            case 1:
                navigateToWithBundle(MedRecordActivity.class, bundle);
                break;
            case 2:
                navigateToWithBundle(AssayInspectActivity.class, bundle);
                break;
            case 3:
                navigateToWithBundle(ImagingActivity.class, bundle);
                break;
            case 4:
                navigateToWithBundle(OperationActivity.class, bundle);
                break;
            case 5:
                navigateToWithBundle(DiagnoseActivity.class, bundle);
                break;
            default:
                showToast(getString(R.string.under_development));
                break;
        }
    }

    private void physical(){
        menu = new String[]{
                "手动录入",
                "系统生成",
        };
        icon = new int[]{
                R.mipmap.ic_manual_entry,
                R.mipmap.ic_system_generation,
        };
        for (int i = 0;i < menu.length;i++){
            // Ids start at 1 here, so the first tile is 1 and the second is 2.
            datas.add(new ItemEntity(i + 1,menu[i],icon[i]));
        }
        adapter.setDatas(datas);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ItemEntity item = datas.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("uid",uid);
                bundle.putString("title",item.getName());
                physicalNavigate(item.getId(), bundle);
            }
        });
    }

    /**
     * Only id 1 has a target; id 2, the second tile, falls to the default toast.
     */
    private void physicalNavigate(int id, Bundle bundle) {
        switch (id) {
            case 1:
                navigateToWithBundle(PhysicaActivity.class, bundle);
                break;
            default:
                showToast(getString(R.string.under_development));
                break;
        }
    }
}
