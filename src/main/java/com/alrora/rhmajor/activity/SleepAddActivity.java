/*
 * Collects one sleep record and posts it to "sleep/create". The record holds a type from a
 * spinner, a date and time, remarks and up to 9 images. The spinner, date picker and image picker
 * fill the shared DietEntity info and the two image lists. Saving first uploads the selected
 * images one by one through a main-looper Handler that re-enters save until every path has a URL.
 * It then joins the URLs into imgurl and posts the record. The saving flag guards this whole
 * chain, is cleared on any failure, and the activity finishes once the post succeeds.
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
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;
import com.phz.photopicker.intent.PreViewImageIntent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class SleepAddActivity extends BaseActivity<ActivityDietAddBinding> {
    /**
     * Formats both the shown date and the time sent to the server, so both have minute precision,
     * as in yyyy-MM-dd HH:mm.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Holds the chosen moment. It starts at the current time and is overwritten by each pick.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    private ArrayAdapter<String> adapter;
    private String[] list;
    private static final int INT_MAXSIZE_IMG = 9;
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    /**
     * Local paths of the chosen images, replaced as a whole each time the picker returns a result.
     */
    private ArrayList<String> imagePathsList = new ArrayList<>();
    /**
     * Upload URLs in the same order as imagePathsList. Its size is also the index of the next path
     * that still needs uploading.
     */
    private ArrayList<String> imageUrlList = new ArrayList<>();
    /**
     * True from a tap on save until the record is saved or a request fails, so a second tap
     * starts no second upload chain.
     */
    private boolean saving;
    /**
     * The record being built. The listeners write type, time, remarks and imgurl into it, and save
     * reads them back when posting.
     */
    private DietEntity info = new DietEntity();
    @Override
    protected void initData() {
        binding.titleBar.setTitle(getString(R.string.sleep_record));
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.categoryText.setText(getString(R.string.sleep_category));
        binding.remarks.setHint("添加备注（睡着时间/总长/入睡方式/难度.中途醒来及时间.起床时间/状态）");
        initSpinner();
        initImage();
        initDate();
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remarks are read on every tap, even while a save is running, so the check in
                // save always sees the current text.
                info.setRemarks(binding.remarks.getText().toString().trim());
                if (saving) {
                    return;
                }
                saving = true;
                save(1);
            }
        });
    }

    private void initSpinner() {
        list = getResources().getStringArray(R.array.sleep);
        adapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        binding.spinner.setAdapter(adapter);
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position itself is stored as the type, so the order of R.array.sleep
                // decides which type value is posted.
                info.setType(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void initDate() {
        binding.date.setText(format.format(calendar.getTime()));
        // Gives info a default time, so a record saved without opening the picker carries the
        // minute the screen opened.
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
                        // The picked Date replaces calendar's value and is formatted once more for
                        // both the label and info.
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
        binding.multiply.getAdapter().setCountLimit(INT_MAXSIZE_IMG);
        binding.multiply.getAdapter().setOnItemClickListener(new MultiImageAdapter.OnItemClickListener() {
            @Override
            public void onTakePhotoClick() {
                Intent intent = new Intent(mContext, PhotosActivity.class);
                intent.putExtra("photo_type", PhotosActivity.ON_MODE_MULTIPLE);
                intent.putExtra("selected_count", INT_MAXSIZE_IMG);
                // The current paths and the limit of 9 go to the picker. Its result comes back in
                // onActivityResult under REQUEST_CAMERA_CODE.
                intent.putStringArrayListExtra("photo_paths", imagePathsList);
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
            }

            @Override
            public void onItemClick(int position) {
                PreViewImageIntent previewImgIntent = new PreViewImageIntent(mContext);
                previewImgIntent.setCurrentItem(position);
                previewImgIntent.setPhotoPaths(imagePathsList);
                previewImgIntent.setIsShowDeleteMenu(false);
                startActivityForResult(previewImgIntent, REQUEST_PREVIEW_CODE);
            }

            @Override
            public void onItemLongClick(View v, int position) {
            }

            @Override
            public void onItemDelClick(int position) {
                // The pictures left are uploaded again, as after a new selection.
                imageUrlList.clear();
                // Clearing imgurl means no earlier joined string can be posted; imgurl is set
                // again only when an upload chain completes.
                info.setImgurl(null);
            }
        });
    }

    /**
     * step 1 means uploads may still be pending. Anything else posts the record. For example, with
     * 3 images: save(1) uploads path 0, then message 1 calls save(1) for path 1, then path 2.
     * After the third URL, imgurl becomes "u0,u1,u2" and message 2 calls save(2), which posts.
     */
    private void save(int step) {
        // Either remarks or at least one image is required. Otherwise the save is refused and the
        // flag cleared, so the user can tap again.
        if (imagePathsList.isEmpty() && StringUtils.isEmpty(info.getRemarks())) {
            showToast("备注或图片请任填一项");
            saving = false;
            return;
        }
        // Upload images one at a time until every selected image has a URL
        if (!imagePathsList.isEmpty() && step == 1 && imageUrlList.size() < imagePathsList.size()) {
            // imageUrlList.size() is the index of the first path without a URL, so each call
            // uploads exactly that one path. For example, with 2 of 3 URLs present, path 2 is
            // uploaded.
            Api.config(mContext).uploadFile(imagePathsList.get(imageUrlList.size()), new ApiCallback() {
                @Override
                public void onSuccess(String res, String message) {
                    // The uploaded file's URL arrives as the callback message and is appended in
                    // path order.
                    imageUrlList.add(message);
                    if (imageUrlList.size() >= imagePathsList.size()) {
                        info.setImgurl(String.join(",", imageUrlList));
                        // Message 2 leads to the post and message 1 to the next upload. Going
                        // through the handler runs the next step on the main looper.
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }

                @Override
                public void onFail(String message) {
                    // A failed upload stops the chain but keeps the URLs gathered so far. A new
                    // tap therefore resumes at the first path still without a URL.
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
            // Reached with step 2, with no images, or with step 1 once every path already has a
            // URL, such as a retry after a failed post.
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", info.getType());
            map.put("imgurl", info.getImgurl());
            map.put("remarks", info.getRemarks());
            map.put("time", info.getTime());
            Api.config(this, "sleep/create", map).postRequest(new ApiCallback() {
                @Override
                public void onSuccess(String res, String message) {
                    // saving is left true on success because the activity is finishing, which
                    // blocks any further taps.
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

    /**
     * Turns each upload callback into the next save step on the main looper; only messages 1 and 2
     * are handled.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择图片成功后，List<String>类型的图片路径集合就是用户所选择的图片
        if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA_CODE && data != null) {
            ArrayList<String> selectedImagePaths = data.getStringArrayListExtra("photo_result");
            if (selectedImagePaths != null) {
                // The returned list replaces the selection and all earlier URLs are dropped, so
                // every chosen image is uploaded afresh on the next save.
                imagePathsList = selectedImagePaths;
                imageUrlList.clear();
                binding.multiply.setData(imagePathsList);
            }
        }
    }
}
