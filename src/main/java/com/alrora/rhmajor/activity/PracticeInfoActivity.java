/*
 * Lets the user view and edit a practice record and submit it to the server. On start it requests
 * the saved record, the option lists and, when an organization id is passed in, that
 * organization's name. It then fills labeled rows that open pickers, text dialogs, an address
 * selector or a photo screen. Callbacks that touch views post a message to a handler on the main
 * looper. The `info` entity holds both the loaded record and the save payload. On save, newly
 * picked images are uploaded one at a time, tracked by two request-code queues, and then the form
 * is posted. With the "main" extra the screen cannot be left until a save succeeds.
 */
package com.alrora.rhmajor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.alrora.rhmajor.MainActivity;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityPracticeInfoBinding;
import com.alrora.rhmajor.entity.AreaEntity;
import com.alrora.rhmajor.entity.ItemEntity;
import com.alrora.rhmajor.entity.PracticeEntity;
import com.alrora.rhmajor.entity.PracticeResponse;
import com.alrora.rhmajor.tpl.TplAuth;
import com.alrora.rhmajor.util.JWTUtils;
import com.alrora.rhmajor.util.PhotoUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.LabelView;
import com.alrora.rhmajor.view.TitleBar;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;
import com.smarttop.library.db.manager.AddressDictManager;
import com.smarttop.library.widget.AddressSelector;
import com.smarttop.library.widget.BottomDialog;
import com.smarttop.library.widget.OnAddressSelectedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Tapping a row only changes the view. Values are copied into `info` when save is tapped, except
 * the address picker, which writes its four ids into `info` straight away.
 */
public class PracticeInfoActivity extends BaseActivity<ActivityPracticeInfoBinding> {
    /**
     * Each request code is used both as the startActivityForResult code for its image row and as
     * that row's entry in the upload queues.
     */
    private static final int REQUEST_CERT_CODE = 10;
    private static final int REQUEST_OTHER_CERT_CODE = 20;
    /**
     * Theme passed to create() when the free-text dialog is built.
     */
    private int mCurrentDialogStyle = com.qmuiteam.qmui.R.style.QMUI_Dialog;
    /**
     * Local path of a certificate image picked on this screen. It is null until a pick, and when
     * it is non-empty the save sends "cert" and deletes the file after success.
     */
    private String cert;
    private String otherCert;
    /**
     * Set on the first successful image pick and never cleared. It lets save(1) take the upload
     * branch.
     */
    private boolean isImage = false;
    private BottomDialog dialog;
    /**
     * Request codes of the image rows that hold a newly picked image, in pick order, each code at
     * most once.
     */
    private ArrayList<Integer> imagePathsList = new ArrayList<>();
    /**
     * Request codes whose upload has finished. Its size is compared with imagePathsList to find
     * the next image and to tell when all are done.
     */
    private ArrayList<Integer> imageUrlList = new ArrayList<>();
    /**
     * True from a tap on save until the record is saved or a request fails, so a second tap
     * starts no second upload chain.
     */
    private boolean saving;
    /**
     * Option lists from practice/getConfig. They are empty until that request succeeds, so a
     * picker opened earlier offers only what the current list holds.
     */
    private List<ItemEntity> attr = new ArrayList<>();
    private List<ItemEntity> pfd = new ArrayList<>();
    private List<ItemEntity> depa = new ArrayList<>();
    private List<ItemEntity> job = new ArrayList<>();
    private List<ItemEntity> organ = new ArrayList<>();
    /**
     * Area tree from the config. Each entry's getData() gives its child level, which initArea
     * walks to reach the city and district lists.
     */
    private List<AreaEntity> area = new ArrayList<>();
    private List<AreaEntity> city = new ArrayList<>();
    private List<AreaEntity> district = new ArrayList<>();
    /**
     * Replaced as a whole when the saved record arrives. A null street id means no address was
     * chosen, and that blocks the save.
     */
    private PracticeEntity info = new PracticeEntity();
    /**
     * True when the screen was opened as a required step: no back arrow, back press ignored, and
     * success routes onward.
     */
    private boolean openMainActivity = false;
    /**
     * Organization passed in by the caller. Zero skips the name lookup.
     */
    private int organizationId = 0;
    /**
     * Name returned by organ/getName. setViewData clears it when the audit status is 0, so the
     * record's own organization shows instead.
     */
    private String organization;

