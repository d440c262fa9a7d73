/*
 * Chat screen that streams replies from an AI chat completion endpoint and keeps the conversation
 * per user. messages is what the list shows, and payload is the role/content history sent with
 * each request. A send adds the user entry and an empty placeholder. send trims payload, sendSub
 * builds the body, and postRequest streams the reply on a worker thread, writing parsed text into
 * the last message and posting handler message 0 for each read. completeRes then adds the reply to
 * payload and posts message 1, which re-enables input and caches messages; initChat restores that
 * cache on start.
 */
package com.alrora.rhmajor.activity.ai;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.activity.BaseActivity;
import com.alrora.rhmajor.api.OkHttpUtils;
import com.alrora.rhmajor.adapter.MessageAdapter;
import com.alrora.rhmajor.databinding.ActivityAiChatBinding;
import com.alrora.rhmajor.entity.AiChatEntity;
import com.alrora.rhmajor.entity.MessageEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.JWTUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.SpacesItemDecoration;
import com.alrora.rhmajor.view.TitleBar;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class AiChatActivity extends BaseActivity<ActivityAiChatBinding> implements View.OnClickListener {

  /**
   * Displayed list; streaming always writes into the entry that was last when the request started.
   */
  private List<MessageEntity> messages;
  /**
   * Each map has a "role" of user or assistant and a "content"; sendSub rewrites contents in
   * place.
   */
  private List<HashMap<String, String>> payload;
  private MessageAdapter adapter;
  private String token;
  /**
   * Shown when a reply comes back empty; sendSub also treats it as a break point in the history.
   */
  private String aiBusy;

  /**
   * What 0 redraws the last item during streaming; what 1 ends a reply by restoring the send
   * button and saving the history.
   */
  public Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(@NonNull Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 0:
          adapter.notifyItemChanged(messages.size() - 1);
          smoothScrollToPosition();
          break;
        case 1:
          binding.imageButton.setImageResource(R.mipmap.ic_send);
          binding.imageButton.setEnabled(true);
          binding.newTopicButton.setVisibility(View.VISIBLE);
          smoothScrollToPosition();
          cacheMessages();
          break;
      }
    }
  };

  @Override
  protected void initData() {
    binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
      @Override
      public void onItemClick() {
        finish();
      }
    });
    aiBusy = mContext.getString(R.string.ai_busy);

    messages = new ArrayList<>();
    payload = new ArrayList<>();
    adapter = new MessageAdapter(mContext, messages);
    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    binding.recyclerView.setLayoutManager(manager);
    binding.recyclerView.addItemDecoration(new SpacesItemDecoration(40));
    binding.recyclerView.setAdapter(adapter);
    binding.imageButton.setOnClickListener(this);

    binding.newTopicButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (messages.isEmpty()) {
          showToast(getString(R.string.tips_new_topic));
        } else rm();
      }
    });

    // Sent as the authorization header of every chat request.
    token = findByKey(R.string.key_token);
    initChat();

    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        // Retry: blanks the tapped entry and resends the current payload without adding a new user
        // turn.
        messages.get(position).setContent("");
        messages.get(position).setLoading(true);
        adapter.notifyItemChanged(position);
        sendSub();
      }
    });
  }

  private void initChat() {
    // Cache is stored per JWTUtils.uid, so each user gets their own history.
    String cache = findByKey(R.string.key_baidu_ai_chat, JWTUtils.uid);
    if (StringUtils.isEmpty(cache)) return;
    binding.imageButton.setEnabled(false);
    messages = new Gson().fromJson(cache, new TypeToken<List<MessageEntity>>() {
    }.getType());
    // Only the last 20 cached messages rebuild payload; with 35 cached, istart is 15, but all 35
    // are still displayed.
    int istart = Math.max(0, messages.size() - 20);
    List<MessageEntity> mList = messages.subList(istart, messages.size());
    for (int i = 0; i < mList.size(); i++) {
      MessageEntity message = mList.get(i);
      // A trailing busy reply is not added to payload, so payload ends on the unanswered user
      // turn, which send later drops.
      if (i == mList.size() - 1) {
        if (!message.isUser() && Objects.equals(message.getContent(), mContext.getString(R.string.ai_busy))) break;
      }
      addPayload(message.getContent(), message.isUser());
    }
    adapter.setMessages(messages);
    binding.recyclerView.scrollToPosition(messages.size() - 1);
    binding.imageButton.setEnabled(true);
  }

  private void cacheMessages() {
    // Serialization and storage run off the main thread.
    new Thread(new Runnable() {
      @Override
      public void run() {
        String json = null;
        Gson gson = new Gson();
        // Above 150 messages, only the last 100 are saved: 160 saved messages become entries 60 to
        // 159; at 150 or fewer, all are saved.
        if (messages.size() > 150) {
          int istart = Math.max(0, messages.size() - 100);
          json = gson.toJson(messages.subList(istart, messages.size()));
        } else {
          json = gson.toJson(messages);
        }
        saveVal(R.string.key_baidu_ai_chat, json, JWTUtils.uid);
      }
    }).start();
  }

  private void rm() {
    messages.clear();
    payload.clear();
    adapter.notifyDataSetChanged();
    removeByKey(R.string.key_baidu_ai_chat, JWTUtils.uid);
  }

  @Override
  public void onClick(View v) {
    String val = binding.editText.getText().toString().trim();
    if (StringUtils.isEmpty(val)) return;
    // The user's text goes first, then an empty placeholder, so the placeholder is the last entry
    // that postRequest fills.
    messages.add(new MessageEntity(val, true));
    adapter.notifyItemInserted(messages.size() - 1);
    messages.add(new MessageEntity(true, "", false));
    adapter.notifyItemInserted(messages.size() - 1);
    binding.editText.getText().clear();
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    // 隐藏软键盘
    imm.hideSoftInputFromWindow(binding.editText.getWindowToken(), 0);
    // Input stays locked with the stop icon until handler message 1 arrives after the stream ends.
    binding.imageButton.setImageResource(R.mipmap.ic_stop);
    binding.imageButton.setEnabled(false);
    binding.newTopicButton.setVisibility(View.GONE);
    smoothScrollToPosition();
    send(val);
  }

  private void smoothScrollToPosition() {
    binding.recyclerView.smoothScrollToPosition(messages.size() - 1);
  }

  private void addPayload(String content, boolean isUser) {
    HashMap<String, String> map = new HashMap<>();
    map.put("role", isUser ? "user" : "assistant");
    map.put("content", content);
    payload.add(map);
  }

  public void send(String content) {
    // History normally alternates user and assistant, so an odd size means the last user turn got
    // no stored reply; [user, assistant, user] becomes [user, assistant] before the new turn is
    // added.
    if (payload.size() % 2 != 0) payload.remove(payload.size() - 1);

    addPayload(content, true);
    // Above 40 entries, only the last 25 are kept: 41 entries give istart 16.
    if (payload.size() > 40) {
      int istart = Math.max(0, payload.size() - 25);
      payload = payload.subList(istart, payload.size());
    }
    sendSub();
  }


  public void sendSub() {
    List<HashMap<String, String>> lists = new ArrayList<>();
    for (HashMap<String, String> map : payload) {
      String value = map.getOrDefault("content", "");
      // An empty or busy entry discards everything collected so far, so only turns after the last
      // such entry are sent; for [u1, busy, u2], only u2 goes out.
      if (StringUtils.isEmpty(value) || Objects.equals(value, aiBusy)) {
        lists.clear();
        continue;
      }
      // Removes everything up to and including the first dashed separator, plus the whitespace
      // after it, leaving two newlines, so stored reasoning text is not resent; the payload entry
      // itself is overwritten too.
      value = value.replaceFirst("(?s).*?------------\\s*", "\n\n");
      map.put("content", value);
      lists.add(new HashMap<>(map));
    }
    HashMap<String, Object> map = new HashMap<>();
    map.put("messages", lists);
    // Asks the server to stream the reply as "data:" lines instead of one body.
    map.put("stream", true);
    postRequest(map);
  }

  private void completeRes(int position) {
    messages.get(position).setLoading(false);
    // An empty reply becomes the busy text and stays out of payload; otherwise the full reply is
    // recorded as an assistant turn.
    if (StringUtils.isEmpty(messages.get(position).getContent())) {
      messages.get(position).setContent(aiBusy);
    } else
      addPayload(messages.get(position).getContent(), false);
    handler.sendEmptyMessage(1);
  }

  private void postRequest(HashMap<String, Object> map) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        // Long timeouts of 500 seconds each, so slow streamed replies are not cut off.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().readTimeout(500, TimeUnit.SECONDS) // 设置读取超时时间
          .writeTimeout(500, TimeUnit.SECONDS) // 设置写入超时时间
          .connectTimeout(500, TimeUnit.SECONDS) // 设置连接超时时间
          .build();

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, new JSONObject(map).toString());
        Request request = new Request.Builder().url(OkHttpUtils.route("https://chat.example/api/v1/chat/completions"))
          .addHeader("authorization", token)
          .post(requestBody)
          .build();

        try (Response response = okHttpClient.newCall(request).execute()) {
          ResponseBody responseBody = response.body();
          if (responseBody != null) {
            InputStream inputStream = responseBody.byteStream();
            byte[] buffer = new byte[1024];
            int bytesRead;
            // Captured once, when the stream opens, so it points at the placeholder added by
            // onClick or the entry being retried.
            int position = messages.size() - 1;
            StringBuilder content = new StringBuilder();
            // 0: nothing yet, 1: reasoning in progress, 2: answer after reasoning
            int contentStart = 0;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
              String chunk = new String(buffer, 0, bytesRead, Charset.defaultCharset());
              // All spaces are removed from each raw chunk before parsing, including any inside
              // the streamed text.
              chunk = chunk.replaceAll(" ", "");
              AiChatEntity entity = parseData(chunk);
              if (!StringUtils.isEmpty(entity.getReasoningContent())) {
                // The first reasoning text moves the state to 1; the first chunk after that
                // without reasoning adds the dashed separator and moves the state to 2, so the
                // text reads reasoning, separator, answer.
                if (contentStart == 0) {
                  contentStart = 1;
                  content.append("");
                }
                content.append(entity.getReasoningContent());
              } else {
                if (contentStart == 1) {
                  contentStart = 2;
                  content.append("\n\n------------\n\n");
                }
                content.append(entity.getContent());
              }
              // The whole text gathered so far replaces the entry's content on each read, then
              // message 0 redraws it.
              messages.get(position).setContent(content.toString());
              handler.sendEmptyMessage(0);
            }
            // Runs only after the stream reaches end of input.
            completeRes(position);
          }
        } catch (IOException e) {
          e.printStackTrace();
          Log.e("-res-", "Unexpected code " + e.getMessage());
        }
      }
    }).start();
  }


  /**
   * Splits a chunk into lines and parses each one that starts with "data:" and ends with "}" as
   * JSON after the 5-character prefix. It then joins the reasoning_content and content fields
   * across those lines into one AiChatEntity, and any other line is skipped.
   */
  private AiChatEntity parseData(String originJsonString) {
    String[] lines = originJsonString.split("\\r?\\n");
    Gson gson = new Gson();
    StringBuilder reasoningContent = new StringBuilder();
    StringBuilder content = new StringBuilder();
    for (String s : lines) {
      s = s.trim();
      if (StringUtils.isEmpty(s)) continue;
      if (s.startsWith("data:") && s.endsWith("}")) {
        String val = s.substring(5);
        JsonObject reqObj = gson.fromJson(val, JsonObject.class);
        reasoningContent.append(reqObj.get("reasoning_content").getAsString());
        content.append(reqObj.get("content").getAsString());
      }
    }
    return new AiChatEntity(reasoningContent.toString(), content.toString());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
