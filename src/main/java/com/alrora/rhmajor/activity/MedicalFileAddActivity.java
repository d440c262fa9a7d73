/*
 * Builds and submits one record of up to four text sections (symptom, way, recipel, eval), each
 * with its own list of up to nine images. The launch extras choose the labels, the visible
 * sections and how a member is picked. Save first checks the inputs, then uploads the pending
 * images one at a time through a main-thread Handler, so that only one upload runs at once. Once
 * every image has a URL, it posts the texts, the comma-joined URLs, the time, the uid and the
 * type. The image picker and the member picker share state with the form through the imgType field
 * and the path lists.
 */
package com.alrora.rhmajor.activity;

import android.annotation.SuppressLint;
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MultiImageAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityMedicalFileAddBinding;
import com.alrora.rhmajor.entity.MedicalFileEntity;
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

/**
 * Also serves as the touch listener for the four text boxes, so that a box whose text overflows
 * its line limit can scroll inside its scrolling parent.
 */
public class MedicalFileAddActivity extends BaseActivity<ActivityMedicalFileAddBinding> implements View.OnTouchListener {
    /**
     * Read from the "curr" extra; together with type it decides which extras the member picker
     * gets.
     */
    private boolean isCurr = false;
    private String title = "";
    /**
     * type comes from the launch extras and drives the labels, the validation, the member-picker
     * extras and what happens after a save; imgType records which of the four image sections (1 to
     * 4) the current picker result belongs to.
     */
    private int type = 1, imgType = 1;

    /**
     * Used both to show the chosen time and to store it in info, so the displayed text and the
     * submitted value always match.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    Calendar calendar = Calendar.getInstance(Locale.CHINA);

    /**
     * Upper limit of images per section; it is given to each adapter and to the photo picker as
     * its selection count.
     */
    private static final int INT_MAXSIZE_IMG = 9;
    private static final int REQUEST_PREVIEW_CODE = 20;

    /**
     * Each section keeps paired lists: local paths picked by the user, and server URLs returned by
     * the uploads. The URL at index i belongs to the path at index i, so the size of a URL list is
     * the number of that section's images already uploaded.
     */
    private ArrayList<String> symptomPathsList = new ArrayList<>(),
            symptomUrlList = new ArrayList<>(),
            wayPathsList = new ArrayList<>(),
            wayUrlList = new ArrayList<>(),
            recipelPathsList = new ArrayList<>(),
            recipelUrlList = new ArrayList<>(),
            evalPathsList = new ArrayList<>(),
            evalUrlList = new ArrayList<>();

    /**
     * Collects everything that is submitted: member uid and name, the four texts, the joined image
     * URLs and the time.
     */
    private MedicalFileEntity info = new MedicalFileEntity();

