package com.alrora.rhmajor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alrora.rhmajor.api.OkHttpUtils;
import com.alrora.rhmajor.util.JWTUtils;
import com.alrora.rhmajor.view.LabelView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.io.IOException;
import java.time.Duration;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rhbackend.Backend;

/**
 * Runs the app from the manifest's launcher activity against the backend replacement in-process
 * (rhmajor.api). Screens are started from the intents the app fires.
 */
final class AppRun {

    static void backend() throws IOException {
        Backend.start(0);
        System.setProperty(OkHttpUtils.API_PROPERTY, Backend.url());
    }

    static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher activity, as the system would start it. */
    static Activity launch() {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (requests run on their own threads). */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            // the clock moves too, so delayed work (layout frames, timers) runs
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** The next screen the activity starts, waiting for it. */
    static Intent started(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    static Activity next(Activity from) {
        return start(started(from));
    }

    static String pref(int key) {
        return pref(key, "");
    }

    static String pref(int key, String suffix) {
        Context c = app();
        return c.getSharedPreferences(c.getString(R.string.key_sp), Context.MODE_PRIVATE).getString(c.getString(key) + suffix, "");
    }

    static void save(int key, String value) {
        Context c = app();
        c.getSharedPreferences(c.getString(R.string.key_sp), Context.MODE_PRIVATE).edit().putString(c.getString(key), value).commit();
    }

    /** Sets server state as the signed-in user would (the backend's generic store); the record's id. */
    static long post(String path, String json) {
        Request request = new Request.Builder().url(Backend.url() + "api/" + path)
                .addHeader("authorization", pref(R.string.key_token))
                .post(RequestBody.create(json, MediaType.parse("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertEquals(answer.toString(), "20000", answer.get("code").getAsString());
            JsonElement data = answer.get("data");
            return data != null && data.isJsonObject() && data.getAsJsonObject().has("id") ? data.getAsJsonObject().get("id").getAsLong() : 0;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** What the backend answers the signed-in user for this path (its data object). */
    static JsonObject get(String path) {
        Request request = new Request.Builder().url(Backend.url() + "api/" + path)
                .addHeader("authorization", pref(R.string.key_token)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
        if (v instanceof LabelView) ((LabelView) v).setValue(text);
        else ((EditText) v).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The first visible view under root showing exactly this text. */
    static View text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = text(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The peers of the conversations of the user logged in to the IM stand-in. */
    static List<String> imConversations() {
        List<String> ids = new ArrayList<>();
        boolean[] done = {false};
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                for (V2TIMConversation c : result.getConversationList()) ids.add(c.getUserID());
                done[0] = true;
            }

            @Override
            public void onError(int code, String desc) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        return ids;
    }

    /** The first visible TextView under root whose text contains part. */
    static View textContaining(View root, String part) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(part)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = textContaining(((ViewGroup) root).getChildAt(i), part);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The first view of this type under root. */
    static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Clicks the view showing this text (or its nearest ancestor that takes clicks). */
    static void clickText(View root, String text) {
        View v = text(root, text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners() && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** Taps 登录 once the screen takes it: it refuses until the code request has answered. */
    static void tapLogin(Activity login) {
        waitFor(() -> {
            ShadowToast.reset();
            click(login, R.id.btn_login);
            return !"暂未获取验证码".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /**
     * A start without a session: splash → mobile login with the SMS code the backend logged.
     * The screen the app lands on.
     */
    static Activity signIn(String mobile) {
        save(R.string.key_token, "");
        Activity splash = launch();
        click(splash, R.id.btnMobile);
        Activity login = next(splash);
        type(login, R.id.et_mobile, mobile);
        click(login, R.id.btn_code);
        waitFor(() -> Backend.smsCode(mobile) != null);
        type(login, R.id.et_code, Backend.smsCode(mobile));
        tapLogin(login);
        return next(login);
    }

    /** First login: fills in and saves the profile once the screen has read the user back. */
    static void activate(Activity data, String mobile) {
        waitFor(() -> mobile.equals(((LabelView) data.findViewById(R.id.phone)).getValue()));
        type(data, R.id.fullname, "张三");
        type(data, R.id.birthday, "1980-01-02");
        type(data, R.id.stature, "170");
        type(data, R.id.weight, "65");
        click(data, R.id.save);
        started(data);
    }

    /**
     * A user with a profile, started again from the launcher into MainActivity, once the home tab
     * has switched the user in and IM is logged in (the start's own requests are done).
     */
    static MainActivity signedInMain(String mobile) {
        Activity a = signIn(mobile);
        if (!(a instanceof MainActivity)) {
            activate(a, mobile);
            a = next(launch());
        }
        waitFor(() -> JWTUtils.switchUser && imConversations().contains("rh_service"));
        return (MainActivity) a;
    }
}
