/*
 * Sends JSON POST, query-string GET and multipart upload requests to the app's server through one
 * shared OkHttpClient, and turns each JSON reply into ApiCallback calls. A caller first calls
 * serve or config, which store the context, full URL, parameters and saved token in static fields.
 * It then calls a request method on the returned shared instance. The request methods read those
 * static fields, so each request uses whatever the latest serve or config call stored. Replies are
 * split by their code field into success, plain failure, or a session code that clears the token
 * and restarts the app at SplashActivity.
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
import com.alrora.rhmajor.crash.CrashApplication;
import com.alrora.rhmajor.util.FileProvider7;
import com.alrora.rhmajor.util.PhotoUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiBk {

    /**
     * Set by every serve and config call. When it holds an Application context, no dialog is shown
     * and every reply is reported through onFailure.
     */
    public static Context mContext;
    /**
     * Holds the last dialog created by postRequest or uploadFile. Upload callbacks dismiss
     * whatever this holds at the moment they run.
     */
    private static QMUITipDialog tipDialog;
    /**
     * Parameters from the last serve or three-argument config call. config(Context) leaves this
     * and requestUrl as they were.
     */
    private static HashMap<String, Object> mParams;
    private static String requestUrl;
    /**
     * Read fresh from SharedPreferences on each serve or config call and sent as the authorization
     * header. It is empty when no token is stored.
     */
    private static String token;
    /**
     * The single instance every factory method returns. It has no instance fields, so all request
     * state lives in the static fields.
     */
    public static ApiBk api = new ApiBk();
    /**
     * Shared by all requests and built with default settings and no interceptors.
     */
    private static OkHttpClient client = new OkHttpClient.Builder()
            .build();
    /**
     * Once cleared, this stays false for later postRequest calls: postRequest(callback, message)
     * only ever sets it to false. Only the boolean overloads and uploadFile can set it back to
     * true.
     */
    private static boolean mDialog = true;   //是否显示正在提交弹窗
    /**
     * Message of the Exception passed to onFailure when a reply arrives while mContext is an
     * Application context.
     */
    private static String errMsg = "Activity被回收";

    /**
     * 返回共享的实例对象
     *
     * @param context
     * @param uri     请求地址
     * @param set     请求参数
     * @return
     */

    public static ApiBk serve(Context context, String uri, HashMap<String, Object> set) {
        if (context == null) context = CrashApplication.getContext();
        mContext = context;
        // uri is appended as given, and BASE_URl already ends in a slash, so LOGIN gives BASE_URl
        // followed by login/login.
        requestUrl = ApiConfig.BASE_URl + uri;
        mParams = set;
        SharedPreferences sp = mContext.getSharedPreferences(mContext.getString(R.string.key_sp), Context.MODE_PRIVATE);
        token = sp.getString(mContext.getString(R.string.key_token), "");
        return api;
    }

    /**
     * Sets only the context and token. This suits uploadFile, which builds its own URL, because
     * requestUrl and mParams keep their earlier values.
     */
    public static ApiBk config(Context context) {
        if (context == null) context = CrashApplication.getContext();
        mContext = context;
        SharedPreferences sp = mContext.getSharedPreferences(mContext.getString(R.string.key_sp), Context.MODE_PRIVATE);
        token = sp.getString(mContext.getString(R.string.key_token), "");
        return api;
    }

    /**
     * Has the same effect as serve.
     */
    public static ApiBk config(Context context, String uri, HashMap<String, Object> set) {
        if (context == null) context = CrashApplication.getContext();
        mContext = context;
        requestUrl = ApiConfig.BASE_URl + uri;
        mParams = set;
        SharedPreferences sp = mContext.getSharedPreferences(mContext.getString(R.string.key_sp), Context.MODE_PRIVATE);
        token = sp.getString(mContext.getString(R.string.key_token), "");
        return api;
    }

    /**
     * post 请求
     */
    public void postRequest(final ApiCallback callback) {
        // An empty message makes the dialog show the submit_hint string.
        postRequest(callback, "");
    }

    public void postRequest(final ApiCallback callback, String message) {
        // The whole parameter map becomes one JSON object body; for example {page=1} is sent as
        // {"page":1}.
        String json = new JSONObject(mParams).toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Request request = new Request.Builder()
                .url(requestUrl)
                .addHeader("contentType", "application/json;charset=UTF-8")
                .addHeader("authorization", token)
                .addHeader("mode", ApiConfig.MODE)
                .post(body)
                .build();
        final Call call = client.newCall(request);
        // A dialog needs an Activity context, so the flag is turned off before it is read.
        if (mContext instanceof Application) mDialog = false;   //不显示弹窗
        if (mDialog) {
            tipDialog = new QMUITipDialog.Builder(mContext)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(StringUtils.isEmpty(message) ? mContext.getString(R.string.submit_hint) : message)
                    .create();
            tipDialog.show();
        }
        // Captures this call's dialog, so a later request that replaces tipDialog cannot change
        // which dialog these callbacks dismiss.
        final QMUITipDialog shownDialog = mDialog ? tipDialog : null;
        // OkHttp runs both callbacks on a worker thread, not the main thread, so ApiCallback
        // implementations must switch threads before touching views.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (shownDialog != null) shownDialog.dismiss();
                Log.e("onFailure", e.getMessage());
                callback.onFailure(e);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (shownDialog != null) shownDialog.dismiss();
                // mContext is read when the reply arrives, so it reflects the latest serve or
                // config call, not the one that started this request.
                if (mContext instanceof Application) {    //Activity已被回收
                    // The body is closed unread because the reply is dropped.
                    response.close();
                    callback.onFailure(new Exception(errMsg));   //主动回调错误，防止Activity无法执行其他方法
                    return;
                }
                String res = response.body().string();
                // findByKey returns "" for a body that is not JSON or has no code. Such a body, or
                // any code not listed below, reaches onFail in the last branch.
                String code = findByKey(res, "code");
                // Example: {"code":20000,"data":{"id":1},"message":"ok"} gives code "20000" and
                // data as the text {"id":1}, because optString turns numbers and nested objects
                // into strings.
                if (code.equals("20000")) {
                    callback.onSuccess(findByKey(res, "data"), findByKey(res, "message"));
                } else if (code.equals("20001")) {
                    callback.onFail(findByKey(res, "message"));
                } else if (code.equals("50014") || code.equals("50008")) {
                    // Codes 50014 and 50008 end the session: the saved token is removed and the
                    // app restarts at SplashActivity. No callback method is called, so the caller
                    // gets no reply.
                    removeByKey(R.string.key_token); //清除token
                    Intent intent = new Intent(mContext, SplashActivity.class);
                    // NEW_TASK lets a non-Activity context start the activity, and CLEAR_TASK
                    // drops the existing back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(intent);
                } else {
                    callback.onFail(findByKey(res, "message"));
                }
            }
        });
    }

    /**
     * Passing false hides the loading dialog for this call.
     */
    public void postRequest(final ApiCallback callback, boolean dialog) {
        mDialog = dialog;
        postRequest(callback);
    }

    public void postRequest(final ApiCallback callback, boolean dialog, String message) {
        mDialog = dialog;
        postRequest(callback, message);
    }

    /**
     * Get 请求
     */
    public void getRequest(final ApiCallback callback) {
        // GET carries the parameters in the query string instead of a body and shows no loading
        // dialog.
        String url = getAppendUrl(requestUrl, mParams);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("authorization", token)
                .addHeader("mode", ApiConfig.MODE)
                .get()
                .build();
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", e.getMessage());
                callback.onFailure(e);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Same reply-time check as in postRequest.
                if (mContext instanceof Application) {    //Activity已被回收
                    callback.onFailure(new Exception(errMsg));   //主动回调错误，防止Activity无法执行其他方法
                    return;
                }
                String res = response.body().string();
                String code = findByKey(res, "code");
                // Code handling matches postRequest.
                if (code.equals("20000")) {
                    callback.onSuccess(findByKey(res, "data"), findByKey(res, "message"));
                } else if (code.equals("20001")) {
                    callback.onFail(findByKey(res, "message"));
                } else if (code.equals("50014") || code.equals("50008")) {
                    removeByKey(R.string.key_token); //清除token
                    Intent intent = new Intent(mContext, SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(intent);
                } else {
                    callback.onFail(findByKey(res, "message"));
                }
            }
        });
    }

    /**
     * 文件上传
     */
    public void uploadFile(String path, final ApiCallback callback, String oldFile, String uploadPath) {
        // Recomputed on each upload, so a flag left by an earlier postRequest call has no effect
        // here.
        mDialog = !(mContext instanceof Application);   //Application 上下文不显示弹窗
        if (mDialog) {
            tipDialog = new QMUITipDialog.Builder(mContext)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(mContext.getString(R.string.submit_hint))
                    .create();
            tipDialog.show();
        }
        //进行路径适配
        String realPath = "";
        if (Build.VERSION.SDK_INT >= 24) {
            realPath = FileProvider7.getRealPathFromUri(mContext, path);
        } else {
            realPath = path;
        }
        File file = new File(realPath);
        //压缩文件
        PhotoUtils.compressBmpToFile(file);
        // The body is built from the File after compressBmpToFile has run on it, so the bytes read
        // at send time are whatever that call left in the file.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), file);
        // Builds a single multipart form part named file, carrying the file's own name.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        // Always posts to BASE_URl plus UPLOAD, whatever requestUrl holds. oldFile and uploadPath
        // travel as the File-Host and File-Prefix headers and are empty in the shorter overloads.
        // No mode header is sent.
        final Request request = new Request.Builder()
                .url(ApiConfig.BASE_URl + ApiConfig.UPLOAD)
                .addHeader("authorization", token)
                .addHeader("File-Host", oldFile)
                .addHeader("File-Prefix", uploadPath)
                .post(body)
                .build();
        // enqueue is already asynchronous, so this thread only moves the newCall and enqueue calls
        // off the caller's thread.
        new Thread(new Runnable() {
            public void run() {
                //异步调用
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("onFailure", e.getMessage());
                        // These callbacks read the shared mDialog and tipDialog when they run,
                        // unlike postRequest, which captures its dialog.
                        if (mDialog) tipDialog.dismiss();
                        callback.onFailure(e);

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (mDialog) tipDialog.dismiss();
                        if (mContext instanceof Application) {    //Activity已被回收
                            callback.onFailure(new Exception(errMsg));   //主动回调错误，防止Activity无法执行其他方法
                            return;
                        }
                        String res = response.body().string();
                        String code = findByKey(res, "code");
                        // Uploads handle only 20000; any other code, including 50014/50008,
                        // reaches onFail.
                        if (code.equals("20000")) {
                            callback.onSuccess(findByKey(res, "data"), findByKey(res, "message"));
                        } else {
                            callback.onFail(findByKey(res, "message"));
                        }
                    }
                });
            }
        }).start();
    }

    public void uploadFile(String path, final ApiCallback callback, String oldFile) {
        uploadFile(path, callback, oldFile, "");
    }

    public void uploadFile(String path, final ApiCallback callback) {
        uploadFile(path, callback, "", "");
    }

    /**
     * 查询值
     */
    private String findByKey(String source, String key) {
        // A JSON parse failure or a missing key both leave the empty string.
        String result = "";
        try {
            // The body is parsed again for every key looked up, up to three times per reply.
            JSONObject json = new JSONObject(source);
            result = json.optString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(source);
        }
        return result;
    }

    /**
     * 获取拼接的url
     *
     * @param url
     * @param map
     * @return
     */
    private String getAppendUrl(String url, Map<String, Object> map) {
        // A null or empty map returns url unchanged.
        if (map != null && !map.isEmpty()) {
            StringBuffer param = new StringBuffer();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // The first entry gets ? and each later one &, so {a=1, b=2} gives url?a=1&b=2.
                // Entries follow the map's iteration order, and each value is written with its
                // string form.
                if (StringUtils.isEmpty(param.toString())) {
                    param.append("?");
                } else {
                    param.append("&");
                }
                param.append(entry.getKey()).append("=").append(entry.getValue());
            }
            url += param.toString();
        }
        return url;
    }

    /**
     * 清除本地资料
     *
     * @param key
     * @param uid
     */
    protected void removeByKey(int key, String uid) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(mContext.getString(R.string.key_sp), Context.MODE_PRIVATE).edit();
        // The removed key is the string resource's text followed by uid. The one-argument form
        // passes an empty uid, so the key is the resource text alone.
        editor.remove(mContext.getString(key) + uid);
        // commit writes synchronously, so the token is already gone when SplashActivity is
        // started.
        editor.commit();
    }

    protected void removeByKey(int key) {
        removeByKey(key, "");
    }
}
