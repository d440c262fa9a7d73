/*
 * Finds every generated binding class in the directory of ActivityMainBinding and calls its static
 * inflate(LayoutInflater, ViewGroup, boolean). Failures are collected instead of stopping at the
 * first one. The test then checks the root view types of four layouts that are inflated directly.
 */
package com.alrora.rhmajor.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 逐个绑定类从自己的布局生成视图：缺少 id、视图类型或根类型不符时 bind 抛出异常，测试即失败。
 */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // Applying the app theme lets layouts that resolve theme attributes inflate as they do in
        // the app.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);

        // 主代码的 databinding 目录（测试类目录里也有同名包，所以从一个绑定类定位）
        String pkg = ActivityMainBinding.class.getPackage().getName();
        // Turning the class file's URL into a directory only works when the classes are on disk,
        // not inside a jar.
        File dir = new File(ActivityMainBinding.class.getResource("ActivityMainBinding.class").toURI()).getParentFile();
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (String file : dir.list()) {
            // Removing .class from a matching file name gives the simple name of the binding
            // class.
            if (!file.endsWith("Binding.class")) continue;
            Class<?> cls = Class.forName(pkg + "." + file.substring(0, file.length() - ".class".length()));
            Method inflate = cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            // A fresh parent for each binding, so child 0 is the view this binding attached.
            FrameLayout parent = new FrameLayout(context);
            try {
                // The method is static, so the receiver is null; with attachToParent true, the
                // root must end up as the parent's first child.
                ViewBinding binding = (ViewBinding) inflate.invoke(null, inflater, parent, true);
                assertSame(cls.getSimpleName(), binding.getRoot(), parent.getChildAt(0));
            } catch (InvocationTargetException e) {
                // The cause is the exception thrown inside inflate; a failed assertSame is not
                // caught here and stops the test at once.
                failures.add(cls.getSimpleName() + ": " + e.getCause());
            }
            count++;
        }
        // A lower bound so that a directory lookup finding almost nothing cannot let the loop pass
        // trivially.
        assertTrue(count >= 69);
        // Comparing with an empty list prints every collected failure at once.
        assertEquals(new ArrayList<String>(), failures);

        // 代码直接使用的四个布局：ArrayAdapter 要求根为 TextView；页签代码把根强转为 RadioButton，
        // 同一 RadioGroup 里要加多个，所以不能带固定 id
        for (int id : new int[]{R.layout.simple_spinner_item, R.layout.simple_spinner_dropdown_item, R.layout.spinner_item}) {
            assertTrue(inflater.inflate(id, null, false) instanceof TextView);
        }
        View tab = inflater.inflate(R.layout.tabmenu_radiobutton, null, false);
        assertTrue(tab instanceof RadioButton);
        assertEquals(View.NO_ID, tab.getId());
    }
}
