/*
 * Shows and edits a person's profile form and posts it to the server, for one of three cases: the
 * logged-in user's own record, a member record, or an activation step in main mode. initData reads
 * the intent flags (member, type, uid, main) and starts two requests: user/soc for option lists
 * and stored extended data, and user/info for basic data. It then wires click handlers that open
 * edit, picker and choice dialogs, each writing into a LabelView. Responses go to the main-looper
 * handler, which fills the views through setViewData and setExpData. The save button reads the
 * labels into fields and exp, runs dataValidate, then save(1) uploads a newly picked avatar before
 * save(2) posts to user/create or user/update. Each choice label's id holds the selected index in
 * its option list, which save maps back to the server id.
 */
package com.alrora.rhmajor.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.DatePicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.alrora.rhmajor.MainActivity;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityPersonalDataBinding;
import com.alrora.rhmajor.entity.SocEntity;
import com.alrora.rhmajor.entity.SocResponse;
import com.alrora.rhmajor.entity.UserEntity;
import com.alrora.rhmajor.entity.UserExpEntity;
import com.alrora.rhmajor.tpl.TplAuth;
import com.alrora.rhmajor.tpl.TplRouter;
import com.alrora.rhmajor.util.IdCardUtils;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PersonalDataActivity extends BaseActivity<ActivityPersonalDataBinding> {
    /**
     * Default industry id from user/soc; the service industry dialog preselects the matching entry
     * while the label id is still 0.
     */
    private Integer defInd;
    /**
     * Option lists from user/soc; they stay null for non-members because getSoc returns early, so
     * every dialog and save step checks for null before use.
     */
    private List<SocEntity> ind;
    private List<SocEntity> hmd;
    private List<SocEntity> rl;
    private List<SocEntity> iadl;
    private List<SocEntity> svc;

    /**
     * isMember switches on the member fields and request keys; isType shows the kinship picker and
     * makes save send type.
     */
    private boolean isMember = false;
    private boolean isType = false;
    /**
     * Id of the record being edited; 0 means the logged-in user's own record, or for members a new
     * record to create.
     */
    public int uid = 0;
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    private static final int IND_HM_ID = 1001;
    private static final int IND_ELD_ID = 1003;
    /**
     * For these industry ids, updIndShow hides address, ID card, kinship and weight and makes
     * phone required; dataValidate then checks the mobile instead of the ID card.
     */
    private static final List<Integer> IND_NO_SHOW = Arrays.asList(1001, 1005, 1006, 1007, 1008);

    private UserEntity info;
    private String fullname;
    private int sex;
    private String idCard;
    private int type;
    private String birthday;
    private String mobile;
    private String stature;
    private String weight;

    /**
     * Used by the birthday dialog: the calendar keeps the last picked date so the dialog reopens
     * on it, and format writes that date as yyyy-MM-dd.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance(Locale.CHINA);

    /**
     * Avatar value: a local path after onActivityResult, replaced by the upload response message
     * in save step 1; isImage marks that a new image still has to be uploaded.
     */
    private String headurl;
    private boolean isImage = false;
    private ArrayList<String> imagePathsList = new ArrayList<>();
    private BottomDialog dialog;
    /**
     * Extended member data gathered from the form and sent by save; replaced by the stored copy
     * when user/soc returns one.
     */
    private UserExpEntity exp = new UserExpEntity();
    private String code = "";
    private boolean main = false;

    /**
     * Bound to the main looper, so view updates and the second save step run on the UI thread
     * whatever thread the API callback uses. Message 0 continues save after the avatar upload, 1
     * fills the basic fields and 2 fills the extended fields.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    save(2);
                    break;
                case 1:
                    setViewData();
                    break;
                case 2:
                    setExpData();
                    break;
            }
        }
    };

    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    @Override
    protected void initData() {
        mContext = this;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isMember = extras.getBoolean("member", isMember);
            isType = extras.getBoolean("type", isType);
            uid = extras.getInt("uid", 0);
            main = extras.getBoolean("main", main);
            String title = extras.getString("title");
            if (!StringUtils.isEmpty(title)) {
                binding.titleBar.setTitle(title);
            }
        }
        binding.titleBar.setLeftArrow(!main);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
               finish();
            }
        });
        // Both requests are asynchronous, so the init methods below wire handlers before any data
        // arrives. updIndShow(IND_HM_ID) sets member field visibility as if that industry were
        // chosen until stored data says otherwise.
        getSoc();
        getInfo();
        initBasic();
        initHealth();
        initEld();
        updIndShow(IND_HM_ID);
        // Viewing another person's record outside member mode is read-only, so the save button is
        // hidden.
        if (uid != 0 && !isMember) {
            binding.save.setVisibility(View.GONE);
        } else {
            binding.save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fullname = binding.fullname.getValue();
                    sex = binding.sex.getId();
                    idCard = binding.idCard.getValue();
                    // The kinship picker index is zero-based while type starts at 1; for example,
                    // index 0 sends type 1.
                    type = binding.kinship.getId() + 1;
                    birthday = binding.birthday.getValue();
                    mobile = binding.phone.getValue();
                    stature = binding.stature.getValue();
                    weight = binding.weight.getValue();
                    if (ind != null) {
                        // Label ids hold list indexes, so each index is turned back into the
                        // server id of that option.
                        exp.setIndustryId(ind.get(binding.serviceIndustry.getId()).getId());
                    }
                    if (hmd != null) {
                        // Turns the comma-joined label text into indexes of hmd. Entries with an
                        // id above 0 come from the server list and are sent by id; id 0 entries
                        // were typed in and are sent by name. For example, checking A (id 3), B
                        // (id 5) and typed X gives hmdId "3,5" and hmdName "X".
                        int[] checkedPositions = getHmdCheckablePosition(binding.hmNeeds.getValue(), null);
                        String hmdId = "", hmdName = "";
                        for (int i : checkedPositions) {
                            if (hmd.get(i).getId() > 0) {
                                hmdId += hmd.get(i).getId() + ",";
                            } else {
                                hmdName += hmd.get(i).getName() + ",";
                            }
                        }
                        if (hmdId.length() > 0) {
                            hmdId = hmdId.substring(0, hmdId.length() - 1);
                        }
                        if (hmdName.length() > 0) {
                            hmdName = hmdName.substring(0, hmdName.length() - 1);
                        }
                        // When only typed names were checked, or no name matched, hmdId falls back
                        // to the fixed value 10099, so it is never empty here.
                        if (StringUtils.isEmpty(hmdId)) {
                            hmdId = "10099";
                        }
                        exp.setHmdId(hmdId);
                        exp.setHmdName(hmdName);
                    }
                    if (rl != null) {
                        exp.setRlId(rl.get(binding.rl.getId()).getId());
                    }
                    if (iadl != null) {
                        exp.setIadlId(iadl.get(binding.iadl.getId()).getId());
                    }
                    if (svc != null) {
                        exp.setSvcId(svc.get(binding.svc.getId()).getId());
                    }
                    exp.setAddress(binding.address.getValue());
                    exp.setCc(binding.cc.getValue());
                    exp.setServicePoint(binding.servicePoint.getValue());
                    // A new member under an IND_NO_SHOW industry has kinship and weight hidden, so
                    // type is fixed at 9 and weight at "0". A new non-member with no weight also
                    // gets "0" so the numeric check passes.
                    if (isMember && uid == 0 && IND_NO_SHOW.contains(exp.getIndustryId())) {
                        type = 9;
                        weight = "0";
                    } else if (!isMember && uid == 0 && StringUtils.isEmpty(weight)) {
                        weight = "0";
                    }
                    // dataValidate shows its own toast, so a failure only has to stop here.
                    if (!dataValidate()) {
                        return;
                    }
                    save(1);
                }
            });
        }
    }

    /**
     * Loads option lists and any stored extended data, in member mode only.
     */
    private void getSoc() {
        if (!isMember) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", uid);
        Api.config(PersonalDataActivity.this, "user/soc", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // An empty body leaves all lists null, which keeps the dialogs that depend on them
                // inert.
                if (StringUtils.isEmpty(res)) {
                    return;
                }
                SocResponse data = new Gson().fromJson(res, SocResponse.class);
                defInd = data.getDefInd();
                ind = data.getInd();
                hmd = data.getHmd();
                rl = data.getRl();
                iadl = data.getIadl();
                svc = data.getSvc();
                if (data.getExp() != null) {
                    exp = data.getExp();
                    // exp is replaced before message 2 so that setExpData reads the stored values
                    // on the main thread.
                    handler.sendEmptyMessage(2);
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
        });
    }

    /**
     * Skipped when nobody is logged in or when a member record is being created, except in main
     * mode, which always asks. The id sent is uid, or the logged-in uid for the own record.
     */
    private void getInfo() {
        if (!main && (StringUtils.isEmpty(JWTUtils.uid) || isMember && uid == 0)) {
            return;
        }
        HashMap map = new HashMap<>();
        map.put("id", uid == 0 ? JWTUtils.uid : uid);
        if (main) {
            map.put("main", true);
        }
        Api.config(PersonalDataActivity.this, "user/info", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                info = new Gson().fromJson(res, UserEntity.class);
                // In main mode, a response that already carries a user id means activation is
                // done. The activation key is removed and the user is sent to the stored next
                // target through TplAuth.land, or to MainActivity when that returns false.
                if (main && info != null && info.getUserId() != null) {
                    removeByKey(R.string.key_activate);
                    String next = TplAuth.takeNext(PersonalDataActivity.this);
                    TplAuth.clearRegisterFlag(PersonalDataActivity.this);
                    if (TplAuth.land(PersonalDataActivity.this, next)) {
                        finish();
                        return;
                    }
                    navigateTo(MainActivity.class);
                    finish();
                }
                // Also reached after navigateTo, because that branch returns only when
                // TplAuth.land succeeds.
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
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast, so the user sees one
     * message at a time.
     */
    private boolean dataValidate() {
        // An avatar is required only when nobody is logged in; setViewData adds the stored head to
        // imagePathsList, so a loaded profile passes.
        if (StringUtils.isEmpty(JWTUtils.uid)) {
            if (imagePathsList.isEmpty()) {
                showToast("请上传头像");
                return false;
            }
        }
        if (StringUtils.isEmpty(fullname)) {
            showToast("请输入姓名");
            return false;
        }
        // Members must pick an industry, at least one health need (by id or typed name) and a
        // residence area down to a street.
        if (isMember) {
            if (exp.getIndustryId() == null) {
                showToast("请选择服务行业");
                return false;
            }
            if (StringUtils.isEmpty(exp.getHmdId()) && StringUtils.isEmpty(exp.getHmdName())) {
                showToast("请选择健康管理需求");
                return false;
            }
            if (exp.getStreetId() == null) {
                showToast("请选择常驻地区");
                return false;
            }
        }
        // IND_NO_SHOW industries have the ID card hidden, so they require a valid mobile instead.
        // Otherwise an ID card is required only when a member record is created, and any ID card
        // given must pass IdCardUtils. Non-members have no industry id, so they take the second
        // branch.
        if (IND_NO_SHOW.contains(exp.getIndustryId())) {
            if (!mobileValidate()) {
                return false;
            }
        } else {
            if (isMember && uid == 0 && StringUtils.isEmpty(idCard)) {
                showToast("请输入身份证号");
                return false;
            }
            if (!StringUtils.isEmpty(idCard) && !IdCardUtils.isValidatedAllIdcard(idCard)) {
                showToast("身份证格式错误");
                return false;
            }
        }
        if (StringUtils.isEmpty(birthday)) {
            showToast("请输入出生日期");
            return false;
        }
        // Non-members always need a valid mobile; members are checked for it only through the
        // IND_NO_SHOW branch above.
        if (!isMember) {
            if (!mobileValidate()) {
                return false;
            }
        }
        // Stature and weight must be non-empty and pass StringUtils.isNum; each case gets its own
        // toast.
        if (StringUtils.isEmpty(stature)) {
            showToast("请输入身高");
            return false;
        } else if (!StringUtils.isNum(stature)) {
            showToast("身高格式错误，请输入数字");
            return false;
        }
        if (StringUtils.isEmpty(weight)) {
            showToast("请输入体重");
            return false;
        } else if (!StringUtils.isNum(weight)) {
            showToast("体重格式错误，请输入数字");
            return false;
        }
        return true;
    }

    /**
     * Empty and malformed numbers get separate toasts; the format rule is
     * StringUtils.mobileValidate.
     */
    private boolean mobileValidate() {
        if (StringUtils.isEmpty(mobile)) {
            showToast("请输入手机号码");
            return false;
        }
        if (!StringUtils.mobileValidate(mobile)) {
            showToast("您的手机号格式不正确");
            return false;
        }
        return true;
    }

    /**
     * The kinship field is read as this.type below. Step 1 with a newly picked image uploads it
     * first. Handler message 0 then calls save(2), which skips the upload and posts the form
     * using the returned headurl.
     */
    private void save(int step) {
        // The id key selects the record: uid for a member being edited, the logged-in uid for a
        // non-member. When neither applies, no id is sent.
        HashMap<String,Object> map = new HashMap<>();
        if (isMember && uid != 0) {
            map.put("id", uid);
        } else if (!isMember && !StringUtils.isEmpty(JWTUtils.uid)) {
            map.put("id", JWTUtils.uid);
        }
        // After a successful upload, message 0 runs save(2); on failure only a toast shows and
        // nothing is posted.
        if (step == 1 && isImage) {
            Api.config(mContext).uploadFile(imagePathsList.get(0), new ApiCallback() {
                @Override
                public void onSuccess(String res, String msg) {
                    headurl = msg;
                    handler.sendEmptyMessage(0);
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
        } else {
            map.put("fullname", fullname);
            if (!StringUtils.isEmpty(headurl)) {
                // Member and non-member records use different key names for the avatar and the
                // phone.
                map.put(isMember ? "headurl" : "head", headurl);
            }
            map.put("sex", sex);
            map.put("id_card", idCard);
            if (isType) {
                map.put("type", this.type);
            }
            map.put("birthday", birthday);
            map.put(isMember ? "mobile" : "phone", mobile);
            // The code label is read straight from the binding here rather than through the fields
            // set on the save click.
            map.put("code", binding.code.getValue());
            map.put("stature", stature);
            map.put("weight", weight);

            // Member extras: industry and health needs are sent only when their lists were loaded,
            // area and address only once a street is chosen, and the eld fields only for industry
            // IND_ELD_ID.
            if (isMember) {
                map.put("is_member", true);
                if (ind != null) {
                    map.put("industry_id", exp.getIndustryId());
                }
                if (hmd != null) {
                    map.put("hmd_id", exp.getHmdId());
                    map.put("hmd_name", exp.getHmdName());
                }
                if (exp.getStreetId() != null) {
                    map.put("province_id", exp.getProvinceId());
                    map.put("city_id", exp.getCityId());
                    map.put("district_id", exp.getDistrictId());
                    map.put("street_id", exp.getStreetId());
                }
                if (exp.getStreetId() != null) {
                    map.put("address", exp.getAddress());
                    map.put("cc", exp.getCc());
                }
                if (IND_ELD_ID == exp.getIndustryId()) {
                    map.put("rl_id", exp.getRlId());
                    map.put("iadl_id", exp.getIadlId());
                    map.put("svc_id", exp.getSvcId());
                    map.put("service_point", exp.getServicePoint());
                }
            }
            if (main) {
                map.put("main", true);
            }
            // Creates a record when nobody is logged in or when a member record without uid is
            // added; otherwise updates.
            Api.config(PersonalDataActivity.this,
                StringUtils.isEmpty(JWTUtils.uid) || (isMember && uid == 0) ? "user/create" : "user/update", map).postRequest(new ApiCallback() {
                    @Override
                    public void onSuccess(String res, String msg) {
                        // After a successful post, the avatar value is passed to
                        // PhotoUtils.deleteFile.
                        if (!StringUtils.isEmpty(headurl)) {
                            PhotoUtils.deleteFile(mContext, headurl);
                        }
                        if (main) {
                            // 若响应中带有 token 则保存
                            try {
                                // Pulls the token out of the raw response with a regex instead of
                                // parsing the JSON. The token is saved and decoded only when it is
                                // longer than 20 characters, and any error is swallowed so the
                                // navigation below still happens.
                                Pattern pattern = Pattern.compile("\"token\"\\s*:\\s*\"([^\"]+)\"");
                                Matcher matcher = pattern.matcher(res == null ? "" : res);
                                if (matcher.find()) {
                                    String token = matcher.group(1);
                                    if (token.length() > 20) {
                                        saveVal(R.string.key_token, token);
                                        JWTUtils.decoded(token);
                                    }
                                }
                            } catch (Throwable ignore) {
                            }
                            // Main mode continues to PracticeInfoActivity with the main flag;
                            // otherwise the screen closes and shows the server message.
                            removeByKey(R.string.key_activate);
                            Bundle extras =new Bundle();
                            extras.putBoolean("main", main);
                            navigateToWithBundle(PracticeInfoActivity.class, extras);
                            finish();
                        } else {
                            finish();
                            showToastSync(msg);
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
                });
        }
    }

    /**
     * Does nothing until user/info has set info; in main mode sex, stature and weight are left
     * blank.
     */
    private void setViewData() {
        if (info == null) {
            return;
        }
        binding.fullname.setValue(info.getFullname());
        if (info.getSex() != null && !main) {
            // The sex label id is the picker index: 1 when the stored sex is 1, else 0. Save sends
            // this index back unchanged.
            binding.sex.setId(info.getSex() == 1 ? 1 : 0);
        }
        binding.sex.setValue(info.getSexCn());
        binding.idCard.setValue(info.getIdCard());
        binding.birthday.setValue(info.getBirthday());
        if (info.getStature() != null && !main) {
            binding.stature.setValue(String.valueOf(info.getStature()));
        }
        if (info.getWeight() != null && !main) {
            binding.weight.setValue(String.valueOf(info.getWeight()));
        }

        // The own record (uid 0) uses head and phone and shows the QR code; another person's
        // record uses headurl and mobile and hides the QR code.
        if (uid == 0) {
            binding.head.setHeadSrc(info.getHead());
            imagePathsList.add(info.getHead());
            binding.qrcode.setHeadSrc("https://app.example/qrcode/user" + info.getUserId() + ".png", false);
            binding.phone.setValue(info.getPhone());
        } else {
            binding.head.setHeadSrc(info.getHeadurl());
            imagePathsList.add(info.getHeadurl());
            binding.qrcode.setVisibility(View.GONE);
            binding.phone.setValue(info.getMobile());
        }
    }

    /**
     * Needs the industry list and a stored exp with an industry and health-need names; otherwise
     * the extended fields stay empty.
     */
    private void setExpData() {
        if (ind == null || exp == null || exp.getIndustryId() == null || exp.getHmdName() == null) {
            return;
        }
        // Converts the stored industry id into its list index for the label id; an id not found in
        // the list leaves the label unchanged.
        for (int i = 0; i < ind.size(); i++) {
            if (ind.get(i).getId().equals(exp.getIndustryId())) {
                binding.serviceIndustry.setId(i);
                binding.serviceIndustry.setValue(ind.get(i).getName());
                break;
            }
        }
        binding.hmNeeds.setValue(exp.getHmdName());
        // Saved names missing from the option list are kept as id 0 entries, like the "other" dialog.
        if (hmd != null) {
            List<String> names = new ArrayList<>();
            for (SocEntity e : hmd) {
                names.add(e.getName());
            }
            for (String name : exp.getHmdName().split(",")) {
                if (!StringUtils.isEmpty(name) && !names.contains(name)) {
                    hmd.add(new SocEntity(0, name));
                    names.add(name);
                }
            }
        }
        // The area text is built from the local address dictionary only when all four area ids are
        // stored. Address, cc, field visibility and the eld selections are filled only in that
        // case too.
        if (exp.getProvinceId() != null && exp.getCityId() != null && exp.getDistrictId() != null && exp.getStreetId() != null) {
            AddressDictManager manager = new AddressDictManager(this);
            String pa = manager.getProvince(String.valueOf(exp.getProvinceId()));
            pa += manager.getCity(String.valueOf(exp.getCityId()));
            pa += manager.getCounty(String.valueOf(exp.getDistrictId()));
            pa += manager.getStreet(String.valueOf(exp.getStreetId()));
            binding.pa.setValue(pa);
            binding.address.setValue(exp.getAddress());
            binding.cc.setValue(exp.getCc());
            updIndShow(exp.getIndustryId());
            if (exp.getIndustryId().equals(IND_ELD_ID)) {
                binding.eld.setVisibility(View.VISIBLE);
            }
            // The three eld selections are filled only when every stored id and every list is
            // present.
            if (exp.getRlId() == null || exp.getIadlId() == null || exp.getSvcId() == null ||
                    rl == null || iadl == null || svc == null) {
                return;
            }
            for (int i = 0; i < rl.size(); i++) {
                if (rl.get(i).getId().equals(exp.getRlId())) {
                    binding.rl.setId(i);
                    binding.rl.setValue(rl.get(i).getName());
                    break;
                }
            }
            for (int i = 0; i < iadl.size(); i++) {
                if (iadl.get(i).getId().equals(exp.getIadlId())) {
                    binding.iadl.setId(i);
                    binding.iadl.setValue(iadl.get(i).getName());
                    break;
                }
            }
            for (int i = 0; i < svc.size(); i++) {
                if (svc.get(i).getId().equals(exp.getSvcId())) {
                    binding.svc.setId(i);
                    binding.svc.setValue(svc.get(i).getName());
                    break;
                }
            }
            binding.servicePoint.setValue(exp.getServicePoint());
        }
    }

    /**
     * Non-members keep the layout as it is. The eld section shows only for IND_ELD_ID. For
     * IND_NO_SHOW industries four fields are hidden and phone becomes required; for other
     * industries they are shown and phone is optional.
     */
    private void updIndShow(Integer id) {
        if (!isMember) {
            return;
        }
        binding.eld.setVisibility(id.equals(IND_ELD_ID) ? View.VISIBLE : View.GONE);
        if (IND_NO_SHOW.contains(id)) {
            binding.address.setVisibility(View.GONE);
            binding.idCard.setVisibility(View.GONE);
            binding.kinship.setVisibility(View.GONE);
            binding.weight.setVisibility(View.GONE);
            binding.phone.setRequired(true);
        } else {
            binding.address.setVisibility(View.VISIBLE);
            binding.idCard.setVisibility(View.VISIBLE);
            binding.kinship.setVisibility(View.VISIBLE);
            binding.weight.setVisibility(View.VISIBLE);
            binding.phone.setRequired(false);
        }
    }

    //基础资料
    private void initBasic() {
        // An empty avatar opens PhotosActivity to capture one; an existing avatar opens a preview.
        // Both results return through onActivityResult.
        binding.head.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                if(StringUtils.isEmpty(view.getHeadSrc())){
                    Intent intent = new Intent(mContext, PhotosActivity.class);
                    intent.putExtra("photo_type", PhotosActivity.ON_MODE);
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                } else {
                    Intent intent = new Intent(mContext, PhotosActivity.class);
                    intent.putExtra("photo_type", PhotosActivity.ON_PREVIEWIMAGE);
                    intent.putExtra("photo_paths", view.getHeadSrc());
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }
            }
        });
        // The QR code is hidden in member and main modes; setViewData also hides it when another
        // person's record is shown.
        if (isMember || main) {
            binding.qrcode.setVisibility(View.GONE);
        }
        binding.qrcode.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                if(!StringUtils.isEmpty(view.getHeadSrc())){
                    Intent intent = new Intent(mContext, PhotosActivity.class);
                    intent.putExtra("photo_title", view.getLabel());
                    intent.putExtra("photo_type", PhotosActivity.ON_PREVIEWIMAGE);
                    intent.putExtra("photo_paths", view.getHeadSrc());
                    intent.putExtra("photo_un_right_icon", false);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }
            }
        });
        binding.fullname.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                showEditTextDialog(view);
            }
        });
        binding.sex.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                String[] items = getResources().getStringArray(R.array.sex);
                showPicker(view, items);
            }
        });
        binding.idCard.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                // The ID card can be edited when a record is being created or when no ID card is
                // stored yet; otherwise taps are ignored.
                if (StringUtils.isEmpty(JWTUtils.uid) || isMember && uid == 0 || info == null || StringUtils.isEmpty(info.getIdCard())) {
                    showEditTextDialog(view);
                }
            }
        });
        // Kinship shows only when the intent asks for type; updIndShow may hide it again for
        // IND_NO_SHOW industries.
        if (isType) {
            binding.kinship.setVisibility(View.VISIBLE);
        }
        binding.kinship.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                String[] items = getResources().getStringArray(R.array.kinship);
                showPicker(view, items);
            }
        });
        binding.birthday.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                // DatePicker and Calendar both use zero-based months, so the values pass through
                // unchanged.
                new DatePickerDialog(mContext, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker v, int year, int month, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        view.setValue(format.format(calendar.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Logged-in non-members and main mode leave phone non-editable with the default required
        // flags. Only the other cases get the phone handler and have the ID card marked required.
        if (!StringUtils.isEmpty(JWTUtils.uid) && !isMember || main) {
            return;
        }
        binding.phone.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                // The phone can be typed only when no mobile is stored.
                if (info == null || StringUtils.isEmpty(info.getMobile())) {
                    showEditTextDialog(view);
                }
            }
        });
        binding.phone.setRequired(false);
        binding.idCard.setRequired(true);
    }

    /**
     * Sets up the member-only fields; non-members never see or set them, which is why save guards
     * each list.
     */
    private void initEld() {
        if (!isMember) {
            return;
        }
        binding.eldService.setVisibility(View.VISIBLE);
        binding.serviceIndustry.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                if (ind == null) {
                    return;
                }
                int length = ind.size();
                String[] items = new String[length];
                for (int i = 0; i < length; i++) {
                    // While the label id is still 0, the entry matching defInd becomes the
                    // preselected index.
                    if (defInd != null && view.getId() == 0 && defInd.equals(ind.get(i).getId())) {
                        view.setId(i);
                    }
                    items[i] = ind.get(i).getName();
                }
                showSingleChoiceDialog(view, items);
            }
        });
        binding.hmNeeds.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                if (hmd == null) {
                    return;
                }
                int length = hmd.size();
                String[] items = new String[length];
                for (int i = 0; i < length; i++) {
                    items[i] = hmd.get(i).getName();
                }
                showMultiCheckableDialog(view, items);
            }
        });
        binding.pa.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                // A new dialog is built on every tap; a stored area is shown preselected.
                dialog = new BottomDialog(mContext);
                if (exp.getStreetId() != null) {
                    dialog.setDisplaySelectorArea(
                        String.valueOf(exp.getProvinceId()), String.valueOf(exp.getCityId()),
                        String.valueOf(exp.getDistrictId()), String.valueOf(exp.getStreetId()));
                }
                dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(Province province, City city, County county, Street street) {
                        // The label id takes the street id rather than a list index, and exp
                        // receives all four area ids that save sends.
                        view.setId(street.id);
                        view.setValue(String.format("%s%s%s%s", province.name, city.name, county.name, street.name));
                        exp.setProvinceId(province.id);
                        exp.setCityId(city.id);
                        exp.setDistrictId(county.id);
                        exp.setStreetId(street.id);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.setDialogDismisListener(new AddressSelector.OnDialogCloseListener() {
                    @Override
                    public void dialogclose() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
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
        binding.rl.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                if (rl == null) {
                    return;
                }
                int length = rl.size();
                String[] items = new String[length];
                for (int i = 0; i < length; i++) {
                    items[i] = rl.get(i).getName();
                }
                showSingleChoiceDialog(view, items);
            }
        });
        binding.iadl.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                if (iadl == null) {
                    return;
                }
                int length = iadl.size();
                String[] items = new String[length];
                for (int i = 0; i < length; i++) {
                    items[i] = iadl.get(i).getName();
                }
                showSingleChoiceDialog(view, items);
            }
        });
        binding.svc.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                if (svc == null) {
                    return;
                }
                int length = svc.size();
                String[] items = new String[length];
                for (int i = 0; i < length; i++) {
                    items[i] = svc.get(i).getName();
                }
                showSingleChoiceDialog(view, items);
            }
        });
        binding.servicePoint.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                showEditTextDialog(view);
            }
        });
    }

    /**
     * Posts the mobile to login/getCode; on success code becomes "success", and on failure only a
     * toast shows.
     */
    private void getCode(String mobile){
        HashMap<String,Object> map = new HashMap<>();
        map.put("mobile", mobile);
        Api.config(PersonalDataActivity.this, "login/getCode",map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                code = "success";
            }
            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }
            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        }, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            headurl = data.getStringExtra("photo_result");
            binding.head.setHeadSrc(headurl);
            imagePathsList = new ArrayList<>();
            imagePathsList.add(headurl);
            isImage = true;
        }
    }

    /**
     * Stature, weight and cc are plain text editors; the numeric checks happen only in
     * dataValidate.
     */
    private void initHealth() {
        binding.stature.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                showEditTextDialog(view);
            }
        });
        binding.weight.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                showEditTextDialog(view);
            }
        });
        binding.cc.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                showEditTextDialog(view);
            }
        });
    }

    /**
     * Shared text editor that opens with the current value. OK with empty text keeps the dialog
     * open and shows a toast, so a value cannot be cleared this way.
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
                    if (text != null && text.length() > 0) {
                        view.setValue(text.toString());
                        dialog.dismiss();
                    } else {
                        showToast(getString(R.string.fill_in) + view.getLabel());
                    }
                }
            })
            .create(mCurrentDialogStyle).show();
    }

    /**
     * The label id is the checked index, and picking writes both the index and the text. For the
     * service industry label, matched by its label text, the eld section and dependent fields
     * update at once.
     */
    private void showSingleChoiceDialog(LabelView view, String[] items) {
        int checkedIndex = view.getId();
        new QMUIDialog.CheckableDialogBuilder(mContext)
            .setCheckedIndex(checkedIndex)
            .setSkinManager(QMUISkinManager.defaultInstance(mContext))
            .addItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    view.setId(which);
                    view.setValue(items[which]);
                    if (view.getLabel().equals(binding.serviceIndustry.getLabel())) {
                        // ind is non-null here because the service industry handler returns before
                        // opening the dialog when ind is null.
                        binding.eld.setVisibility(ind.get(which).getId().equals(IND_ELD_ID) ? View.VISIBLE : View.GONE);
                        updIndShow(ind.get(which).getId());
                    }
                    dialog.dismiss();
                }
            })
            .create(mCurrentDialogStyle).show();
    }

    /**
     * Preselects from the current label text; if any name in it is missing from items, nothing is
     * preselected. OK writes the checked names joined by commas, and "other" closes this dialog
     * and opens the typed entry.
     */
    private void showMultiCheckableDialog(LabelView view, String[] items) {
        int[] checkedItems = getHmdCheckablePosition(view.getValue(), items);
        QMUIDialog.MultiCheckableDialogBuilder builder = new QMUIDialog.MultiCheckableDialogBuilder(mContext)
            .addItems(items, null)
            .setCheckedItems(checkedItems); //初始化已选中的数据
        builder.addAction(getString(R.string.other), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                showHmdCustomDialog();
                dialog.dismiss();
            }
        });
        builder.addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        builder.addAction(getString(R.string.ok), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                String checkedItemsValue = "";
                for (int i = 0; i < builder.getCheckedItemIndexes().length; i++) {
                    checkedItemsValue += items[builder.getCheckedItemIndexes()[i]] + ",";
                }
                if (checkedItemsValue.length() > 0) {
                    checkedItemsValue = checkedItemsValue.substring(0, checkedItemsValue.length() - 1);
                }
                view.setValue(checkedItemsValue);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * A typed need goes through StringUtils.filterSymbols and is added to hmd with id 0, so save
     * sends it by name. It is also appended to the label; for example, label "A" plus typed "X"
     * becomes "A,X".
     */
    private void showHmdCustomDialog() {
        String title = getString(R.string.hm_needs);
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
        builder.setTitle(title)
            .setSkinManager(QMUISkinManager.defaultInstance(mContext))
            .setPlaceholder(getString(R.string.input) + title)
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
                    if (text != null && text.length() > 0) {
                        int length = hmd.size();
                        hmd.add(new SocEntity(0, StringUtils.filterSymbols(text.toString().trim())));
                        String hm = binding.hmNeeds.getValue();
                        hm = StringUtils.isEmpty(hm) ? hmd.get(length).getName() : hm + "," + hmd.get(length).getName();
                        binding.hmNeeds.setValue(hm);
                        dialog.dismiss();
                    } else {
                        showToast(getString(R.string.fill_in) + title);
                    }
                }
            })
            .create(mCurrentDialogStyle).show();
    }

    /**
     * Maps comma-joined names to indexes in items, or in hmd names when items is null. For
     * example, "B,A" over [A,B,C] gives [1,0], while "A,Z" gives an empty array because Z is
     * missing; an empty string also gives an empty array.
     */
    private int[] getHmdCheckablePosition(String hm, String[] items) {
        if (StringUtils.isEmpty(hm)) {
            return new int[0];
        }
        String[] arr = hm.split(",");
        int[] pos = new int[arr.length];
        if (items == null) {
            int length = hmd.size();
            items = new String[length];
            for (int i = 0; i < length; i++) {
                items[i] = hmd.get(i).getName();
            }
        }
        List<String> list = Arrays.asList(items);
        boolean nin = false;
        for (int i = 0; i < arr.length; i++) {
            pos[i] = list.indexOf(arr[i]);
            if (pos[i] == -1) {
                nin = true;
                break;
            }
        }
        if (nin) {
            return new int[0];
        }
        return pos;
    }

    /**
     * Wheel picker that opens at the label id; the chosen index becomes the label id and its text
     * becomes the value.
     */
    private void showPicker(LabelView view, String[] items) {
        int checkedIndex = view.getId();
        List<String> options = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            options.add(items[i]);
        }
        OptionsPickerView<String> pickerView = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                view.setId(options1);
                view.setValue(items[options1]);
            }
        })
            .setSubmitColor(getColor(R.color.main))
            .setCancelColor(getColor(R.color.hint))
            .setLineSpacingMultiplier(3f)
            .setSelectOptions(checkedIndex)
            .build();
        pickerView.setPicker(options);
        pickerView.show();
    }

    @Override
    public void onBackPressed() {
        // 激活流程中返回：物业用户优先回到管理首页
        if (main && TplRouter.isWuye()) {
            TplAuth.setNext(this, "");
            if (TplRouter.goAdminHome(this)) {
                finish();
                return;
            }
        }
        super.onBackPressed();
    }
}
