/*
 * Loads one work record by the "id" extra, shows it read-only, and lets the user refuse it, agree
 * to it, or agree and pick a user to allocate it to. initData wires the buttons and calls getInfo.
 * getInfo's success callback parses the record into info, stores the workCheck flag, and posts
 * message 0 so the main-thread handler fills the views and the adapter. Every action ends in
 * updateStatus, which posts the status, includes did once a user has been picked, and closes the
 * screen on success.
 */
package com.alrora.rhmajor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.WorkDataAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityWorkAddBinding;
import com.alrora.rhmajor.entity.UserEntity;
import com.alrora.rhmajor.entity.WorkEntity;
import com.alrora.rhmajor.service.IMService;
import com.alrora.rhmajor.util.JWTUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;

import java.util.HashMap;

public class WorkDetailsActivity extends BaseActivity<ActivityWorkAddBinding> {
  private WorkDataAdapter adapter;
  /**
   * Work record id from the "id" extra (0 when absent); both requests send it.
   */
  private int id;
  private String title;
  /**
   * Set from the message text of the work/info reply, so only text that Boolean.parseBoolean reads
   * as true enables agree-and-allocate.
   */
  private boolean workCheck = false;
  /**
   * Id of the user returned by FriendActivity; updateStatus adds it only when it is above 0, so a
   * plain agree or refuse before any pick leaves it out.
   */
  private int did = 0;
  /**
   * Starts as an empty entity, so the news click guard can read fields before the record has
   * loaded.
   */
  private WorkEntity info = new WorkEntity();

  /**
   * What 0 means the record was parsed and the views can be filled; what 1 comes from a failed
   * request and changes nothing.
   */
  private Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(@NonNull Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 0:
          setViewData();
          adapter.setDatas(info.getData());
          break;
        case 1:
          break;
      }
    }
  };

  /**
   * Launched with true, which the contract passes as the "measure" extra; a null result means no
   * intent came back and nothing is sent.
   */
  private ActivityResultLauncher friendLauncher = registerForActivityResult(new FriendResultContract(),
    new ActivityResultCallback<UserEntity>() {
      @Override
      public void onActivityResult(UserEntity result) {
        if (result == null) return;
        did = result.getUserId();
        binding.doctorname.setText(info.getDoctorname());
        updateStatus(1);
      }
    });

  @Override
  protected void initData() {
    Bundle extras = getIntent().getExtras();
    id = extras.getInt("id", 0);
    title = extras.getString("title");
    if (!StringUtils.isEmpty(title)) binding.titleBar.setTitle(title);

    binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
      @Override
      public void onItemClick() {
        finish();
      }
    });

    binding.add.setVisibility(View.GONE);
    binding.friendAdd.setVisibility(View.GONE);
    binding.news.setVisibility(View.VISIBLE);
    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    binding.recyclerView.setLayoutManager(manager);
    adapter = new WorkDataAdapter(this);
    adapter.setDisable(true);
    binding.recyclerView.setAdapter(adapter);
    binding.recyclerView.setNestedScrollingEnabled(false);
    binding.news.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Does nothing until the record has a full name; otherwise opens a one-to-one chat with
        // the record's uid, converted through JWTUtils.createUserid.
        if (StringUtils.isEmpty(info.getFullname())) return;
        IMService.startC2C(mContext, JWTUtils.createUserid(String.valueOf(info.getUid())));
      }
    });
    binding.refuse.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Refuse posts status 2 and agree posts status 1, each without a picked user unless did
        // was already set.
        updateStatus(2);
      }
    });
    binding.agree.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        updateStatus(1);
      }
    });

    binding.agreeAndAllocate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Also checked here, on top of the visibility set in setViewData, so the picker only opens
        // when the server granted the flag.
        if (!workCheck) return;
        friendLauncher.launch(true);
      }
    });
    getInfo();
  }

  private void setViewData() {
    binding.fullname.setText(info.getFullname());
    binding.doctorname.setText(info.getDoctorname());
    binding.date.setText(info.getDate());
    // Status 3 shows the action buttons, plus allocate when workCheck is true; any other status
    // shows the status text instead, but only when publishuid is null, colored main for status 1.
    if (info.getStatus() == 3) {
      binding.butBox.setVisibility(View.VISIBLE);
      if (workCheck) {
        binding.agreeAndAllocate.setVisibility(View.VISIBLE);
      }
    } else {
      if (info.getPublishuid() == null) {
        binding.status.setText(info.getStatusCn());
        if (info.getStatus() == 1) binding.status.setTextColor(getColor(R.color.main));
        binding.status.setVisibility(View.VISIBLE);
      }
    }
  }

  private void getInfo() {
    HashMap<String, Object> map = new HashMap<>();
    map.put("id", id);
    Api.config(this, "work/info", map).getRequest(new ApiCallback() {
      @Override
      public void onSuccess(String res, String msg) {
        if (StringUtils.isEmpty(res)) return;
        // The reply body holds the record JSON and the message holds the allocate permission as
        // text; an empty body leaves both unchanged.
        workCheck = Boolean.parseBoolean(msg);
        info = new Gson().fromJson(res, WorkEntity.class);
        handler.sendEmptyMessage(0);
      }

      @Override
      public void onFail(String msg) {
        handler.sendEmptyMessage(1);
      }

      @Override
      public void onFailure(Exception e) {
        showToastSync(getString(R.string.network_anomaly));
      }
    });
  }

  private void updateStatus(int status) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("id", id);
    map.put("status", status);
    if (did > 0) map.put("did", did);
    Api.config(this, "work/updateStatus", map).postRequest(new ApiCallback() {
      @Override
      public void onSuccess(String res, String msg) {
        // A successful update closes the screen and shows the server message; failures only show
        // the message and keep the screen open.
        finish();
        showToastSync(msg);
      }

      @Override
      public void onFail(String msg) {
        showToastSync(msg);
      }

      @Override
      public void onFailure(Exception e) {
        showToastSync(getString(R.string.network_anomaly));
      }
    });
  }

  class FriendResultContract extends ActivityResultContract<Boolean, UserEntity> {
    @Override
    public Intent createIntent(@NonNull Context context, Boolean input) {
      Intent intent = new Intent(mContext, FriendActivity.class);
      intent.putExtra("measure", input);
      return intent;
    }

    @Override
    public UserEntity parseResult(int resultCode, @Nullable Intent intent) {
      if (intent == null) return null;
      // The resultCode is not checked, so any returned intent is read, and its "data" extra is
      // cast to UserEntity.
      return (UserEntity) intent.getSerializableExtra("data");
    }
  }
}
