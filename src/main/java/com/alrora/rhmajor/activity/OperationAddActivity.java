/*
 * Collects a new record (a name, remarks, a minute-precision time and at least one picture) and
 * sends it to the server under the kind given in the launch extras. Saving runs as a chain.
 * save(1) uploads the picture at index imageUrlList.size(), and each upload success posts message
 * 1 to the main-looper handler for the next picture. After the last picture it joins the URLs into
 * the record and posts message 2, which makes save create the record with one POST. The two lists
 * stay index-aligned, and the saving flag keeps a second chain from starting while one runs.
 */
package com.alrora.rhmajor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MultiImageAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityOperationAddBinding;
import com.alrora.rhmajor.entity.MedEntity;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;
import com.phz.photopicker.intent.PreViewImageIntent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 新增检查  | 新增处理   页面
 */
public class OperationAddActivity extends BaseActivity<ActivityOperationAddBinding> {

    /**
     * Request codes that tell picker results from preview results; onActivityResult acts only on
     * REQUEST_CAMERA_CODE.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    /**
     * One cap used twice: as the grid's count limit and as the picker's selected_count, so both
     * agree on at most nine pictures.
     */
    private static final int INT_MAXSIZE_IMG = 9;

    /**
     * The same pattern as the dialog's message format, used both for the shown date and for the
     * time sent, so the server gets what the user sees, e.g. "2024-03-05 14:30".
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Holds the chosen moment; it starts at now and is moved only by the date dialog.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    private String title;
    private int type;
    /**
     * Local paths of the chosen pictures, replaced wholesale by each picker result.
     */
    private ArrayList<String> imagePathsList = new ArrayList<>();
    /**
     * Server URLs in the same order as imagePathsList; its size is both the count uploaded so far
     * and the index of the next path to upload.
     */
    private ArrayList<String> imageUrlList = new ArrayList<>();
    /**
     * Accumulates the record: time from initDate and the dialog, imgurl after the last upload,
     * name and remarks on every save step.
     */
    private MedEntity info = new MedEntity();
    /**
     * True from a tap on save until the record is created or a request fails, so a second tap
     * starts no second upload chain.
     */
    private boolean saving;
    /**
     * Runs each next save step on the main thread, whatever thread the upload callback runs on,
     * because save reads the text views.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    save(1);
                    break;
                case 2:
                    save(2); //添加
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            // A missing "type" reads as 0, and that value is sent as the record kind on create.
            type = bundle.getInt("type");
            binding.titleBar.setTitle(title);
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        initImage();
        initDate();

        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saving) {
                    return;
                }
                saving = true;
                // Step 1 means "upload pictures first if any remain".
                save(1);
            }
        });
    }

    private void initDate() {
        binding.date.setText(format.format(calendar.getTime()));
        // Seeding the time here means a save without opening the dialog still sends the current
        // minute.
        info.setTime(format.format(calendar.getTime()));
        binding.dateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickDialog dialog = new DatePickDialog(mContext);
                dialog.setYearLimt(5);
                dialog.setTitle("选择时间");
                dialog.setType(DateType.TYPE_ALL);
                dialog.setMessageFormat("yyyy-MM-dd HH:mm");
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // Display text and record time are both formatted from the same calendar,
                        // so they cannot drift apart.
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
        // The grid stops offering more slots once nine pictures are shown.
        binding.multiply.getAdapter().setCountLimit(INT_MAXSIZE_IMG);
        binding.multiply.getAdapter().setOnItemClickListener(new MultiImageAdapter.OnItemClickListener() {
            @Override
            public void onTakePhotoClick() {
                Intent intent = new Intent(mContext, PhotosActivity.class);
                intent.putExtra("photo_type", PhotosActivity.ON_MODE_MULTIPLE);
                intent.putExtra("selected_count", INT_MAXSIZE_IMG);
                // The current paths go to the picker; its result replaces the whole list in
                // onActivityResult.
                intent.putStringArrayListExtra("photo_paths", imagePathsList);
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
            }

            @Override
            public void onItemDelClick(int position) {
                // The pictures left are uploaded again, as after a new selection.
                imageUrlList.clear();
            }

            @Override
            public void onItemClick(int position) {
                PreViewImageIntent previewIntent = new PreViewImageIntent(mContext);
                previewIntent.setCurrentItem(position);
                previewIntent.setPhotoPaths(imagePathsList);
                // With the delete menu off the preview cannot change the selection, which is why
                // its result code is never handled.
                previewIntent.setIsShowDeleteMenu(false);
                startActivityForResult(previewIntent, REQUEST_PREVIEW_CODE);
            }

            @Override
            public void onItemLongClick(View itemView, int position) {
            }
        });
    }

    /**
     * Step 1 uploads the next picture, or creates once every picture has a URL; anything else
     * creates. The record kind sent is the field type. Name and remarks are reread on every step,
     * and pictures are checked before the name.
     */
    private void save(int step) {
        // Rereading on each chain step means edits made while pictures upload still reach the
        // create request.
        info.setName(binding.checkItem.getText().toString().trim());
        info.setRemarks(binding.remarks.getText().toString().trim());

        // Any validation failure clears saving so the user can tap again.
        if (imagePathsList.isEmpty()){
            showToast(getString(R.string.please_upload_pictures));
            saving = false;
            return;
        }
        if (StringUtils.isEmpty(info.getName())){
            showToast(getString(R.string.check_item_hint));
            saving = false;
            return;
        }

        // 图片已全部上传时直接提交
        if (step == 1 && imageUrlList.size() < imagePathsList.size()){
            // Example with three paths and one URL already stored: this uploads path index 1.
            Api.config(mContext).uploadFile(imagePathsList.get(imageUrlList.size()), new ApiCallback() {
                @Override
                public void onSuccess(String result, String msg) {
                    // The callback's msg is taken as the uploaded file's URL and appended in
                    // upload order.
                    imageUrlList.add(msg);
                    if (imageUrlList.size() >= imagePathsList.size()){
                        // Joins URLs with commas, e.g. ["u1","u2"] becomes "u1,u2"; imgurl is set
                        // only once every picture has a URL.
                        info.setImgurl(String.join(",",imageUrlList));
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }

                @Override
                public void onFail(String msg) {
                    // URLs already stored are kept, so the next tap resumes at the first picture
                    // not yet uploaded.
                    saving = false;
                    showToastSync(msg);
                }

                @Override
                public void onFailure(Exception e) {
                    saving = false;
                    showToastSync(getString(R.string.network_anomaly));
                }
            });
        } else {
            HashMap<String, Object> map = new HashMap<>();
            // The create body carries the user id, the kind from the extras and every field
            // gathered in info.
            map.put("uid", MemberUtils.uid);
            map.put("type", this.type);
            map.put("imgurl", info.getImgurl());
            map.put("name", info.getName());
            map.put("remarks", info.getRemarks());
            map.put("time", info.getTime());
            Api.config(this, "operation/create", map).postRequest(new ApiCallback() {
                @Override
                public void onSuccess(String result, String msg) {
                    // saving stays true on success, so no further tap can create a duplicate
                    // before the screen closes.
                    finish();
                    showToastSync(msg);
                }

                @Override
                public void onFail(String msg) {
                    saving = false;
                    showToastSync(msg);
                }

                @Override
                public void onFailure(Exception e) {
                    saving = false;
                    showToastSync(getString(R.string.network_anomaly));
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择照片成功后的回调
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA_CODE) {
                if (data != null) {
                    ArrayList<String> tmp = data.getStringArrayListExtra("photo_result");
                    if (tmp != null) {
                        // The list reference is swapped, and the grid gets the new list through
                        // setData.
                        this.imagePathsList = tmp;
                        // Clearing the URLs forces every newly chosen picture to upload, since old
                        // URLs no longer line up with the new paths.
                        imageUrlList.clear();
                        binding.multiply.setData(imagePathsList);
                    }
                }
            }
        }
    }
}
