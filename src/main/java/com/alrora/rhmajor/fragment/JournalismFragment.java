/*
 * Shows a paged article list with pull-to-refresh and load-more. Refresh sets isRef and resets
 * pageNum to 1; load-more clears isRef and raises pageNum; both then call getList. Its callback
 * forwards the parsed page or a failure code to a main-looper handler, which replaces or appends
 * datas according to isRef, ends the matching animation and pushes datas to the adapter. On
 * failure, the handler lowers the page number again for load-more.
 */
package com.alrora.rhmajor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.activity.ArticleAddActivity;
import com.alrora.rhmajor.adapter.ArticleAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.api.ApiConfig;
import com.alrora.rhmajor.databinding.FragmentServiceBinding;
import com.alrora.rhmajor.entity.ArticleEntity;
import com.alrora.rhmajor.entity.ArticleResponse;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JournalismFragment extends BaseFragment<FragmentServiceBinding> {
    private ArticleAdapter adapter;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * Read again when the response arrives, so it picks both the merge mode and the animation that
     * isRefresh ends.
     */
    private boolean isRef = true; // 是否刷新
    private int pageNum = 1;
    private List<ArticleEntity> datas = new ArrayList<>();

    public static JournalismFragment newInstance() {
        return new JournalismFragment();
    }

    @Override
    protected void initData() {
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRef = true;
                pageNum = 1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRef = false;
                // The page is raised before the request; a failure lowers it again, so if page 3
                // fails pageNum returns to 2 and the next load-more asks for page 3 again.
                pageNum++;
                getList();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(layoutManager);
        adapter = new ArticleAdapter(getActivity());
        binding.recycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // position indexes datas, which the handler keeps equal to the list given to the
                // adapter.
                bundle.putInt("id", datas.get(position).getId());
                navigateToWithBundle(ArticleAddActivity.class, bundle);
            }
        });

        // The first load runs with isRef true and page 1.
        getList();
    }

    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mid", 0);
        map.put("page", pageNum);
        map.put("limit", ApiConfig.PAGE_SIZE);
        Api.config(getContext(), "article/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                List<ArticleEntity> list = new Gson().fromJson(res, ArticleResponse.class).getData();
                // Even an empty page goes to the handler so the animation ends; an empty refresh
                // then clears the list and shows the pitera toast, while an empty later page shows
                // the no-more toast.
                handler.obtainMessage(0, list).sendToTarget();
                if (list.size() == 0) {
                    if (isRef) {
                        showToastSync(getString(R.string.pitera));
                    } else {
                        showToastSync(getString(R.string.no_more));
                    }
                }
            }

            @Override
            public void onFail(String message) {
                // onFail sends code 1 without a toast; onFailure also shows the network toast.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                showToastSync(R.string.network_anomaly);
            }
        });
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    @SuppressWarnings("unchecked")
                    List<ArticleEntity> list = (List<ArticleEntity>) msg.obj;
                    if (isRef) {
                        // Refresh keeps the received list object itself, so later load-more pages
                        // are appended to it.
                        datas = list;
                    } else {
                        datas.addAll(list);
                    }
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 1:
                    // The pageNum > 1 guard keeps the page at 1 or more.
                    if (!isRef && pageNum > 1) {
                        pageNum--;
                    }
                    isRefresh();
                    break;
            }

        }
    };

    /**
     * Ends whichever gesture started the request, chosen from isRef.
     */
    private void isRefresh() {
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
    }
}
