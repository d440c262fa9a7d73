/*
 * Shows one consultation record fetched from "psy_consult/info" and lets the user delete it.
 * initData reads two ids from the launching intent, wires the title bar and delete button, then
 * calls getInfo; its callback parses the JSON into info and posts message 0 to a main-looper
 * Handler, which fills the text fields and image grids. Deleting uses the separate esid and, on
 * success, returns RESULT_OK with a "refresh" extra so the caller can reload its list. Tapping a
 * grid image stores its position in index and opens an image preview through an activity-result
 * launcher.
 */
package com.alrora.rhmajor.activity;

import android.app.Activity;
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

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityMedicalFileDetailsBinding;
import com.alrora.rhmajor.entity.PsyConsultEntity;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.NineGridLayout;
import com.alrora.rhmajor.view.TitleBar;
import com.phz.photopicker.intent.PreViewImageIntent;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class PsyConsultDetailsActivity extends BaseActivity<ActivityMedicalFileDetailsBinding> implements NineGridLayout.OnImageItemClickListener {

    /**
     * Style passed to create() when the delete confirmation dialog is built.
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * Record id sent to "psy_consult/info"; esid below is the different id sent to
     * "psy_consult/delete". Both fall back to 0 when the extra is absent.
     */
    private int id;
    private int esid;

    /**
     * Null until getInfo succeeds; initTextData and initImg dereference it, so they may only run
     * from handler message 0, which is posted after this field is assigned.
     */
    private PsyConsultEntity info;


    /**
     * Position of the tapped image, read by ResultContract.createIntent so the preview opens on
     * that image; reset to 0 when the preview returns.
     */
    private int index = 0;
    @Override
    protected void initData() {
        // Precondition: the launching intent must carry extras, because getExtras() returns null
        // when it has none and the next line dereferences it.
        Bundle extras = getIntent().getExtras();
        id = extras.getInt("id", 0);
        esid = extras.getInt("esid", 0);

        binding.titleBar.setTitle(getString(R.string.psy_consult));
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        // delete
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion only happens from the OK action of this dialog; Cancel just dismisses
                // it.
                new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.tips_delete))
                        .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                        .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, getString(R.string.ok), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                delete();

                            }
                        })
                        .create(mCurrentDialogStyle).show();
            }
        });

        // getInfo is asynchronous, so initText runs first and sets labels and hints; the fetched
        // data later fills only the field contents.
        getInfo();
        initText();
    }

    /**
     * Relabels the three sections of the shared medical-file layout for this screen and hides its
     * evaluation box.
     */
    private void initText() {
        binding.symptomText.setText(getString(R.string.adjust_record));
        binding.wayText.setText(getString(R.string.psy_propose));
        binding.recipelText.setText(getString(R.string.symptom_ppn));

        binding.symptom.setHint(getString(R.string.adjust_record) + getString(R.string.desc));
        binding.way.setHint(getString(R.string.psy_propose) + getString(R.string.desc));
        binding.recipel.setHint(getString(R.string.symptom_ppn) + getString(R.string.desc));

        binding.evalBox.setVisibility(View.GONE);

    }

    private void initTextData() {
        binding.time.setText(info.getTime());

        binding.symptom.setText(info.getRecord());
        binding.way.setText(info.getPropose());
        binding.recipel.setText(info.getPpn());
    }

    /**
     * Each image field is a comma-separated URL list, e.g. "a.jpg,b.jpg" becomes two grid cells;
     * an empty field leaves that grid with no images and no click listener.
     */
    private void initImg() {
        if(!StringUtils.isEmpty(info.getRecordImgUrl())) {
            binding.nineGridSymptom.setImagesData(Arrays.asList(info.getRecordImgUrl().split(",")));
            binding.nineGridSymptom.notifyDataSetChanged();
            binding.nineGridSymptom.setOnImageItemClickListener(this);
        }
        if(!StringUtils.isEmpty(info.getProposeImgUrl())) {
            binding.nineGridWay.setImagesData(Arrays.asList(info.getProposeImgUrl().split(",")));
            binding.nineGridWay.notifyDataSetChanged();
            binding.nineGridWay.setOnImageItemClickListener(this);
        }
        if(!StringUtils.isEmpty(info.getPpnImgUrl())) {
            binding.nineGridRecipel.setImagesData(Arrays.asList(info.getPpnImgUrl().split(",")));
            binding.nineGridRecipel.notifyDataSetChanged();
            binding.nineGridRecipel.setOnImageItemClickListener(this);
        }
    }

    private void getInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);

        Api.config(this, "psy_consult/info", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // The UI update goes through the handler so that views are touched on the main
                // looper, whatever thread runs this callback.
                info = new Gson().fromJson(res, PsyConsultEntity.class);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String msg) {
                // A server-side failure closes the screen because there is no record to show; a
                // network failure (onFailure) only toasts and leaves the screen open but empty.
                finish();
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private void delete() {
        HashMap<String, Object> map = new HashMap<>();
        // The record is deleted by esid, not by the id used to fetch it.
        map.put("id", esid);

        Api.config(this, "psy_consult/delete", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // The result is set before finish() so it reaches the caller; PsyFileActivity
                // reads the "refresh" extra and reloads its list from page 1.
                setResult(Activity.RESULT_OK, new Intent().putExtra("refresh", true));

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

    @Override
    public void onImageItemClick(Context context, NineGridLayout nineGridLayout, int index, ArrayList<String> photoList) {
        // Stored before launching because createIntent reads this field rather than receiving the
        // index as input.
        this.index = index;

        launcher.launch(photoList);
    }

    /**
     * Takes the photo list as input; parseResult always yields false, since the preview's result
     * is not used.
     */
    class ResultContract extends ActivityResultContract<ArrayList<String>, Boolean> {
        @Override
        public Intent createIntent(@NonNull Context context, ArrayList<String> input) {
            PreViewImageIntent previewIntent = new PreViewImageIntent(mContext);
            previewIntent.setCurrentItem(index);
            previewIntent.setPhotoPaths(input);
            previewIntent.setIsShowDeleteMenu(false);

            return previewIntent;
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            return false;
        }
    }

    /**
     * Registered during field initialisation, before the activity starts, as
     * registerForActivityResult requires; the callback only resets index.
     */
    private ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean isOk) {
            index = 0;
        }
    });

    /**
     * Only message 0 is handled: it fills the fields once info has been set by getInfo.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if(msg.what == 0) {
                initTextData();
                initImg();
            }
        }
    };
}
