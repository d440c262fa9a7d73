/*
 * Shows one medical file record passed in the "data" extra and lets the user delete it or preview
 * its images. initData sets the title, then initText chooses labels and visible sections by the
 * record's type and fills the text, and initImg loads each comma-separated image list into its
 * grid. A successful delete returns a "refresh" flag set to true, so the list screen reloads.
 * Tapping an image stores its position in index and opens a full-screen preview through
 * ResultContract.
 */
package com.alrora.rhmajor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityMedicalFileDetailsBinding;
import com.alrora.rhmajor.entity.MedicalFileEntity;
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

public class MedicalFileDetailsActivity extends BaseActivity<ActivityMedicalFileDetailsBinding> implements NineGridLayout.OnImageItemClickListener {
    private MedicalFileEntity info;
    private String title;

    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    /**
     * Holds the tapped image position because the contract's input carries only the URL list.
     * createIntent reads it, and the result callback resets it to 0.
     */
    private int index = 0;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras with a "data" entity, because info is used without null
        // checks from here on.
        info = (MedicalFileEntity) bundle.getSerializable("data");

        title = bundle.getString("title");
        if (!StringUtils.isEmpty(title)) {
            binding.titleBar.setTitle(title);
        } else {
            // With no caller title, type 1 gets the medical label and any other type the
            // conditioning label.
            binding.titleBar.setTitle(info.getType() == 1 ? "医疗详情" : "调理详情");
        }


        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除档案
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
                        }).create(mCurrentDialogStyle).show();
            }
        });

        initText();
        initImg();
    }

    /**
     * Type 2 switches to conditioning labels. Types 7 and 8 switch to speciality labels with "---"
     * hints. Type 0 and other types above 2 hide the way, recipel and eval sections and show one
     * content field. Type 1 and negative types keep the layout's default labels.
     */
    private void initText() {
        if (info.getType() == 2) {
            binding.symptomText.setText(getString(R.string.conditioning_symptom));
            binding.wayText.setText(getString(R.string.conditioning_way));
            binding.recipelText.setText(getString(R.string.conditioning_recipel));
        } else if (info.getType() == 7 || info.getType() == 8) {
            binding.symptomText.setText(getString(R.string.speciality_method));
            binding.wayText.setText(getString(R.string.speciality_utensil));
            binding.recipelText.setText(getString(R.string.speciality_product));

            binding.evalText.setText(getString(R.string.prediction_and_evaluation));

            binding.symptom.setHint("---");
            binding.way.setHint("---");
            binding.recipel.setHint("---");
            binding.eval.setHint("---");
        } else if (info.getType() > 2 || info.getType() == 0) {
            binding.wayBox.setVisibility(View.GONE);
            binding.recipelBox.setVisibility(View.GONE);
            binding.evalBox.setVisibility(View.GONE);

            binding.symptomText.setText(getString(R.string.content));
            binding.symptom.setHint(getString(R.string.content) + getString(R.string.desc));
        }
        // When time is empty, createtime is shown instead.
        binding.time.setText(StringUtils.isEmpty(info.getTime()) ? info.getCreatetime() : info.getTime());
        binding.symptom.setText(info.getSymptom());
        binding.way.setText(info.getWay());
        binding.recipel.setText(info.getRecipel());
        binding.eval.setText(info.getEval());
    }

    /**
     * Each grid is filled only when its URL string is non-empty, so an empty field leaves its grid
     * unset and without a click listener.
     */
    private void initImg() {
        if (!StringUtils.isEmpty(info.getSymptomImgUrl())) {
            // Splits the comma-separated string, so "a.jpg,b.jpg" becomes two grid images.
            binding.nineGridSymptom.setImagesData(Arrays.asList(info.getSymptomImgUrl().split(",")));
            binding.nineGridSymptom.notifyDataSetChanged();
            binding.nineGridSymptom.setOnImageItemClickListener(this);
        }
        if (!StringUtils.isEmpty(info.getWayImgUrl())) {
            binding.nineGridWay.setImagesData(Arrays.asList(info.getWayImgUrl().split(",")));
            binding.nineGridWay.notifyDataSetChanged();
            binding.nineGridWay.setOnImageItemClickListener(this);
        }
        if (!StringUtils.isEmpty(info.getRecipelImgUrl())) {
            binding.nineGridRecipel.setImagesData(Arrays.asList(info.getRecipelImgUrl().split(",")));
            binding.nineGridRecipel.notifyDataSetChanged();
            binding.nineGridRecipel.setOnImageItemClickListener(this);
        }
        if (!StringUtils.isEmpty(info.getEvalImgUrl())) {
            binding.nineGridEval.setImagesData(Arrays.asList(info.getEvalImgUrl().split(",")));
            binding.nineGridEval.notifyDataSetChanged();
            binding.nineGridEval.setOnImageItemClickListener(this);
        }
    }

    /**
     * Deletes the record by its id. The screen stays open if the server reports a failure or the
     * network call throws.
     */
    private void delete() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", info.getId());

        Api.config(this, "medical_file/delete", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // The list screen's parseResult reads this "refresh" flag and reloads page 1 from
                // the server.
                setResult(RESULT_OK, new Intent().putExtra("refresh", true));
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
        });
    }

    /**
     * position is the tapped image's index within list, and it becomes the preview's starting
     * page.
     */
    @Override
    public void onImageItemClick(Context context, NineGridLayout nineGridLayout, int position, ArrayList<String> list) {
        index = position;
        launcher.launch(list);
    }

    private ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(),
            new ActivityResultCallback<Boolean>() {
                @Override
                public void onActivityResult(@NonNull Boolean result) {
                    // The preview result is ignored, and index goes back to 0 for the next tap.
                    index = 0;
                }
            });

    /**
     * Opens a read-only preview of the image list, starting at index, with the delete menu hidden.
     */
    class ResultContract extends ActivityResultContract<ArrayList<String>, Boolean> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, ArrayList<String> list) {
            PreViewImageIntent intent = new PreViewImageIntent(mContext);
            intent.setCurrentItem(index);
            intent.setPhotoPaths(list);
            intent.setIsShowDeleteMenu(false);
            return intent;
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            // Always false, because the preview returns nothing this screen uses.
            return false;
        }
    }
}