    // Each finished upload posts a message that resumes save() with the next pending image
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is acted on. The handler is bound to the main looper, so save() and
            // the next upload start on the UI thread whichever thread delivered the upload
            // callback.
            if (msg.what == 1) {
                save();
            }
        }
    };

    private ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(),
            new ActivityResultCallback<UserEntity>() {
                @Override
                public void onActivityResult(UserEntity result) {
                    // A null result means the picker returned no intent, and then the current
                    // member is kept.
                    if (result == null) {
                        return;
                    }
                    info.setUid(result.getUserId());
                    info.setFullname(result.getFullname());
                    binding.fullname.setText(info.getFullname());
                }
            });

    private ActivityResultLauncher imgLauncher = registerForActivityResult(new ImgResultContract(),
            new ActivityResultCallback<ArrayList<String>>() {
                @Override
                public void onActivityResult(ArrayList<String> result) {
                    if (result == null) {
                        return;
                    }
                    // imgType was set by ImgResultContract.createIntent when the picker was
                    // launched, so the result goes back to the section that opened it.
                    switch (imgType) {
                        case 1:
                            symptomPathsList = result;
                            // Clearing the URL list and the joined URL forces the whole new
                            // selection to be uploaded again on the next save, since the old URLs
                            // no longer line up with the new paths.
                            symptomUrlList.clear();
                            info.setSymptomImgUrl(null);
                            binding.multiplySymptom.setData(symptomPathsList);
                            break;
                        case 2:
                            wayPathsList = result;
                            wayUrlList.clear();
                            info.setWayImgUrl(null);
                            binding.multiplyWay.setData(wayPathsList);
                            break;
                        case 3:
                            recipelPathsList = result;
                            recipelUrlList.clear();
                            info.setRecipelImgUrl(null);
                            binding.multiplyRecipel.setData(recipelPathsList);
                            break;
                        default:
                            evalPathsList = result;
                            evalUrlList.clear();
                            info.setEvalImgUrl(null);
                            binding.multiplyEval.setData(evalPathsList);
                            break;
                    }
                }
            });

    /**
     * Starts MemberManageActivity and reads the chosen member back from its "data" extra.
     */
    class ResultContract extends ActivityResultContract<Boolean, UserEntity> {

        @Override
        public Intent createIntent(@NonNull Context context, Boolean input) {
            Intent intent = new Intent(MedicalFileAddActivity.this, MemberManageActivity.class);
            // Type 6 passes type 3 to the picker. Types below 2 that are not marked current get a
            // title instead. Every other case gets current = 1.
            if (type == 6) {
                intent.putExtra("type", 3);
            } else if (type < 2 && !isCurr) {
                intent.putExtra("title", getString(R.string.my) + getString(R.string.signing_member));
            } else {
                intent.putExtra("current", 1);
            }
            // The launch input is passed on as the "measure" extra; the add button always launches
            // with true.
            intent.putExtra("measure", input);
            return intent;
        }

        @Override
        public UserEntity parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null) {
                return null;
            }
            return (UserEntity) intent.getSerializableExtra("data");
        }
    }

    /**
     * Opens PhotosActivity in multiple mode, preselected with the section's current paths, and
     * returns the new full path list from "photo_result".
     */
    class ImgResultContract extends ActivityResultContract<Integer, ArrayList<String>> {

        @Override
        public Intent createIntent(@NonNull Context context, Integer input) {
            // Stored here because the result callback has no other way to know which section
            // asked.
            imgType = input;
            ArrayList<String> list;
            switch (imgType) {
                case 1:
                    list = symptomPathsList;
                    break;
                case 2:
                    list = wayPathsList;
                    break;
                case 3:
                    list = recipelPathsList;
                    break;
                default:
                    list = evalPathsList;
                    break;
            }
            Intent intent = new Intent(mContext, PhotosActivity.class);
            intent.putExtra("photo_type", PhotosActivity.ON_MODE_MULTIPLE);
            intent.putExtra("selected_count", INT_MAXSIZE_IMG);
            // Passing the existing list lets the picker show what is already chosen; its result
            // replaces that list rather than adding to it.
            intent.putStringArrayListExtra("photo_paths", list);
            return intent;
        }

        @Override
        public ArrayList<String> parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null) {
                return null;
            }
            return intent.getStringArrayListExtra("photo_result");
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras keep the field defaults (isCurr false, type 1). title may become
            // null, which the isEmpty check guards before the title bar is set.
            isCurr = bundle.getBoolean("curr", isCurr);
            type = bundle.getInt("type", type);
            title = bundle.getString("title");
            if (!StringUtils.isEmpty(title)) {
                binding.titleBar.setTitle(title);
            }
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("measure", true);
                launcher.launch(true);
            }
        });

        // Set for every type before the switch; types 7 and 8 override it below.
        binding.eval.setHint(getString(R.string.efficacy_eval) + getString(R.string.desc));
        // Types 1 and 2 show all four sections with their own wording, and so do 7 and 8. Type 6
        // and any other type keep only the symptom section, renamed as content.
        switch (type) {
            case 1:
                binding.symptom.setHint(getString(R.string.diagnostic_symptom) + getString(R.string.desc));
                binding.way.setHint(getString(R.string.curative_way) + getString(R.string.desc));
                binding.recipel.setHint(getString(R.string.recipel) + getString(R.string.desc));
                break;
            case 2:
                binding.symptomText.setText(getString(R.string.conditioning_symptom));
                binding.wayText.setText(getString(R.string.conditioning_way));
                binding.recipelText.setText(getString(R.string.conditioning_recipel));
                binding.symptom.setHint(getString(R.string.conditioning_symptom) + getString(R.string.desc));
                binding.way.setHint(getString(R.string.conditioning_way) + getString(R.string.desc));
                binding.recipel.setHint(getString(R.string.conditioning_recipel) + getString(R.string.desc));
                break;
            case 6:
                // For type 6 the member comes from the launch extras ("uid", "fullname"), so
                // saving can succeed without using the picker.
                info.setUid(bundle.getInt("uid", 0));
                info.setFullname(bundle.getString("fullname", ""));
                binding.wayBox.setVisibility(View.GONE);
                binding.recipelBox.setVisibility(View.GONE);
                binding.evalBox.setVisibility(View.GONE);
                binding.symptomText.setText(getString(R.string.content));
                binding.symptom.setHint("症状自述/健康自述");
                binding.fullname.setText(info.getFullname());
                break;
            case 7:
            case 8:
                binding.symptomText.setText(getString(R.string.speciality_method));
                binding.wayText.setText(getString(R.string.speciality_utensil));
                binding.recipelText.setText(getString(R.string.speciality_product));
                binding.evalText.setText(getString(R.string.prediction_and_evaluation));
                binding.symptom.setHint(getString(R.string.method_desc));
                binding.way.setHint(getString(R.string.usage_method));
                binding.recipel.setHint(getString(R.string.usage_method));
                binding.eval.setHint(getString(R.string.prediction_and_evaluation) + getString(R.string.desc));
                break;
            default:
                binding.wayBox.setVisibility(View.GONE);
                binding.recipelBox.setVisibility(View.GONE);
                binding.evalBox.setVisibility(View.GONE);
                binding.symptomText.setText(getString(R.string.content));
                binding.symptom.setHint(getString(R.string.content) + getString(R.string.desc));
                break;
        }

        // All four boxes share this activity's onTouch so that multi-line text can scroll inside
        // the page.
        binding.symptom.setOnTouchListener(this);
        binding.way.setOnTouchListener(this);
        binding.recipel.setOnTouchListener(this);
        binding.eval.setOnTouchListener(this);
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A member name is required for every type; without one nothing is read or
                // uploaded.
                if (StringUtils.isEmpty(info.getFullname())) {
                    showToast(getString(R.string.please_select_member));
                    return;
                }
                // Texts are trimmed before validation, so text made only of whitespace counts as
                // empty.
                info.setSymptom(binding.symptom.getText().toString().trim());
                info.setWay(binding.way.getText().toString().trim());
                info.setRecipel(binding.recipel.getText().toString().trim());
                info.setEval(binding.eval.getText().toString().trim());

                // For types 1 and 2, each of the four sections must have either text or at least
                // one image. For example, an empty way text with one way image passes, but an
                // empty recipel text with no recipel images stops at the third check. Every other
                // type checks only the symptom section.
                if (type <= 2) {
                    if (StringUtils.isEmpty(info.getSymptom()) && symptomPathsList.isEmpty()) {
                        showToast("症状不能为空");
                        return;
                    }
                    if (StringUtils.isEmpty(info.getWay()) && wayPathsList.isEmpty()) {
                        showToast("方法不能为空");
                        return;
                    }
                    if (StringUtils.isEmpty(info.getRecipel()) && recipelPathsList.isEmpty()) {
                        showToast((type == 1 ? "处方" : "产品") + "不能为空");
                        return;
                    }
                    if (StringUtils.isEmpty(info.getEval()) && evalPathsList.isEmpty()) {
                        showToast("评估不能为空");
                        return;
                    }
                } else {
                    if (StringUtils.isEmpty(info.getSymptom()) && symptomPathsList.isEmpty()) {
                        showToast("内容不能为空");
                        return;
                    }
                }
                // Starts the upload chain; each successful upload calls save() again through the
                // handler until nothing is pending.
                save();
            }
        });
        initDate();
        initImage();
    }

    /**
     * Defaults the record time to now, and lets the dialog replace it with a date and time within
     * its year range.
     */
    private void initDate() {
        binding.date.setText(format.format(calendar.getTime()));
        info.setTime(format.format(calendar.getTime()));
        binding.dateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickDialog dialog = new DatePickDialog(mContext);
                dialog.setYearLimt(5);
                dialog.setTitle("选择时间");
                dialog.setType(DateType.TYPE_ALL);
                dialog.setMessageFormat("yyyy-MM-dd HH:mm");
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // Updates the shared calendar, so that the next format call and any
                        // reopened dialog reflect the picked time.
                        calendar.setTime(date);
                        binding.date.setText(format.format(calendar.getTime()));
                        info.setTime(format.format(calendar.getTime()));
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Sets up the four image grids the same way: the add tile opens the picker for that section (1
     * to 4), and tapping an image opens a preview of that section's paths at the tapped position.
     */
    private void initImage() {
        binding.multiplySymptom.getAdapter().setCountLimit(INT_MAXSIZE_IMG);
        binding.multiplySymptom.getAdapter().setOnItemClickListener(new MultiImageAdapter.OnItemClickListener() {

            @Override
            public void onTakePhotoClick() {
                imgLauncher.launch(1);
            }

            @Override
            public void onItemClick(int position) {
                PreViewImageIntent previewIntent = new PreViewImageIntent(mContext);
                previewIntent.setCurrentItem(position);
                previewIntent.setPhotoPaths(symptomPathsList);
                // The preview is opened without its delete menu, so the selection can only change
                // through the picker.
                previewIntent.setIsShowDeleteMenu(false);
                startActivityForResult(previewIntent, REQUEST_PREVIEW_CODE);
            }

            @Override
            public void onItemDelClick(int position) {

            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });

        binding.multiplyWay.getAdapter().setCountLimit(INT_MAXSIZE_IMG);
        binding.multiplyWay.getAdapter().setOnItemClickListener(new MultiImageAdapter.OnItemClickListener() {

            @Override
            public void onTakePhotoClick() {
                imgLauncher.launch(2);
            }

            @Override
            public void onItemClick(int position) {
                PreViewImageIntent previewIntent = new PreViewImageIntent(mContext);
                previewIntent.setCurrentItem(position);
                previewIntent.setPhotoPaths(wayPathsList);
                previewIntent.setIsShowDeleteMenu(false);
                startActivityForResult(previewIntent, REQUEST_PREVIEW_CODE);
            }

            @Override
            public void onItemDelClick(int position) {

            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });

        binding.multiplyRecipel.getAdapter().setCountLimit(INT_MAXSIZE_IMG);
        binding.multiplyRecipel.getAdapter().setOnItemClickListener(new MultiImageAdapter.OnItemClickListener() {

            @Override
            public void onTakePhotoClick() {
                imgLauncher.launch(3);
            }

            @Override
            public void onItemClick(int position) {
                PreViewImageIntent previewIntent = new PreViewImageIntent(mContext);
                previewIntent.setCurrentItem(position);
                previewIntent.setPhotoPaths(recipelPathsList);
                previewIntent.setIsShowDeleteMenu(false);
                startActivityForResult(previewIntent, REQUEST_PREVIEW_CODE);
            }

            @Override
            public void onItemDelClick(int position) {

            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });

        binding.multiplyEval.getAdapter().setCountLimit(INT_MAXSIZE_IMG);
        binding.multiplyEval.getAdapter().setOnItemClickListener(new MultiImageAdapter.OnItemClickListener() {

            @Override
            public void onTakePhotoClick() {
                imgLauncher.launch(4);
            }

            @Override
            public void onItemClick(int position) {
                PreViewImageIntent previewIntent = new PreViewImageIntent(mContext);
                previewIntent.setCurrentItem(position);
                previewIntent.setPhotoPaths(evalPathsList);
                previewIntent.setIsShowDeleteMenu(false);
                startActivityForResult(previewIntent, REQUEST_PREVIEW_CODE);
            }

            @Override
            public void onItemDelClick(int position) {
            }

            @Override
            public void onItemLongClick(View v, int position) {
            }
        });
    }

    /**
     * Returns false when the section has no images or all of them already have URLs; otherwise it
     * starts one upload and returns true. The next path to upload is the one at index
     * urlList.size(). For example, with 3 paths and 1 URL it uploads path 1.
     */
    private boolean uploadSymptom() {
        if (symptomPathsList.size() == 0 || symptomUrlList.size() >= symptomPathsList.size()) {
            return false;
        }
        Api.config(mContext).uploadFile(symptomPathsList.get(symptomUrlList.size()), new ApiCallback() {
            @Override
            public void onSuccess(String data, String info) {
                // The callback's info parameter is the returned URL and hides the activity's info
                // field, so the record is reached through MedicalFileAddActivity.this.info.
                symptomUrlList.add(info);
                // The joined URL is stored only when the last image finishes. For example, paths
                // [a, b] with URLs [u1, u2] give "u1,u2".
                if (symptomUrlList.size() >= symptomPathsList.size()) {
                    MedicalFileAddActivity.this.info.setSymptomImgUrl(String.join(",", symptomUrlList));
                }
                handler.sendEmptyMessage(1);
            }

            // On either failure only a toast is shown and no message is posted, so the chain
            // stops. Pressing save again resumes at the first image that has no URL, because the
            // URLs already collected are kept.
            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
        return true;
    }

    /**
     * Works the same way as uploadSymptom for the way section: one upload per call, indexed by the
     * number of URLs already collected.
     */
    private boolean uploadWay() {
        if (wayPathsList.size() == 0 || wayUrlList.size() >= wayPathsList.size()) {
            return false;
        }
        Api.config(mContext).uploadFile(wayPathsList.get(wayUrlList.size()), new ApiCallback() {
            @Override
            public void onSuccess(String data, String info) {
                wayUrlList.add(info);
                if (wayUrlList.size() >= wayPathsList.size()) {
                    MedicalFileAddActivity.this.info.setWayImgUrl(String.join(",", wayUrlList));
                }
                handler.sendEmptyMessage(1);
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
        return true;
    }

    /**
     * Works the same way as uploadSymptom for the recipel section.
     */
    private boolean uploadRecipel() {
        if (recipelPathsList.size() == 0 || recipelUrlList.size() >= recipelPathsList.size()) {
            return false;
        }
        Api.config(mContext).uploadFile(recipelPathsList.get(recipelUrlList.size()), new ApiCallback() {
            @Override
            public void onSuccess(String data, String info) {
                recipelUrlList.add(info);
                if (recipelUrlList.size() >= recipelPathsList.size()) {
                    MedicalFileAddActivity.this.info.setRecipelImgUrl(String.join(",", recipelUrlList));
                }
                handler.sendEmptyMessage(1);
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
        return true;
    }

    /**
     * Works the same way as uploadSymptom for the eval section; it runs only once the three
     * earlier sections report nothing pending.
     */
    private boolean uploadEval() {
        if (evalPathsList.size() == 0 || evalUrlList.size() >= evalPathsList.size()) {
            return false;
        }
        Api.config(mContext).uploadFile(evalPathsList.get(evalUrlList.size()), new ApiCallback() {
            @Override
            public void onSuccess(String data, String info) {
                evalUrlList.add(info);
                if (evalUrlList.size() >= evalPathsList.size()) {
                    MedicalFileAddActivity.this.info.setEvalImgUrl(String.join(",", evalUrlList));
                }
                handler.sendEmptyMessage(1);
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
        return true;
    }

    /**
     * Because of short-circuit evaluation, each upload method runs only when every earlier one
     * returned false, so sections upload in order and at most one upload is in flight. For
     * example, with two symptom images and one way image the chain is symptom 0, symptom 1, way 0,
     * and then the post.
     */
    private void save() {
        // Upload pending images one at a time; submit the record once none are left
        if (!uploadSymptom() && !uploadWay() && !uploadRecipel() && !uploadEval()) {
            // Sections without images send a null image URL, since the joined URL is set only
            // after a full upload and is reset whenever that section is picked again.
            HashMap<String, Object> params = new HashMap<>();
            params.put("symptom", info.getSymptom());
            params.put("symptom_img_url", info.getSymptomImgUrl());
            params.put("way", info.getWay());
            params.put("way_img_url", info.getWayImgUrl());
            params.put("recipel", info.getRecipel());
            params.put("recipel_img_url", info.getRecipelImgUrl());
            params.put("eval", info.getEval());
            params.put("eval_img_url", info.getEvalImgUrl());
            params.put("time", info.getTime());
            params.put("uid", info.getUid());
            params.put("type", type);
            Api.config(this, "medical_file/save", params).postRequest(new ApiCallback() {
                @Override
                public void onSuccess(String data, String info) {
                    // Type 6 returns RESULT_OK (-1) with a refresh flag to its caller. Other types
                    // open MedicalFileActivity with the same title, uid and type, and then close
                    // this screen.
                    if (type == 6) {
                        setResult(-1, new Intent().putExtra("refresh", true));
                        finish();
                        showToastSync(info);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", title);
                        bundle.putInt("uid", MedicalFileAddActivity.this.info.getUid());
                        bundle.putInt("type", type);
                        navigateToWithBundle(MedicalFileActivity.class, bundle);
                        finish();
                        showToastSync(info);
                    }
                }

                @Override
                public void onFail(String msg) {
                    showToastSync(msg);
                }

                @Override
                public void onFailure(Exception e) {
                    showToastSync(getString(R.string.network_anomaly));
                }
            }, true);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The parent may intercept drags only while the text fits. Once the text overflows, the
        // parent is asked to leave the gesture to the box until the finger lifts.
        if (canVerticalScroll((EditText) v)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false lets the EditText handle the event itself, so cursor placement and
        // scrolling still work.
        return false;
    }

    /**
     * Counts the box as scrollable when its text has more lines than its limit. For example, 7
     * lines with a limit of 5 gives true, and 5 lines gives false.
     */
    private boolean canVerticalScroll(EditText editText) {
        int maxLine = editText.getMaxLines(), lineCount = editText.getLineCount();
        return lineCount > maxLine;
    }

}
