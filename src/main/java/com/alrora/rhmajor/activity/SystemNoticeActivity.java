/*
 * Lists system notifications from "publics/notify" page by page, with pull-to-refresh and
 * load-more. Listeners set isRef and pageNum before getList; the callbacks post the answer to a
 * main-looper handler, which replaces or extends datas, ends the matching animation and, after a
 * failed load-more, steps the page back. Tapping an item opens a detail screen chosen by the
 * notification's type string, passing its Chinese type name as the title and its tid when present.
 * For "upd" items the member id and a target name are parsed out of the desc text before
 * navigating.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.NotifyAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.api.ApiConfig;
import com.alrora.rhmajor.databinding.ActivitySystemNoticeBinding;
import com.alrora.rhmajor.entity.NotifyEntity;
import com.alrora.rhmajor.entity.NotifyResponse;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.SpacesItemDecoration;
import com.alrora.rhmajor.view.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * @Description 系统通知
 */
public class SystemNoticeActivity extends BaseActivity<ActivitySystemNoticeBinding> {

    /**
     * Matches an optional minus sign, digits and an optional decimal part, so "12" and "-3.5"
     * match while "1e3", " 12" and "12." do not.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("-?\\d+(\\.\\d+)?");

    /**
     * Read from the "title" extra and shown in the title bar; without extras the title is not set
     * here.
     */
    private String title;
    private NotifyAdapter adapter;
    /**
     * True for the first load and for refresh, false for load-more; it decides whether a page
     * replaces or extends datas.
     */
    private boolean isRef = true;
    private int pageNum = 1;
    private List<NotifyEntity> datas = new ArrayList<>();

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            title = extras.getString("title");
            binding.titleBar.setTitle(title);
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        binding.recycler.setLayoutManager(manager);
        binding.recycler.addItemDecoration(new SpacesItemDecoration(15));
        adapter = new NotifyAdapter(mContext);
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override//follow：关注消息、up：跟进提醒、push：推送消息、work：工单提醒、order：订单提醒 、upd：会员转移提醒
            public void onItemClick(int position) {
                // The position indexes datas, the same list last handed to the adapter.
                NotifyEntity entity = datas.get(position);
                Bundle bundle = new Bundle();
                // Every route gets the type name as its title; "id" is added only when tid is
                // present.
                bundle.putString("title", entity.getTypeCn());
                if (entity.getTid() != null) {
                    bundle.putInt("id", entity.getTid());
                }
                switch (entity.getType()) {
                    case "follow":
                        // Types that open a specific record stop here with no navigation when tid
                        // is missing.
                        if (entity.getTid() == null) return;
                        navigateToWithBundle(MemberDetailsActivity.class, bundle);
                        break;
                    case "up":
                        if (entity.getTid() == null) return;
                        navigateToWithBundle(FollowUpDetailsActivity.class, bundle);
                        break;
                    case "order":
                        // Orders open the order list with fixed filter values and need no tid.
                        bundle.putString("status", "20");
                        bundle.putInt("type", 0);
                        navigateToWithBundle(OrderActivity.class, bundle);
                        break;
                    case "work":
                        if (entity.getTid() == null) return;
                        navigateToWithBundle(WorkDetailsActivity.class, bundle);
                        break;
                    case "push":
                        // For a push message "id" is overwritten with the notification's own id
                        // instead of tid.
                        bundle.putInt("id", entity.getId());
                        bundle.putString("name", entity.getName());
                        bundle.putString("desc", entity.getDesc());
                        bundle.putString("time", entity.getCreatetime());
                        navigateToWithBundle(PushDetailsActivity.class, bundle);
                        break;
                    case "upd":
                        if (entity.getTid() == null) return;
                        // desc 中含 [部门-姓名] 和 ID:编号
                        String desc = entity.getDesc();
                        // For desc "moved [Dept-X] ID:42", bracketText is "Dept-X", tname is "X"
                        // and memberId is "42"; memberId is everything after the first colon, so
                        // "ID: 42" with a space fails isNumeric and nothing opens.
                        String bracketText = desc.substring(desc.indexOf("[") + 1, desc.indexOf("]"));
                        String tname = bracketText.substring(bracketText.lastIndexOf("-") + 1);
                        String memberId = desc.substring(desc.indexOf(":") + 1);
                        if (StringUtils.isEmpty(tname) || !isNumeric(memberId)) return;
                        // Here "id" is overwritten with the parsed member id, and tid travels on
                        // separately under "tid".
                        bundle.putInt("id", Integer.parseInt(memberId));
                        bundle.putString("name", entity.getName());
                        bundle.putInt("tid", entity.getTid());
                        bundle.putString("tname", tname);
                        navigateToWithBundle(MemberDetailsActivity.class, bundle);
                        break;
                    // Unknown types ignore the tap.
                    default:
                        break;
                }
            }
        });
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from page 1 and marks the answer as a replacement for the whole
                // list.
                isRef = true;
                pageNum = 1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more asks for the next page before the answer is known; the handler steps
                // it back if the request fails.
                isRef = false;
                pageNum++;
                getList();
            }
        });
        getList();
    }

    /**
     * Sends only page and limit; for example, the first load-more asks for page 2 with
     * ApiConfig.PAGE_SIZE as limit.
     */
    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pageNum);
        map.put("limit", ApiConfig.PAGE_SIZE);
        Api.config(mContext, "publics/notify", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                Gson gson = new Gson();
                NotifyResponse response = gson.fromJson(res, NotifyResponse.class);
                List<NotifyEntity> data = response.getData();
                handler.obtainMessage(0, data).sendToTarget();
                // An empty page shows the R.string.pitera text after a refresh and
                // R.string.no_more after a load-more.
                if (data.size() == 0) {
                    if (isRef) {
                        showToastSync(getString(R.string.pitera));
                    } else {
                        showToastSync(getString(R.string.no_more));
                    }
                }
            }

            @Override
            public void onFail(String message) {
                // Server failures and network failures both send message 1, so both get the page
                // rollback in the handler.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /**
     * Message 0 carries a fetched page in obj; message 1 marks a failed request.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    @SuppressWarnings("unchecked")
                    List<NotifyEntity> data = (List<NotifyEntity>) msg.obj;
                    if (isRef) {
                        datas = data;
                    } else {
                        datas.addAll(data);
                    }
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 1:
                    // Only a failed load-more steps back, and never below page 1: if loading page
                    // 3 fails, pageNum returns to 2 and the next load-more asks for 3 again.
                    if (!isRef && pageNum > 1) pageNum--;
                    isRefresh();
                    break;
            }
        }
    };

    /**
     * Ends whichever animation isRef says is running; unlike a list with an empty view, nothing
     * else is updated.
     */
    private void isRefresh() {
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
    }

    /**
     * Strings that StringUtils.isEmpty reports as empty give false; any other string must match
     * NUMBER_PATTERN as a whole.
     */
    public static boolean isNumeric(String str) {
        if (StringUtils.isEmpty(str)) return false;
        return NUMBER_PATTERN.matcher(str).matches();
    }
}
