/*
 * Builds the home screen: it wires a scan button, member entry, banner, shop and live icons, a
 * duty spinner and a four-column task grid, then loads the index data from the server. getData
 * runs on pull-to-refresh and on resume whenever JWTUtils.refreshData is set or no user is loaded.
 * Its callback only stores banner, user, menu and sell in fields and sends message 0. The
 * main-looper handler then ends the refresh and redraws the header, banner and icons. initUser
 * publishes the first user to JWTUtils and calls switchUser to replace the stored token until one
 * switch succeeds.
 */
package com.alrora.rhmajor.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhmajor.MainActivity;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.activity.AboutActivity;
import com.alrora.rhmajor.activity.ForumActivity;
import com.alrora.rhmajor.activity.HealthMonitorActivity;
import com.alrora.rhmajor.activity.MedicalNursingServiceActivity;
import com.alrora.rhmajor.activity.MemberManageActivity;
import com.alrora.rhmajor.activity.OrderActivity;
import com.alrora.rhmajor.activity.WebActivity;
import com.alrora.rhmajor.activity.ai.AiChatActivity;
import com.alrora.rhmajor.adapter.HealthServicesAdapter;
import com.alrora.rhmajor.adapter.HomeMenuAdapter;
import com.alrora.rhmajor.adapter.TaskAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.crash.CrashApplication;
import com.alrora.rhmajor.databinding.FragmentHomeBinding;
import com.alrora.rhmajor.entity.BannerEntity;
import com.alrora.rhmajor.entity.IndexResponse;
import com.alrora.rhmajor.entity.ItemEntity;
import com.alrora.rhmajor.entity.MenuEntity;
import com.alrora.rhmajor.entity.SellEntity;
import com.alrora.rhmajor.entity.UserEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.JWTUtils;
import com.alrora.rhmajor.util.NutridayUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.CircleTransform;
import com.alrora.rhmajor.view.GridSpacingItemDecoration;
import com.alrora.rhmajor.wxapi.WXApi;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also serves as the home menu listener through onItemClick(Serializable), which expects
 * MenuEntity items.
 */
public class HomeFragment extends BaseFragment<FragmentHomeBinding> implements HomeMenuAdapter.OnItemClickListener {
    private HomeMenuAdapter homeMenuAdapter;
    private List<BannerEntity> banner = new ArrayList<>();
    private List<UserEntity> user = new ArrayList<>();
    private List<MenuEntity> menu = new ArrayList<>();
    private List<ItemEntity> datas = new ArrayList<>();
    /**
     * Starts from defaults so icons and links work before any response, and getData updates this
     * same object in place, never reassigning it.
     */
    private SellEntity sell = SellEntity.getDefaultValue();
    /**
     * Stays true until a switchUser call succeeds, so later initUser runs after refreshes do not
     * repeat the token switch.
     */
    private boolean isData = true;
    /**
     * Views are touched only here on the main looper; the getData callback just stores fields and
     * sends message 0.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                binding.refreshLayout.finishRefresh(true);
                initUser();
                binding.bannerView.setData(banner);
                initSellView();
            }
        }
    };

    public HomeFragment() {
        // Required empty public constructor
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /***
     * 设置 JWTUtils.refreshData 可以触发刷新
     */
    @Override
    public void onResume() {
        super.onResume();
        // With no user loaded, forcing the flag makes every resume retry the load, including the
        // first resume and any resume after an empty or failed response.
        if (user.isEmpty() && !JWTUtils.refreshData) {
            JWTUtils.refreshData = true;
        }
        if (JWTUtils.refreshData) {
            getData();
        }
    }

