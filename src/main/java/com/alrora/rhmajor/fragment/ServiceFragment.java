/*
 * Shows a paged list of service items of one type, and lets the user change an item's price in an
 * input dialog, switch its role on or off, and open its rules as an HTML page. Pull-to-refresh and
 * load-more set isRef and pageNum before calling getList, whose network callback posts the parsed
 * page to the main-looper handler. The handler replaces or extends datas depending on isRef, ends
 * the matching refresh-layout animation and hands the list to the adapter. Price updates reuse the
 * same message only to redraw, and failed page loads step pageNum back so the next load-more asks
 * for the same page again.
 */
package com.alrora.rhmajor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.activity.AboutActivity;
import com.alrora.rhmajor.adapter.ServiceAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.api.ApiConfig;
import com.alrora.rhmajor.databinding.FragmentServiceBinding;
import com.alrora.rhmajor.entity.ServiceEntity;
import com.alrora.rhmajor.entity.ServiceResponse;
import com.alrora.rhmajor.listener.OnCheckedChangeListener;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.SpacesItemDecoration;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceFragment extends BaseFragment<FragmentServiceBinding> {
    /**
     * A type of 1 picks the service rules heading and any other value the advisory one; the same
     * value is sent to the server and passed to the adapter.
     */
    private int type;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * True when the current request replaces the list (first load or pull-to-refresh) and false
     * for load-more; both getList's callback and the handler read it to choose between replacing
     * and appending.
     */
    private boolean isRef = true;
    /**
     * 1-based page counter. Load-more raises it before the request and a failure message lowers it
     * again, so a failed request for page 3 leaves it at 2.
     */
    private int pageNum = 1;
    private String rules;
    private List<ServiceEntity> datas = new ArrayList<>();
    private ServiceAdapter adapter;

    public ServiceFragment() {
    }

    /**
     * Sets only the field; initData prefers the value stored in the arguments when there are any.
     */
    public ServiceFragment(int type) {
        this.type = type;
    }

    /**
     * The bundle is what initData reads, so a fragment built here keeps its type even when
     * restored through the empty constructor.
     */
    public static ServiceFragment newInstance(int type) {
        ServiceFragment fragment = new ServiceFragment(type);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // Without arguments, type keeps the constructor value, or 0 when the empty constructor was
        // used, which takes the advisory branch.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        if (type == 1) {
            // rules is fixed once here and later becomes the heading of the page built by the
            // rule-click listener.
            rules = getString(R.string.service) + getString(R.string.settlement_rules);
        } else {
            rules = getString(R.string.advisory_service) + getString(R.string.settlement_rules);
        }
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Page 1 with isRef true makes the handler replace datas instead of appending to
                // it.
                isRef = true;
                pageNum = 1;
                getList();
            }
        });

        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isRef = false;
                pageNum += 1;
                getList();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(manager);
        binding.recycler.addItemDecoration(new SpacesItemDecoration(15));
        adapter = new ServiceAdapter(getActivity());
        adapter.setType(type);
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes datas, which matches what the adapter shows because the handler
                // passes it the same list.
                showEditTextDialog(position);
            }
        });
        adapter.setOnItemRuleClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The HTML has a centred heading of rules with the item name in brackets on a
                // second line, followed by the item's own content, and is shown in AboutActivity
                // under a fixed title.
                String s = String.format("<div><p style=\"text-align: center;font-size: 18px;color: #2c2c2c;\">%s<br/><br/>（%s）</p>%s</div>", rules, datas.get(position).getName(), datas.get(position).getContent());
                Bundle bundle = new Bundle();
                bundle.putString("title", "协议");
                bundle.putString("html", s);
                navigateToWithBundle(AboutActivity.class, bundle);
            }
        });
        adapter.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position, boolean isChecked) {
                // The toggle goes to the server at once; the local entity is not changed, and a
                // failure only shows a toast.
                saveRole(datas.get(position).getId(), isChecked);
            }
        });
        // First load, with isRef true and pageNum 1 from the field initialisers.
        getList();
    }

    private void showEditTextDialog(int position) {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getContext());
        // The input is pre-filled with rPrice when it is set and with the base price otherwise, so
        // a row that was already repriced shows its own price.
        builder.setTitle(getString(R.string.upd_price))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .setDefaultText(String.valueOf(datas.get(position).getrPrice() != null ? datas.get(position).getrPrice() : datas.get(position).getPrice()))
                .setPlaceholder(getString(R.string.input) + getString(R.string.upd_price))
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(getString(R.string.ok), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // Only text accepted by moneyValidate is parsed and sent, and the dialog
                        // then closes; otherwise it stays open and a toast is shown.
                        String s = builder.getEditText().getText().toString();
                        if (StringUtils.moneyValidate(s)) {
                            updatePrice(position, Double.valueOf(s));
                            dialog.dismiss();
                        } else {
                            showToast("价格格式错误");
                        }
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    /**
     * Posts the new price for the row's id. On success the price is stored as rPrice and activate
     * set to 1 on the local entity, then message 0 without an object makes the handler redraw
     * datas without replacing it.
     */
    private void updatePrice(int position, double price) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", datas.get(position).getId());
        map.put("price", price);
        Api.config(getContext(), "service/updatePrice", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                datas.get(position).setrPrice(price);
                datas.get(position).setActivate(1);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(R.string.network_anomaly);
            }
        });
    }

    /**
     * Success needs no UI change, so onSuccess is empty; errors only produce toasts.
     */
    private void saveRole(int id, boolean checked) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("checked", checked);
        Api.config(getContext(), "service/saveRole", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {

            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(R.string.network_anomaly);
            }
        });
    }

    /**
     * Requests one page of PAGE_SIZE items of this type. The parsed list travels to the handler as
     * message 0; on any error message 1 ends the animation and undoes a load-more page increment.
     */
    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", pageNum);
        map.put("type", type);
        map.put("limit", ApiConfig.PAGE_SIZE);
        Api.config(getContext(), "service/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                ServiceResponse response = new Gson().fromJson(res, ServiceResponse.class);
                List<ServiceEntity> d = response.getData();
                handler.obtainMessage(0, d).sendToTarget();
                // The empty list is still sent, so an empty refresh clears the screen; the two
                // toasts tell an empty first page from the end of the list.
                if (d.size() == 0) {
                    if (isRef) showToastSync(getString(R.string.pitera));
                    else showToastSync(getString(R.string.no_more));
                }
            }

            @Override
            public void onFail(String msg) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                showToastSync(R.string.network_anomaly);
            }
        });
    }

    /**
     * Ends whichever animation the current request started, telling them apart by isRef.
     */
    private void isRefresh() {
        if (isRef) binding.refresh.finishRefresh(true);
        else binding.refresh.finishLoadMore(true);
    }

    // 0: data changed, refresh the list; 1: request ended without new data
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The handler runs on the main looper, so replacing datas and updating the adapter
            // happen on the UI thread.
            switch (msg.what) {
                case 0:
                    if (msg.obj != null) {
                        @SuppressWarnings("unchecked")
                        List<ServiceEntity> d = (List<ServiceEntity>) msg.obj;
                        if (isRef) {
                            // datas becomes the server's list object, and later load-more pages
                            // are appended to that object.
                            datas = d;
                        } else {
                            datas.addAll(d);
                        }
                    }
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 1:
                    if (!isRef) {
                        // Only load-more moved pageNum forward, so only that case is undone; a
                        // failed refresh leaves it at 1.
                        pageNum--;
                    }
                    isRefresh();
                    break;
            }
        }
    };
}
