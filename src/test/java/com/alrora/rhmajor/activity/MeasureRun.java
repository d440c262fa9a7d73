package com.alrora.rhmajor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.MainActivity;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.databinding.ActivityHealthMonitorBinding;
import com.alrora.rhmajor.databinding.ActivityLoginBinding;
import com.alrora.rhmajor.databinding.ActivityMemberDetailsBinding;
import com.alrora.rhmajor.databinding.ActivitySplashBinding;
import com.alrora.rhmajor.databinding.FragmentHomeBinding;
import com.alrora.rhmajor.databinding.FragmentMemberBinding;
import com.alrora.rhmajor.fragment.HomeFragment;
import com.alrora.rhmajor.fragment.MemberFragment;
import com.alrora.rhmajor.util.MemberUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rhbackend.Backend;

/**
 * The app's start for the measurement jobs: the backend replacement in-process (rhmajor.api), a
 * member who has filled in a profile logs in from the launcher with the SMS code, then the screens
 * the taps open are brought up in turn. Device stand-ins are fed by the tests themselves.
 */
final class MeasureRun {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static String sToken;
    private static final List<ActivityController<?>> sScreens = new ArrayList<>();

    private MeasureRun() {
    }

    /** Backend up, a registered member, fresh member state; returns the home screen after login. */
    static MainActivity login(String mobile) throws IOException {
        Backend.start(0);
        System.setProperty("rhmajor.api", Backend.url());
        MemberUtils.init(0, null, true);
        MemberUtils.monitor = false;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 已注册并填过资料的会员
        sToken = null;
        post("login/getCode", "{\"mobile\":\"" + mobile + "\",\"ac\":\"86\"}");
        JsonObject login = post("login/login", "{\"mobile\":\"" + mobile + "\",\"code\":\"" + Backend.smsCode(mobile) + "\",\"utype\":1}");
        sToken = login.getAsJsonObject("data").get("token").getAsString();
        post("user/update", "{\"fullname\":\"测试会员\",\"sex\":1,\"stature\":172,\"birthday\":\"1980-01-01\"}");

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(Robolectric.buildActivity(SplashActivity.class, launch));
        ((ActivitySplashBinding) binding(splash)).btnMobile.performClick();
        LoginActivity screen = next(LoginActivity.class);
        ActivityLoginBinding l = binding(screen);
        l.etMobile.setText(mobile);
        l.btnCode.performClick();
        waitFor(() -> "success".equals(field(screen, "code")));
        l.etCode.setText(Backend.smsCode(mobile));
        l.btnLogin.performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return next(MainActivity.class);
    }

    /** Home, health monitoring, then the module at item of its grid. */
    static void monitor(MainActivity main, int item) {
        click(((FragmentHomeBinding) binding(page(main, HomeFragment.class))).recycler, 0);
        click(((ActivityHealthMonitorBinding) binding(next(HealthMonitorActivity.class))).recordsRecycler, item);
    }

    /** A family member of the signed-up member, opened from the home screen's member list. */
    static MemberDetailsActivity member(MainActivity main, String fullname) throws IOException {
        post("user/create", "{\"is_member\":true,\"fullname\":\"" + fullname + "\",\"sex\":2}");
        ((FragmentHomeBinding) binding(page(main, HomeFragment.class))).myMember.performClick();
        MemberManageActivity manage = next(MemberManageActivity.class);
        RecyclerView list = ((FragmentMemberBinding) binding(page(manage, MemberFragment.class))).recycler;
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        click(list, 0);
        MemberDetailsActivity details = next(MemberDetailsActivity.class);
        waitFor(() -> field(details, "info") != null);
        return details;
    }

    /** From a member's page: the management menu's entry hm, then the screen at item of its grid. */
    static void memberScreen(MemberDetailsActivity details, int hm, int item) {
        click(((ActivityMemberDetailsBinding) binding(details)).archivesRecycler, hm);
        MemberDetailsActivity grid = next(MemberDetailsActivity.class);
        waitFor(() -> field(grid, "info") != null);
        click(((ActivityMemberDetailsBinding) binding(grid)).recordsRecycler, item);
    }

    /** A request of the signed-up member straight to the backend (set-up). */
    static JsonObject post(String path, String json) throws IOException {
        return JobFlow.call(sToken, path, json);
    }

