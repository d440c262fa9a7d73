/*
 * Lets the user create a physical-exam record, with a category, a name, remarks, a time, up to
 * nine pictures and an optional PDF, and posts it to "physica/create". The spinner, date dialog,
 * picture grid and file picker each write into the shared PhysicaEntity info or the path fields.
 * Saving runs as a chain in which save() is entered again after every finished upload. Each pass
 * uploads the PDF first, then one picture at a time, and sends the create request only once
 * nothing is left to upload. The saving flag and the upload state in the fields carry that chain
 * from one pass to the next.
 */
package com.alrora.rhmajor.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.alrora.rhmajor.databinding.ActivityPhysicaAddBinding;
import com.alrora.rhmajor.entity.PhysicaEntity;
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

public class PhysicaAddActivity extends BaseActivity<ActivityPhysicaAddBinding> {
    private String title;
    private int type;
    /**
     * Shared by the list text and info.time, so what the user sees is the exact string that is
     * sent, e.g. "2024-03-05 14:30".
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Holds the chosen time; the date dialog overwrites it and initDate formats it for display.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * Local paths of the chosen pictures, in display order; onItemClick hands the same list to the
     * preview screen.
     */
    private ArrayList<String> imagePathsList = new ArrayList<>();
    /**
     * Server URLs of the pictures uploaded so far, kept in the same order as imagePathsList. Its
     * size is also the index of the next picture to upload, so clearing it makes every picture
     * upload again.
     */
    private ArrayList<String> imageUrlList = new ArrayList<>();
    /**
     * True from a tap on save until the record is saved or a request fails, so a second tap
     * starts no second upload chain.
     */
    private boolean saving;
    private PhysicaEntity info = new PhysicaEntity();
    /**
     * Local path of the chosen PDF; it is set to "" once uploaded, so later passes of save() skip
     * the PDF while info keeps its URL.
     */
    private String pdfPath;
    private ArrayAdapter<String> adapter;
    private String [] list;

    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    private static final int REQUEST_PDF_CODE = 30;
    /**
     * Caps both the picture grid and the picker screen at nine pictures.
     */
    private static final int INT_MAXSIZE_IMG = 9;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            type = bundle.getInt("type");

