/*
 * Displays a web page in a WebView and turns a callback from the page's script into this
 * activity's result. initData reads the title and URL extras, sets up the title bar and calls
 * initWebView. initWebView configures the view, keeps every navigation inside it, loads the URL
 * and registers the bridge object. When the page calls callRes, the first array element goes back
 * to the caller with RESULT_OK and the activity closes.
 */
package com.alrora.rhmajor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alrora.rhmajor.databinding.ActivityWebBinding;
import com.alrora.rhmajor.view.TitleBar;

import org.json.JSONException;

public class WebCallbackActivity extends BaseActivity<ActivityWebBinding> {

    private String title;
    private String url;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        url = bundle.getString("url");
        binding.titleBar.setTitle(title);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                onBackPressed();
            }
        });
        initWebView();
    }

    /**
     * The settings are applied before loadUrl, so the first page load already runs with JavaScript
     * and DOM storage enabled.
     */
    private void initWebView() {
        // 设置网页在加载的时候弹窗
        binding.bdwebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // DOM 存储API是否可用
        binding.bdwebview.getSettings().setDomStorageEnabled(true);
        //设置缓存的大小
        binding.bdwebview.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        // The application cache limit set above is 1024 * 1024 * 8 = 8,388,608 bytes, and the
        // cache is stored under the app's cache directory.
        String appCacheDir = this.getApplicationContext().getCacheDir().getAbsolutePath();
        //设置缓存路径
        binding.bdwebview.getSettings().setAppCachePath(appCacheDir);
        //设置在WebView内部是否允许访问文件,默认允许
        binding.bdwebview.getSettings().setAllowFileAccess(true);
        //设置H5（APPCache）缓存功能是否开启
        binding.bdwebview.getSettings().setAppCacheEnabled(true);
        //设置webView可否调用js
        binding.bdwebview.getSettings().setJavaScriptEnabled(true);
        //设置webView点击是否可以跳转窗口
        binding.bdwebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        binding.bdwebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every link is loaded in this same view, and returning true tells the WebView the
                // navigation was handled here, so no outside browser opens.
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
        binding.bdwebview.loadUrl(url);
        // 注入对象，供JS调用Java代码
        binding.bdwebview.addBridgeInterface(new MyJavaSctiptInterface());
    }

    public class MyJavaSctiptInterface {
        /**
         * Only arr[0] is returned, as the "data" extra next to result=true. Calling finish right
         * after setResult delivers both extras to the launching activity.
         */
        public void callRes(String[] arr) throws JSONException {
            Intent intent = new Intent();
            intent.putExtra("result", true);
            intent.putExtra("data", arr[0]);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
