/*
 * Drives a body-composition measuring screen with a history tab and a measuring tab. It finds the
 * Bluetooth scale whose MAC address was stored earlier, connects to it, and turns locked readings
 * into a result map for the measuring fragment. Scanning runs as a loop: a search timeout or a
 * disconnect calls delayScan, which starts a new five-minute search one second later. The search
 * callback connects only to the stored address. Locked readings get sex, height and age from the
 * profile fetched by getInfo, go through PPBodyFatModel in calculate8, and reach BmiFragment on
 * the main thread through handler message 2.
 */
package com.alrora.rhmajor.activity

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.alrora.rhmajor.R
import com.alrora.rhmajor.adapter.MainPagerAdapter
import com.alrora.rhmajor.api.Api
import com.alrora.rhmajor.api.ApiCallback
import com.alrora.rhmajor.databinding.ActivityRecordsBinding
import com.alrora.rhmajor.entity.UserEntity
import com.alrora.rhmajor.fragment.BmiFragment
import com.alrora.rhmajor.fragment.BmiHistoryFragment
import com.alrora.rhmajor.util.GpsUtils
import com.alrora.rhmajor.util.JWTUtils
import com.alrora.rhmajor.util.MemberUtils
import com.alrora.rhmajor.util.StringUtils
import com.peng.ppscale.business.ble.listener.PPBleStateInterface
import com.peng.ppscale.business.ble.listener.PPDataChangeListener
import com.peng.ppscale.business.ble.listener.PPSearchDeviceInfoInterface
import com.peng.ppscale.business.ble.listener.PPTorreDeviceModeChangeInterface
import com.peng.ppscale.business.state.PPBleSwitchState
import com.peng.ppscale.business.state.PPBleWorkState
import com.peng.ppscale.device.PeripheralIce.PPBlutoothPeripheralIceController
import com.peng.ppscale.search.PPSearchManager
import com.peng.ppscale.util.PPUtil
import com.peng.ppscale.vo.PPBodyBaseModel
import com.peng.ppscale.vo.PPBodyFatModel
import com.peng.ppscale.vo.PPDeviceModel
import com.peng.ppscale.vo.PPScaleDefine
import com.peng.ppscale.vo.PPUserGender
import com.peng.ppscale.vo.PPUserModel
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator
import com.qmuiteam.qmui.widget.tab.QMUITabSegment

class BmiActivity : BaseActivity<ActivityRecordsBinding>() {
    /**
     * Turned into a string and passed with R.string.key_device to findByKey when initData reads
     * the stored scale address.
     */
    private val id = 5
    /**
     * Index of the tab shown in the pager. It defaults to 1, the BmiFragment page, can be
     * overridden by the "current" intent extra, and follows the user's tab selection.
     */
    private var current = 1
    /**
     * Address of the scale to connect to. When it is null or empty, initData starts no scan and
     * refreshInfo skips the profile request.
     */
    var macAddress: String? = null
    private var mTab: Array<String>? = null
    /**
     * Scale taken from the search results. While it is non-null, searchDeviceInfoInterface ignores
     * further matches, and onDestroy uses it to decide whether to disconnect.
     */
    var deviceModel: PPDeviceModel? = null
    private val mFragments = ArrayList<Fragment>()
    /**
     * Profile read by userModel. It starts as an empty UserEntity, so userModel falls back to its
     * defaults until getInfo succeeds.
     */
    private var info: UserEntity = UserEntity()
    /**
     * Created lazily by startScanDeviceList and reused by every later search.
     */
    var ppScale: PPSearchManager? = null
    val position = 2