    /** A list of the signed-up member read back from the backend. */
    static JsonArray list(String path, String query) throws IOException {
        Request request = new Request.Builder().url(Backend.url() + "api/" + path + "?" + query)
                .header("authorization", sToken).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonArray("data");
        }
    }

    /** The first record of a list read back from the backend. */
    static JsonObject first(String path, String query) throws IOException {
        JsonArray all = list(path, query);
        assertEquals(1, all.size());
        return all.get(0).getAsJsonObject();
    }

    /** The activity the last tap started, brought up as the system would. */
    static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // 系统界面（如打开蓝牙的请求）不是本应用的页面
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no screen was opened", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = open(Robolectric.buildActivity(cls, intent));
        idle();
        return activity;
    }

    private static <T extends Activity> T open(ActivityController<T> screen) {
        sScreens.add(screen);
        return screen.setup().get();
    }

    /** Closes the screens the run opened (their device links and threads with them), then the backend. */
    static void end() {
        for (int i = sScreens.size() - 1; i >= 0; i--) {
            try {
                sScreens.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already closed by the app
            }
        }
        sScreens.clear();
        idle();
        Backend.stop();
    }

    /** Runs the main looper until the condition holds (callbacks come from worker threads). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            SystemClock.sleep(20);
        }
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Taps row position of a list. */
    static void click(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /** Taps the view id inside row position of a list. */
    static void click(RecyclerView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
    }

    private static View row(RecyclerView list, int position) {
        waitFor(() -> {
            layout(list);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
    }

    /** The texts a list shows, each followed by "|". */
    static String texts(RecyclerView list) {
        layout(list);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) texts(list.getChildAt(i), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Picks today in the date dialog a date field opens. */
    static void pickToday(View dateField) {
        dateField.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps the view showing text in the dialog on top (e.g. a QMUI dialog action). */
    static void clickInDialog(String text) {
        View hit = JobFlow.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull("no " + text, hit);
        while (!hit.isClickable()) hit = (View) hit.getParent();
        hit.performClick();
        idle();
    }

    /** Drags a ruler by dx pixels, as a finger would. */
    static void drag(View ruler, float dx) {
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 10, 0));
        for (int i = 1; i <= 10; i++) {
            ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 400 + dx * i / 10, 10, 0));
        }
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 400 + dx, 10, 0));
        idle();
    }

    /** The screen's view binding. */
    @SuppressWarnings("unchecked")
    static <B> B binding(Object screen) {
        return (B) field(screen, "binding");
    }

    /** A field of o (or of its superclasses). */
    /** Points the app at a port where nothing listens, so its requests fail; returns the address to restore. */
    static String serverGone() throws IOException {
        String api = System.getProperty("rhmajor.api");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("rhmajor.api", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        return api;
    }

    static Object field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** The page of a module screen's pager that is a cls. */
    static <F extends Fragment> F page(FragmentActivity activity, Class<F> cls) {
        return JobFlow.fragment(activity, cls);
    }

    /** Saves the device address the bind screen would save for device id. */
    static void bound(int id, String mac) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.key_sp), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.key_device) + id, mac).commit();
    }

    /**
     * The radio (Robolectric's Bluetooth): the device at address offers the data service of the
     * app's own BLE link (ble.service); connect() brings the link up once the screen has scanned.
     */
    static BluetoothDevice radio(String address, String service, String write, String read) {
        BluetoothAdapter adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
        adapter.enable();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        BluetoothGattCharacteristic w = new BluetoothGattCharacteristic(UUID.fromString(write),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic r = new BluetoothGattCharacteristic(UUID.fromString(read),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        r.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattService s = new BluetoothGattService(UUID.fromString(service), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        s.addCharacteristic(w);
        s.addCharacteristic(r);
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            shadowOf(gatt).addDiscoverableService(s);
            shadowOf(gatt).allowCharacteristicNotification(r);
        });
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0));
        return device;
    }

    static void connect(BluetoothDevice device) {
        waitFor(() -> !shadowOf(device).getBluetoothGatts().isEmpty());
        shadowOf(shadowOf(device).getBluetoothGatts().get(0)).notifyConnection(device.getAddress());
        idle();
    }
}
