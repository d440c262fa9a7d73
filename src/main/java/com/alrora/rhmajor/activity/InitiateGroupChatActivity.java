/*
 * Lets the user pick contacts for one of two jobs, chosen by the "type" extra: starting a new
 * group chat from a one-to-one chat, or changing the members of an existing group. initData reads
 * the extras and wires the title bar, search box and both lists, then loads the group members (in
 * group mode) and the friend list. Three id lists carry the selection: userId holds people to add,
 * groupMemberId holds current members to keep, and groupMemberDelId holds current members
 * unchecked for removal. Network and IM callbacks post to a main-thread Handler, which refreshes
 * either the contact list or the selected grid. Tapping the subtitle either edits the group or
 * creates a new one, and on success opens ChatActivity.
 */
package com.alrora.rhmajor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.ChatMessageAdapter;
import com.alrora.rhmajor.adapter.SelectContactAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.api.ApiConfig;
import com.alrora.rhmajor.databinding.ActivityInitiateGroupChatBinding;
import com.alrora.rhmajor.entity.MenuEntity;
import com.alrora.rhmajor.entity.SelectContactEntity;
import com.alrora.rhmajor.entity.UserEntity;
import com.alrora.rhmajor.entity.UserResponse;
import com.alrora.rhmajor.listener.OnCheckedChangeListener;
import com.alrora.rhmajor.util.JWTUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.GridSpacingItemDecoration;
import com.alrora.rhmajor.view.TitleBar;
import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InitiateGroupChatActivity extends BaseActivity<ActivityInitiateGroupChatBinding> {

    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    private SelectContactAdapter adapter;
    private String query;
    /**
     * All three lists hold user ids as strings, because the IM SDK calls and the contains checks
     * against friend ids both use string form.
     */
    private List<String> userId=new ArrayList<>(), groupMemberId = new ArrayList<>(),groupMemberDelId =new ArrayList<>();
    private ChatMessageAdapter selectedAdapter;
    /**
     * Upper bound on entries in selectedDatas, checked before each new selection; existing members
     * and the preselected chat partner count toward it.
     */
    private int max=4;
    private V2TIMGroupInfo info;
    private String id,faceUrl,type,title;
    private List<SelectContactEntity> datas=new ArrayList<>();
    private List<MenuEntity> selectedDatas = new ArrayList<>();
    /**
     * Shared result handler for the invite and kick calls: on success it reopens the existing
     * group's chat with FLAG_ACTIVITY_CLEAR_TOP, on error it only shows a toast and stays on the
     * picker.
     */
    private V2TIMValueCallback v2TIMGroupMemberOperationResults = new V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>>() {
        @Override
        public void onSuccess(List<V2TIMGroupMemberOperationResult> list) {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("title", title);
            bundle.putString("type", "group");
            navigateToWithBundleFlag(ChatActivity.class, bundle,Intent.FLAG_ACTIVITY_CLEAR_TOP);

        }

        @Override
        public void onError(int i, String s) {
            showToast(getString(R.string.network_anomaly));
        }
    };
    /**
     * Bound to the main looper so that refreshes posted from network callbacks touch views on the
     * UI thread; what 1 redraws the selected grid and what 0 redraws the contact list.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    selectedAdapter.setDatas(selectedDatas);
                    break;
                case 0:
                    adapter.setDatas(datas);
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        // Expects id in the extras: in group mode it is the group id, otherwise the id of the one
        // chat partner. A missing type, title or icon defaults to an empty string, so type.equals
        // never sees null.
        Bundle bundle=getIntent().getExtras();
        id=bundle.getString("id");
        type = bundle.getString("type","");
        title = bundle.getString("title","");
        faceUrl = bundle.getString("icon","");
        // A group picker allows five selected entries, a new chat four. For example, starting from
        // a one-to-one chat the partner fills one slot, leaving three friends to add.
        max=type.equals("group")? 5 : max;

        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.titleBar.setSubtitle(getString(R.string.complete));
        // The subtitle serves as the confirm button.
        binding.titleBar.getSubtitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Group mode applies the difference between the selection and the current members
                // to the existing group; any other type builds a new group from userId.
                if(type.equals("group")){
                    if(!userId.isEmpty()&&!groupMemberDelId.isEmpty()){
                        // With both lists set, the kick runs after the invite succeeds, so
                        // ChatActivity opens once. If both lists are empty, the tap does nothing.
                        V2TIMManager.getGroupManager().inviteUserToGroup(id,userId,new V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>>() {
                            @Override
                            public void onSuccess(List<V2TIMGroupMemberOperationResult> list) {
                                V2TIMManager.getGroupManager().kickGroupMember(id,groupMemberDelId,"",v2TIMGroupMemberOperationResults);
                            }

                            @Override
                            public void onError(int i, String s) {
                                v2TIMGroupMemberOperationResults.onError(i,s);
                            }
                        });
                    }else if(!userId.isEmpty()){
                        V2TIMManager.getGroupManager().inviteUserToGroup(id,userId,v2TIMGroupMemberOperationResults);
                    }else if(!groupMemberDelId.isEmpty()){
                        V2TIMManager.getGroupManager().kickGroupMember(id,groupMemberDelId,"",v2TIMGroupMemberOperationResults);
                    }
                }else{
                    createGroup();
                }
            }
        });
        binding.query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only stores the trimmed text; the search itself runs when the keyboard search
                // action fires.
                query=editable.toString().trim();
            }
        });
        binding.query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch(actionId){
                    case EditorInfo.IME_ACTION_SEARCH:
                        getFriend();
                        break;
                }
                // Returning false lets the default editor action handling continue after the
                // search starts.
                return false;
            }
        });
        // initSelectedDoctor runs before getFriend so the chat partner is already in userId and
        // its row comes back marked as selected.
        initSelectedDoctor();
        initSelectContact();
        getFriend();
    }

    private void initSelectedDoctor(){
        // In group mode the grid is filled asynchronously from the member list; otherwise the
        // partner is added at once, both as the first grid entry and as a member of the group to
        // create.
        if(type.equals("group")){
            binding.titleBar.setTitle(getString(R.string.select_contact));
            getGroupMemberList(0);
        }else{
            selectedDatas.add(new MenuEntity(0,title,faceUrl));
            userId.add(id);
        }

        // Six columns per row for the selected avatars.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext,6);
        binding.selectedDoctor.setLayoutManager(gridLayoutManager);
        binding.selectedDoctor.addItemDecoration(new GridSpacingItemDecoration(6, 30, true));
        selectedAdapter = new ChatMessageAdapter(mContext,selectedDatas);
        selectedAdapter.setMax(max);
        selectedAdapter.setEditable(false);
        binding.selectedDoctor.setAdapter(selectedAdapter);
    }

    private void initSelectContact(){
        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
        // Rows stay empty until getFriend's response reaches the handler.
        adapter = new SelectContactAdapter(mContext);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position, boolean isChecked) {
                // Only adding is blocked at the limit; unchecking always goes through, so a full
                // selection can still be reduced.
                if(isChecked&&selectedDatas.size()>=max){
                    showToast("超过人数上限");
                }else{
                    // position indexes datas, so this relies on the adapter showing the list from
                    // the last handler refresh.
                    SelectContactEntity selectContactEntity = datas.get(position);
                    String id=String.valueOf(selectContactEntity.getId());
                    if(isChecked){
                        // A current member who was unchecked and is checked again moves back from
                        // the kick list to the kept list instead of being invited. For example,
                        // member "12": unchecking puts it in groupMemberDelId, rechecking returns
                        // it to groupMemberId, and no request is sent for it.
                        if(groupMemberDelId.contains(id)){
                            groupMemberId.add(id);
                            groupMemberDelId.remove(groupMemberDelId.indexOf(id));
                        }else{
                            userId.add(id);
                        }
                        selectedDatas.add(new MenuEntity(selectContactEntity.getId(),selectContactEntity.getName(),selectContactEntity.getIcon()));
                    }else{
                        // Finds the grid entry by numeric id and removes only the first match. The
                        // id then goes to the kick list if it was a current member, or is dropped
                        // from the invite list otherwise.
                        for(int i=0;i<selectedDatas.size();i++){
                            if(selectContactEntity.getId()==selectedDatas.get(i).getId()){
                                selectedDatas.remove(i);
                                if(groupMemberId.contains(id)){
                                    groupMemberDelId.add(id);
                                    groupMemberId.remove(groupMemberId.indexOf(id));
                                }else{
                                    if(userId.contains(id))
                                    userId.remove(userId.indexOf(id));
                                }
                                break;
                            }
                        }
                    }
                    // Refreshed directly here rather than through the handler, since the adapter
                    // invokes this listener.
                    selectedAdapter.setDatas(selectedDatas);
                }

            }
        });
    }

    private void getGroupMemberList(long nextSeq){
        // Pages through the group's members starting at nextSeq, where 0 asks for the first page,
        // and appends each member to groupMemberId and to the grid.
        V2TIMManager.getGroupManager().getGroupMemberList(id, 0, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                for(V2TIMGroupMemberFullInfo info:v2TIMGroupMemberInfoResult.getMemberInfoList()){
                    groupMemberId.add(info.getUserID());
                    int id;
                    // User ids containing a hyphen are shown with id 0; any other id must be
                    // numeric, or parseInt throws.
                    if(info.getUserID().split("-").length>1){
                        id = 0;
                    }else{
                        id = Integer.parseInt(info.getUserID());
                    }
                    // The member's group name card is preferred, with the nickname as the fallback
                    // when the card is empty.
                    selectedDatas.add(new MenuEntity(id, StringUtils.isEmpty(info.getNameCard())? info.getNickName():info.getNameCard(), info.getFaceUrl()));
                }
                // A nextSeq above 0 means more pages remain. The grid refreshes only after the
                // last page, and the contact list is reloaded to mark members. An error closes
                // the picker.
                if(v2TIMGroupMemberInfoResult.getNextSeq()>0){
                    getGroupMemberList(v2TIMGroupMemberInfoResult.getNextSeq());
                }else{
                    handler.sendEmptyMessage(1);
                    getFriend();
                }
            }

            @Override
            public void onError(int i, String s) {
                showToast(getString(R.string.network_anomaly));
                finish();
            }
        });
    }

    private void getFriend(){
        // The name filter is sent only for a non-empty query, so an empty search box lists all
        // friends; the limit of 10000 asks for them in one request.
        HashMap<String,Object> params = new HashMap<>();
        if(!StringUtils.isEmpty(query)){
            params.put("name",query);
        }
        params.put("limit",10000);
        Api.config(mContext,"friend/index",params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String response, String msg) {
                Gson gson=new Gson();
                UserResponse userResponse=gson.fromJson(response,UserResponse.class);
                // Each successful response replaces the list, so rows from a previous search do
                // not linger.
                datas.clear();
                boolean isExtis;
                for(UserEntity entity:userResponse.getData()){
                    isExtis = false;
                    // A row starts checked when the friend is already queued to add or is a kept
                    // group member; members in groupMemberDelId come back unchecked.
                    if(userId.contains(""+entity.getUserId())|| groupMemberId.contains(""+entity.getUserId())) isExtis=true;
                    datas.add(new SelectContactEntity(entity.getUserId(),entity.getFullname(),entity.getHeadurl(),isExtis));
                }
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String msg) {
                // On failure the contact list keeps its previous contents, and only the selected
                // grid is redrawn.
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
     * Queries doctors by full name and appends them to datas without clearing it, leaving out the
     * signed-in user, then refreshes the contact list.
     */
    private void searchDoctor(){
        HashMap<String,Object> params = new HashMap<>();
        params.put("fullname", query);
        params.put("limit", ApiConfig.PAGE_SIZE);
        Api.config(mContext,"doctor/index",params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String response, String msg) {
                Gson gson=new Gson();
                UserResponse userResponse=gson.fromJson(response,UserResponse.class);
                boolean isExtis;

                for(UserEntity entity:userResponse.getData()){
                    isExtis = false;
                    if(!JWTUtils.getUserid().equals(""+entity.getUserId())){
                        if(userId.contains(""+entity.getUserId())|| groupMemberId.contains(""+entity.getUserId())) isExtis=true;
                        datas.add(new SelectContactEntity(entity.getUserId(),entity.getFullname(),entity.getHeadurl(),isExtis));
                    }
                }
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String msg) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private void createGroup(){
        // Math.random() is below 1, so a ranges from 100 to 9999. For example, a=4521, id "17" and
        // signed-in user "3" give group id "4521173", and the group name is title followed by 4521
        // and the group chat suffix.
        int a = (int)(Math.random()*9900+100);
        V2TIMGroupInfo info=new V2TIMGroupInfo();
        List<V2TIMCreateGroupMemberInfo> list = new ArrayList<>();
        info.setGroupID(""+a+id+JWTUtils.getUserid());
        info.setGroupName(title+a+getString(R.string.roup_chat));
        info.setIntroduction(info.getGroupName());
        info.setGroupType(V2TIMManager.GROUP_TYPE_WORK);
        // Only the ids in userId are listed as initial members; in the new-chat flow this list
        // starts with the partner.
        for (String id:userId
             ) {
            V2TIMCreateGroupMemberInfo memberInfo=new V2TIMCreateGroupMemberInfo();
            memberInfo.setUserID(id);
            list.add(memberInfo);
        }
        V2TIMManager.getGroupManager().createGroup(info,list, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String groupId) {
                // After creation, a welcome text naming the group is posted to it with no result
                // callback. The chat then opens on the locally built group id, not on the groupId
                // returned.
                V2TIMManager.getInstance().sendGroupTextMessage("欢迎加入" + info.getGroupName(), info.getGroupID(), 1, null);

                Bundle bundle=new Bundle();
                bundle.putString("id",info.getGroupID());
                bundle.putString("title",info.getGroupName());
                bundle.putString("type","group");

                navigateToWithBundleFlag(ChatActivity.class,bundle,Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            @Override
            public void onError(int i, String s) {
                Log.e("-onError-",s);
                showToast(getString(R.string.network_anomaly));
            }
        });

    }

    /**
     * Sends an empty member info for the group id with a null callback, so the outcome is not
     * observed.
     */
    private void setGroupMemberInfo(){
        V2TIMGroupMemberFullInfo info=new V2TIMGroupMemberFullInfo();
        V2TIMManager.getGroupManager().setGroupMemberInfo(id,info,null);
    }
}