    /***
     * 界面隐藏不刷新
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initData() {
        initSpinner();
        initTask();

        // The cast requires the fragment to be hosted by MainActivity, otherwise the click throws
        // ClassCastException.
        binding.scan.setOnClickListener(view -> ((MainActivity) getActivity()).loadScanKitBtnClick(view));

        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });

        binding.myMember.setOnClickListener(v -> {
            navigateTo(MemberManageActivity.class);
        });

        binding.bannerView.setRadius(20);
        binding.bannerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // position indexes the current banner list, which getData replaces; only jump type
                // 1 opens AboutActivity with the id and type "banner", and other types ignore the
                // click.
                bundle.putInt("id", banner.get(position).getId());
                bundle.putString("type", "banner");
                if (banner.get(position).getJumptype() == 1) {
                    navigateToWithBundle(AboutActivity.class, bundle);
                }
            }
        });

        // Draws the default sell icons before the first response arrives.
        initSellView();

        // The lambdas read sell when clicked, so they use the links from the latest response.
        binding.shop.setOnClickListener(v -> openUrl(sell.getShopUrl()));
        binding.liveBroadcast.setOnClickListener(v -> openUrl(sell.getLiveUrl()));
    }

    private void initSellView() {
        Picasso.with(getContext()).load(sell.getShopIcon()).into(binding.shop);
        Picasso.with(getContext()).load(sell.getLiveIcon()).into(binding.liveBroadcast);
    }

    /**
     * An empty link shows the under-development toast; anything else is handed to whatever app
     * handles ACTION_VIEW for that URI.
     */
    private void openUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            showToast(getString(R.string.under_development));
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Links whose host ends with the fixed portal domain open in the in-app WebActivity under the
     * internet hospital title; other hosts, and URLs with no host, go to openUrl.
     */
    private void openInner(String url) {
        if (StringUtils.isEmpty(url)) {
            showToast(getString(R.string.under_development));
            return;
        }
        String host = Uri.parse(url).getHost();
        if (host != null && host.endsWith("health-portal.example")) {
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.internet_hospital));
            bundle.putString("url", url);
            navigateToWithBundle(WebActivity.class, bundle);
        } else {
            openUrl(url);
        }
    }

    private void initSpinner() {
        // The spinner index is used directly as the user's direct-class value: index 0 is the
        // off-duty label, index 1 the on-duty label.
        String[] ss = {"关闭值班", "开启值班"};
        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.spinner_item, ss);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        binding.spinner.setAdapter(adapter);
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This listener also fires when initUser calls setSelection, so the comparison
                // stops a request: with a stored value of 1, setSelection(1) sends nothing, while
                // picking 0 posts direct_class 0.
                if (user.isEmpty()) return;
                if (user.get(0).getDirectClass() != position) {
                    switchDirectClass(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utype", 1);
        map.put("type", 3);
        Api.config(getContext(), "index/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                IndexResponse response = new Gson().fromJson(res, IndexResponse.class);
                // The lists are replaced, not merged, so the banner click and spinner check read
                // the new data.
                HomeFragment.this.banner = response.getBan();
                HomeFragment.this.user = response.getUser();
                HomeFragment.this.menu = response.getMenu();
                HomeFragment.this.sell.update(response.getSell());
                // Message 0 moves the view updates onto the main looper through the handler.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String message) {
                // A failed load keeps the previous data and ends the refresh animation as failed,
                // posted to the main looper.
                showToastSync(message);
                handler.post(() -> binding.refreshLayout.finishRefresh(false));
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(R.string.network_anomaly);
                handler.post(() -> binding.refreshLayout.finishRefresh(false));
            }
        });
    }

    private void initUser() {
        // An empty user list leaves refreshData untouched, so onResume loads again.
        if (user.isEmpty()) return;
        // Clearing the flag stops onResume from refetching until other code sets it again.
        JWTUtils.refreshData = false;
        Picasso.with(getContext()).load(user.get(0).getHead()).transform(new CircleTransform()).into(binding.headImage);
        binding.userName.setText(user.get(0).getFullname());
        // This triggers onItemSelected, which ignores it because the position equals the stored
        // direct class.
        binding.spinner.setSelection(user.get(0).getDirectClass());
        JWTUtils.userName = user.get(0).getFullname();
        JWTUtils.user = user.get(0);
        // Sends a switch request for the first user's id; on success the token comes back in the
        // message argument.
        switchUser(user.get(0).getUserId());
    }

    private void switchUser(int id) {
        if (!isData) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        Api.config(getContext(), "user/switchUser", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // The new token is stored under key_token and decoded into JWTUtils, crash reports
                // are tagged with wid-uid, and MainActivity.tuikitLogout is called.
                isData = false;
                saveVal(R.string.key_token, message);
                JWTUtils.decodedSwitch(message);
                CrashApplication.setUserId(JWTUtils.wid + "-" + JWTUtils.uid);
                ((MainActivity) getActivity()).tuikitLogout();
            }

            @Override
            public void onFail(String message) {
                // A failed switch keeps isData true, so the next initUser tries again.
                showToastSync(message);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(R.string.network_anomaly);
            }
        }, false);
    }

    private void switchDirectClass(int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("direct_class", position);
        Api.config(getContext(), "user/switchDirectClass", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // The cached user changes only after the server accepts; on failure it keeps the
                // old value and a toast is shown.
                user.get(0).setDirectClass(position);
            }

            @Override
            public void onFail(String message) {
                showToastSync(message);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(R.string.network_anomaly);
            }
        }, false);
    }

    private void initMenu() {
    }

    /**
     * Builds a two-column grid from the menu_home titles and menu_home_ic icons, each item with id
     * 1; position 0 opens a mini program through WXApi and position 1 opens the forum.
     */
    private void initMenuTwo() {
        String[] stringArray = getResources().getStringArray(R.array.menu_home);

        TypedArray array = getResources().obtainTypedArray(R.array.menu_home_ic);
        List<ItemEntity> list = new ArrayList<>();
        for (int i = 0; i < stringArray.length; i++) {
            String title = stringArray[i];
            // getResourceId returns 0 when the icon array has no resource at index i.
            list.add(new ItemEntity(1, title, array.getResourceId(i, 0)));
        }
        // The TypedArray must be recycled once read, before the adapter is built.
        array.recycle();

        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        binding.recyclerTwoView.setLayoutManager(manager);

        HealthServicesAdapter artAdapter = new HealthServicesAdapter(getActivity(), list);
        binding.recyclerTwoView.setAdapter(artAdapter);
        artAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        WXApi.openMiniProgram("YOUR_MINI_PROGRAM_ID");
                        break;
                    case 1:
                        navigateTo(ForumActivity.class);
                        break;
                }
            }
        });
        // Lets the grid scroll with its parent instead of on its own.
        binding.recyclerTwoView.setNestedScrollingEnabled(false);
    }

    /**
     * Task items take their index as id and are appended to datas, which is not cleared first.
     */
    private void initTask() {
        final String[] mTab = getResources().getStringArray(R.array.menu_task);
        final TypedArray array = getResources().obtainTypedArray(R.array.menu_task_ic);

        for (int i = 0; i < mTab.length; i++) {
            final String title = mTab[i];
            datas.add(new ItemEntity(i, title, array.getResourceId(i, 0)));
        }
        array.recycle();

        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        binding.recycler.setLayoutManager(manager);

        // 横向：10  竖向：10
        binding.recycler.addItemDecoration(new GridSpacingItemDecoration(4, 10, true));
        TaskAdapter taskAdapter = new TaskAdapter(getActivity(), datas);
        binding.recycler.setAdapter(taskAdapter);
        taskAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("title", mTab[position]);
                // Positions follow the menu_task order: 0 to 2 open HealthMonitorActivity with
                // that id, 3 opens the AI chat, 4 a fixed web page, 5 the nursing service, 6 the
                // hospital link from sell, 7 the forum; any other position shows a toast.
                switch (position) {
                    case 0: case 1: case 2:
                        bundle.putInt("id", position);
                        // NutridayUtils receives the user only after initUser has set
                        // JWTUtils.user, so a click before the first load skips this step.
                        if (JWTUtils.user != null) {
                            NutridayUtils.setUser(JWTUtils.user);
                        }
                        navigateToWithBundle(HealthMonitorActivity.class, bundle);
                        break;
                    case 3:
                        navigateTo(AiChatActivity.class);
                        break;
                    case 4:
                        // Replaces the grid title set above with a fixed page title.
                        bundle.putString("title", "基本公卫");
                        bundle.putString("url", "https://rh.health-portal.example/wuye/gw2_list.html?from=doctor");
                        navigateToWithBundle(WebActivity.class, bundle);
                        break;
                    case 5:
                        navigateToWithBundle(MedicalNursingServiceActivity.class, bundle);
                        break;
                    case 6:
                        // Uses the hospital link from the latest response, so it is empty until
                        // the server supplies one.
                        openInner(sell.getHospUrl());
                        break;
                    case 7:
                        navigateTo(ForumActivity.class);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                        break;
                }

            }
        });

        binding.recycler.setNestedScrollingEnabled(false);  // 如果和refreshLayout一起使用，必须添加该语句

    }

    @Override
    public void onItemClick(Serializable obj) {
        // obj must be a MenuEntity or the cast throws; ids 30 and 29 open OrderActivity with
        // status "20" and type 1 or 2, and other ids show a toast.
        MenuEntity ent = (MenuEntity) obj;
        Bundle bundle = new Bundle();
        bundle.putInt("id", ent.getId());
        bundle.putString("title", ent.getName());
        switch (ent.getId()) {
            case 30:
                bundle.putString("status","20");
                bundle.putInt("type", 1);
                navigateToWithBundle(OrderActivity.class, bundle);
                break;
            case 29:
                bundle.putString("status","20");
                bundle.putInt("type", 2);
                navigateToWithBundle(OrderActivity.class, bundle);
                break;
            default:
                showToast(getString(R.string.under_development));
                break;
        }
    }
}