    @Override
    protected void initData() {
        // Without extras the defaults stay: not a required step, and no organization lookup.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            openMainActivity = extras.getBoolean("main", openMainActivity);
            organizationId = extras.getInt("organization_id", 0);
        }
        binding.titleBar.setLeftArrow(!openMainActivity);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        // The three requests run at the same time and may answer in any order. Either order shows
        // the fetched organization name: message 10 sets it directly, and setViewData prefers it
        // when it is non-empty.
        getOrganName();
        getInfo();
        // Listeners are set before the config arrives. The pickers read the option lists at tap
        // time, so they see whatever has loaded.
        initBasic();
        initOrgan();
        getConfig();
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Attribute, job and mechanism category need a non-zero id. Field and department
                // only need text, because a typed value has id 0. A street must have been picked
                // from the address selector.
                if (binding.practiceAttr.getId() == 0 || StringUtils.isEmpty(binding.practiceField.getValue()) || StringUtils.isEmpty(binding.department.getValue()) || binding.job.getId() == 0 || info.getStreetId() == null || binding.mechanismCategory.getId() == 0) {
                    showToast(getString(R.string.please_complete_info));
                    return ;
                }
                // The form values go into `info` here because save(2) builds the request only from
                // `info`.
                info.setAttrId(binding.practiceAttr.getId());
                info.setPfdId(binding.practiceField.getId());
                info.setPfdCn(binding.practiceField.getValue());
                info.setDepaId(binding.department.getId());
                info.setDepaCn(binding.department.getValue());
                info.setJobId(binding.job.getId());
                info.setAddress(binding.address.getValue());
                info.setOrganId(binding.mechanismCategory.getId());
                info.setOrganization(binding.practiceOrganization.getValue());
                // Checked after the copy, so a repeated tap still refreshes `info` but starts no
                // new request chain.
                if (saving) {
                    return;
                }
                saving = true;
                // Starting at step 1 uploads pending images first. With none pending, save falls
                // straight through to the form submit.
                save(1);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // In required-step mode the back press is swallowed, so the screen only closes through a
        // successful save or a failed request.
        if(!openMainActivity) super.onBackPressed();
    }

    // 0: show loaded info, 1: upload next image, 2: submit form, 10: show organization name
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
                case 0:
                    // setViewData writes to views, so it runs here on the main thread rather than
                    // in the network callback.
                    setViewData();
                    break;
                case 1:
                    save(1);
                    break;
                case 2:
                    save(2);
                    break;
                case 10:
                    binding.practiceOrganization.setValue(organization);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * GETs the option lists and stores them. No view is updated because the pickers read these
     * fields each time they open.
     */
    private void getConfig() {
        Api.config(this, "practice/getConfig", null).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {

                // A response missing a list leaves that field null, since each field is
                // overwritten by the getter's result.
                PracticeResponse response = new Gson().fromJson(res, PracticeResponse.class);
                attr = response.getAttr();
                pfd = response.getPfd();
                depa = response.getDepa();
                job = response.getJob();
                area = response.getArea();
                organ = response.getOrgan();

            }

            @Override
            public void onFail(String message) {
                showToastSync(message);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /**
     * Skipped when there is no user id, which leaves the form blank for a fresh entry.
     */
    private void getInfo() {
        if (StringUtils.isEmpty(JWTUtils.uid)) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", JWTUtils.uid);
        Api.config(this, "practice/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {

                // An empty body means no saved record. `info` keeps its current contents and no
                // message is posted.
                if (StringUtils.isEmpty(res)) return;

                // This replaces `info` entirely, including any address ids already written into it
                // by the selector.
                info = new Gson().fromJson(res, PracticeEntity.class);
                handler.sendEmptyMessage(0);

            }

            @Override
            public void onFail(String message) {
                // A server-side rejection closes the screen and shows the server's message.
                finish();
                showToastSync(message);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /**
     * Runs only when an organization id was passed in. Without a user id the screen closes after a
     * toast.
     */
    private void getOrganName() {
        if (organizationId == 0) return;
        if (StringUtils.isEmpty(JWTUtils.uid)) {
            showToast(getString(R.string.please_complete_user));
            finish();
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", organizationId);
        Api.config(this, "organ/getName", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // The name is taken from the message argument, not from the response body.
                organization = message;
                handler.sendEmptyMessage(10);
            }

            @Override
            public void onFail(String message) {
                finish();
                showToastSync(message);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /**
     * step 1 uploads the next pending image, or submits the form when none are left; step 2
     * submits the form directly.
     */
    private void save(int step) {

        // Upload picked images one by one before submitting the form
        if (step == 1 && isImage && imageUrlList.size() < imagePathsList.size()) {
            // imagePathsList holds request codes in the order images were picked, and imageUrlList
            // grows by one code per finished upload, so its size is the index of the next image to
            // send. With REQUEST_CERT_CODE then REQUEST_OTHER_CERT_CODE picked, a size of 1
            // selects the second. Once the sizes match, a step 1 call falls through to the form
            // submit.
            int code = imagePathsList.get(imageUrlList.size());
            // The row's code picks which local path to send: REQUEST_CERT_CODE sends `cert`, any
            // other code sends `otherCert`.
            Api.config(mContext).uploadFile((code == REQUEST_CERT_CODE) ? cert : otherCert, new ApiCallback() {
                @Override
                public void onSuccess(String res, String message) {

                    // The code is recorded before the size check so the check below counts this
                    // upload. For example, with two images queued, the first success makes the
                    // sizes 1 and 2 and sends message 1.
                    imageUrlList.add(code);
                    if (code == REQUEST_CERT_CODE) {
                        info.setCert(message);
                    } else {
                        info.setOtherCert(message);
                    }
                    if (imageUrlList.size() >= imagePathsList.size()) {
                        // When every queued image is uploaded, message 2 submits the form. Going
                        // through the handler starts the next step on the main thread.
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(1);
                    }

                }

                @Override
                public void onFail(String message) {
                    // Clearing the flag allows a retry. Finished uploads stay in imageUrlList, so
                    // the retry resumes at the image that failed.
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
            HashMap<String, Object> map = new HashMap<>();
            // An image URL is sent only when a new image was picked on this screen. Without a new
            // pick, the key is left out of the request.
            if (!StringUtils.isEmpty(cert))
                map.put("cert", info.getCert());
            if (!StringUtils.isEmpty(otherCert))
                map.put("other_cert", info.getOtherCert());
            map.put("attr_id", info.getAttrId());
            map.put("pfd_id", info.getPfdId());
            map.put("pfd_cn", info.getPfdCn());
            map.put("depa_id", info.getDepaId());
            map.put("depa_cn", info.getDepaCn());
            map.put("job_id", info.getJobId());
            // These ids come from the address selector or from the loaded record.
            map.put("province_id", info.getProvinceId());
            map.put("city_id", info.getCityId());
            map.put("district_id", info.getDistrictId());
            map.put("street_id", info.getStreetId());
            map.put("address", info.getAddress());
            map.put("organ_id", info.getOrganId());
            map.put("organization", info.getOrganization());
            Api.config(this, "practice/save", map).postRequest(new ApiCallback() {
                @Override
                public void onSuccess(String res, String message) {

                    // The local image files are deleted only after the server accepts the form, so
                    // a failed submit keeps them for a retry.
                    if (!StringUtils.isEmpty(cert)) {
                        PhotoUtils.deleteFile(mContext, cert);
                    }
                    if (!StringUtils.isEmpty(otherCert)) {
                        PhotoUtils.deleteFile(mContext, otherCert);
                    }

                    if (openMainActivity) {

                        // The next target is read before the register flag is cleared. When
                        // TplAuth.land returns true the screen only finishes; otherwise it opens
                        // MainActivity.
                        String next = TplAuth.takeNext(PracticeInfoActivity.this);
                        TplAuth.clearRegisterFlag(PracticeInfoActivity.this);
                        if (TplAuth.land(PracticeInfoActivity.this, next)) {
                            finish();
                            return;
                        }

                        navigateTo(MainActivity.class);
                        finish();

                    } else {

                        // Outside required-step mode the screen closes and shows the server's
                        // message.
                        finish();
                        showToastSync(message);

                    }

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
     * A null attribute id means no saved record was loaded, and the form is left as it is.
     */
    private void setViewData() {

        if (info.getAttrId() == null) return;

        binding.practiceAttr.setId(info.getAttrId());
        binding.practiceAttr.setValue(info.getAttrCn());
        binding.practiceField.setId(info.getPfdId());
        binding.practiceField.setValue(info.getPfdCn());
        binding.department.setId(info.getDepaId());
        binding.department.setValue(info.getDepaCn());
        binding.job.setId(info.getJobId());
        binding.job.setValue(info.getJobCn());
        // The stored image URLs are shown in the rows. getHeadSrc then returns them, so a tap
        // opens a preview instead of a picker.
        binding.practiceCert.setHeadSrc(info.getCert(), false);
        binding.otherCert.setHeadSrc(info.getOtherCert(), false);

        AddressDictManager manager = new AddressDictManager(this);
        // The region text is built from the local address dictionary by joining the province, city
        // and county names. The street name is added only when a street id is stored.
        String address = manager.getProvince(info.getProvinceId()) + manager.getCity(info.getCityId()) + manager.getCounty(info.getDistrictId());
        if (!StringUtils.isEmpty(info.getStreetId())) {
            address += manager.getStreet(info.getStreetId());
        }
        binding.pa.setValue(address);
        binding.address.setValue(info.getAddress());
        binding.mechanismCategory.setId(info.getOrganId());
        binding.mechanismCategory.setValue(info.getOrganCn());
        if (info.getAuditStatus() == 0) organization = "";
        // A non-empty fetched name wins over the record's own organization name.
        binding.practiceOrganization.setValue((StringUtils.isEmpty(organization) ? info.getOrganization() : organization));

        // Status 0 shows the status text and hides save, so the record cannot be resubmitted.
        // Status 2 shows the text but keeps save. Any other status shows neither.
        switch (info.getAuditStatus()) {
            case 0:
                binding.auditStatus.setVisibility(View.VISIBLE);
                binding.auditStatus.setText(info.getAuditCn());
                binding.save.setVisibility(View.GONE);
                break;
            case 2:
                binding.auditStatus.setVisibility(View.VISIBLE);
                binding.auditStatus.setText(info.getAuditCn());
                break;
            default:
        }

    }

    /**
     * Wires the attribute, field, department, job and image rows. Department and job depend on the
     * attribute chosen at tap time.
     */
    private void initBasic() {
        binding.practiceAttr.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                showPicker(attr, view);
            }
        });
        binding.practiceField.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                // The practice field is typed as free text, so its id becomes 0. The save guard
                // checks only its text.
                showEditTextDialog(view);
            }
        });
        binding.department.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                // Only entries whose type equals the chosen attribute id are offered. For example,
                // with attribute id 3, only department entries of type 3 appear; with no attribute
                // chosen, none do.
                int id = binding.practiceAttr.getId();
                List<ItemEntity> list = new ArrayList<>();
                if (id > 0) {
                    for (ItemEntity entity : depa) {
                        if (id == entity.getType()) {
                            list.add(entity);
                        }
                    }
                }
                // A single placeholder with id 0 and a blank name keeps the picker from being
                // empty. Picking it leaves a blank department, which the save guard rejects.
                if (list.isEmpty()) {
                    list.add(new ItemEntity(0, ""));
                }
                showPicker(list, view);
            }
        });
        binding.job.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                int id = binding.practiceAttr.getId();
                List<ItemEntity> list = new ArrayList<>();
                if (id > 0) {
                    for (ItemEntity entity : job) {
                        if (id == entity.getType()) {
                            list.add(entity);
                        }
                    }
                }
                // Same placeholder as for department. Picking it sets job id 0, which blocks the
                // save.
                if (list.isEmpty()) {
                    list.add(new ItemEntity(0, ""));
                }
                showPicker(list, view);
            }
        });
        binding.practiceCert.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {

                Intent photosIntent = new Intent(mContext, PhotosActivity.class);
                photosIntent.putExtra("photo_title", view.getLabel());
                // An empty row opens the photo screen to pick one image. A row that already shows
                // an image opens a preview of it.
                if (StringUtils.isEmpty(view.getHeadSrc())) {
                    photosIntent.putExtra("photo_type", PhotosActivity.ON_MODE_MULTIPLE);
                    photosIntent.putExtra("selected_count", 1);
                } else {
                    photosIntent.putExtra("photo_type", PhotosActivity.ON_PREVIEWIMAGE_NOCROP);
                    photosIntent.putExtra("photo_paths", view.getHeadSrc());
                }
                // The result comes back to onActivityResult with this code, which also becomes the
                // row's entry in the upload queue.
                startActivityForResult(photosIntent, REQUEST_CERT_CODE);

            }
        });
        binding.otherCert.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                Intent photosIntent = new Intent(mContext, PhotosActivity.class);
                photosIntent.putExtra("photo_title", view.getLabel());
                if (StringUtils.isEmpty(view.getHeadSrc())) {
                    photosIntent.putExtra("photo_type", PhotosActivity.ON_MODE_MULTIPLE);
                    photosIntent.putExtra("selected_count", 1);
                } else {
                    photosIntent.putExtra("photo_type", PhotosActivity.ON_PREVIEWIMAGE_NOCROP);
                    photosIntent.putExtra("photo_paths", view.getHeadSrc());
                }
                // Results under this code are stored as the other certificate.
                startActivityForResult(photosIntent, REQUEST_OTHER_CERT_CODE);

            }
        });
    }

    /**
     * Finds the city list under the stored province id, then the district list under the stored
     * city id. Ids are compared as strings. Each level is looked up only while its list is empty,
     * so later calls keep the first match.
     */
    private void initArea() {
        if (city.isEmpty() && !area.isEmpty() && info.getProvinceId() != null) {
            for (int i = 0; i < area.size(); i++) {
                if (info.getProvinceId().equals(String.valueOf(area.get(i).getId()))) {
                    city = area.get(i).getData();
                    break;
                }
            }
        }
        if (district.isEmpty() && !city.isEmpty() && info.getCityId() != null) {
            for (int i = 0; i < city.size(); i++) {
                if (info.getCityId().equals(String.valueOf(city.get(i).getId()))) {
                    district = city.get(i).getData();
                    break;
                }
            }
        }
    }

    /**
     * Wires the address selector, the detailed address text, the mechanism category tree and the
     * organization name text.
     */
    private void initOrgan() {
        binding.pa.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                dialog = new BottomDialog(mContext);
                // The selector opens on the stored area only when a full address down to the
                // street is set.
                if (info.getStreetId() != null) {
                    dialog.setDisplaySelectorArea(info.getProvinceId(), info.getCityId(), info.getDistrictId(), info.getStreetId());
                }
                dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(Province province, City city, County county, Street street) {
                        // All four ids go into `info` at once. The street id is what the save
                        // guard checks, and the others are sent with the form.
                        view.setId(street.id);
                        view.setValue(String.format("%s%s%s%s", province.name, city.name, county.name, street.name));
                        info.setProvinceId(String.valueOf(province.id));
                        info.setCityId(String.valueOf(city.id));
                        info.setDistrictId(String.valueOf(county.id));
                        info.setStreetId(String.valueOf(street.id));
                        if (dialog != null) dialog.dismiss();
                    }
                });
                // Closing the selector without a choice just dismisses it and leaves the previous
                // address in place.
                dialog.setDialogDismisListener(new AddressSelector.OnDialogCloseListener() {
                    @Override
                    public void dialogclose() {
                        if (dialog != null) dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        binding.address.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                showEditTextDialog(view);
            }
        });
        binding.mechanismCategory.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                // The organization category is a tree, so the drill-down picker is used instead of
                // the flat one.
                showOrganPicker(organ, view);
            }
        });
        binding.practiceOrganization.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                showEditTextDialog(view);
            }
        });
    }

    /**
     * Builds a one-column picker from the entry names. The entry whose id equals the row's current
     * id is preselected; if none matches, the first entry is.
     */
    private void showPicker(List<ItemEntity> list, LabelView view) {
        List<String> optionsItems = new ArrayList<>();
        int select = 0;
        for (int i = 0; i < list.size(); i++) {
            if (view.getId() == list.get(i).getId()) {
                select = i;
            }
            optionsItems.add(list.get(i).getName());
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Changing the practice attribute resets department and job
                if ("执业属性".equals(view.getLabel())) {
                    // Department and job are cleared only when the chosen attribute id differs, so
                    // re-picking the same attribute keeps them.
                    if (view.getId() != list.get(options1).getId()) {
                        binding.department.setId(0);
                        binding.department.setValue("");
                        binding.job.setId(0);
                        binding.job.setValue("");
                    }
                }
                view.setId(list.get(options1).getId());
                view.setValue(list.get(options1).getName());
            }
        }).setSubmitColor(getColor(R.color.main)).setCancelColor(getColor(R.color.hint)).setLineSpacingMultiplier(3).setSelectOptions(select).build();
        pvOptions.setPicker(optionsItems);
        pvOptions.show();
    }

    /**
     * Picking an entry that has children opens a new picker for those children. Only a leaf's id
     * and name are written to the row. For example, a category with two children leads to a second
     * picker, and choosing one of those sets the row.
     */
    private void showOrganPicker(List<ItemEntity> list, LabelView view) {
        List<String> optionsItems = new ArrayList<>();
        int select = 0;
        for (int i = 0; i < list.size(); i++) {
            // The preselect only matches an id within the level being shown. Deeper levels fall
            // back to the first entry.
            if (view.getId() == list.get(i).getId()) {
                select = i;
            }
            optionsItems.add(list.get(i).getName());
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (list.get(options1).getChildren() != null && !list.get(options1).getChildren().isEmpty()) {
                    showOrganPicker(list.get(options1).getChildren(), view);
                } else {
                    view.setId(list.get(options1).getId());
                    view.setValue(list.get(options1).getName());
                }
            }
        }).setSubmitColor(getColor(R.color.main)).setCancelColor(getColor(R.color.hint)).setLineSpacingMultiplier(3).setSelectOptions(select).build();
        pvOptions.setPicker(optionsItems);
        pvOptions.show();
    }

    /**
     * Opens a text dialog prefilled with the row's value and titled with its label.
     */
    private void showEditTextDialog(LabelView view) {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
        builder.setTitle(view.getLabel())
                .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                .setDefaultText(view.getValue())
                .setPlaceholder(getString(R.string.input) + view.getLabel())
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(getString(R.string.ok), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        // Empty input shows a toast and leaves the dialog open. Accepted text sets
                        // id 0 because typed text has no option id.
                        if (text != null && text.length() > 0) {
                            view.setId(0);
                            view.setValue(text.toString());
                            dialog.dismiss();
                        } else {
                            showToast(getString(R.string.fill_in) + view.getLabel());
                        }
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing, so the row keeps its earlier image and queue state.
        if (resultCode == RESULT_OK) {
            // The photo screen may return a single path or a list. When the single string is
            // empty, the first item of the list is used.
            String img = data.getStringExtra("photo_result");
            if (StringUtils.isEmpty(img)) {
                img = data.getStringArrayListExtra("photo_result").get(0);
            }
            // Any code other than REQUEST_CERT_CODE is treated as the other certificate.
            if (requestCode == REQUEST_CERT_CODE) {
                cert = img;
                binding.practiceCert.setHeadSrc(img, false);
            } else {
                otherCert = img;
                binding.otherCert.setHeadSrc(img, false);
            }
            // Each slot is queued once. Picking the same slot again replaces the path, moves the
            // slot to the end of the queue and marks it for upload again.
            imagePathsList.remove(Integer.valueOf(requestCode));
            imageUrlList.remove(Integer.valueOf(requestCode));
            imagePathsList.add(requestCode);
            // The next save(1) uploads every queued row whose code is not yet in imageUrlList.
            isImage = true;
        }

    }

}
