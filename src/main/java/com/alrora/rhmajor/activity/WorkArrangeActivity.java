/*
 * Shows a one-level menu whose entries come from a string array chosen by the "type" extra, and
 * sends each click to another screen with a Bundle. The default menu reopens this same activity
 * with type 1–3 for positions 1–3, so nested menus reuse one screen. The "uid" extra decides
 * between adding a record (uid 0) and browsing a member's files. Each init method fills `tab` and
 * `datas` from the same array, so a click position indexes both.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.ArrangeAdapter;
import com.alrora.rhmajor.databinding.ActivityMyDeviceBinding;
import com.alrora.rhmajor.entity.MenuEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 日程安排
 */
public class WorkArrangeActivity extends BaseActivity<ActivityMyDeviceBinding> {

    private String title;
    /**
     * The current menu's labels, indexed by click position.
     */
    private String[] tab;
    private ArrangeAdapter adapter;
    /**
     * 0 means no member was given, and the add screens are used.
     */
    private int uid = 0;
    private List<MenuEntity> datas = new ArrayList<>();
    /**
     * Selects the menu in the switch below. 0 or any unlisted value gives the default schedule
     * menu.
     */
    private int type = 0;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            uid = bundle.getInt("uid", uid);
            type = bundle.getInt("type", type);
            title = bundle.getString("title");
        }
        // Falls back to the schedule title when no title extra was passed.
        binding.titleBar.setTitle(StringUtils.isEmpty(title) ? getString(R.string.schedule) : title);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.recycler.setLayoutManager(manager);
        adapter = new ArrangeAdapter(this);
        binding.recycler.setAdapter(adapter);
        switch (type) {
            case 1:
                initMedical();
                break;
            case 2:
                initConditioning();
                break;
            case 3:
                initPsyConsult();
                break;
            case 1001:
                initMedicalFile();
                break;
            default:
                initArrange();
                break;
        }
    }

    /**
     * Position 0 opens advice, and positions 1–3 reopen this screen with type = position and that
     * label as title. For example, position 2 gives type 2, which runs initConditioning. uid is
     * not forwarded, so nested menus start with uid 0.
     */
    private void initArrange() {
        tab = getResources().getStringArray(R.array.menu_arrange);
        for (int i = 0; i < tab.length; i++) {
            datas.add(new MenuEntity(i, tab[i], ""));
        }
        adapter.setDatas(datas);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", position);
                bundle.putString("title", tab[position]);
                switch (position) {
                    case 1:
                    case 2:
                    case 3:
                        navigateToWithBundle(WorkArrangeActivity.class, bundle);
                        break;
                    case 0:
                        navigateTo(AdviceActivity.class);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                }
            }
        });
    }

    /**
     * Position 0 opens follow-up, and position 2 opens the medical-file add screen with curr=true.
     * Every other position, including 1, only shows a toast.
     */
    private void initMedical() {
        tab = getResources().getStringArray(R.array.menu_medical);
        for (int i = 0; i < tab.length; i++) {
            datas.add(new MenuEntity(i, tab[i], ""));
        }
        adapter.setDatas(datas);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        navigateTo(FollowUpActivity.class);
                        break;

                    case 2:
                        Bundle bundle = new Bundle();
                        bundle.putString("title", datas.get(position).getName());
                        bundle.putBoolean("curr", true);
                        navigateToWithBundle(MedicalFileAddActivity.class, bundle);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                }
            }
        });
    }

    /**
     * The type sent is offset by 2, so position 0 becomes type 2 and position 1 becomes type 3.
     * Without a member it opens the add screen; with one it opens that member's file list.
     */
    private void initConditioning() {
        tab = getResources().getStringArray(R.array.menu_conditioning);
        for (int i = 0; i < tab.length; i++) {
            datas.add(new MenuEntity(i, tab[i], ""));
        }
        adapter.setDatas(datas);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("title", datas.get(position).getName());
                bundle.putInt("type", position + 2);
                if (uid == 0) {
                    navigateToWithBundle(MedicalFileAddActivity.class, bundle);
                } else {
                    bundle.putInt("uid", uid);
                    navigateToWithBundle(MedicalFileActivity.class, bundle);

                }
            }
        });
    }

    /**
     * With a member, every position opens that member's file list with type = position. Without
     * one, position 0 opens the MMPT screen, position 1 opens the consult add screen, and the rest
     * only show a toast.
     */
    private void initPsyConsult() {
        tab = getResources().getStringArray(R.array.menu_psy_consult);
        for (int i = 0; i < tab.length; i++) {
            datas.add(new MenuEntity(i, tab[i], ""));
        }
        adapter.setDatas(datas);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (uid != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", tab[position]);
                    bundle.putInt("uid", uid);
                    bundle.putInt("type", position);
                    navigateToWithBundle(PsyFileActivity.class, bundle);
                } else {
                    switch (position) {
                        case 0:
                            navigateTo(MmptActivity.class);
                            break;
                        case 1:
                            navigateTo(PsyConsultAddActivity.class);
                            break;
                        default:
                            showToast(getString(R.string.under_development));
                    }
                }
            }
        });
    }

    /**
     * uid is always put in the bundle, even when it is 0. Positions 1 and 2 open the same file
     * list with type 0 and type 1.
     */
    private void initMedicalFile() {
        tab = getResources().getStringArray(R.array.menu_medical_file);
        for (int i = 0; i < tab.length; i++) {
            datas.add(new MenuEntity(i, tab[i], ""));
        }
        adapter.setDatas(datas);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("title", datas.get(position).getName());
                bundle.putInt("uid", uid);
                switch (position) {
                    case 0:
                        navigateToWithBundle(AdviceActivity.class, bundle);
                        break;
                    case 1:
                        bundle.putInt("type", 0);
                        navigateToWithBundle(MedicalFileActivity.class, bundle);
                        break;
                    case 2:
                        bundle.putInt("type", 1);
                        navigateToWithBundle(MedicalFileActivity.class, bundle);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                }
            }
        });
    }
}
