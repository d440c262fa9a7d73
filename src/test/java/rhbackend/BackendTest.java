package rhbackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class BackendTest {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    @BeforeClass
    public static void up() throws Exception {
        Backend.start(0);
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    private static Response call(String path, String body, String token) throws Exception {
        Request.Builder b = new Request.Builder().url(Backend.url() + "api/" + path).addHeader("authorization", token);
        if (body != null) b.post(RequestBody.create(body, MediaType.parse("application/json;charset=utf-8")));
        return CLIENT.newCall(b.build()).execute();
    }

    private static JsonObject json(String path, String body, String token) throws Exception {
        try (Response r = call(path, body, token)) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    private static String login(String mobile) throws Exception {
        json("login/getCode", "{\"mobile\":\"" + mobile + "\",\"ac\":\"86\"}", "");
        String body = "{\"mobile\":\"" + mobile + "\",\"code\":\"" + Backend.smsCode(mobile) + "\",\"utype\":1}";
        return json("login/login", body, "").getAsJsonObject("data").get("token").getAsString();
    }

    @Test
    public void loginChecksTheSmsCode() throws Exception {
        assertEquals("20001", json("login/login", "{\"mobile\":\"13800000001\",\"code\":\"123456\"}", "").get("code").getAsString());
        json("login/getCode", "{\"mobile\":\"13800000001\",\"ac\":\"86\"}", "");
        String code = Backend.smsCode("13800000001");
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("20001", json("login/login", "{\"mobile\":\"13800000001\",\"code\":\"" + wrong + "\"}", "").get("code").getAsString());

        String right = "{\"mobile\":\"13800000001\",\"code\":\"" + code + "\",\"utype\":1}";
        JsonObject ok = json("login/login", right, "");
        assertEquals("20000", ok.get("code").getAsString());
        JsonObject data = ok.getAsJsonObject("data");
        // 新用户：未激活，去完善资料
        assertEquals(false, data.get("activate").getAsBoolean());
        assertEquals("not", data.get("type").getAsString());
        JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder()
                .decode(data.get("token").getAsString().split("\\.")[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(String.valueOf(claims.get("uid").getAsLong()), claims.get("userid").getAsString());
        assertEquals(data.get("exp").getAsLong(), claims.get("exp").getAsLong());
        // 验证码只能用一次
        assertEquals("20001", json("login/login", right, "").get("code").getAsString());
    }

    @Test
    public void callsNeedAKnownToken() throws Exception {
        assertEquals("50014", json("user/info", null, "").get("code").getAsString());
        String token = login("13800000002");
        String[] parts = token.split("\\.");
        String forged = Base64.getUrlEncoder().withoutPadding().encodeToString(
                "{\"uid\":1,\"wid\":1,\"userid\":\"1\",\"exp\":9999999999}".getBytes(StandardCharsets.UTF_8));
        assertEquals("50014", json("user/info", null, parts[0] + "." + forged + "." + parts[2]).get("code").getAsString());

        JsonObject info = json("user/info", null, token);
        assertEquals("20000", info.get("code").getAsString());
        assertEquals("13800000002", info.getAsJsonObject("data").get("phone").getAsString());
    }

    @Test
    public void chatStreamsOneDataLinePerRead() throws Exception {
        String token = login("13800000003");
        String body = "{\"messages\":[{\"role\":\"user\",\"content\":\"我的血压偏高怎么办\"}],\"stream\":true}";
        StringBuilder reasoning = new StringBuilder(), content = new StringBuilder();
        try (Response r = call("v1/chat/completions", body, token)) {
            InputStream in = r.body().byteStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                // 与 AiChatActivity 一样：每次读到的内容单独解析，必须正好是一行完整的 data
                String chunk = new String(buffer, 0, n, StandardCharsets.UTF_8).trim();
                assertTrue(chunk, chunk.startsWith("data:{") && chunk.endsWith("}") && !chunk.contains("\n"));
                JsonObject line = JsonParser.parseString(chunk.substring(5)).getAsJsonObject();
                reasoning.append(line.get("reasoning_content").getAsString());
                content.append(line.get("content").getAsString());
            }
        }
        assertTrue(reasoning.toString(), reasoning.toString().contains("我的血压偏高怎么办"));
        assertTrue(content.toString(), content.toString().contains("140/90"));
    }
}
