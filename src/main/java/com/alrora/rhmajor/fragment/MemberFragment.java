/*
 * Shows the members of one list type, fetched from the member/index endpoint, grouped and sorted
 * by the pinyin initial of each full name, with a letter index bar for jumping. onResume, search
 * and the tab switch each call getList. On success getList runs bindData, then posts message 0 so
 * the main-looper handler hands datas to the adapter. datas is shared by the adapter, the
 * group-title decoration, the scroll and index listeners and every row callback, so all of them
 * index into the latest list. What a row tap does depends on flags of the hosting
 * MemberManageActivity, which initData requires as the context.
 */
package com.alrora.rhmajor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.activity.FriendActivity;
import com.alrora.rhmajor.activity.MemberDetailsActivity;
import com.alrora.rhmajor.activity.MemberManageActivity;
import com.alrora.rhmajor.activity.PersonalDataActivity;
import com.alrora.rhmajor.adapter.MemberAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.FragmentMemberBinding;
import com.alrora.rhmajor.entity.UserEntity;
import com.alrora.rhmajor.entity.UserResponse;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.service.IMService;
import com.alrora.rhmajor.util.JWTUtils;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.NutridayUtils;
import com.alrora.rhmajor.util.StrComparatorUtils;
import com.alrora.rhmajor.view.CustomItemDecoration;
import com.alrora.rhmajor.view.FastIndexView;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class MemberFragment extends BaseFragment<FragmentMemberBinding> {

    /**
     * type / dialog style
     */
    private int type, mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * data
     */
    private List<UserEntity> datas;
    private LinearLayoutManager layoutManager;
    private MemberAdapter adapter;
    private MemberManageActivity activity;
    /**
     * Name filter sent as fullname. It starts empty, so the first load asks for every member;
     * search replaces it for all later reloads.
     */
    private String query = "";
    /**
     * Bound to the main looper so adapter updates queued from request callbacks run on the UI
     * thread; hideWord is also posted here.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Guard before touching the adapter, because messages arrive asynchronously from
            // request callbacks.
            if (emptyCxt()) {
                return;
            }
            // Only code 0 is handled. Code 1, sent by getList on failure, matches no case and
            // leaves the shown list as it was.
            switch (msg.what) {
                case 0:
                    adapter.setDatas(datas);
                    break;
            }
        }
    };

    public MemberFragment() {
        this.datas = new ArrayList<>();
    }

    /**
     * Both parameters are unused here; type arrives through the arguments bundle set in
     * newInstance and read in initData.
     */
    public MemberFragment(Context context, int type) {
        this.datas = new ArrayList<>();
    }

    public static MemberFragment newInstance(Context context, int type) {
        MemberFragment fragment = new MemberFragment(context, type);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches every time the fragment resumes, for example after returning from a member
        // screen it opened.
        getList();
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }

        // The cast requires a MemberManageActivity host; its isMeasure, isContact and isSwitch
        // flags drive the adapter type and the row tap below.
        activity = (MemberManageActivity) context;
        /**
         * RecyclerView
         * */
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(layoutManager);

        // In measure mode the adapter is built with type 0, whatever type came in the arguments.
        adapter = new MemberAdapter(context, activity.isMeasure ? 0 : type);
        binding.recycler.setAdapter(adapter);

        /**
         * 添加分组标题
         */
        binding.recycler.addItemDecoration(new CustomItemDecoration(context, new CustomItemDecoration.TitleDecorationCallback() {
            @Override
            public boolean isGroupHead(int position) {
                // Position 0 always starts a group; any later row starts one when its sortId
                // differs from the row above. Example: sortIds A, A, B give headers at 0 and 2.
                return position <= 0 || !datas.get(position - 1).getSortId().equals(datas.get(position).getSortId());
            }

            @Override
            public String getGroupId(int position) {
                return datas.get(position).getSortId();
            }

            @Override
            public String getGroupName(int position) {
                return datas.get(position).getSortId();
            }
        }));

        /**
         * 滚动停止时同步索引条选中的字母
         */
        binding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // RecyclerView的滑动状态
                switch (newState) {
                    // 停止滑动
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        // 当前显示的第一个item的位置
                        int topPosition = layoutManager.findFirstVisibleItemPosition();
                        // findFirstVisibleItemPosition gives -1 when nothing is shown, and datas
                        // may have been replaced by a shorter list, so out-of-range positions
                        // leave the index bar alone.
                        if (topPosition >= datas.size() || topPosition < 0) {
                            return;
                        }

                        binding.fastIndexView.setSelectedWord(datas.get(topPosition).getSortId());
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_DRAGGING:    //滑动
                    case RecyclerView.SCROLL_STATE_SETTLING:    //惯性滑动
                    default:
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Checks run in order contact, measure, switch, then the default; in contact mode
                // the row tap itself does nothing, while the button listeners below still apply.
                if (activity.isContact) {
                    return;
                }
                if (activity.isMeasure) {
                    // Returns the tapped entity as the Serializable extra "data" with RESULT_OK
                    // and closes the picker.
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("data", (Serializable) datas.get(position)));
                    activity.finish();
                    return;
                }
                if (activity.isSwitch) {
                    /* 转换当前用户 */
                    NutridayUtils.setUser(datas.get(position));
                    // The third argument is true only for type 3, the same flag sent as entry to
                    // the details screen.
                    MemberUtils.init(datas.get(position).getUserId(), datas.get(position).getFullname(), type == 3);
                    // When MemberUtils holds an activity, a new instance of its class is opened,
                    // with the stored bundle if there is one; MemberUtils.finish and this
                    // activity's finish run either way.
                    if (MemberUtils.activity != null) {
                        if (MemberUtils.getBundle() == null) {
                            navigateTo(MemberUtils.activity.getClass());
                        } else {
                            navigateToWithBundle(MemberUtils.activity.getClass(), MemberUtils.getBundle());
                        }
                    }
                    MemberUtils.finish();
                    activity.finish();
                    return;
                }
                // Default path opens the member's details with id, title and the type-3 entry
                // flag.
                Bundle bundle = new Bundle();
                bundle.putInt("id", datas.get(position).getUserId());
                bundle.putString("title", datas.get(position).getFullname());
                bundle.putBoolean("entry", type == 3);
                navigateToWithBundle(MemberDetailsActivity.class, bundle);
            }
        });

        /* 私聊 */
        adapter.setOnItemMessageClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The numeric user id goes through JWTUtils.createUserid to form the IM user id;
                // the audio and video listeners below do the same before starting their calls.
                IMService.startC2C(context, JWTUtils.createUserid(String.valueOf(datas.get(position).getUserId())));
            }
        });

        /* 音频 */
        adapter.setOnItemPhoneClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                IMService.startC2CAudio(context, JWTUtils.createUserid(String.valueOf(datas.get(position).getUserId())));
            }
        });

        /* 视频 */
        adapter.setOnItemVideoClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                IMService.startC2CVideo(context, JWTUtils.createUserid(String.valueOf(datas.get(position).getUserId())));
            }
        });

        /* 编辑 */
        adapter.setOnItemEditClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("member", true);
                bundle.putInt("uid", datas.get(position).getUserId());
                navigateToWithBundle(PersonalDataActivity.class, bundle);
            }
        });

        /* 推送 */
        adapter.setonItemPushClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // Builds a title from the member's full name wrapped in backticks and the push
                // string resource.
                bundle.putString("title", String.format("将`%s`%s给", datas.get(position).getFullname(), context.getString(R.string.push)));
                bundle.putInt("pushUid", datas.get(position).getUserId());
                navigateToWithBundle(FriendActivity.class, bundle);
            }
        });

        /* 删除 */
        adapter.setOnItemDeleteClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Deletion waits for the dialog; delete runs only from its OK action.
                showMessageNegativeDialog(position);
            }
        });

        binding.fastIndexView.setListener(new LetterUpdateListener());
        // With type 1 no tabs are set up; initTab itself also skips type 3.
        if (type != 1) {
            initTab();
        }
    }

    /**
     * showMessageDialog
     */
    private void showMessageNegativeDialog(int position) {
        // The OK action is styled negative and calls delete with the row position captured when
        // the dialog opened; cancel only dismisses.
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(getString(R.string.tips))
                .setMessage(getString(R.string.tips_hide))
                .setSkinManager(QMUISkinManager.defaultInstance(context))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.ok), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        delete(position);
                        dialog.dismiss();
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    private void initTab() {
        if (type == 3) {
            return;
        }
        binding.radioGroup.setVisibility(View.VISIBLE);
        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked button tagged "manage" selects type 1; any other button selects type
                // 2.
                if (group.findViewById(checkedId).getTag().toString().equals("manage")) {
                    type = 1;
                } else {
                    type = 2;
                }
                // Clears the list and gives the empty list to the adapter first, so the old tab's
                // rows vanish while the new request runs.
                datas.clear();
                // Contact mode forces adapter type 2, while type itself still goes to the request.
                adapter.setType(activity.isContact ? 2 : type);
                adapter.setDatas(datas);
                getList();
            }
        });
    }

    public void search(String query) {
        this.query = query;
        getList();
    }

    /**
     * request
     */
    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("fullname", query);
        // A limit of 10000 fetches the list in one request with no paging; grouping and the index
        // bar work on that single sorted list.
        map.put("limit", 10000);
        Api.config(context, "member/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // Parsing and sorting happen in the callback; only the adapter update is posted,
                // through message 0.
                UserResponse r = new Gson().fromJson(res, UserResponse.class);
                // Reassigning datas here means the decoration and click listeners read the new
                // list at once, before message 0 reaches the adapter.
                datas = bindData(r.getData());
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String message) {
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
     * 删除
     */
    private void delete(int position) {
        HashMap<String, Object> map = new HashMap<>();
        // The id is captured before the request because the list may be reloaded or reordered
        // before the reply, which would make position stale.
        final Integer userId = datas.get(position).getUserId();
        map.put("id", userId);
        Api.config(context, "member/delete", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // Removes only the first entry with that id; Objects.equals lets a null id match a
                // null id.
                for (int i = 0; i < datas.size(); i++) {
                    if (Objects.equals(datas.get(i).getUserId(), userId)) {
                        datas.remove(i);
                        break;
                    }
                }
                handler.sendEmptyMessage(0);
                showToastSync(message);
            }

            @Override
            public void onFail(String message) {
                showToastSync(message);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(R.string.network_anomaly);
            }
        }, true);
    }

    /**
     * 索引条滚动监听
     */
    private class LetterUpdateListener implements FastIndexView.OnLetterUpdateListener {
        @Override
        public void onLetterUpdate(String letter) {
            moveToLetterPosition(letter);
        }
    }

    private void moveToLetterPosition(String letter) {
        updateWord(letter);

        // bindData files names with empty pinyin or a conversion error under "*", so the index
        // bar's "#" is mapped to it.
        if ("#".equals(letter)) {
            letter = "*";
        }

        for (int i = 0; i < datas.size(); i++) {
            // Scrolls to the first entry of the group with zero offset so its header sits at the
            // top; with no match the list stays where it is.
            if (datas.get(i).getSortId().toUpperCase().equals(letter)) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }

    private void updateWord(String words) {
        binding.tv.setText(words);
        binding.tv.setVisibility(View.VISIBLE);
        // Only the earlier hide is removed, so a queued message 0 still runs.
        handler.removeCallbacks(hideWord);
        // Each new letter restarts the 500 ms timer, so the popup hides half a second after the
        // last letter change.
        handler.postDelayed(hideWord, 500);
    }

    /**
     * Held in one final field so removeCallbacks in updateWord can find and cancel the same
     * instance.
     */
    private final Runnable hideWord = new Runnable() {
        @Override
        public void run() {
            binding.tv.setVisibility(View.GONE);
        }
    };

    /**
     * 分组标题
     */
    public List<UserEntity> bindData(List<UserEntity> list) {
        // A null list is returned as null and not sorted; otherwise the entries are changed and
        // the list is sorted in place.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                try {
                    String name = list.get(i).getFullname();
                    // Converts the full name to toneless pinyin with syllables split by spaces; a
                    // null name counts as empty. Example: a name of two Chinese characters read
                    // zhang and san gives "zhang san" and sortId "Z".
                    String pinyinToString = PinyinHelper.convertToPinyinString(name == null ? "" : name, " ",
                            PinyinFormat.WITHOUT_TONE);
                    // Empty pinyin gives sortId "*"; otherwise the first character, uppercased,
                    // becomes the group key.
                    list.get(i).setSortId(pinyinToString.isEmpty() ? "*" : pinyinToString.substring(0, 1).toUpperCase());
                    list.get(i).setSortName(pinyinToString);
                } catch (PinyinException e) {
                    e.printStackTrace();
                    // On a conversion error the entry goes to the "*" group and its sortName stays
                    // as it was.
                    list.get(i).setSortId("*");
                }
            }
            // Sorts by the sortName field, which keeps each group's entries together as
            // isGroupHead requires.
            Collections.sort(list, new StrComparatorUtils("sortName", false));
        }
        return list;
    }
}
