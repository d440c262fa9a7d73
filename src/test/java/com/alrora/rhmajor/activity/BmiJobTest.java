/*
 * Drives the body composition scale pages. The first test feeds a PPSearchManager reading into
 * BmiActivity, saves it, and checks the history and details against the reading's reference bands.
 * It then opens the iComon model page, BmiV1Activity, for an unsteady reading, a close before the
 * profile returns and a start with the server unreachable. The second test seeds 21 records and
 * pulls the history list past its end to page through them, including one failed load. reading()
 * supplies the single scale measurement used, and tearDown calls MeasureRun.end after each test.
 */
package com.alrora.rhmajor.activity;

import static com.alrora.rhmajor.activity.MeasureRun.binding;
import static com.alrora.rhmajor.activity.MeasureRun.click;
import static com.alrora.rhmajor.activity.MeasureRun.next;
import static com.alrora.rhmajor.activity.MeasureRun.page;
import static com.alrora.rhmajor.activity.MeasureRun.texts;
import static com.alrora.rhmajor.activity.MeasureRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.alrora.rhmajor.MainActivity;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.databinding.ActivityBmiDetailsBinding;
import com.alrora.rhmajor.databinding.FragmentBmiBinding;
import com.alrora.rhmajor.databinding.FragmentHistoryBinding;
import com.alrora.rhmajor.fragment.BmiFragment;
import com.alrora.rhmajor.fragment.BmiHistoryFragment;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.peng.ppscale.search.PPSearchManager;
import com.peng.ppscale.vo.PPBodyBaseModel;
import com.peng.ppscale.vo.PPBodyFatModel;
import com.peng.ppscale.vo.PPBodyGrade;
import com.peng.ppscale.vo.PPDeviceModel;
import com.peng.ppscale.vo.PPScaleDefine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import cn.icomon.icdevicemanager.ICDeviceManager;
import cn.icomon.icdevicemanager.model.data.ICWeightData;
import cn.icomon.icdevicemanager.model.other.ICConstant;

@RunWith(RobolectricTestRunner.class)
public class BmiJobTest {

    @After
    public void tearDown() {
        MeasureRun.end();
    }

    /** 一次 8 电极测量：体重 70.5 kg、体脂率 20.0%、BMI 26.9，其余各项 10，参考区间 [5,15,25] */
    private static PPBodyBaseModel reading() {
        PPBodyBaseModel base = new PPBodyBaseModel();
        base.ppWeightKg = 70.5;
        // Fills bodyValues for every getPp getter of PPBodyFatModel by reflection. The key is the
        // getter name with "getPp" replaced by "pp", so getPpFat gives ppFat. List getters get the
        // band [5,15,25], PPBodyGrade getters get 1, and all others get 10.
        for (Method m : PPBodyFatModel.class.getMethods()) {
            if (!m.getName().startsWith("getPp")) continue;
            String name = "pp" + m.getName().substring(5);
            if (m.getReturnType() == List.class) base.bodyValues.put(name, Arrays.asList(5f, 15f, 25f));
            else if (m.getReturnType() == PPBodyGrade.class) base.bodyValues.put(name, 1);
            else base.bodyValues.put(name, 10f);
        }
        // These overrides must follow the loop, which has already written 10 under ppFat and
        // ppBMI.
        base.bodyValues.put("ppFat", 20f);
        base.bodyValues.put("ppBMI", 26.9f);
        return base;
    }

