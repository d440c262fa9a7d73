/*
 * Shared base for the screens. onCreate checks the process status, builds the view binding by
 * reflection from the subclass's type argument, sets it as content, then calls initView and
 * initData in that order. It also offers toast helpers and intent shortcuts. It stores strings in
 * one private SharedPreferences file whose keys are string-resource text plus an optional suffix.
 */
package com.alrora.rhmajor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.app.AppStatusManager;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

/**
 * Each screen gives its concrete binding type as the first type argument of its direct superclass
 * (this class, or a shared base such as ArchiveListActivity): onCreate reads it and calls its static
 * inflate(LayoutInflater).
 */
public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {
    /**
     * Set before initView and initData run, and null until then.
     */
    protected T binding;
    /**
     * The same object as this, kept for use inside listeners and anonymous classes.
     */
    protected Context mContext;

    protected abstract void initData();

    protected void initView() {}

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Runs before inflation. When it redirects, finish is only requested, so onCreate still
        // goes on to build this screen.
        validateAppStatus();
        // The direct superclass must be parameterized, or this cast throws. For
        // AssayInspectActivity, index 0 resolves to ActivityAssayInspectBinding.
        Class<?> cls = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            Method method = cls.getDeclaredMethod("inflate", LayoutInflater.class);
            // inflate is static, so null is passed as the receiver. Any reflection failure is
            // rethrown as IllegalStateException.
            binding = (T) method.invoke(null, getLayoutInflater());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        setContentView(binding.getRoot());
        initView();
        initData();
    }

    // 进程被回收后重建时（状态未置为 1），回到启动页重新开始
    protected void validateAppStatus() {
        // Only status 1 lets the screen stay. Any other value opens the splash screen in a cleared
        // new task.
        if (AppStatusManager.getInstance().getAppStatus() != 1) {
            navigateToWithFlag(SplashActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finish();
        }
    }

    // 显示 Toast
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    // 在工作线程中显示 Toast（回调线程调用）
    public void showToastSync(String msg) {
        // Lets network callbacks show text without touching views off the main thread.
        runOnUiThread(() -> showToast(msg));
    }

    public void navigateTo(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    public void navigateToWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void navigateToWithFlag(Class<?> cls, int flags) {
        Intent intent = new Intent(mContext, cls);
        intent.setFlags(flags);
        startActivity(intent);
    }

    public void navigateToWithBundleFlag(Class<?> cls, Bundle bundle, int flags) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtras(bundle);
        intent.setFlags(flags);
        startActivity(intent);
    }

    /**
     * The file name comes from the key_sp resource and is opened in private mode on every call.
     */
    private SharedPreferences sp() {
        return getSharedPreferences(getString(R.string.key_sp), Context.MODE_PRIVATE);
    }

    // 键为字符串资源的文本，可带后缀（如设备 id、用户 uid）区分
    protected void saveVal(int strId, String value) {
        saveVal(strId, value, "");
    }

    protected void saveVal(int strId, String value, String suffix) {
        // For example, the key_device text plus the suffix "1" gives one key per device id. commit
        // writes synchronously before returning.
        sp().edit().putString(getString(strId) + suffix, value).commit();
    }

    protected String findByKey(int strId) {
        return findByKey(strId, "");
    }

    protected String findByKey(int strId, String suffix) {
        // A missing key yields an empty string rather than null.
        return sp().getString(getString(strId) + suffix, "");
    }

    protected void removeByKey(int strId) {
        removeByKey(strId, "");
    }

    protected void removeByKey(int strId, String suffix) {
        sp().edit().remove(getString(strId) + suffix).commit();
    }
}