            binding.titleBar.setTitle(title);
        }
        ((ActivityPhysicaAddBinding)binding).titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        initSpinner();
        initImage();
        initDate();

        binding.selectPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 启动选择文件页面
                Intent intent = new Intent(mContext, SelectFileActivity.class);
                startActivityForResult(intent, REQUEST_PDF_CODE);
            }
        });

        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Name and remarks are read on each tap, while category and time are already kept
                // up to date by their listeners.
                info.setName(binding.checkItem.getText().toString().trim());
                info.setRemarks(binding.remarks.getText().toString().trim());
                // At least one attachment is required; the name is checked only after that.
                if (imagePathsList.isEmpty() && StringUtils.isEmpty(pdfPath)) {
                    showToast("请上传图片或PDF附件");
                } else if (StringUtils.isEmpty(info.getName())) {
                    showToast(getString(R.string.check_item_hint));
                } else if (!saving) {
                    saving = true;
                    save();
                }
            }
        });
    }

    private void initSpinner() {
        list = getResources().getStringArray(R.array.physica);
        adapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, list);
        // 为适配器设置下拉列表下拉时的菜单样式
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        // 将适配器添加到下拉列表上
        binding.spinner.setAdapter(adapter);
        // 响应菜单被选中
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The category is stored as the spinner position in R.array.physica, not as the
                // label text.
                info.setCategory(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void initDate() {
        binding.date.setText(format.format(calendar.getTime()));
        // Seeds info.time with the current time, so a record saved without opening the dialog
        // still has a time.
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
                        // The calendar keeps the picked date, so the display and info.time are
                        // formatted from the same value.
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
            public void onItemClick(int position) {
                // Opens a read-only preview at the tapped picture, with the delete menu hidden.
                PreViewImageIntent previewIntent = new PreViewImageIntent(mContext);
                previewIntent.setCurrentItem(position);
                previewIntent.setPhotoPaths(imagePathsList);
                previewIntent.setIsShowDeleteMenu(false);
                startActivityForResult(previewIntent, REQUEST_PREVIEW_CODE);
            }

            @Override
            public void onItemDelClick(int position) {
                // The pictures left are uploaded again, as after a new selection.
                imageUrlList.clear();
            }

            @Override
            public void onItemLongClick(View view, int startDragPosition) {

            }

            @Override
            public void onTakePhotoClick() {
                // 启动相机页面
                Intent intent = new Intent(mContext, PhotosActivity.class);
                intent.putExtra("photo_type", PhotosActivity.ON_MODE_MULTIPLE);
                intent.putExtra("selected_count", INT_MAXSIZE_IMG);
                // Passes the current selection so the picker can show it as already chosen; the
                // result replaces the whole list in onActivityResult.
                intent.putStringArrayListExtra("photo_paths",imagePathsList);
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
            }
        });
    }

    /**
     * 上传PDF
     */
    private boolean uploadPdf() {
        // Returns false when there is no PDF left to upload, so save() goes on to the pictures.
        // Returns true when an upload has started and the chain will continue from its callback.
        if (StringUtils.isEmpty(pdfPath))
            return false;
        Api.config(mContext).uploadFile(pdfPath, new ApiCallback() {
            // 上传成功
            @Override
            public void onSuccess(String msg, String result) {
                // Clearing the path before re-entering save() is what stops the PDF from being
                // uploaded again.
                pdfPath = "";
                info.setFileurl(result);

                // Message 1 makes the handler call save() again, which moves the chain to the
                // pictures.
                handler.sendEmptyMessage(1);
            }

            // 上传失败
            @Override
            public void onFail(String result) {
                // On failure the chain stops and the flag is reset, so the user can tap save
                // again; info.fileurl is left unchanged.
                saving = false;
                showToastSync(result);
            }

            // 网络异常
            @Override
            public void onFailure(Exception e){
                saving = false;
                showToastSync(getString(R.string.network_anomaly));
            }
        },  "", "", false);
        return true;
    }

    /**
     * 上传图片
     */
    private boolean uploadImages() {
        // Done once every path has a URL, e.g. 3 paths and 3 URLs; the URLs are then joined as
        // "u1,u2,u3" into info.imgurl. With no pictures, 0 >= 0 sets an empty imgurl, which save()
        // leaves out of the request.
        if (imageUrlList.size() >= imagePathsList.size()) {
            // 图片上传完成
            info.setImgurl(String.join(",", imageUrlList));
            return  false;
        }
        // Uploads the first picture that has no URL yet. With 3 paths and 1 URL,
        // imagePathsList.get(1) is sent.
        Api.config(mContext).uploadFile(imagePathsList.get(imageUrlList.size()), new ApiCallback() {
            // 上传成功
            @Override
            public void onSuccess(String msg, String result) {
                // Appending moves the index on by one, and the next pass of save() sends the next
                // picture.
                imageUrlList.add(result);

                handler.sendEmptyMessage(1);
            }

            // 上传失败
            @Override
            public void onFail(String result) {
                // URLs already received are kept, so a new tap resumes at the first picture that
                // has not been uploaded.
                saving = false;
                showToastSync(result);
            }

            // 网络异常
            @Override
            public void onFailure(Exception e){
                saving = false;
                showToastSync(getString(R.string.network_anomaly));
            }
        });
        return true;
    }

    /**
     * 保存
     */
    private void save() {
        // 上传附件
        if (uploadPdf()) return;
        // 上传图片
        if (uploadImages()) return;

        HashMap<String,Object> map = new HashMap<>();
        map.put("uid", MemberUtils.uid);
        map.put("type", type);
        map.put("category", info.getCategory());
        // imgurl and fileurl are sent only when they are non-empty, so a record may carry
        // pictures, a PDF or both.
        if (! StringUtils.isEmpty(info.getImgurl()))
            map.put("imgurl", info.getImgurl());
        if (! StringUtils.isEmpty(info.getFileurl()))
            map.put("fileurl", info.getFileurl());
        map.put("name", info.getName());
        map.put("remarks", info.getRemarks());
        map.put("time", info.getTime());
        Api.config(this, "physica/create", map).postRequest(new ApiCallback() {
            // 保存成功
            @Override
            public void onSuccess(String msg, String result) {
                // The screen closes on success, and the toast shows the text of the server result.
                finish();
                showToastSync(result);
            }

            // 保存失败
            @Override
            public void onFail(String result) {
                saving = false;
                showToastSync(result);
            }

            // 网络异常
            @Override
            public void onFailure(Exception e){
                saving = false;
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /**
     * Runs on the main looper; message 1 is the only one handled and always restarts save().
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1)
                save();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave the current pictures, PDF and upload state as they were.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_CAMERA_CODE:  // 相机拍照
                if (data == null)
                    break;
                ArrayList<String> list = data.getStringArrayListExtra("photo_result");
                if (list != null) {
                    // A new selection replaces the list and drops the stored URLs, so every
                    // picture in it is uploaded at the next save.
                    imagePathsList = list;
                    imageUrlList.clear();
                    binding.multiply.setData(imagePathsList);
                }
                break;
            case REQUEST_PDF_CODE:  // PDF
                // The PDF picker returns both the path to upload and a display name for the label.
                pdfPath = data.getStringExtra("file_result");
                binding.filename.setText(data.getStringExtra("file_result_file_name"));
                break;
        }
    }
}