    @Test
    public void scaleReadingIsSavedListedAndShownAgainstItsStandards() throws Exception {
        MainActivity main = MeasureRun.login("13800000007");
        MeasureRun.bound(5, "CF:E6:00:00:00:05");
        MeasureRun.monitor(main, 5);
        BmiActivity bmi = next(BmiActivity.class);
        FragmentBmiBinding measure = binding(page(bmi, BmiFragment.class));

        // The device model pairs the bound address with 0.01 accuracy and the 8-electrode
        // calculation type.
        PPSearchManager.feed(new PPDeviceModel("CF:E6:00:00:00:05", PPScaleDefine.PPDeviceAccuracyType.PPDeviceAccuracyTypePoint01,
                PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8), reading());
        MeasureRun.idle();
        // 搜索在 1 秒后开始
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        waitFor(measure.save::isEnabled);
        // Weight 70.5 is listed with two decimals. The bar after 26.9 requires a text to end
        // there, so a longer number would not match.
        assertEquals(true, texts(measure.recycler).contains("70.50"));
        assertTrue(texts(measure.recycler).contains("26.9|"));
        measure.save.performClick();
        // Either the save button turning off or the fragment's isData flag clearing counts as the
        // save having finished.
        waitFor(() -> !measure.save.isEnabled() || !((BmiFragment) page(bmi, BmiFragment.class)).isData);
        JsonObject saved = MeasureRun.first("bmi/index", "uid=0");
        // body_fat_percent carries the ppFat value of 20 set in reading().
        assertEquals(20.0, saved.get("body_fat_percent").getAsDouble(), 1e-6);

        // 历史里点开：各项指标对照其标准
        FragmentHistoryBinding history = binding(page(bmi, BmiHistoryFragment.class));
        waitFor(() -> texts(history.recycler).contains("体脂率 20.0%"));
        click(history.recycler, 0);
        ActivityBmiDetailsBinding details = binding(next(BmiDetailsActivity.class));
        // Each reference list is printed as its values joined by "~".
        waitFor(() -> texts(details.recyclerView).contains("[5~15~25]"));
        assertTrue(texts(details.recyclerView).contains("26.9|"));

        // 另一型号（iComon）的秤：不稳定的读数提示重测
        measure.scaleModel.performClick();
        BmiV1Activity v1 = next(BmiV1Activity.class);
        FragmentBmiBinding v1Measure = binding(page(v1, BmiFragment.class));
        // A freshly constructed ICWeightData with nothing set on it is what the page must treat as
        // unsteady.
        ICWeightData unsteady = new ICWeightData();
        ICDeviceManager.feed(ICConstant.ICDeviceType.ICDeviceTypeFatScale, "CF:E6:00:00:00:05", unsteady);
        waitFor(() -> "数据不稳定, 请重新检测".contentEquals(v1Measure.msg.getText()));

        // 这一型号的页打开后在资料回来前就关掉：秤不再交给关掉的页
        ActivityController<BmiV1Activity> closed = Robolectric.buildActivity(BmiV1Activity.class, v1.getIntent()).create();
        Object closedDelegate = MeasureRun.field(closed.get(), "mDel");
        closed.destroy();
        // The sleep sits in the update clause, so 25 rounds of idling with 20 ms after each give
        // pending work about half a second to finish.
        for (int i = 0; i < 25; i++, Thread.sleep(20)) MeasureRun.idle();
        // The shared manager's delegate must not be the one taken from the destroyed page.
        assertNotSame(closedDelegate, MeasureRun.field(ICDeviceManager.shared(), "mDelegate"));

        // 打开时资料没取到（连不上服务），再点“本人”：页面照常
        String api = MeasureRun.serverGone();
        ActivityController<BmiV1Activity> offline = Robolectric.buildActivity(BmiV1Activity.class, v1.getIntent()).setup();
        waitFor(() -> v1.getString(R.string.network_anomaly).equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty("rhmajor.api", api);
        FragmentBmiBinding offlineMeasure = binding(page(offline.get(), BmiFragment.class));
        // The self switch is tapped on a page whose profile never loaded. Pause, stop and destroy
        // then run the page's full teardown.
        offlineMeasure.switchSelf.performClick();
        MeasureRun.idle();
        offline.pause().stop().destroy();
    }

    @Test
    public void historyLoadsTheNextPageWhenPulledPastItsEndUntilTheLastPage() throws Exception {
        MainActivity main = MeasureRun.login("13800000013");
        // 21 条记录：最早的一条在第二页
        MeasureRun.post("bmi/create", "{\"weight\":50.5}");
        for (int i = 0; i < 20; i++) MeasureRun.post("bmi/create", "{\"weight\":70}");
        MeasureRun.monitor(main, 5);
        BmiActivity bmi = next(BmiActivity.class);
        FragmentHistoryBinding history = binding(page(bmi, BmiHistoryFragment.class));
        SmartRefreshLayout refresh = history.refresh;
        waitFor(() -> history.recycler.getAdapter().getItemCount() == 20);
        assertFalse(texts(history.recycler).contains("体重 50.5kg"));

        // one load-more fails (nothing listens at the address); the next one still asks for page 2
        String api = MeasureRun.serverGone();
        // A nested scroll carrying 100 px of unconsumed downward motion at the list's end stands
        // in for pulling past the bottom.
        refresh.onNestedScroll(history.recycler, 0, 0, 0, 100);
        waitFor(() -> bmi.getString(R.string.network_anomaly).equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty("rhmajor.api", api);

        // 列表到底后继续上拉：第二页接在后面
        refresh.onNestedScroll(history.recycler, 0, 0, 0, 100);
        // The retry after the failure must ask for page 2 again, so the count grows by exactly
        // one.
        waitFor(() -> history.recycler.getAdapter().getItemCount() == 21);
        assertTrue(texts(history.recycler).contains("体重 50.5kg"));
        // 最后一页之后：没有更多，列表不变
        refresh.onNestedScroll(history.recycler, 0, 0, 0, 100);
        waitFor(() -> bmi.getString(R.string.no_more).equals(ShadowToast.getTextOfLatestToast()));
        // After the no_more toast the count is still 21, so the last pull added and repeated
        // nothing.
        assertEquals(21, history.recycler.getAdapter().getItemCount());
    }
}
