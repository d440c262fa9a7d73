/*
 * A form screen for adding a psychological consultation entry: the user picks a member from a
 * member-management screen, sets a date and time, types record, proposal and ppn text, and
 * attaches up to 9 images per section through a photo picker. Save (status 2) and release (status
 * 1) both validate the form, then call save(), which uploads the chosen images one file at a time.
 * After each upload it re-enters itself through the main-thread handler. It posts the form to
 * "psy_consult/save" once no section has a path left without a URL. The imgType field links each
 * picker launch to its result callback, so the picked images land in the right section.
 */
package com.alrora.rhmajor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MultiImageAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityPsyConsultAddBinding;
import com.alrora.rhmajor.entity.PsyConsultEntity;
import com.alrora.rhmajor.entity.UserEntity;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;
import com.phz.photopicker.intent.PreViewImageIntent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class PsyConsultAddActivity extends BaseActivity<ActivityPsyConsultAddBinding> implements View.OnTouchListener {
    /**
     * Section the photo picker was last opened for (1 record, 2 propose, 3 ppn);
     * ImgResultContract.createIntent writes it and the imgLauncher callback reads it.
     */
    private int imgType = 1;

    private static final int INT_MAXSIZE_IMG = 9;
    private static final int REQUEST_PREVIEW_CODE = 20;
    /**
     * Same pattern as the date dialog's message format; used for both the displayed date and the
     * time sent to the server.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * Each section pairs local picked paths with server URLs from finished uploads, in the same
     * order, so the URL list's size is the index of the next path to upload; with 3 paths and 1
     * URL, path index 1 goes next.
     */
    private ArrayList<String> recordPathsList = new ArrayList<>(); private ArrayList<String> recordUrlList = new ArrayList<>();
    private ArrayList<String> proposePathsList = new ArrayList<>(); private ArrayList<String> proposeUrlList = new ArrayList<>();
    private ArrayList<String> ppnPathsList = new ArrayList<>(); private ArrayList<String> ppnUrlList = new ArrayList<>();

    private PsyConsultEntity info = new PsyConsultEntity();
    /**
     * True while an upload chain is running, which makes saveOrRelease ignore further taps;
     * failure callbacks reset it, and save() recomputes it on every pass.
     */
    private boolean uploading = false;

    @Override
    protected void initData() {
        // 返回
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        // 添加
        binding.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("measure", true);
                // Opens the member picker with measure=true; the chosen member arrives in the
                // launcher callback below.
                launcher.launch(true);
            }
        });

        // 描述
        binding.record.setHint(getString(R.string.adjust_record) + getString(R.string.desc));
        binding.propose.setHint(getString(R.string.psy_propose) + getString(R.string.desc));
        binding.ppn.setHint(getString(R.string.symptom_ppn) + getString(R.string.desc));
        // 外层容器滑动时不影响EditText内部滑动
        binding.record.setOnTouchListener(this);
        binding.propose.setOnTouchListener(this);
        binding.ppn.setOnTouchListener(this);

        // 保存
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status value goes unchanged into the request's "status" field: 2 from this
                // button, 1 from release.
                saveOrRelease(2);
            }
        });
        // 提交
        binding.release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveOrRelease(1);
            }
        });

        initDate();
        initImage();
    }

    /**
     * Requires a member first; fullname is only set by the member picker callback. Each of the
     * three sections then needs text or at least one picked image.
     */
    private void saveOrRelease(int status) {
        if (uploading) return;
        if (StringUtils.isEmpty(info.getFullname())) {
            showToast(getString(R.string.please_select_member));
            return;
        }

        info.setStatus(status);
        info.setRecord(binding.record.getText().toString().trim());
        info.setPropose(binding.propose.getText().toString().trim());
        info.setPpn(binding.ppn.getText().toString().trim());

        // The check uses picked paths rather than uploaded URLs, so empty record text with 2
        // not-yet-uploaded images passes.
        if (StringUtils.isEmpty(info.getRecord()) && recordPathsList.isEmpty()) {
            showToast("记录不能为空");
            return;
        }
        if (StringUtils.isEmpty(info.getPropose()) && proposePathsList.isEmpty()) {
            showToast("建议不能为空");
            return;
        }
        if (StringUtils.isEmpty(info.getPpn()) && ppnPathsList.isEmpty()) {
            showToast("自诉不能为空");
            return;
        }

        save();
    }

    private void initDate() {
        // 初始化日期
        binding.date.setText(format.format(calendar.getTime()));
        // Sets the time now, so a form saved without opening the dialog still sends the current
        // minute.
        info.setTime(format.format(calendar.getTime()));
        // 选择日期
        binding.dateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickDialog dialog = new DatePickDialog(mContext);
                //设置上下年分限制
                dialog.setYearLimt(5);
                //设置标题
                dialog.setTitle("选择时间");
                //设置类型
                dialog.setType(DateType.TYPE_ALL);
                //设置消息体的显示格式，日期格式
                dialog.setMessageFormat("yyyy-MM-dd HH:mm");
                //设置选择回调
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // Updating the shared calendar keeps the displayed text and info's time in
                        // step with the choice.
                        calendar.setTime(date);
                        binding.date.setText(format.format(calendar.getTime()));
                        info.setTime(format.format(calendar.getTime()));
                    }
                });
                dialog.show();
            }
        });
    }

    private void initImage() {
        // Caps how many images the adapter shows for this section; the picker is given the same
        // limit.
        binding.multiplyRecord.getAdapter().setCountLimit(INT_MAXSIZE_IMG);
        binding.multiplyRecord.getAdapter().setOnItemClickListener(new MultiImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                PreViewImageIntent intent = new PreViewImageIntent(mContext);
                intent.setCurrentItem(position);
                intent.setPhotoPaths(recordPathsList);
                intent.setIsShowDeleteMenu(false);
                // The preview shows the section's local paths with deletion turned off, so
                // previewing cannot change the lists.
                startActivityForResult(intent, REQUEST_PREVIEW_CODE);
            }

            @Override
            public void onItemLongClick(View view, int position) { }
            @Override
            public void onItemDelClick(int position) {}
            @Override
            public void onTakePhotoClick() {
                // Launching with 1 makes ImgResultContract set imgType to 1, which routes the
                // result into the record lists.
                imgLauncher.launch(1);
            }
        });

        binding.multiplyPropose.getAdapter().setCountLimit(INT_MAXSIZE_IMG);
        binding.multiplyPropose.getAdapter().setOnItemClickListener(new MultiImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                PreViewImageIntent intent = new PreViewImageIntent(mContext);
                intent.setCurrentItem(position);
                intent.setPhotoPaths(proposePathsList);
                intent.setIsShowDeleteMenu(false);
                startActivityForResult(intent, REQUEST_PREVIEW_CODE);
            }

            @Override
            public void onItemLongClick(View view, int position) { }
            @Override
            public void onItemDelClick(int position) {}
            @Override
            public void onTakePhotoClick() {
                imgLauncher.launch(2);
            }
        });

        binding.multiplyPpn.getAdapter().setCountLimit(INT_MAXSIZE_IMG);
        binding.multiplyPpn.getAdapter().setOnItemClickListener(new MultiImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                PreViewImageIntent intent = new PreViewImageIntent(mContext);
                intent.setCurrentItem(position);
                intent.setPhotoPaths(ppnPathsList);
                intent.setIsShowDeleteMenu(false);
                startActivityForResult(intent, REQUEST_PREVIEW_CODE);
            }

            @Override
            public void onItemLongClick(View view, int position) { }
            @Override
            public void onItemDelClick(int position) {}
            @Override
            public void onTakePhotoClick() {
                imgLauncher.launch(3);
            }
        });
    }

    /**
     * Starts one upload for the next record path not yet uploaded and returns true, or returns
     * false when nothing is pending. On success the URL is appended; when the counts match, the
     * URLs are joined with commas into info, and message 1 makes save() run again. With 2 paths:
     * pass one uploads path 0 and does not join; pass two uploads path 1, joins "u0,u1", and the
     * next pass moves on.
     */
    private boolean uploadRecord() {
        if (recordPathsList.size() != 0 && recordUrlList.size() < recordPathsList.size()) {
            Api.config(mContext).uploadFile(recordPathsList.get(recordUrlList.size()), new ApiCallback() {
                @Override
                public void onSuccess(String res, String message) {
                    recordUrlList.add(message);

                    if (recordUrlList.size() >= recordPathsList.size()) {
                        info.setRecordImgUrl(String.join(",", recordUrlList));
                    }

                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onFail(String message) {
                    // Clearing the flag lets the user tap again; URLs already collected are kept,
                    // so a retry resumes at the failed path.
                    uploading = false;
                    showToastSync(message);
                }

                @Override
                public void onFailure(Exception e) {
                    uploading = false;
                    showToastSync(getString(R.string.network_anomaly));
                }
            });
            return true;
        }

        return false;
    }

    /**
     * Same one-file-per-pass chain as uploadRecord, for the proposal images.
     */
    private boolean uploadPropose() {
        if (proposePathsList.size() != 0 && proposeUrlList.size() < proposePathsList.size()) {
            Api.config(mContext).uploadFile(proposePathsList.get(proposeUrlList.size()), new ApiCallback() {
                @Override
                public void onSuccess(String res, String message) {
                    proposeUrlList.add(message);

                    if (proposeUrlList.size() >= proposePathsList.size()) {
                        info.setProposeImgUrl(String.join(",", proposeUrlList));
                    }

                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onFail(String message) {
                    uploading = false;
                    showToastSync(message);
                }

                @Override
                public void onFailure(Exception e) {
                    uploading = false;
                    showToastSync(getString(R.string.network_anomaly));
                }
            });
            return true;
        }

        return false;
    }

    /**
     * Same one-file-per-pass chain as uploadRecord, for the ppn images.
     */
    private boolean uploadPpn() {
        if (ppnPathsList.size() != 0 && ppnUrlList.size() < ppnPathsList.size()) {
            Api.config(mContext).uploadFile(ppnPathsList.get(ppnUrlList.size()), new ApiCallback() {
                @Override
                public void onSuccess(String res, String message) {
                    ppnUrlList.add(message);

                    if (ppnUrlList.size() >= ppnPathsList.size()) {
                        info.setPpnImgUrl(String.join(",", ppnUrlList));
                    }

                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onFail(String message) {
                    uploading = false;
                    showToastSync(message);
                }

                @Override
                public void onFailure(Exception e) {
                    uploading = false;
                    showToastSync(getString(R.string.network_anomaly));
                }
            });
            return true;
        }

        return false;
    }

    private void save() {
        // The short-circuit || keeps just one upload in flight: record images finish before
        // proposal images start, and proposal before ppn. The flag is true exactly when a pass
        // started an upload.
        uploading = uploadRecord() || uploadPropose() || uploadPpn();
        if (uploading) return;

        // Reached when no section has a pending path, so every section with images now holds its
        // comma-joined URL string in info.
        HashMap<String, Object> params = new HashMap<>();
        params.put("record", info.getRecord());
        params.put("record_img_url", info.getRecordImgUrl());
        params.put("propose", info.getPropose());
        params.put("propose_img_url", info.getProposeImgUrl());
        params.put("ppn", info.getPpn());
        params.put("ppn_img_url", info.getPpnImgUrl());
        params.put("time", info.getTime());
        params.put("uid", info.getUid());
        params.put("status", info.getStatus());

        // On success it opens PsyFileActivity for the same member with type 1 and closes this
        // form; on failure the form stays open with its uploaded URLs kept.
        Api.config(this, "psy_consult/save", params).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                Bundle bundle = new Bundle();
                bundle.putInt("uid", info.getUid());
                bundle.putInt("type", 1);
                navigateToWithBundle(PsyFileActivity.class, bundle);
                finish();

                showToastSync(msg);
            }

            @Override
            public void onFail(String err) {
                showToastSync(err);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        }, true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only when text overflows its max lines does it ask the parent not to intercept,
        // releasing that on ACTION_UP. Returning false leaves the EditText's normal touch handling
        // in place; the cast holds because only the three EditTexts register this listener.
        if (canVerticalScroll((EditText) v)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }

        return false;
    }

    // EditText竖直方向是否可以滚动
    private boolean canVerticalScroll(EditText editText) {
        // Scrollable means more laid-out lines than the max-lines limit allows.
        return editText.getLineCount() > editText.getMaxLines();
    }

    // launcher
    private ActivityResultLauncher launcher =
            registerForActivityResult(new ResultContract(), new ActivityResultCallback<UserEntity>() {
                @Override
                public void onActivityResult(UserEntity result) {
                    // Null when the member screen returns no intent, for example when the user
                    // backs out.
                    if (result == null) return;

                    info.setUid(result.getUserId());
                    info.setFullname(result.getFullname());
                    binding.fullname.setText(info.getFullname());
                }
            });

    class ResultContract extends ActivityResultContract<Boolean, UserEntity> {
        @Override
        public Intent createIntent(Context context, Boolean measure) {
            // Passes "current" 1 and the measure flag to the member screen.
            Intent intent = new Intent(mContext, MemberManageActivity.class);
            intent.putExtra("current", 1);
            intent.putExtra("measure", measure);

            return intent;
        }

        @Override
        public UserEntity parseResult(int resultCode, Intent intent) {
            if (intent == null) return null;

            // Expects the chosen member as a Serializable UserEntity under "data".
            return (UserEntity) intent.getSerializableExtra("data");
        }
    }

    private ActivityResultLauncher imgLauncher =
            registerForActivityResult(new ImgResultContract(), new ActivityResultCallback<ArrayList<String>>() {
                @Override
                public void onActivityResult(ArrayList<String> result) {
                    // A new pick replaces the section's whole path list and drops its URLs and
                    // joined string, so the next save uploads the whole set again. If 3 images
                    // were uploaded and 2 new ones are picked, both new ones are uploaded.
                    if (result == null) return;

                    switch (imgType) {
                        case 1:
                            recordPathsList = result;
                            recordUrlList.clear();
                            info.setRecordImgUrl(null);
                            binding.multiplyRecord.setData(recordPathsList);
                            break;
                        case 2:
                            proposePathsList = result;
                            proposeUrlList.clear();
                            info.setProposeImgUrl(null);
                            binding.multiplyPropose.setData(proposePathsList);
                            break;
                        case 3:
                            ppnPathsList = result;
                            ppnUrlList.clear();
                            info.setPpnImgUrl(null);
                            binding.multiplyPpn.setData(ppnPathsList);
                            break;
                        default:
                            break;
                    }
                }
            });

    class ImgResultContract extends ActivityResultContract<Integer, ArrayList<String>> {
        @Override
        public Intent createIntent(Context context, Integer type) {
            // Storing the type here, as a side effect, is what lets the result callback tell the
            // sections apart. Types other than 1 or 2 open the picker with the ppn list, but the
            // callback ignores types outside 1–3.
            imgType = type;

            ArrayList<String> data;
            switch (imgType) {
                case 1:
                    data = recordPathsList;
                    break;
                case 2:
                    data = proposePathsList;
                    break;
                default:
                    data = ppnPathsList;
                    break;
            }

            Intent intent = new Intent(mContext, PhotosActivity.class);
            intent.putExtra("photo_type", PhotosActivity.ON_MODE_MULTIPLE);
            intent.putExtra("selected_count", INT_MAXSIZE_IMG);
            // Sends the section's current paths so the picker starts with them selected.
            intent.putStringArrayListExtra("photo_paths", data);

            return intent;
        }

        @Override
        public ArrayList<String> parseResult(int resultCode, Intent intent) {
            if (intent == null) return null;
            // Returns the picker's "photo_result" list; a null intent yields null, which the
            // callback ignores.
            return intent.getStringArrayListExtra("photo_result");
        }
    }

    /**
     * Message 1 runs save() again on the main thread. Each upload success posts one message, so
     * the chain continues one file at a time until save() finds nothing pending and posts the
     * form.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                save();
            }
        }
    };
}
