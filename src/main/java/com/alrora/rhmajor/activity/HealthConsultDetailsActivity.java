/*
 * Shows one consultation passed in the launching intent under "data", lets the user post a reply
 * to it, and pages through its replies below. initData fills the header from that entity, wires
 * the image grid, the reply box and pull-to-refresh, then loads page one. getList hands each
 * server result to a main-looper handler, which replaces or appends to datas depending on isRef,
 * so isRef and pageNum must be set before every getList call. A successful reply post closes the
 * screen rather than reloading the list.
 */
package com.alrora.rhmajor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.ConsultReplyAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.api.ApiConfig;
import com.alrora.rhmajor.databinding.ActivityHealthConsultDetailsBinding;
import com.alrora.rhmajor.entity.ConsultEntity;
import com.alrora.rhmajor.entity.ConsultResponse;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.NineGridLayout;
import com.alrora.rhmajor.view.TitleBar;
import com.phz.photopicker.intent.PreViewImageIntent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 健康咨询详情
 */
public class HealthConsultDetailsActivity extends BaseActivity<ActivityHealthConsultDetailsBinding> {

    /**
     * Entity read from the intent extras; its id keys both the reply post and the reply list
     * request, so it must be set before save or getList runs.
     */
    private ConsultEntity info;
    /**
     * True when the pending load is a pull-to-refresh (page replaced), false for load-more (page
     * appended); read by the handler and isRefresh once the response arrives.
     */
    private boolean isRef = true;
    /**
     * pageNum is the 1-based page requested next; total is the reply count from the last
     * successful response, shown in the reply label.
     */
    private int pageNum = 1, total = 0;
    /**
     * Trimmed text of the reply box, updated on every edit and null until the first edit; the save
     * button checks it before posting.
     */
    private String query;
    private ConsultReplyAdapter adapter;
    /**
     * Replies shown by the adapter; after a refresh it is the response's own list, and later pages
     * are appended onto that same list.
     */
    private List<ConsultEntity> datas = new ArrayList<>();
    /**
     * Always holds an ArrayList, which the cast in ResultContract.createIntent relies on.
     */
    private List<String> imgUrl = new ArrayList<>();

    /**
     * Launching with a grid index opens the image preview at that index through ResultContract.
     */
    private final ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {

        }
    });

    @Override
    protected void initData() {
        info = (ConsultEntity) getIntent().getExtras().getSerializable("data");

        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.tvTitle.setText(info.getTitle());
        binding.content.setText(info.getContent());
        binding.userName.setText(info.getFullname());
        binding.time.setText(info.getCreatetime());
        binding.reply.setText(getString(R.string.replies, info.getReply()));
        if (StringUtils.isEmpty(info.getImgurl())) {
            binding.nineGrid.setVisibility(View.GONE);
        } else {
            // Image URLs arrive comma-separated, e.g. "a.jpg,b.jpg" gives two grid cells; the copy
            // into a new ArrayList is needed because Arrays.asList does not return one.
            imgUrl = new ArrayList<>(Arrays.asList(info.getImgurl().split(",")));
            binding.nineGrid.setImagesData(imgUrl);
            binding.nineGrid.notifyDataSetChanged();
            binding.nineGrid.setOnImageItemClickListener(new NineGridLayout.OnImageItemClickListener() {
                @Override
                public void onImageItemClick(Context context, NineGridLayout nineGridLayout, int i, ArrayList<String> imageList) {
                    // The tapped index becomes the preview's starting item; the preview pages over
                    // imgUrl.
                    launcher.launch(i);
                }
            });
        }

        binding.query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                query = s.toString().trim();
            }
        });

        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // query only changes through the TextWatcher, so an untouched or whitespace-only
                // box is rejected here.
                if (StringUtils.isEmpty(query)) {
                    showToast(getString(R.string.please_enter_content));
                } else {
                    save();
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(layoutManager);
        adapter = new ConsultReplyAdapter(this);
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);

        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRef = true;
                // A refresh always restarts at page 1 so the handler replaces the list.
                pageNum = 1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRef = false;
                // Incremented before the request; the handler rolls it back if this page fails.
                pageNum++;
                getList();
            }
        });
        getList();
    }

    /**
     * Builds the preview intent from the shared imgUrl list starting at the given index, with the
     * delete menu off; every result maps to false.
     */
    class ResultContract extends ActivityResultContract<Integer, Boolean> {

        @Override
        public Intent createIntent(Context context, Integer input) {
            PreViewImageIntent intent = new PreViewImageIntent(mContext);
            intent.setCurrentItem(input);
            intent.setPhotoPaths((ArrayList<String>) imgUrl);
            intent.setIsShowDeleteMenu(false);
            return intent;
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            return false;
        }
    }

    /**
     * @describe 发布留言
     */
    private void save() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", info.getId());
        map.put("content", query);
        Api.config(this, "consult/replyCreate", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // A posted reply closes the screen instead of reloading the list.
                finish();
                showToastSync(message);
            }

            @Override
            public void onFail(String message) {
                showToastSync(message);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /**
     * @describe 获取评论列表
     */
    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", info.getId());
        map.put("page", pageNum);
        map.put("limit", ApiConfig.PAGE_SIZE);
        Api.config(this, "consult/info", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                ConsultResponse response = new Gson().fromJson(res, ConsultResponse.class);
                total = response.getTotal();

                List<ConsultEntity> data = response.getData();
                // Only the page list and total leave the callback; all list and view changes
                // happen in the handler on the main looper.
                handler.obtainMessage(1, data).sendToTarget();
            }

            @Override
            public void onFail(String message) {
                // A business failure ends the load without a message. Only a network exception also shows
                // a toast.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(2);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /**
     * Message 1 carries a page of replies and message 2 signals a failed load; both end the
     * spinner through isRefresh.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    List<ConsultEntity> data = (List<ConsultEntity>) msg.obj;
                    if (isRef) {
                        // A refresh adopts the response list itself as datas; the next load-more
                        // appends onto it.
                        datas = data;
                    } else {
                        datas.addAll(data);
                    }
                    isRefresh();
                    // The label now shows the server total, replacing the count taken from the
                    // entity.
                    binding.reply.setText(getString(R.string.replies, total));
                    adapter.setDatas(datas);
                    break;
                case 2:
                    if (!isRef) {
                        // Undoes the increment from onLoadMore, e.g. a failed request for page 3
                        // leaves pageNum at 2 so the next load-more asks for page 3 again.
                        pageNum--;
                    }
                    isRefresh();
                    break;
            }
        }
    };

    /**
     * Stops whichever indicator the current load started and shows the empty view whenever no
     * replies are held, including after a failed first load.
     */
    private void isRefresh() {
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
        binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }

}
