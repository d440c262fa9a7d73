/*
 * Shows the web page given by the "url" extra, adds a token to its address, and registers a bridge
 * object whose methods the page can call. The bridge methods set the shared callback and
 * backPressed fields. onBackPressed and the handler then use them to call a JavaScript function
 * named by the page. The text dialog stores the confirmed input in text and posts message 0, whose
 * handler passes the input to that function. When openUrl is given, the right icon opens a new
 * instance on that address and closes this one.
 */
package com.alrora.rhmajor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.databinding.ActivityWebBinding;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseActivity<ActivityWebBinding> {
    private String title;
    private String url;
    private String subtitle;
    private String openUrl;
    private int id;
    /**
     * True means back closes the activity. callBack sets it to false, so the next back at the root
     * of the web history calls the page's function instead, once.
     */
    private boolean backPressed=true;
    /**
     * Name of the page's JavaScript function, set through the bridge and called on back or after
     * the dialog is confirmed.
     */
    private String callback="";
    /**
     * Trimmed text from the dialog, read by the handler when it handles message 0.
     */
    private String text;

    @Override
    protected void initData() {
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            id=bundle.getInt("id");
            title=bundle.getString("title");
            url=bundle.getString("url");
            subtitle=bundle.getString("subtitle");
            openUrl=bundle.getString("openUrl");
            binding.titleBar.setTitle(title);
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                // The title-bar arrow follows the same rules as the system back key.
                onBackPressed();
            }
        });
        if(!StringUtils.isEmpty(subtitle)){
            binding.titleBar.setSubtitle(subtitle);
            binding.titleBar.getSubtitle().setTextColor(getColor(R.color.black_2c));
        }
        if(!StringUtils.isEmpty(openUrl)){
            binding.titleBar.getRightIcon().setImageResource(R.mipmap.ic_add);
            binding.titleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle=new Bundle();
                    bundle.putString("title",title);
                    bundle.putString("url",openUrl);
                    bundle.putString("subtitle", MemberUtils.name);
                    // The new instance gets openUrl as its address and the member's name as its
                    // subtitle. This one finishes, so back doesn't return to it.
                    navigateToWithBundle(WebActivity.class,bundle);
                    finish();
                }
            });
        }
        initWebView();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the page's history first; backPressed is only checked once there is
        // nothing left to go back to.
        if (binding.bdwebview != null && (binding.bdwebview).canGoBack()) {
            binding.bdwebview.goBack();
        } else {
            if (backPressed) super.onBackPressed();
            else {
                // The flag is reset before the call, so the following back closes the activity
                // unless the page registers again.
                backPressed=true;
                // E.g. with callback "close" this runs "javascript:close()" with no arguments.
                binding.bdwebview.evaluateJavascript("javascript:"+callback+"()",null);
            }
        }
    }

    private void initWebView() {
        // With no address the activity shows a toast and closes without loading anything.
        if (StringUtils.isEmpty(url)) {
            showToast("页面地址为空");
            finish();
            return;
        }
        // Adds the stored token unless the address already has one: "a/b" becomes "a/b?token=T"
        // and "a/b?x=1" becomes "a/b?x=1&token=T".
        if(!url.contains("token=")) url+=(url.contains("?")?"&":"?")+"token="+findByKey(R.string.key_token);
        binding.bdwebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        binding.bdwebview.getSettings().setSupportMultipleWindows(false);
        binding.bdwebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links load in this same WebView; for other schemes it returns
                // false and lets the WebView handle them.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }
        });
        binding.bdwebview.setWebChromeClient(new WebChromeClient());
        binding.bdwebview.getSettings().setDomStorageEnabled(true);
        // Sets the app cache limit to 8 MiB (8,388,608 bytes), stored in the app's cache
        // directory.
        binding.bdwebview.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = getApplicationContext().getCacheDir().getAbsolutePath();
        binding.bdwebview.getSettings().setAppCachePath(appCacheDir);
        binding.bdwebview.getSettings().setAllowFileAccess(true);
        binding.bdwebview.getSettings().setAppCacheEnabled(true);
        binding.bdwebview.getSettings().setJavaScriptEnabled(true);
        binding.bdwebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        binding.bdwebview.loadUrl(url);
        binding.bdwebview.addBridgeInterface(new MyJavaSctiptInterface());
    }
    public class MyJavaSctiptInterface{

        /**
         * The first element of params is a JSON object; its "callback" becomes the function that
         * the next back at the history root will call.
         */
        public void callBack(String[] params) throws JSONException {
            JSONObject obj=new JSONObject(params[0]);
            callback=obj.optString("callback");
            backPressed=false;
        }
        /**
         * Stores "callback" and opens a dialog titled with "name" and filled with "value";
         * confirming the dialog calls that function with the text.
         */
        public void callTextDialog(String[] params) throws JSONException {
            JSONObject obj=new JSONObject(params[0]);
            callback=obj.optString("callback");
            showEditTextDialog(obj.optString("name"),obj.optString("value"));
        }
        public void callRes(String[] params) throws JSONException {
            JSONObject obj=new JSONObject(params[0]);
            String code=obj.optString("code");
            String message=obj.optString("message");
            // Code "20000" closes the page, and the message is shown as a toast in every case.
            if(code.equals("20000")) finish();
            showToast(message);
        }
        public void callLogin(String[] params) throws JSONException {
            // Restarts at the splash screen and clears the task, so back can't return to this
            // page.
            navigateToWithFlag(SplashActivity.class,Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
    }
    private void showEditTextDialog(String name,String content) {
        QMUIDialog.EditTextDialogBuilder builder=new QMUIDialog.EditTextDialogBuilder(mContext);
        builder.setTitle(name)
                .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                .setDefaultText(content)
                .setPlaceholder(getString(R.string.input)+name)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(getString(R.string.ok), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // Empty input after trimming keeps the dialog open and shows a prompt to
                        // fill in the field.
                        text=builder.getEditText().getText().toString().trim();
                        if(!StringUtils.isEmpty(text)){
                            // The text is passed through the text field, and the call to the page
                            // is made on the main looper.
                            handler.sendEmptyMessage(0);
                            dialog.dismiss();
                        }else showToast(getString(R.string.fill_in)+name);
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }
    private Handler handler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // 输入内容作为 JS 字符串字面量转义后传入
                    binding.bdwebview.evaluateJavascript("javascript:"+callback+"("+JSONObject.quote(text)+")",null);
                    break;
            }
        }
    };
}
