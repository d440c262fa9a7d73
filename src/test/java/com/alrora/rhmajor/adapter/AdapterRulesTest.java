/*
 * Checks row rules of six list adapters without putting a RecyclerView on screen. Each row is
 * built by calling the adapter's create and bind methods directly. Its views are then clicked or
 * edited, and the results are read from the listeners and from the entities behind the rows. Each
 * test makes its own adapter and data; only the themed context is shared.
 */
package com.alrora.rhmajor.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.text.InputType;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.entity.ItemEntity;
import com.alrora.rhmajor.entity.MessageEntity;
import com.alrora.rhmajor.entity.MmptAreaEntity;
import com.alrora.rhmajor.entity.OrderEntity;
import com.alrora.rhmajor.entity.WorkDataEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The list rules the screens rely on: the add cell of the image picker, the single selected test
 * area, the retry button of a failed AI reply, the buttons of a pending order, the food form
 * writing its edits back and the time prompt of a work row.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {
    /**
     * The app theme is wrapped around the application so row layouts that use theme attributes can
     * inflate.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @SuppressWarnings("unchecked")
    private <VH extends RecyclerView.ViewHolder> VH bind(RecyclerView.Adapter<VH> adapter, int position) {
        VH holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void multiImageAddsAnAddCellBelowTheLimitAndRemovesFromTheCallersList() {
        List<String> paths = new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg"));
        List<String> events = new ArrayList<>();
        MultiImageAdapter adapter = new MultiImageAdapter(context);
        adapter.setCountLimit(3);
        adapter.setDatas(paths);
        adapter.setOnItemClickListener(new MultiImageAdapter.OnItemClickListener() {
            public void onTakePhotoClick() { events.add("take"); }
            public void onItemClick(int position) { events.add("click" + position); }
            public void onItemDelClick(int position) { events.add("del" + position); }
            public void onItemLongClick(View view, int position) { events.add("long" + position); }
        });
        // With a limit of 3 and two paths, the count is 2 + 1 add cell = 3.
        assertEquals(3, adapter.getItemCount());

        // Position 2 is past the last path, so it is the add cell, and its delete button is
        // hidden.
        RecyclerView.ViewHolder add = bind(adapter, 2);
        assertEquals(View.GONE, add.itemView.findViewById(R.id.delete).getVisibility());
        add.itemView.performClick();
        RecyclerView.ViewHolder image = bind(adapter, 1);
        image.itemView.performClick();
        image.itemView.findViewById(R.id.delete).performClick();
        // Tapping the add cell reports take, the image row reports its position, and its delete
        // button reports del with that position.
        assertEquals(Arrays.asList("take", "click1", "del1"), events);
        // The delete shrinks the caller's own list, so the adapter works on the list it was given.
        assertEquals(Arrays.asList("/a.jpg"), paths);

        // at the limit there is no add cell
        paths.addAll(Arrays.asList("/c.jpg", "/d.jpg"));
        // Paths now hold a, c and d, three at the limit of 3, so the count stays 3 with no add
        // cell.
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void mmptTypeTapSelectsOnlyThatArea() {
        List<MmptAreaEntity> areas = new ArrayList<>();
        for (int i = 0; i < 3; i++) areas.add(new MmptAreaEntity());
        // Area 0 starts selected, so the tap on 2 must also clear it.
        areas.get(0).setSelectd(true);
        List<Integer> clicked = new ArrayList<>();
        MmptTypeAdapter adapter = new MmptTypeAdapter(context);
        adapter.setDatas(areas);
        adapter.setOnItemClickListener(clicked::add);

        bind(adapter, 2).itemView.performClick();
        // The listener gets the tapped position.
        assertEquals(Arrays.asList(2), clicked);
        assertFalse(areas.get(0).isSelectd());
        assertFalse(areas.get(1).isSelectd());
        assertTrue(areas.get(2).isSelectd());
        assertEquals(View.VISIBLE, bind(adapter, 2).itemView.findViewById(R.id.view).getVisibility());
        // An unselected area hides its indicator as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, bind(adapter, 0).itemView.findViewById(R.id.view).getVisibility());
    }

    @Test
    public void aiReplyShowsRetryOnlyWhenItFailed() {
        String busy = context.getString(R.string.ai_busy);
        // The four rows are a question, an empty reply, a normal reply, and a reply equal to the
        // busy text.
        List<MessageEntity> messages = new ArrayList<>(Arrays.asList(
                new MessageEntity("问题", true),
                new MessageEntity(true, "", false),
                new MessageEntity(false, "回答", false),
                new MessageEntity(false, busy, false)));
        List<Integer> retried = new ArrayList<>();
        MessageAdapter adapter = new MessageAdapter(context, messages);
        adapter.setOnItemClickListener(retried::add);

        int[] retry = new int[4];
        for (int i = 0; i < 4; i++) {
            View item = bind(adapter, i).itemView;
            retry[i] = item.findViewById(R.id.retry).getVisibility();
            // An empty reply shows the thinking text instead of nothing.
            if (i == 1) assertEquals("思考中…", ((TextView) item.findViewById(R.id.messageText)).getText().toString());
            if (i == 3) item.findViewById(R.id.retry).performClick();
        }
        assertEquals(View.GONE, retry[0]);
        assertEquals(View.GONE, retry[1]);
        assertEquals(View.GONE, retry[2]);
        assertEquals(View.VISIBLE, retry[3]);
        // Retry is shown only for the busy reply, and its click reports that row's position, 3.
        assertEquals(Arrays.asList(3), retried);
    }

    @Test
    public void onlyPendingOrdersOfferAcceptAndRefuse() {
        OrderEntity pending = new OrderEntity();
        // Status 20 is the order the test treats as pending, and 40 the accepted one.
        pending.setStatus(20);
        OrderEntity accepted = new OrderEntity();
        accepted.setStatus(40);
        List<String> events = new ArrayList<>();
        OrderAdapter adapter = new OrderAdapter(context);
        adapter.setDatas(Arrays.asList(accepted, pending));
        adapter.setOnStatusClickListener(p -> events.add("accept" + p));
        adapter.setOnRefuseClickListener(p -> events.add("refuse" + p));

        // The accepted order at position 0 hides the accept and refuse box.
        assertEquals(View.GONE, bind(adapter, 0).itemView.findViewById(R.id.btnBox).getVisibility());
        View item = bind(adapter, 1).itemView;
        assertEquals(View.VISIBLE, item.findViewById(R.id.btnBox).getVisibility());
        item.findViewById(R.id.status).performClick();
        item.findViewById(R.id.refuse).performClick();
        // Both buttons of the pending row report its position, 1.
        assertEquals(Arrays.asList("accept1", "refuse1"), events);
    }

    @Test
    public void foodFormWritesEditsBackTrimmed() {
        List<ItemEntity> rows = Arrays.asList(new ItemEntity(0, "食物名称", "", "", 0, 1), new ItemEntity(1, "数量", "克", "", 0, 2));
        FoodEditAdapter adapter = new FoodEditAdapter(context);
        adapter.setEdit(true);
        adapter.setDatas(rows);

        // Each bind makes a fresh holder, so the two edit fields belong to different rows.
        EditText name = bind(adapter, 0).itemView.findViewById(R.id.edit);
        EditText quantity = bind(adapter, 1).itemView.findViewById(R.id.edit);
        assertEquals(InputType.TYPE_CLASS_TEXT, name.getInputType());
        // The quantity row takes decimal numbers, while the name row takes plain text.
        assertTrue((quantity.getInputType() & InputType.TYPE_NUMBER_FLAG_DECIMAL) != 0);
        name.setText(" 苹果 ");
        quantity.setText("150");
        // The edit is written into the row entity as soon as the text changes, with the spaces
        // around the name trimmed.
        assertEquals("苹果", rows.get(0).getDesc());
        assertEquals("150", rows.get(1).getDesc());
    }

    @Test
    public void workRowWithoutTimeShowsThePromptOnAReusedRow() {
        // Row 0 has a start and end time, and row 1 has none.
        List<WorkDataEntity> rows = new ArrayList<>(Arrays.asList(new WorkDataEntity(), new WorkDataEntity()));
        rows.get(0).setStartTime("08:30:00");
        rows.get(0).setEndTime("09:00:00");
        WorkDataAdapter adapter = new WorkDataAdapter(context, rows);
        WorkDataAdapter.ViewHolder holder = bind(adapter, 0);
        // The same holder is bound again to the row without times, as a scrolled list would reuse
        // it.
        adapter.onBindViewHolder(holder, 1);
        TextView time = holder.itemView.findViewById(R.id.time);
        assertEquals("选择时间", time.getText().toString());
        // The bind must reset both the text and the color, or row 0's time would stay on the
        // reused row.
        assertEquals(context.getColor(R.color.hint), time.getCurrentTextColor());
    }
}