    override fun initData() {
        // Only an explicit "current" extra changes the starting tab; without extras the default of
        // 1 stays.
        intent.extras?.run {
            current = getInt("current", current)
        }
        // Publishes this instance through MemberUtils; onDestroy clears it only if it still points
        // here.
        MemberUtils.activity = this
        binding!!.titleBar.setTitle(getString(R.string.body_fat))
        binding!!.titleBar.setLeftArrowClickListener { finish() }
        // The stored address is read only when MemberUtils.isEntry is true. Otherwise macAddress
        // stays null, so neither scanning nor profile refresh happens.
        if (MemberUtils.isEntry) {
            macAddress =
                findByKey(R.string.key_device, id.toString())
            GpsUtils.isOPen(mContext)
        }
        initTabAndPager()
        // Registered before any scan starts, so readings from a connection made later reach
        // dataChangeListener.
        controller.registDataChangeListener(dataChangeListener)
        // The first search waits one second through delayScan, like every rescan.
        if (!StringUtils.isEmpty(macAddress)) {
            delayScan()
        }
    }

    private fun initTabAndPager() {
        mTab = resources.getStringArray(R.array.bmi_tab)
        // Insertion order matters. Index 0 must be BmiHistoryFragment and index 1 BmiFragment,
        // because initFragmentData, handler, bleStateInterface and setStateMsg cast by position.
        mFragments.add(BmiHistoryFragment.newInstance(mContext))
        mFragments.add(BmiFragment.newInstance(mContext))
        // A limit equal to the fragment count, here 2, keeps both pages alive, so mFragments[1]
        // can still receive status and data while the history tab is shown.
        binding!!.contentViewPager.setOffscreenPageLimit(mFragments.size)
        binding!!.contentViewPager.adapter = MainPagerAdapter(supportFragmentManager, mTab!!, mFragments)
        // Applies the starting tab chosen in initData, without animation.
        binding!!.contentViewPager.setCurrentItem(current, false)
        val builder = binding!!.tabSegment.tabBuilder()
        val dp2px = QMUIDisplayHelper.dp2px(mContext, 2)
        binding!!.tabSegment.setIndicator(QMUITabIndicator(dp2px, false, false))
        // Tab titles come from the bmi_tab string array, which must hold at least two entries or
        // these index reads throw.
        binding!!.tabSegment.addTab(builder.setText(mTab!![0]).build(mContext))
        binding!!.tabSegment.addTab(builder.setText(mTab!![1]).build(mContext))
        binding!!.tabSegment.setupWithViewPager(
            binding!!.contentViewPager,
            false
        )
        binding!!.tabSegment.setMode(QMUITabSegment.MODE_FIXED)
        binding!!.tabSegment.addOnTabSelectedListener(object :
            QMUITabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                current = index
            }

            override fun onTabUnselected(index: Int) {}
            override fun onTabReselected(index: Int) {}
            override fun onDoubleTap(index: Int) {
                // Double-tapping a tab clears that tab's badge count.
                binding!!.tabSegment.clearSignCountView(index)
            }
        })
    }

    /**
     * Fetches the profile from "user/info" and replaces info with the parsed UserEntity. The uid
     * comes from JWTUtils unless MemberUtils.uid is positive: MemberUtils.uid = 42 sends id "42",
     * while 0 keeps the JWT value.
     */
    private fun getInfo() {
        var uid: String? = JWTUtils.uid
        if (MemberUtils.uid > 0) {
            uid = MemberUtils.uid.toString()
        }
        // With no uid from either source, no request is made and info keeps its previous value.
        if (StringUtils.isEmpty(uid)) {
            return
        }
        val map = HashMap<String, Any?>()
        map["id"] = uid
        Api.config(this, "user/info", map).getRequest(object : ApiCallback {
            override fun onSuccess(res: String, message: String) {
                // An empty body leaves the previous profile in place instead of being parsed.
                if (StringUtils.isEmpty(res)) {
                    return
                }
                info = Gson().fromJson(res, UserEntity::class.java)
            }

            override fun onFail(message: String) {
                showToastSync(message)
            }

            override fun onFailure(e: Exception) {
                showToastSync(getString(R.string.network_anomaly))
            }
        })
    }

    /**
     * Sends what code 2 to the history fragment's own handler. When startScan is true and an
     * address is known, it also restarts the device search from scratch.
     */
    fun initFragmentData(startScan: Boolean) {
        (mFragments[0] as BmiHistoryFragment).handler.sendEmptyMessage(2)
        if (startScan && !StringUtils.isEmpty(macAddress)) {
            reStartScan()
        }
    }

    /**
     * refreshInfo refetches the profile before the fragments are refreshed.
     */
    fun initFragmentData(startWork: Boolean, isResume: Boolean) {
        if (isResume) {
            refreshInfo()
        }
        initFragmentData(startWork)
    }

    private var params = HashMap<String, Any?>()

    // Message 2 pushes the latest measurement to the measuring tab
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        // Reads params at handling time, so if calculate8 runs again before this message is
        // handled, the fragment gets the newer map. Because the handler uses the main looper,
        // setData always runs on the main thread.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                2 -> {
                    (mFragments[1] as BmiFragment).setData(params)
                }
            }
        }
    }

    /**
     * Built fresh from info on every read. Sex 1 maps to male and any other value to female; a
     * missing stature or birthdayCn defaults to 170 or 18. An empty profile therefore yields a
     * female user of height 170 and age 18.
     */
    private val userModel: PPUserModel
        get() {
            val gender = if (info.sex == 1) {
                PPUserGender.PPUserGenderMale
            } else PPUserGender.PPUserGenderFemale
            return PPUserModel.Builder()
                .setSex(gender)
                .setHeight(info.stature ?: 170)
                .setAge(info.birthdayCn ?: 18)
                .build()
        }

    /**
     * Attaches the current userModel and lets PPBodyFatModel compute body composition. The results
     * are flattened into a new params map with nested imp, ext_data and standard entries, then the
     * handler delivers it to BmiFragment. A null baseModel does nothing.
     */
    fun calculate8(baseModel: PPBodyBaseModel?) {
        baseModel?.userModel = userModel
        if (baseModel != null) {
            val fatModel = PPBodyFatModel(baseModel)
            // A fresh map every time, so a map already handed to BmiFragment is not changed by the
            // next measurement.
            params = HashMap()
            params["weight"] = fatModel.ppWeightKg
            params["bmi"] = fatModel.ppBMI
            params["body_fat_percent"] = fatModel.ppFat
            params["muscle_percent"] = fatModel.ppMusclePercentage
            params["bmr"] = fatModel.ppBMR
            params["dci"] = fatModel.ppDCI
            params["heart_rate"] = fatModel.ppHeartRate
            params["moisture_percent"] = fatModel.ppWaterPercentage
            params["protein_percent"] = fatModel.ppProteinPercentage
            params["subcutaneous_fat_percent"] = fatModel.ppBodyFatSubCutPercentage
            params["sm_percent"] = fatModel.ppBodySkeletal
            params["visceral_fat"] = fatModel.ppVisceralFat
            params["bone_mass"] = fatModel.ppBoneKg
            params["cell_mass"] = fatModel.ppCellMassKg
            params["water_ic"] = fatModel.ppWaterICWKg
            params["water_ec"] = fatModel.ppWaterECWKg
            params["mineral"] = fatModel.ppMineralKg
            params["imp"] = getImp(baseModel)
            params["ext_data"] = getExtData(fatModel)
            params["body_muscle_control"] = fatModel.ppBodyMuscleControl
            params["fat_control"] = fatModel.ppFatControlKg
            params["target_weight"] = fatModel.ppIdealWeightKg
            params["control_weight"] = fatModel.ppControlWeightKg
            params["obesity"] = fatModel.ppObesity
            params["body_type"] = fatModel.ppBodyType.type
            params["fat_grade"] = fatModel.ppFatGrade.type
            params["body_health"] = fatModel.ppBodyHealth.type
            params["physical_age"] = fatModel.ppBodyAge
            params["body_score"] = fatModel.ppBodyScore
            params["smi"] = fatModel.ppSmi
            params["whr"] = fatModel.ppWHR
            params["standard"] = getStandard(fatModel)
            handler.sendEmptyMessage(2)
        }
    }

    /**
     * Copies the ten raw impedance values from the reading unchanged: two frequencies times five
     * body segments.
     */
    private fun getImp(baseModel: PPBodyBaseModel): HashMap<String, Any?> {
        val imp = HashMap<String, Any?>()
        imp["z100KhzLeftArmEnCode"] = baseModel.z100KhzLeftArmEnCode
        imp["z100KhzLeftLegEnCode"] = baseModel.z100KhzLeftLegEnCode
        imp["z100KhzRightArmEnCode"] = baseModel.z100KhzRightArmEnCode
        imp["z100KhzRightLegEnCode"] = baseModel.z100KhzRightLegEnCode
        imp["z100KhzTrunkEnCode"] = baseModel.z100KhzTrunkEnCode
        imp["z20KhzLeftArmEnCode"] = baseModel.z20KhzLeftArmEnCode
        imp["z20KhzLeftLegEnCode"] = baseModel.z20KhzLeftLegEnCode
        imp["z20KhzRightArmEnCode"] = baseModel.z20KhzRightArmEnCode
        imp["z20KhzRightLegEnCode"] = baseModel.z20KhzRightLegEnCode
        imp["z20KhzTrunkEnCode"] = baseModel.z20KhzTrunkEnCode
        return imp
    }

    /**
     * Copies twenty segmental values from the computed model: fat and muscle, each as a rate and
     * in kilograms, for each limb and the trunk.
     */
    private fun getExtData(fatModel: PPBodyFatModel): HashMap<String, Any?> {
        val extData = HashMap<String, Any?>()
        extData["body_fat_rate_left_arm"] = fatModel.ppBodyFatRateLeftArm
        extData["body_fat_rate_left_leg"] = fatModel.ppBodyFatRateLeftLeg
        extData["body_fat_rate_right_arm"] = fatModel.ppBodyFatRateRightArm
        extData["body_fat_rate_right_leg"] = fatModel.ppBodyFatRateRightLeg
        extData["body_fat_rate_trunk"] = fatModel.ppBodyFatRateTrunk
        extData["body_fat_kg_left_arm"] = fatModel.ppBodyFatKgLeftArm
        extData["body_fat_kg_left_leg"] = fatModel.ppBodyFatKgLeftLeg
        extData["body_fat_kg_right_arm"] = fatModel.ppBodyFatKgRightArm
        extData["body_fat_kg_right_leg"] = fatModel.ppBodyFatKgRightLeg
        extData["body_fat_kg_trunk"] = fatModel.ppBodyFatKgTrunk
        extData["muscle_rate_left_arm"] = fatModel.ppMuscleRateLeftArm
        extData["muscle_rate_left_leg"] = fatModel.ppMuscleRateLeftLeg
        extData["muscle_rate_right_arm"] = fatModel.ppMuscleRateRightArm
        extData["muscle_rate_right_leg"] = fatModel.ppMuscleRateRightLeg
        extData["muscle_rate_trunk"] = fatModel.ppMuscleRateTrunk
        extData["muscle_kg_left_arm"] = fatModel.ppMuscleKgLeftArm
        extData["muscle_kg_left_leg"] = fatModel.ppMuscleKgLeftLeg
        extData["muscle_kg_right_arm"] = fatModel.ppMuscleKgRightArm
        extData["muscle_kg_right_leg"] = fatModel.ppMuscleKgRightLeg
        extData["muscle_kg_trunk"] = fatModel.ppMuscleKgTrunk
        return extData
    }

    /**
     * Builds one entry per metric in a fixed order. Metrics that have a reference list carry it
     * under "standard"; the rest carry only key and value. Enum-backed metrics such as fat_grade,
     * body_type and body_health are stored by their type value.
     */
    private fun getStandard(fatModel: PPBodyFatModel): List<HashMap<String, Any?>> {
        val param = ArrayList<HashMap<String, Any?>>()
        param.run {
            add(getStandardItem("weight", fatModel.ppWeightKg, fatModel.ppWeightKgList))
            add(getStandardItem("body_fat_percent", fatModel.ppFat, fatModel.ppFatList))
            add(getStandardItem("bmi", fatModel.ppBMI, fatModel.ppBMIList))
            add(getStandardItem("muscle", fatModel.ppMuscleKg, fatModel.ppMuscleKgList))
            add(getStandardItem("bmr", fatModel.ppBMR, fatModel.ppBMRList))
            add(getStandardItem("dci", fatModel.ppDCI, null))
            add(getStandardItem("heart_rate", fatModel.ppHeartRate, fatModel.ppHeartRateList))
            add(
                getStandardItem(
                    "moisture_percent",
                    fatModel.ppWaterPercentage,
                    fatModel.ppWaterPercentageList
                )
            )
            add(
                getStandardItem(
                    "protein_percent",
                    fatModel.ppProteinPercentage,
                    fatModel.ppProteinPercentageList
                )
            )
            add(getStandardItem("moisture", fatModel.ppWaterKg, fatModel.ppWaterKgList))
            add(getStandardItem("protein", fatModel.ppProteinKg, fatModel.ppProteinKgList))
            add(getStandardItem("body_fat", fatModel.ppBodyfatKg, fatModel.ppBodyfatKgList))
            add(
                getStandardItem(
                    "lose_fat_weight",
                    fatModel.ppLoseFatWeightKg,
                    fatModel.ppLoseFatWeightKgList
                )
            )
            add(
                getStandardItem(
                    "subcutaneous_fat_percent",
                    fatModel.ppBodyFatSubCutPercentage,
                    fatModel.ppBodyFatSubCutPercentageList
                )
            )
            add(
                getStandardItem(
                    "sm_percent",
                    fatModel.ppBodySkeletal,
                    fatModel.ppBodySkeletalList
                )
            )
            add(
                getStandardItem(
                    "sm",
                    fatModel.ppBodySkeletalKg,
                    fatModel.ppBodySkeletalKgList
                )
            )
            add(
                getStandardItem(
                    "visceral_fat",
                    fatModel.ppVisceralFat,
                    fatModel.ppVisceralFatList
                )
            )
            add(getStandardItem("bone_mass", fatModel.ppBoneKg, fatModel.ppBoneKgList))
            add(
                getStandardItem(
                    "subcutaneous_fat",
                    fatModel.ppBodyFatSubCutKg,
                    fatModel.ppBodyFatSubCutKgList
                )
            )
            add(
                getStandardItem(
                    "muscle_percent",
                    fatModel.ppMusclePercentage,
                    fatModel.ppMusclePercentageList
                )
            )
            add(getStandardItem("body_fat_rate_left_arm", fatModel.ppBodyFatRateLeftArm, null))
            add(getStandardItem("cell_mass", fatModel.ppCellMassKg, fatModel.ppCellMassKgList))
            add(getStandardItem("body_fat_rate_right_arm", fatModel.ppBodyFatRateRightArm, null))
            add(getStandardItem("water_ic", fatModel.ppWaterICWKg, fatModel.ppWaterICWKgList))
            add(getStandardItem("body_fat_rate_trunk", fatModel.ppBodyFatRateTrunk, null))
            add(getStandardItem("water_ec", fatModel.ppWaterECWKg, fatModel.ppWaterECWKgList))
            add(getStandardItem("body_fat_rate_left_leg", fatModel.ppBodyFatRateLeftLeg, null))
            add(getStandardItem("mineral", fatModel.ppMineralKg, fatModel.ppMineralKgList))
            add(getStandardItem("body_fat_rate_right_leg", fatModel.ppBodyFatRateRightLeg, null))
            add(getStandardItem("muscle_kg_left_arm", fatModel.ppMuscleKgLeftArm, null))
            add(getStandardItem("body_fat_kg_left_arm", fatModel.ppBodyFatKgLeftArm, null))
            add(getStandardItem("muscle_kg_right_arm", fatModel.ppMuscleKgRightArm, null))
            add(getStandardItem("body_fat_kg_right_arm", fatModel.ppBodyFatKgRightArm, null))
            add(getStandardItem("muscle_kg_trunk", fatModel.ppMuscleKgTrunk, null))
            add(getStandardItem("body_fat_kg_trunk", fatModel.ppBodyFatKgTrunk, null))
            add(getStandardItem("muscle_kg_left_leg", fatModel.ppMuscleKgLeftLeg, null))
            add(getStandardItem("body_fat_kg_left_leg", fatModel.ppBodyFatKgLeftLeg, null))
            add(getStandardItem("muscle_kg_right_leg", fatModel.ppMuscleKgRightLeg, null))
            add(getStandardItem("body_fat_kg_right_leg", fatModel.ppBodyFatKgRightLeg, null))
            add(getStandardItem("body_muscle_control", fatModel.ppBodyMuscleControl, null))
            add(getStandardItem("whr", fatModel.ppWHR, fatModel.ppWHRList))
            add(getStandardItem("muscle_rate_left_arm", fatModel.ppMuscleRateLeftArm, null))
            add(getStandardItem("muscle_rate_left_leg", fatModel.ppMuscleRateLeftLeg, null))
            add(getStandardItem("muscle_rate_right_arm", fatModel.ppMuscleRateRightArm, null))
            add(getStandardItem("muscle_rate_right_leg", fatModel.ppMuscleRateRightLeg, null))
            add(getStandardItem("muscle_rate_trunk", fatModel.ppMuscleRateTrunk, null))
            add(getStandardItem("smi", fatModel.ppSmi, fatModel.ppSmiList))
            add(getStandardItem("fat_control", fatModel.ppFatControlKg, null))
            add(getStandardItem("fat_grade", fatModel.ppFatGrade.type, null))
            add(getStandardItem("target_weight", fatModel.ppIdealWeightKg, null))
            add(getStandardItem("control_weight", fatModel.ppControlWeightKg, null))
            add(getStandardItem("obesity", fatModel.ppObesity, fatModel.ppObesityList))
            add(getStandardItem("body_type", fatModel.ppBodyType.type, null))
            add(getStandardItem("physical_age", fatModel.ppBodyAge, fatModel.ppBodyAgeList))
            add(getStandardItem("body_health", fatModel.ppBodyHealth.type, null))
            add(getStandardItem("body_score", fatModel.ppBodyScore, fatModel.ppBodyScoreList))
        }
        return param
    }

    /**
     * For example, getStandardItem("dci", 2000, null) returns {key=dci, value=2000} with no
     * standard key. A non-null list is stored under "standard" as the same list reference.
     */
    private fun getStandardItem(
        key: String,
        value: Any?,
        standard: List<Float>?
    ): HashMap<String, Any?> {
        val item = HashMap<String, Any?>()
        item["key"] = key
        item["value"] = value
        if (standard!=null) {
            item["standard"] = standard
        }
        return item
    }

    /**
     * Stopping first keeps a running search from overlapping the new one.
     */
    private fun reStartScan() {
        stopSearch()
        startScanDeviceList()
    }

    private fun startScanDeviceList() {
        if (ppScale == null) {
            ppScale = PPSearchManager()
        }
        // 1000 * 60 * 5 = 300000 ms, a five-minute search. When it expires, bleStateInterface
        // receives the timeout state and schedules another search.
        ppScale!!.startSearchDeviceList(
            1000 * 60 * 5,
            searchDeviceInfoInterface,
            bleStateInterface
        )
    }

    /**
     * Stops only when a manager exists and reports it is searching, so it can be called at any
     * time, including from onDestroy before any scan ran.
     */
    fun stopSearch() {
        if (ppScale != null) {
            if (ppScale!!.isSearching) {
                ppScale!!.stopSearch()
            }
        }
    }

    var searchDeviceInfoInterface: PPSearchDeviceInfoInterface =
        PPSearchDeviceInfoInterface { deviceModel, advModel ->
            if (deviceModel != null && deviceModel.deviceMac == macAddress && this@BmiActivity.deviceModel == null) {
                stopSearch()
                this@BmiActivity.deviceModel = deviceModel
                if (deviceModel != null) {
                    controller.startConnect(deviceModel, bleStateInterface)
                }
            }
        }
    /**
     * Shared by the search and the connection, this drives the rescan loop: a search timeout or a
     * disconnect schedules delayScan. The connection states also update BmiFragment's status text.
     */
    var bleStateInterface: PPBleStateInterface = object : PPBleStateInterface() {
        override fun monitorBluetoothWorkState(
            state: PPBleWorkState?,
            deviceModel: PPDeviceModel?
        ) {
            super.monitorBluetoothWorkState(state, deviceModel)
            val fragment = mFragments[1] as BmiFragment
            when (state) {
                PPBleWorkState.PPBleWorkSearchTimeOut -> {
                    delayScan()
                }
                PPBleWorkState.PPBleWorkStateConnecting -> {
                    fragment.setDeviceStatus(getString(R.string.connecting))
                }
                PPBleWorkState.PPBleWorkStateConnected -> {
                    fragment.setDeviceStatus(
                        getString(R.string.connected, macAddress)
                    )
                    // Sends heart-rate control state 1 as soon as the link reports connected.
                    controlHeartRate(1)
                }
                PPBleWorkState.PPBleWorkStateDisconnected -> {
                    fragment.setDeviceStatus(getString(R.string.not_connected))
                    // Clearing the held device lets searchDeviceInfoInterface accept the next
                    // matching search result.
                    this@BmiActivity.deviceModel = null
                    delayScan()
                }
                else -> {}
            }
        }

        override fun monitorBluetoothSwitchState(switchState: PPBleSwitchState) {
            super.monitorBluetoothSwitchState(switchState)
            if (switchState == PPBleSwitchState.PPBleSwitchStateOff) {
                showToast(getString(R.string.system_bluetooth_disconnect))
            } else if (switchState == PPBleSwitchState.PPBleSwitchStateOn) {
                // Turning Bluetooth back on restarts scanning after the usual one-second delay.
                delayScan()
                showToast(getString(R.string.system_blutooth_on))
            }
        }
    }
    /**
     * One controller serves the connection, the data-change listener registered in initData,
     * heart-rate control and the disconnect in onDestroy.
     */
    var controller = PPBlutoothPeripheralIceController()

    /**
     * Forwards state to the controller. The reported heart-rate state is only logged; nothing else
     * reacts to the callback.
     */
    fun controlHeartRate(state: Int) {
        Log.e("-res-", "controlHeartRate:$state")
        controller.controlHeartRate(
            state,
            object : PPTorreDeviceModeChangeInterface {
                override fun readHeartRateStateCallBack(type: Int, state: Int) {
                    Log.e(
                        "-res-",
                        "readHeartRateStateCallBack, type:$type, state:$state"
                    )
                }
            })
    }

    fun delayScan() {
        // The posted action checks isDestroyed, so a delay that ends after the activity is
        // destroyed starts no new search.
        Handler(this.mainLooper).postDelayed({ if (!isDestroyed) startScanDeviceList() }, 1000)
    }

    /**
     * Receives scale readings. Overweight and in-progress readings only update the status text,
     * locked readings are calculated into results, and failed readings are ignored.
     */
    val dataChangeListener: PPDataChangeListener = object : PPDataChangeListener {
        override fun monitorOverWeight() {
            setStateMsg("超重")
        }

        override fun monitorDataFail(model: PPBodyBaseModel?, deviceModel: PPDeviceModel?) {}
        override fun monitorProcessData(bodybaseModel: PPBodyBaseModel?, deviceModel: PPDeviceModel?) {
            // Converts the kilogram weight into the reading's unit at the device's accuracy, using
            // 0.0 when the weight is missing, and shows it with the unit name.
            val bmi = PPUtil.getWeightValueD(bodybaseModel?.unit, bodybaseModel?.ppWeightKg?:0.0, deviceModel!!.deviceAccuracyType.type)
            setStateMsg("$bmi ${PPUtil.getWeightUnit(bodybaseModel?.unit)}")
        }

        override fun monitorLockData(bodyBaseModel: PPBodyBaseModel?, deviceModel: PPDeviceModel?) {
            val weightValueD = PPUtil.getWeightValueD(
                bodyBaseModel?.unit,
                bodyBaseModel?.ppWeightKg?:0.0,
                deviceModel!!.deviceAccuracyType.type
            )
            setWeightMsg("lock:$weightValueD ${PPUtil.getWeightUnit(bodyBaseModel?.unit)}")
            // Attaches the profile here as well as in calculate8, so calculate4 also receives a
            // model that carries the current profile.
            bodyBaseModel?.userModel = userModel
            // While the scale is still measuring heart rate, no results are calculated; only a
            // progress status is shown.
            if (bodyBaseModel?.isHeartRating == true) {
                setStateMsg("心率测量中...")
            } else {
                setStateMsg("")
                // Any exception during calculation is logged and turned into a status message
                // asking the user to check height and age and measure again. It does not escape
                // the callback.
                try {
                    // Eight-electrode scales get the full segmental calculation
                    if (deviceModel.deviceCalcuteType ==
                        PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8_0 ||
                        deviceModel.deviceCalcuteType == PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8 ||
                        deviceModel.deviceCalcuteType == PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8_1 ||
                        deviceModel.deviceCalcuteType == PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8_3
                    ) {
                        calculate8(bodyBaseModel)
                    } else {
                        calculate4(bodyBaseModel)
                    }
                } catch (e: Exception) {
                    Log.e("FatModelError", "获取 fatModel 的值时发生异常: ${e.message}")
                    setStateMsg("测量时发生异常,请检查身高与年龄后用正确的姿势重新测量...")
                }
            }
        }
    }

    /**
     * Status text is forwarded only while BmiFragment reports isData false, so once the fragment
     * holds data, later status messages are dropped.
     */
    private fun setStateMsg(msg: String) {
        val fragment = mFragments[1] as BmiFragment
        if (!fragment.isData) {
            fragment.setMsg(msg)
        }
    }

    private fun setWeightMsg(msg: String) {
    }

    fun calculate4(bodyBaseModel: PPBodyBaseModel?) {

    }

    /**
     * Refreshes the profile each time the screen returns to the foreground, so the next
     * calculation uses current height, age and sex.
     */
    override fun onResume() {
        super.onResume()
        refreshInfo()
    }

    /**
     * No profile request is made unless a scale address is known, since the profile is used only
     * when calculating readings.
     */
    private fun refreshInfo() {
        if (!StringUtils.isEmpty(macAddress)) {
            getInfo()
        }
    }

    /**
     * Stops searching, and disconnects only if a device was taken from the search.
     * MemberUtils.activity is cleared only if it still refers to this instance, so a newer
     * activity that replaced it keeps its registration.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopSearch()
        if (deviceModel != null) {
            controller.disConnect()
        }
        if (MemberUtils.activity === this) MemberUtils.activity = null
    }
}
