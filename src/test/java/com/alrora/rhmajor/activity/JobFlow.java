package com.alrora.rhmajor.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import rhbackend.Backend;

/**
 * The job tests' way through the app: the backend replacement in-process (rhmajor.api), the
 * launcher, the mobile sign-in, then screen by screen as a user taps, following each started
 * activity. Waits run the main looper while the app's requests answer on their threads.
 */
final class JobFlow {

    private JobFlow() {
    }

    /** A user of the backend who has signed up and filled in their name; returns the token. */
    static String account(String mobile, String fullname) throws IOException {
        Backend.start(0);
        System.setProperty("rhmajor.api", Backend.url());
        call(null, "login/getCode", "{\"mobile\":\"" + mobile + "\"}");
        String token = call(null, "login/login", "{\"mobile\":\"" + mobile + "\",\"code\":\"" + Backend.smsCode(mobile) + "\",\"utype\":1}")
                .getAsJsonObject("data").get("token").getAsString();
        call(token, "user/update", "{\"fullname\":\"" + fullname + "\"}");
        return token;
    }

    /** One call to the backend replacement as another client would make it; the parsed answer. */
    static JsonObject call(String token, String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.url() + "api/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("authorization", token);
        try (OutputStream os = c.getOutputStream()) {
            os.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The launcher, "手机号登录", the code the SMS stand-in sent, "登录": the main screen. */
    static MainActivity signIn(String mobile) {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        splash.binding.btnMobile.performClick();
        LoginActivity login = (LoginActivity) next(splash);
        login.binding.etMobile.setText(mobile);
        login.binding.btnCode.performClick();
        waitUntil(() -> Backend.smsCode(mobile) != null);
        login.binding.etCode.setText(Backend.smsCode(mobile));
        // 验证码的回答到达之前，登录按钮只提示“暂未获取验证码”
        waitUntil(() -> {
            ShadowToast.reset();
            login.binding.btnLogin.performClick();
            return !"暂未获取验证码".equals(ShadowToast.getTextOfLatestToast());
        });
        return (MainActivity) next(login);
    }

    /** Opens a screen that no menu reaches, the way its unused route would (see the test). */
    static Activity open(Activity from, Class<? extends Activity> cls) {
        from.startActivity(new Intent(from, cls));
        return next(from);
    }

    /** call() as text, for polling. */
    static String callQuiet(String token, String path, String json) {
        try {
            return call(token, path, json).toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity that from (or the application) started last, created and shown. */
    static Activity next(Activity from) {
        waitUntil(() -> peek(from) != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // the first frame: lay out the screen (view pagers add their pages) before answers
            // arrive; on a device they wait behind the frame's barrier
            android.os.MessageQueue queue = android.os.Looper.getMainLooper().getQueue();
            int barrier = (int) android.os.MessageQueue.class.getMethod("postSyncBarrier").invoke(queue);
            Activity activity;
            try {
                activity = Robolectric.buildActivity(cls, intent).setup().get();
                View decor = activity.getWindow().getDecorView();
                decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                decor.layout(0, 0, 1080, 1920);
            } finally {
                android.os.MessageQueue.class.getMethod("removeSyncBarrier", int.class).invoke(queue, barrier);
            }
            idle();
            return activity;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent peek(Activity from) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Hands the result the finished picker set back to the activity that started it. */
    static void returnResult(Activity caller, Activity picker) {
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** A fragment of the activity by class, e.g. a page of its view pager. */
    static <T extends Fragment> T fragment(Activity activity, Class<T> cls) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The fragments of the activity of a class, in the order they were added. */
    static <T extends Fragment> List<T> fragments(Activity activity, Class<T> cls) {
        List<T> list = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) list.add(cls.cast(f));
        }
        return list;
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** Taps row position of the list once it is laid out; child views by id, or the row itself with 0. */
    static void clickItem(RecyclerView recycler, int position, int childId) {
        waitUntil(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > position);
        recycler.scrollToPosition(position);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, recycler.getMeasuredHeight());
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        (childId == 0 ? holder.itemView : holder.itemView.findViewById(childId)).performClick();
        idle();
    }

    /** Texts of the list's rows as laid out, one string per row. */
    static String rows(RecyclerView recycler) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, recycler.getMeasuredHeight());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < recycler.getChildCount(); i++) sb.append(texts(recycler.getChildAt(i))).append('\n');
        return sb.toString();
    }

    /** The position of the first row showing text. */
    static int rowOf(RecyclerView recycler, String text) {
        String[] rows = rows(recycler).split("\n");
        for (int i = 0; i < rows.length; i++) {
            if (rows[i].contains(text)) return recycler.getChildAdapterPosition(recycler.getChildAt(i));
        }
        throw new AssertionError("no row " + text);
    }

    /** The visible texts under view, joined by spaces. */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append(' ');
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) sb.append(texts(group.getChildAt(i)));
        }
        return sb.toString();
    }

    /** Taps the view showing exactly text in the dialog shown last (a QMUI confirm dialog). */
    static void dialogClick(String text) {
        View view = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, view);
        click(view);
    }

    /** The first view of the class under view. */
    static View withClass(View view, Class<?> cls) {
        if (cls.isInstance(view)) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withClass(group.getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The user granted location and Bluetooth before (the screens that measure ask for them). */
    static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
    }

    /** Taps the add tile of the photo grid and answers the picker it opens with one small picture. */
    static void photo(Activity activity, android.view.ViewGroup grid) throws IOException {
        RecyclerView recycler = (RecyclerView) grid.getChildAt(0);
        clickItem(recycler, recycler.getAdapter().getItemCount() - 1, 0);
        answerPhoto(activity, true);
    }

    /** Answers the picture picker the activity opened last with one small picture (as a list or a path). */
    static void answerPhoto(Activity activity, boolean list) throws IOException {
        Intent picker = shadowOf(activity).getNextStartedActivity();
        File file = new File(activity.getCacheDir(), "photo" + System.nanoTime() + ".png");
        try (FileOutputStream os = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        Intent result = new Intent();
        if (list) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(file.getAbsolutePath());
            result.putStringArrayListExtra("photo_result", paths);
        } else {
            result.putExtra("photo_result", file.getAbsolutePath());
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
        idle();
    }

    /** Picks row index in the option picker shown last and taps 确定. */
    static void pickOption(int index) {
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.ListView) withClass(dialog.getWindow().getDecorView(), ListView.class)).setItemChecked(index, true);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** Types text into the input dialog shown last and taps 确定. */
    static void enter(String text) {
        ((TextView) withClass(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class)).setText(text);
        dialogClick("确定");
    }

    /** Sets the time in the date-time dialog shown last and taps 确定. */
    static void pickTime(int hour, int minute) {
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.TimePicker picker = (android.widget.TimePicker) withClass(dialog.getWindow().getDecorView(), TimePicker.class);
        picker.setHour(hour);
        picker.setMinute(minute);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until condition holds (10 s at most). */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
