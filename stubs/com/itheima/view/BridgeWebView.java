package com.itheima.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in for the itheima BridgeWebView, which no registry here serves: an android.webkit.WebView
 * whose page can call the public methods of the object given to addBridgeInterface. The page
 * calls window.bridge.call("methodName", "argument"); the method runs on the main thread with
 * new String[]{argument} (the bridge methods take String[] params).
 */
public class BridgeWebView extends WebView {
    private static final String TAG = "BridgeWebView";

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    public void addBridgeInterface(Object target) {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(target), "bridge");
    }

    private static final class Bridge {
        private final Object mTarget;
        private final Handler mMain = new Handler(Looper.getMainLooper());

        Bridge(Object target) {
            mTarget = target;
        }

        @JavascriptInterface
        public void call(String method, String argument) {
            mMain.post(() -> {
                try {
                    Method m = mTarget.getClass().getMethod(method, String[].class);
                    m.invoke(mTarget, (Object) new String[]{argument});
                } catch (NoSuchMethodException | IllegalAccessException e) {
                    Log.e(TAG, "no bridge method " + method, e);
                } catch (InvocationTargetException e) {
                    Log.e(TAG, "bridge method " + method + " failed", e.getCause());
                }
            });
        }
    }
}
