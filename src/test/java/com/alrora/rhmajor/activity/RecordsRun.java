package com.alrora.rhmajor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.R;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import rhbackend.Backend;

/**
 * A run of the app for the job tests: the backend replacement in-process (rhmajor.api), an account
 * made through its login calls, the launcher started with that account's token, and the screens
 * the app opens followed one by one.
 */
final class RecordsRun {

    static String token;

    private RecordsRun() {
    }

    /** Backend up, a signed-up account with a filled-in profile; its token is kept. */
    static void backend(String mobile, String name) throws Exception {
        Backend.start(0);
        System.setProperty("rhmajor.api", Backend.url());
        call("login/getCode", "{\"mobile\":\"" + mobile + "\",\"ac\":\"86\"}");
        JsonObject login = call("login/login", "{\"mobile\":\"" + mobile + "\",\"code\":\"" + Backend.smsCode(mobile) + "\",\"utype\":1}");
        token = login.getAsJsonObject("data").get("token").getAsString();
        call("user/update", "{\"fullname\":\"" + name + "\",\"sex\":1,\"birthday\":\"1980-01-01\"}");
    }

    /** A family member of the account, by name; the screens' location and Bluetooth asks are granted. */
    static int member(String name) throws Exception {
        JobFlow.grantLocation();
        return call("user/create", "{\"is_member\":true,\"fullname\":\"" + name + "\",\"sex\":2,\"birthday\":\"1958-03-02\"}")
                .getAsJsonObject("data").get("id").getAsInt();
    }

    /** 我的成员 on the home tab, then the first family member: that member's screen. */
    static Activity openMember(Activity main) throws Exception {
        main.findViewById(R.id.my_member).performClick();
        tap(next().get().findViewById(R.id.recycler), 0);
        Activity details = next().get();
        // the menus act only once member/info has answered
        until("member card", () -> !shows(details.findViewById(R.id.fullname), "姓名"));
        return details;
    }

    /** The newest record of a backend list for uid (0: the account's own, or the advice and follow-ups it gave). */
    static JsonObject first(String path, int uid) throws Exception {
        return call(path, "{\"uid\":" + uid + "}").getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
    }

    /** A POST to the backend as the account (what another device or the doctor's side would send). */
    static JsonObject call(String path, String json) throws Exception {
        return JobFlow.call(token, path, json);
    }

    /** The launcher with the stored token; it opens the main screen, which is returned. */
    static ActivityController<? extends Activity> start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.key_sp), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.key_token), token).commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        return next();
    }

    /** The screen the app started last, created and resumed. */
    static ActivityController<? extends Activity> next() throws Exception {
        Intent[] started = {null};
        until("a screen opened", () -> {
            // system screens (Bluetooth switch, dialer) opened on the way have no component: skip them
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (i != null && i.getComponent() == null) i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            started[0] = i;
            return i != null;
        });
        Intent intent = started[0];
        // On a device the screen's first frame (pagers create their pages) comes before any answer
        // to the requests it sent while starting: the answers wait behind the frame's barrier.
        MessageQueue queue = Looper.getMainLooper().getQueue();
        int barrier = (int) MessageQueue.class.getMethod("postSyncBarrier").invoke(queue);
        ActivityController<? extends Activity> c;
        try {
            c = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            layout(c.get().getWindow().getDecorView());
        } finally {
            MessageQueue.class.getMethod("removeSyncBarrier", int.class).invoke(queue, barrier);
        }
        idle();
        return c;
    }

    /** Hands the finished screen's result back to the screen that opened it. */
    static void result(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** The picker (PhotosActivity) answers the screen's last request with the named picture files. */
    static void pickPhoto(Activity screen, String... names) throws Exception {
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotosActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Files.write(photo.toPath(), new byte[]{1, 2, 3});
            paths.add(photo.getPath());
        }
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("photo_result", paths));
        idle();
    }

    /** The add cell of a MultiImageView. */
    static void addPhotoCell(View multiImageView) throws InterruptedException {
        tap((RecyclerView) ((ViewGroup) multiImageView).getChildAt(0), 0);
    }

    /** The member picker the screen opened (MemberManageActivity): its first member is chosen. */
    static void pickMember(Activity screen) throws Exception {
        FragmentActivity picker = (FragmentActivity) next().get();
        tap(picker.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycler), 0);
        result(screen, picker);
    }

    /** The date picker on screen is set to when and confirmed. */
    static void pickDate(Calendar when) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        DatePicker date = find(dialog.getWindow().getDecorView(), DatePicker.class);
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        TimePicker time = find(dialog.getWindow().getDecorView(), TimePicker.class);
        time.setHour(when.get(Calendar.HOUR_OF_DAY));
        time.setMinute(when.get(Calendar.MINUTE));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The y values of each line a chart (the MPAndroidChart stand-in) was given. */
    static List<List<Float>> lines(View chart) {
        List<List<Float>> lines = new ArrayList<>();
        Object data = MeasureRun.field(chart, "mData");
        if (data == null) return lines;
        for (Object set : (List<?>) MeasureRun.field(data, "mDataSets")) {
            List<Float> ys = new ArrayList<>();
            for (Object entry : (List<?>) MeasureRun.field(set, "mEntries")) ys.add((Float) MeasureRun.field(entry, "mY"));
            lines.add(ys);
        }
        return lines;
    }

    /** Confirms the dialog on screen with its button of that text. */
    static void confirm(String button) {
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button));
        idle();
    }

    /** Taps the view showing that text on the screen. */
    static void click(Activity screen, String text) {
        assertTrue("no " + text, click(screen.getWindow().getDecorView(), text));
        idle();
    }

    /** A pull-to-refresh on the list's refresh layout. */
    static void pull(View refreshLayout) throws Exception {
        java.lang.reflect.Field f = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) f.get(refreshLayout)).onRefresh();
    }

    private static boolean click(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) return v.performClick();
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    static void idle() {
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    /** Lets the backend calls answer until the condition holds (10 s at most). */
    static void until(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out: " + what);
    }

    /** Taps row position of a list once it has that many rows. */
    static void tap(RecyclerView list, int position) throws InterruptedException {
        assertTrue("list not on screen", list.isShown());
        until("row " + position, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 720, list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** True when a text of the view tree contains text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
