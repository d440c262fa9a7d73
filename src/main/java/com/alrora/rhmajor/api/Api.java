/*
 * Sends HTTP requests to a backend, with the stored login token as a header. A static factory
 * creates a new instance for each request and reads the token at that point; optional timeout
 * setters can be chained before one send method is called. Each send method may show a loading
 * dialog, runs the blocking request on a new thread, dismisses the dialog and hands the response
 * to result. result reads the JSON code and routes it to the ApiCallback, or on an expired-login
 * code clears the token and restarts at the splash screen. Callbacks run on that worker thread.
 */
package com.alrora.rhmajor.api;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.activity.SplashActivity;
import com.alrora.rhmajor.util.FileProvider7;
import com.alrora.rhmajor.util.PhotoUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Api {
    private Context context;
    private String requestUrl;
    private Map<String, Object> params;
    private final Map<String, String> headerMap = new HashMap<>();
    private TimeOutConfig timeOutConfig;
    /**
     * Set by the send methods before showDialog runs, forced to false for an Application context,
     * and read again on the worker thread to decide whether to dismiss.
     */
    private boolean mDialog = true;
    private QMUITipDialog tipDialog;
    private String token;

    /**
     * The token is read only once, at creation, so a token saved later is not seen by this
     * instance; the headers are filled here and uploadFile adds two more.
     */
    private static Api newInstance(Context context, String url, Map<String, Object> params) {
        Api api = new Api();
        api.context = context;
        api.requestUrl = url;
        api.params = params;
        String key = context.getString(R.string.key_sp);
        api.token = context.getSharedPreferences(key, Context.MODE_PRIVATE).getString(context.getString(R.string.key_token), "");
        api.headerMap.put("contentType", "application/json;charset=UTF-8");
        api.headerMap.put("authorization", api.token);
        api.headerMap.put("mode", "");
        return api;
    }

    public static Api serve(Context context, String url, Map<String, Object> params) {
        return newInstance(context, "https://rh.example/api/" + url, params);
    }

    /**
     * No URL and no params; uploadFile posts to its own fixed endpoint, so this form is enough for
     * it.
     */
    public static Api config(Context context) {
        return newInstance(context, "", null);
    }

    public static Api config(Context context, String url, Map<String, Object> params) {
        return newInstance(context, "https://rh.example/api/" + url, params);
    }

    public Api withTimeout(Integer connectTimeout) {
        timeOutConfig = new TimeOutConfig(connectTimeout);
        return this;
    }

    public Api withTimeout(TimeOutConfig config) {
        timeOutConfig = config;
        return this;
    }

    /**
     * No dialog is shown for an Application context, and mDialog stays false so the worker thread
     * does not try to dismiss one.
     */
    private void showDialog(String msg) {
        if (context instanceof Application) {
            mDialog = false;
        }
        if (mDialog) {
            tipDialog = new QMUITipDialog.Builder(context)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(StringUtils.isEmpty(msg) ? context.getString(R.string.submit_hint) : msg)
                    .create();
            tipDialog.show();
        }
    }

    public void postRequest(final ApiCallback callback) {
        this.postRequest(callback, "");
    }

    public void postRequest(final ApiCallback callback, String msg) {
        showDialog(msg);
        // The body is serialised inside the lambda, so it runs on the worker thread within
        // request's try block, and a failure there reaches onFailure.
        request(callback, () -> OkHttpUtils.postJson(requestUrl, new JSONObject(params).toString(), headerMap, timeOutConfig));
    }

    public void postRequest(final ApiCallback callback, boolean isShow) {
        // Must be set before delegating, because showDialog reads mDialog.
        this.mDialog = isShow;
        postRequest(callback);
    }

    public void postRequest(final ApiCallback callback, boolean isShow, String msg) {
        this.mDialog = isShow;
        postRequest(callback, msg);
    }

    public void getRequest(final ApiCallback callback) {
        // A GET never shows a dialog; params go into the query string instead of a body.
        this.mDialog = false;
        request(callback, () -> OkHttpUtils.get(getAppendUrl(requestUrl, params), headerMap));
    }

    public void uploadFile(String filePath, final ApiCallback callback, String fileHost, String filePrefix, boolean compress) {
        // On API 24 and above the given path is first converted with
        // FileProvider7.getRealPathFromUri before it is opened.
        if (Build.VERSION.SDK_INT >= 24) {
            filePath = FileProvider7.getRealPathFromUri(context, filePath);
        }

        // 开启进度对话框并显示
        showDialog(context.getString(R.string.submit_hint));
        File file = new File(filePath);
        // 判断是否需要压缩
        if (compress) {
            // Compression runs on the calling thread, before the request thread starts.
            PhotoUtils.compressBmpToFile(file);
        }
        if (timeOutConfig == null) {
            // These defaults are used only when no withTimeout call came first; a connect-only
            // config passed by the caller keeps its other values.
            timeOutConfig = new TimeOutConfig(10);
            timeOutConfig.readTimeout = 20;
            timeOutConfig.writeTimeout = 180;
        }

        // 携带更多的Header信息
        headerMap.put("File-Host", fileHost);
        headerMap.put("File-Prefix", filePrefix);
        request(callback, () -> OkHttpUtils.postFile("https://rh.example/api/publics/upload", file, headerMap, timeOutConfig));
    }

    public void uploadFile(String filePath, final ApiCallback callback, String fileHost, String filePrefix) {
        this.uploadFile(filePath, callback, fileHost, filePrefix, true);
    }

    public void uploadFile(String filePath, final ApiCallback callback, String fileHost) {
        this.uploadFile(filePath, callback, fileHost, "");
    }

    public void uploadFile(String filePath, final ApiCallback callback) {
        this.uploadFile(filePath, callback, "", "");
    }

    /**
     * Starts a new thread for each call; the Request lambda holds back the blocking send so it
     * runs on that thread, while the dialog shown on the caller's thread stays up until the send
     * finishes.
     */
    private void request(final ApiCallback callback, Request request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = request.send(); //同步请求
                    if (mDialog) {
                        tipDialog.dismiss();
                    }
                    result(callback, result);
                } catch (Exception e) {
                    if (mDialog) {
                        tipDialog.dismiss();
                    }
                    Log.e("-res-onFailure", e.toString());
                    callback.onFailure(e);
                }
            }
        }).start();
    }

    private void result(final ApiCallback callback, String result) {
        if (result == null) {
            callback.onFail("result body is null");
            return;
        }

        // An Application context is taken to mean the calling screen is gone, so every non-null
        // response then goes to onFailure.
        if (context instanceof Application) {
            callback.onFailure(new Exception("Activity被回收"));
            return;
        }

        // An unparseable body gives "", which matches no listed code. It and any other unlisted
        // code reach onFail in the last branch.
        String code = findByKey(result, "code");
        if (code.equals("20000")) {
            // A numeric code also matches, since optString turns {"code":20000} into "20000". data
            // comes out as JSON text, e.g. {"data":{"id":1}} gives {"id":1}.
            callback.onSuccess(findByKey(result, "data"), findByKey(result, "message"));
        } else if (code.equals("20001")) {
            callback.onFail(findByKey(result, "message"));
        } else if (code.equals("50014") || code.equals("50008")) {  // 登录过期
            // The callback is not called here; the token is removed and a new task starts at
            // SplashActivity, clearing the old task.
            removeByKey(R.string.key_token);
            Intent intent = new Intent(context, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } else {
            callback.onFail(findByKey(result, "message"));
        }
    }

    /**
     * Encodes each query value, e.g. "a b&c" becomes "a+b%26c"; a null value becomes "null".
     */
    private static String encodeValue(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Returns "" when the text is not a JSON object or the key is missing; a present non-string
     * value comes back in its string form.
     */
    private String findByKey(String result, String key) {
        String res = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            res = jsonObject.optString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(result);
        }
        return res;
    }

    /**
     * Builds "?a=1&b=2" from {a=1, b=2}. Values are URL-encoded as UTF-8, and order follows
     * HashMap iteration, which is not fixed. Null or empty params leave the URL unchanged.
     */
    private String getAppendUrl(String url, Map<String, Object> params) {
        if (params != null && !params.isEmpty()) {
            StringBuffer buffer = new StringBuffer();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (StringUtils.isEmpty(buffer.toString())) {
                    buffer.append("?");
                } else {
                    buffer.append("&");
                }
                buffer.append(entry.getKey()).append("=").append(encodeValue(entry.getValue()));
            }
            url += buffer.toString();
        }
        return url;
    }

    /**
     * The stored key is the resource string plus flag, so with an empty flag it is exactly the key
     * newInstance reads; commit writes synchronously, so the token is gone before the splash
     * screen starts.
     */
    protected void removeByKey(int key, String flag) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.key_sp), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(context.getString(key) + flag);
        editor.commit();
    }

    protected void removeByKey(int key) {
        this.removeByKey(key, "");
    }

    /**
     * Lets each send method hand its blocking call to request, which runs it on the worker thread
     * inside one try block.
     */
    private interface Request {
        String send() throws Exception;
    }
}
