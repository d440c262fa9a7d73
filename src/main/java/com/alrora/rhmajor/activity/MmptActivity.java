/*
 * Shows a member's question areas in one list and the entries of the chosen area in a second list.
 * On start, initConf fetches all areas plus the entries of the area the server picks. Selecting
 * another area or sort order calls getList, and its results are cached on each area. Network
 * callbacks only store results and post a message to the main-looper handler, which pushes the
 * current lists into the adapters. A member must be chosen through the launcher before search or
 * details can open.
 */
package com.alrora.rhmajor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MmptAdapter;
import com.alrora.rhmajor.adapter.MmptTypeAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.api.ApiConfig;
import com.alrora.rhmajor.databinding.ActivityMmptBinding;
import com.alrora.rhmajor.entity.MmptAreaEntity;
import com.alrora.rhmajor.entity.MmptEntity;
import com.alrora.rhmajor.entity.MmptResponse;
import com.alrora.rhmajor.entity.UserEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MmptActivity extends BaseActivity<ActivityMmptBinding> {

    /**
     * Read from the "title" extra, and passed on to the search and details screens.
     */
    private String title = "";

    private MmptTypeAdapter typeAdapter;
    private MmptAdapter adapter;

    /**
     * index is the selected position in area. areaType defaults to 1 unless the "areaType" extra
     * overrides it, and it is sent with every request.
     */
    private int index = 0, areaType = 1;
    /**
     * Sort key for getList: "sum" for spinner position 0, "id" for any other position.
     */
    private String sort = "sum";

    /**
     * Each area caches its own entry list through setData; a null or empty cache makes an area
     * click fetch again.
     */
    private List<MmptAreaEntity> area = new ArrayList<>();
    private List<MmptEntity> datas = new ArrayList<>();
    /**
     * Starts with an empty member; an empty fullname blocks navigation until a member is picked.
     */
    private UserEntity user = new UserEntity();

    private ActivityResultLauncher<Boolean> launcher = registerForActivityResult(new ResultContract(), new ActivityResultCallback<UserEntity>() {
        @Override
        public void onActivityResult(UserEntity result) {
            // parseResult yields null when no result intent came back, so the current member
            // stays.
            if (result == null) return;
            user = result;
            binding.fullname.setText(user.getFullname());
        }
    });

    /**
     * Opens MemberManageActivity with "current" 1 and the Boolean input as "measure", and reads
     * the picked UserEntity back from the "data" extra.
     */
    class ResultContract extends ActivityResultContract<Boolean, UserEntity> {

        @Override
        public Intent createIntent(Context context, Boolean input) {
            Intent intent = new Intent(mContext, MemberManageActivity.class);
            intent.putExtra("current", 1);
            intent.putExtra("measure", input);
            return intent;
        }

        @Override
        public UserEntity parseResult(int resultCode, Intent intent) {
            if (intent == null) {
                return null;
            }
            return (UserEntity) intent.getSerializableExtra("data");
        }
    }

    /**
     * Runs on the main looper, so adapters are updated on the main thread. Message 0 refreshes
     * both lists; message 1 refreshes only the entry list from datas.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    typeAdapter.setDatas(area);
                    adapter.setDatas(datas);
                    break;
                case 1:
                    adapter.setDatas(datas);
                    break;
            }
        }
    };

    @Override
    protected void initData() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            // The key here is "areaType", but the search screen is given "area_type".
            areaType = bundle.getInt("areaType", areaType);
            if (!StringUtils.isEmpty(title)) binding.titleBar.setTitle(title);
        }

        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        binding.titleBar.getRightIcon().setImageResource(R.mipmap.search);
        binding.titleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(user.getFullname())) {
                    showToast(getString(R.string.please_select_member));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putInt("area_type", areaType);
                bundle.putInt("uid", user.getUserId());
                bundle.putString("uname", user.getFullname());
                navigateToWithBundle(SearchMmptActivity.class, bundle);
            }
        });
        binding.titleBar.getView().setVisibility(View.GONE);

        initSpinner();

        binding.fullname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launcher.launch(true);
            }
        });

        binding.typeRecycler.setLayoutManager(new LinearLayoutManager(this));
        typeAdapter = new MmptTypeAdapter(this);
        binding.typeRecycler.setAdapter(typeAdapter);
        // Uses cached entries when the area has any; otherwise it fetches them, and the list
        // updates when the reply arrives.
        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // index must be set before getList, which reads it both for the request and to
                // decide whether to show the reply.
                index = position;
                if (area.get(position).getData() == null || area.get(position).getData().isEmpty()) {
                    getList();
                    return;
                }
                datas = area.get(position).getData();
                handler.sendEmptyMessage(1);
            }
        });

        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MmptAdapter(this);
        binding.recycler.setAdapter(adapter);
        // Clicked positions index into datas, the list last pushed to the adapter. The entry is
        // passed as "data" together with the member's id and name.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (StringUtils.isEmpty(user.getFullname())) {
                    showToast(getString(R.string.please_select_member));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putInt("uid", user.getUserId());
                bundle.putString("uname", user.getFullname());
                bundle.putSerializable("data", datas.get(position));
                navigateToWithBundle(MmptDetailsActivity.class, bundle);
            }
        });

        // Runs after both adapters exist, because its callback posts message 0, which uses them.
        initConf();
    }

    private void initSpinner() {
        String[] types = getResources().getStringArray(R.array.menu_mmpt);
        ArrayAdapter arrayAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, types);
        arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        binding.spinner.setAdapter(arrayAdapter);
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new sort makes every cached list stale, so all caches are cleared before the
                // selected area is reloaded. If this fires before the areas have loaded, getList
                // returns at its empty guard.
                sort = position == 0 ? "sum" : "id";
                for (int i = 0; i < area.size(); i++) {
                    area.get(i).setData(null);
                }
                getList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initConf() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("area_type", areaType);
        params.put("limit", ApiConfig.PAGE_SIZE);
        // Besides the areas, the reply carries the server's selected position and that area's
        // entries, so the first list appears without a second request.
        Api.config(this, "mmpt_question/area", params)
                .getRequest(new ApiCallback() {
                    @Override
                    public void onSuccess(String res, String msg) {
                        MmptResponse response = new Gson().fromJson(res, MmptResponse.class);
                        area = response.getArea();
                        index = response.getPosition();
                        datas = response.getData();
                        // Seeds the cache and selection only when position is a valid index; for
                        // example, position 2 with 3 areas marks area 2, while position 3 is
                        // skipped.
                        if (!area.isEmpty() && area.size() > index && response.getData() != null) {
                            area.get(index).setData(response.getData());
                            area.get(index).setSelectd(true);
                        }
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onFail(String err) {
                        // On failure no new data is stored, so message 1 just re-renders the
                        // current datas.
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        handler.sendEmptyMessage(1);
                        showToastSync(getString(R.string.network_anomaly));
                    }
                });
    }

    private void getList() {
        if (area.isEmpty() || index >= area.size()) return;
        // The area index is captured at request time so the reply is cached on the area it was
        // asked for, even if the user has moved on.
        final int pos = index;
        HashMap<String, Object> params = new HashMap<>();
        params.put("sort", sort);
        params.put("area_type", areaType);
        params.put("question_area_id", area.get(index).getId());
        Api.config(this, "mmpt_question/index", params)
                .getRequest(new ApiCallback() {
                    @Override
                    public void onSuccess(String res, String msg) {
                        MmptResponse response = new Gson().fromJson(res, MmptResponse.class);
                        area.get(pos).setData(response.getData());
                        // Example: the user taps area 1, then area 4 before area 1's reply
                        // arrives; the reply fills area 1's cache but is not shown, since index is
                        // now 4.
                        if (pos != index) return;
                        datas = response.getData();
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        showToastSync(getString(R.string.network_anomaly));
                    }

                    @Override
                    public void onFail(String err) {
                        showToastSync(err);
                    }
                });
    }
}
