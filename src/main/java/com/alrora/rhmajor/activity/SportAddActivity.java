/*
 * Collects one sport record: a type picked from a spinner, a date and time, up to nine pictures
 * and a remark, and submits it. The save button starts a chain in which save(1) uploads one local
 * picture per call, stores each returned URL and re-enters through the main-looper handler until
 * every path has a URL; save(2) then posts type, joined URLs, remarks and time to "sport/create"
 * and closes the screen on success. The saving flag blocks further taps while the chain runs and
 * is cleared on each failure. A new photo selection or a deleted picture clears the collected
 * URLs, so every remaining picture is uploaded again on the next save.
 */
package com.alrora.rhmajor.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MultiImageAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityDietAddBinding;
import com.alrora.rhmajor.entity.DietEntity;
import com.alrora.rhmajor.view.TitleBar;
import com.phz.photopicker.intent.PreViewImageIntent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * @Description 运动记录添加
 */
public class SportAddActivity extends BaseActivity<ActivityDietAddBinding> {

    /**
     * Request code for the photo picker; onActivityResult reacts only to this code.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    /**
     * Nine pictures at most, used both as the grid's count limit and as the picker's
     * "selected_count".
     */
    private static final int INT_MAXSIZE_IMG = 9;

    /**
     * One pattern serves both the shown date and the submitted "time", so the two always match.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Holds the chosen moment: it starts at now and is overwritten by each pick from the date
     * dialog.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);

    private String[] list;
    private ArrayAdapter<String> adapter;
    /**
     * Local paths of the chosen pictures; the picker result replaces the whole list.
     */
    private ArrayList<String> imagePathsList = new ArrayList<>();
    /**
     * Upload results in the same order as imagePathsList; its size is the index of the next path
     * to upload.
     */
    private ArrayList<String> imageUrlList = new ArrayList<>();
    /**
     * Gathers type, time and image URLs as they are chosen, and is read when the create request is
     * built.
     */
    private DietEntity info = new DietEntity();
    /**
     * True while an upload chain or the create request started from the save button is running.
     */
    private volatile boolean saving = false;

    @Override
    protected void initData() {
        binding.titleBar.setTitle(getString(R.string.sport_record));
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.categoryText.setText(getString(R.string.sport_category));
        initSpinner();
        initImage();
        initDate();
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saving) {
                    return;
                }
                // The flag is set before the chain starts, so a second tap during an upload is
                // ignored; after a successful submit it stays set because the screen closes.
                saving = true;
                save(1);
            }
        });
    }

    private void initSpinner() {
        list = getResources().getStringArray(R.array.sport);
        adapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        binding.spinner.setAdapter(adapter);
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position itself is the value later sent as "type".
                info.setType(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initDate() {
        // The current time is shown and stored at once, so a save without opening the dialog
        // submits the time the screen was created.
        binding.date.setText(format.format(calendar.getTime()));
        info.setTime(format.format(calendar.getTime()));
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
                        // A picked date updates the calendar, the shown text and info together.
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
        // The grid's limit matches the one passed to the picker, so neither allows more than nine
        // pictures.
        binding.multiply.getAdapter().setCountLimit(INT_MAXSIZE_IMG);
        binding.multiply.getAdapter().setOnItemClickListener(new MultiImageAdapter.OnItemClickListener() {
            @Override
            public void onTakePhotoClick() {
                // Opens the picker in multiple-selection mode with the current paths; its answer
                // comes back to onActivityResult under REQUEST_CAMERA_CODE.
                Intent intent = new Intent(mContext, PhotosActivity.class);
                intent.putExtra("photo_type", PhotosActivity.ON_MODE_MULTIPLE);
                intent.putExtra("selected_count", INT_MAXSIZE_IMG);
                intent.putStringArrayListExtra("photo_paths", imagePathsList);
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
            }

            @Override
            public void onItemClick(int index) {
                // Previews the local paths at the tapped index, with the delete menu hidden.
                PreViewImageIntent intent = new PreViewImageIntent(mContext);
                intent.setCurrentItem(index);
                intent.setPhotoPaths(imagePathsList);
                intent.setIsShowDeleteMenu(false);
                startActivityForResult(intent, REQUEST_PREVIEW_CODE);
            }

            @Override
            public void onItemDelClick(int index) {
                // The pictures left are uploaded again, as after a new selection.
                imageUrlList.clear();
            }

            @Override
            public void onItemLongClick(View view, int pos) {

            }
        });
    }

    /**
     * step 1 uploads one image per call and re-enters through handler message 1 until every path
     * has a URL. Message 2 then calls save(2), which posts the record. With 3 paths: upload 0, 1,
     * 2, then create.
     */
    private void save(int step) {
        // With no picture chosen, nothing is sent and the flag is cleared so the button works
        // again.
        if (imagePathsList.isEmpty()) {
            showToast(getString(R.string.please_upload_pictures));
            saving = false;
            return;
        }
        // 图片已全部上传时直接提交
        if (step == 1 && imageUrlList.size() < imagePathsList.size()) {
            Api.config(mContext).uploadFile(imagePathsList.get(imageUrlList.size()), new ApiCallback() {
                @Override
                public void onSuccess(String res, String message) {
                    // The URL is taken from the callback's message argument, not from res.
                    imageUrlList.add(message);
                    if (imageUrlList.size() >= imagePathsList.size()) {//全部成功
                        // URLs are joined with commas, for example three uploads give "u1,u2,u3".
                        info.setImgurl(String.join(",", imageUrlList));
                        // Each next step is posted to the handler instead of being called here, so
                        // it runs on the main thread, where save(2) reads the remarks view.
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }

                @Override
                public void onFail(String message) {
                    // Clearing the flag lets the user retry; URLs gathered so far are kept and the
                    // retry starts at the first path without one.
                    saving = false;
                    showToastSync(message);
                }

                @Override
                public void onFailure(Exception e) {
                    saving = false;
                    showToastSync(getString(R.string.network_anomaly));
                }
            });
        } else {
            // Remarks are read and trimmed only when the record is submitted, not while typing.
            info.setRemarks(binding.remarks.getText().toString().trim());
            //请求接口-图片链接、描述、时间、类型
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", info.getType());
            map.put("imgurl", info.getImgurl());
            map.put("remarks", info.getRemarks());
            map.put("time", info.getTime());
            Api.config(this, "sport/create", map).postRequest(new ApiCallback() {
                @Override
                public void onSuccess(String res, String message) {
                    // The screen closes before the toast; saving stays set since nothing can be
                    // tapped afterwards.
                    finish();
                    showToastSync(message);
                }

                @Override
                public void onFail(String message) {
                    saving = false;
                    showToastSync(message);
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
        // Only a confirmed picker result with data changes the selection; a cancelled picker or a
        // preview result leaves paths and URLs as they were.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA_CODE && null != data) {
            ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("photo_result");
            if (stringArrayListExtra != null) {
                // The new selection replaces the old paths, and the URL list is emptied because
                // its indexes no longer match.
                imagePathsList = stringArrayListExtra;
                imageUrlList.clear();
                binding.multiply.setData(imagePathsList);
            }
        }
    }

    /**
     * Message 1 uploads the next picture and message 2 submits the record, both on the main
     * thread.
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
                    save(2);
                    break;
            }
        }
    };
}
