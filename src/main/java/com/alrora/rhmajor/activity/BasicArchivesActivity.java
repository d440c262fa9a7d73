/*
 * Shows a member's health archive: a header with the user's photo, name, sex, age, height and
 * weight, and four tabbed fragment pages holding the archive sections. Two GET requests fill the
 * screen. The user/info result goes to the header, and the archival/index result is handed to
 * pages 1–3. Both callbacks only store the parsed entity and post a message to a main-looper
 * Handler, which then updates the views. A title-bar subtitle toggles edit mode on those three
 * pages, and leaving edit mode posts the shared archive object to archival/save.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MainPagerAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityBasicArchivesBinding;
import com.alrora.rhmajor.entity.ArchivalEntity;
import com.alrora.rhmajor.entity.UserEntity;
import com.alrora.rhmajor.fragment.BasicDataFragment;
import com.alrora.rhmajor.fragment.ContractDataFragment;
import com.alrora.rhmajor.fragment.PastHistoryFragment;
import com.alrora.rhmajor.util.JWTUtils;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.CircleTransform;
import com.alrora.rhmajor.view.TitleBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BasicArchivesActivity extends BaseActivity<ActivityBasicArchivesBinding> {
    private String title;
    private UserEntity info;
    private ArchivalEntity archival;
    /**
     * True while pages 1–3 are editable. The subtitle reads "save" in this state and "edit"
     * otherwise.
     */
    private boolean edit = false;
    /**
     * Index of the selected tab, updated by the tab listener. It is 0 when the pager is first
     * built, so the first page opens.
     */
    private int current = 0;

    private String[] mTab;
    /**
     * Fixed order: 0 is contract data, 1 is basic data, and 2 and 3 are past-history pages built
     * with types 1 and 2. The casts in the click listener and in the handler depend on this order.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            title = bundle.getString("title");
            binding.titleBar.setTitle(title);
        }

        setSubtitle();
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        // Members without isEntry never see the edit/save toggle, so they cannot enter edit mode
        // or trigger a save.
        if(!MemberUtils.isEntry){
            binding.titleBar.getSubtitle().setVisibility(View.GONE);
        }
        binding.titleBar.getSubtitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 0 is not switched; only pages 1–3 follow the flag. A click while in edit
                // mode turns it off and then saves, so a save needs two clicks, one to edit and
                // one to save.
                edit = !edit;
                setSubtitle();
                ((BasicDataFragment)mFragments.get(1)).setEdit(edit);
                ((PastHistoryFragment)mFragments.get(2)).setEdit(edit);
                ((PastHistoryFragment)mFragments.get(3)).setEdit(edit);
                if(!edit){
                    save();
                }
            }
        });
        // The pages are created before the archive request is sent, so indexes 1–3 exist when its
        // message arrives. getInfo only touches the header and may run first.
        getInfo();
        initTabAndPager();
        getArchival();
    }

    private void setSubtitle(){
        if(edit){
            binding.titleBar.setSubtitle(getString(R.string.save));
            binding.titleBar.getSubtitle().setTextColor(getColor(R.color.main));
        }else{
            binding.titleBar.setSubtitle(getString(R.string.edit));
            binding.titleBar.getSubtitle().setTextColor(getColor(R.color.black_8a));
        }
    }

    private void getInfo(){
        // Nothing is requested without a token uid. The id sent is MemberUtils.uid when it is
        // non-zero, otherwise the token uid; for example, MemberUtils.uid 0 with token uid "42"
        // asks for user 42.
        final String uid = JWTUtils.uid;
        if(StringUtils.isEmpty(uid)){
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", MemberUtils.uid != 0 ? MemberUtils.uid : uid);
        Api.config(this, "user/info", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // Runs in the network callback, so no view is touched here. Message 1 moves the
                // header update onto the main thread.
                info = new Gson().fromJson(res,UserEntity.class);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFail(String err) {
                showToastSync(err);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private void getArchival() {
        Map<String, Object> params = new HashMap<>();
        // Unlike getInfo, this always sends MemberUtils.uid, even when it is 0.
        params.put("uid", MemberUtils.uid);
        Api.config(this, "archival/index", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                archival = new Gson().fromJson(res,ArchivalEntity.class);
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onFail(String err) {
                showToastSync(err);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private void save(){
        // Returns without a request until the archive has loaded, so leaving edit mode before
        // archival/index answers saves nothing.
        if(archival == null){
            return;
        }
        // Every value is read, at the moment edit mode is left, from the same ArchivalEntity
        // reference that was passed to pages 1–3 through setData. Success is silent; only failures
        // show a toast.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", MemberUtils.uid);
        params.put("contact", archival.getContact());
        params.put("contact_phone", archival.getContactPhone());
        params.put("contact_relation", archival.getContactRelation());
        params.put("register", archival.getRegister());
        params.put("nation", archival.getNation());
        params.put("address", archival.getAddress());
        params.put("company", archival.getCompany());
        params.put("blood_type", archival.getBloodType());
        params.put("rh", archival.getRh());
        params.put("education", archival.getEducation());
        params.put("occupation", archival.getOccupation());
        params.put("marriage", archival.getMarriage());
        params.put("drug_allergy", archival.getDrugAllergy());
        params.put("expose", archival.getExpose());
        params.put("other_allergy", archival.getOtherAllergy());
        params.put("disease", archival.getDisease());
        params.put("operation", archival.getOperation());
        params.put("trauma", archival.getTrauma());
        params.put("family_disease", archival.getFamilyDisease());
        params.put("fp", archival.getFp());
        params.put("epi", archival.getEpi());
        params.put("mi", archival.getMi());
        Api.config(this, "archival/save", params).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {}

            @Override
            public void onFail(String err) {
                showToastSync(err);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        }, true);
    }

    /**
     * Lets the network callbacks hand results to the UI. A message with what 1 redraws the header
     * from info, and what 2 passes archival to pages 1–3. Other codes are ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    setViewData();
                    break;
                case 2:
                    ((BasicDataFragment)mFragments.get(1)).setData(archival);
                    ((PastHistoryFragment)mFragments.get(2)).setData(archival);
                    ((PastHistoryFragment)mFragments.get(3)).setData(archival);
                    break;
            }
        }
    };

    private void setViewData() {
        // Guards against a user/info reply that parsed to null.
        if(info == null){
            return;
        }
        Picasso.with(mContext).load(info.getHeadurl()).transform(new CircleTransform()).into(binding.head);
        binding.fullname.setText(info.getFullname());
        binding.sex.setText(info.getSexCn());
        // The age text is the server's birthday-derived text followed by the localized age unit.
        binding.age.setText(info.getBirthdayCn() + getString(R.string.sui));
        // A missing height or weight shows "---". Weight goes through StringUtils.convertByPattern
        // rather than String.valueOf.
        binding.stature.setText(info.getStature() == null ? "---" : String.valueOf(info.getStature()));
        binding.weight.setText(info.getWeight() == null ? "---" : StringUtils.convertByPattern(info.getWeight().doubleValue()));
    }

    private void initTabAndPager() {
        // The tab code reads indexes 0–3 of this array, so it must hold at least four titles, one
        // per page.
        mTab = getResources().getStringArray(R.array.basic_archives);
        mFragments.add(ContractDataFragment.newInstance());
        mFragments.add(BasicDataFragment.newInstance());
        mFragments.add(PastHistoryFragment.newInstance(1));
        mFragments.add(PastHistoryFragment.newInstance(2));
        //设置缓存View数量为全部，防止重复加载Fragment
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mTab, mFragments));
        // Uses current, which is still 0 at this point.
        binding.contentViewPager.setCurrentItem(current, false);

        QMUITabBuilder builder = binding.tabSegment.tabBuilder();
        int space = QMUIDisplayHelper.dp2px(mContext, 2);
        binding.tabSegment.setIndicator(new QMUITabIndicator(space,false, false));
        binding.tabSegment.addTab(builder.setText(mTab[0]).build(mContext));
        binding.tabSegment.addTab(builder.setText(mTab[1]).build(mContext));
        binding.tabSegment.addTab(builder.setText(mTab[2]).build(mContext));
        binding.tabSegment.addTab(builder.setText(mTab[3]).build(mContext));
        binding.tabSegment.setupWithViewPager(binding.contentViewPager,false);
        binding.tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        binding.tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Remembers which page the user picked.
                current = index;
            }
            @Override
            public void onTabUnselected(int index) {}
            @Override
            public void onTabReselected(int index) {}
            @Override
            public void onDoubleTap(int index) {
                // A double tap clears the badge count shown on that tab.
                binding.tabSegment.clearSignCountView(index);
            }
        });
    }
}
