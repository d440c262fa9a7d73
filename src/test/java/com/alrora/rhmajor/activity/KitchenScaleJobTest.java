/*
 * Drives the kitchen-scale job for a family member under Robolectric. It creates a custom food
 * (389 kcal and 16.9 g protein per 100 g), then weighs 50 g of it and saves. It checks the halved
 * values on screen, in the backend record, in the history page and in the day's nutrition details.
 * FoodEditActivity's result is passed back to the kitchen screen by hand, and each step polls with
 * waitFor while the main looper runs.
 */
package com.alrora.rhmajor.activity;

import static com.alrora.rhmajor.activity.MeasureRun.binding;
import static com.alrora.rhmajor.activity.MeasureRun.click;
import static com.alrora.rhmajor.activity.MeasureRun.next;
import static com.alrora.rhmajor.activity.MeasureRun.page;
import static com.alrora.rhmajor.activity.MeasureRun.texts;
import static com.alrora.rhmajor.activity.MeasureRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.MainActivity;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.databinding.ActivityFoodEditBinding;
import com.alrora.rhmajor.databinding.ActivityNutritionDetailsBinding;
import com.alrora.rhmajor.databinding.FragmentHistoryBinding;
import com.alrora.rhmajor.databinding.FragmentKitchenScaleBinding;
import com.alrora.rhmajor.fragment.KitchenScaleFragment;
import com.alrora.rhmajor.fragment.KitchenScaleHistoryFragment;
import com.alrora.rhmajor.util.MemberUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.icomon.icdevicemanager.ICDeviceManager;
import cn.icomon.icdevicemanager.model.data.ICKitchenScaleData;
import cn.icomon.icdevicemanager.model.other.ICConstant;

@RunWith(RobolectricTestRunner.class)
public class KitchenScaleJobTest {

    @After
    public void tearDown() {
        // Runs after every test so the sign-in and the bound scale don't carry over.
        MeasureRun.end();
    }

    private static void type(RecyclerView rows, int position, String text) {
        // The returned text is discarded. The call is there so the row has a view holder, since
        // findViewHolderForAdapterPosition finds only rows already laid out.
        MeasureRun.texts(rows);
        ((EditText) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.edit)).setText(text);
    }

    @Test
    public void customFoodIsWeighedSavedListedAndSummedForTheDay() throws Exception {
        MainActivity main = MeasureRun.login("13800000008");
        // The address must match the one the weight is fed to below.
        MeasureRun.bound(18, "C8:00:00:00:00:18");
        MeasureRun.memberScreen(MeasureRun.member(main, "王阿姨"), 0, 0);
        KitchenScaleActivity kitchen = next(KitchenScaleActivity.class);
        FragmentKitchenScaleBinding scale = binding(page(kitchen, KitchenScaleFragment.class));

        // 末行新建自定义食物：每 100 克 389 千卡、蛋白质 16.9 克
        waitFor(() -> scale.recyclerView.getAdapter().getItemCount() == 1);
        // With only one row, row 0 is the row for a new food.
        click(scale.recyclerView, 0, R.id.menuBox);
        FoodEditActivity edit = next(FoodEditActivity.class);
        ActivityFoodEditBinding form = binding(edit);
        type(form.basicRecycler, 0, "燕麦");
        type(form.basicRecycler, 1, "100");
        type(form.basicRecycler, 2, "389");
        type(form.optionalRecycler, 0, "16.9");
        form.save.performClick();
        waitFor(edit::isFinishing);
        // Hands the edit screen's result code and intent back to the kitchen activity. The count
        // then goes from 1 to 2 because the new food is added as a row.
        shadowOf(kitchen).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(() -> scale.recyclerView.getAdapter().getItemCount() == 2);

        // 选中燕麦，秤上 50 克：营养按重量折算
        click(scale.recyclerView, 0, R.id.menuBox);
        ICKitchenScaleData weight = new ICKitchenScaleData();
        weight.value = 50;
        // Feeds 50 for the kitchen-scale type at the bound address.
        ICDeviceManager.feed(ICConstant.ICDeviceType.ICDeviceTypeKitchenScale, "C8:00:00:00:00:18", weight);
        waitFor(() -> "50.0".contentEquals(scale.editValue.getText()));
        // 389 kcal per 100 g × 50 g / 100 = 194.5 kcal.
        waitFor(() -> texts(scale.nutrientRecyclerView).contains("194.5"));
        scale.save.performClick();
        waitFor(() -> scale.editValue.getText().length() == 0);
        // Queries by MemberUtils.uid, the member chosen above, not uid 0.
        JsonObject saved = MeasureRun.first("nutrition/index", "uid=" + MemberUtils.uid);
        // 16.9 g per 100 g × 50 g / 100 = 8.45 g protein.
        assertEquals(8.45, saved.get("protein").getAsDouble(), 1e-9);

        FragmentHistoryBinding history = binding(page(kitchen, KitchenScaleHistoryFragment.class));
        waitFor(() -> texts(history.recycler).contains("燕麦 50克 194.5千卡"));

        // 营养分析：当天合计
        kitchen.initFragmentData(false);
        ((com.alrora.rhmajor.databinding.ActivityRecordsBinding) binding(kitchen)).titleBar.getSubtitle().performClick();
        ActivityNutritionDetailsBinding day = binding(next(NutritionDetailsActivity.class));
        // With one record for the day, the day total equals that record's 194.5.
        waitFor(() -> texts(day.nutrientRecyclerView).contains("194.5") && texts(day.recyclerView).contains("燕麦"));
    }
}
