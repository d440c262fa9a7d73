/*
 * Base for view-binding fragments. onCreateView finds the subclass's binding class by reflection,
 * inflates it once and keeps the root view, and onViewCreated then runs the subclass's initData.
 * The base also offers toasts for the main thread and for other threads, activity launches, and
 * string storage in one private SharedPreferences file. Every helper first checks emptyCxt, so it
 * does nothing, or returns an empty string, once the fragment has no context or is not added.
 */
package com.alrora.rhmajor.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

/**
 * T is read back at runtime from the generic superclass, so a concrete fragment must extend
 * BaseFragment with a concrete binding type directly, as BasicDataFragment extends
 * BaseFragment<FragmentArchivesBinding>.
 */
public abstract class BaseFragment<T extends ViewBinding> extends Fragment {
    protected T binding;
    /**
     * Cached root view. Once set, later onCreateView calls return it unchanged, so initView runs
     * once per fragment instance while initData runs on every onViewCreated.
     */
    protected View mRootView;
    protected Context context;

    protected abstract void initData();

    protected void initView() {}

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        if (mRootView == null) {
            // Takes the first type argument of the direct generic superclass, for example
            // FragmentArchivesBinding for BasicDataFragment.
            Class entityClass = (Class) (((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
            try {
                Method method = entityClass.getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                // Calls the binding's static inflate(inflater, container, false). The receiver is
                // null because the method is static, and false leaves attaching the root to the
                // fragment machinery.
                binding = (T) method.invoke(null, inflater, container, false);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
            mRootView = binding.getRoot();
            initView();
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The context is fetched again here because initData and the helpers it calls all read
        // this field.
        context = getContext();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    // 显示 Toast
    public void showToast(String msg) {
        if (emptyCxt()) return;
        // Toast.show is called directly, so this form belongs on the main thread; callbacks on
        // other threads should use showToastSync.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    // 显示同步 Toast
    public void showToastSync(String msg) {
        if (emptyCxt()) return;
        // The toast is posted to the main looper, so this variant can be called from any thread
        // and returns at once.
        final Context cxt = context;
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(cxt, msg, Toast.LENGTH_SHORT).show());
    }

    // 显示同步 Toast
    public void showToastSync(int strId) {
        if (emptyCxt()) return;
        showToastSync(getString(strId));
    }

    // 跳转到指定 Activity
    public void navigateTo(Class cls) {
        if (emptyCxt()) return;
        Intent intent = new Intent(context, cls);
        startActivity(intent);
    }

    // 跳转到指定 Activity，并携带 Bundle 数据
    public void navigateToWithBundle(Class cls, Bundle bundle) {
        if (emptyCxt()) return;
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // 跳转到指定 Activity，并设置 FLAG
    public void navigateToWithFlag(Class cls, int flags) {
        if (emptyCxt()) return;
        Intent intent = new Intent(context, cls);
        intent.setFlags(flags);
        startActivity(intent);
    }

    protected void saveVal(int strId, String value) {
        if (emptyCxt()) return;
        // All three storage helpers share one preferences file named by the string resource
        // key_sp. They use the string that strId resolves to as the entry key, not the id number.
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.key_sp), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(context.getString(strId), value);
        edit.commit();
    }

    protected String findByKey(int strId) {
        if (emptyCxt()) return "";
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.key_sp), Context.MODE_PRIVATE);
        // Returns an empty string both when the key is absent and when the fragment is detached,
        // so callers cannot tell these cases apart.
        return sp.getString(context.getString(strId),  "");
    }

    protected void removeByKey(int strId) {
        if (emptyCxt()) return;
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.key_sp), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.remove(context.getString(strId));
        edit.commit();
    }

    /**
     * 检测上下文是否为空
     * @return true：为空，false：为非空
     */
    protected boolean emptyCxt() {
        if (context == null || !isAdded())
            return true;
        return false;
    }
}
