/*
 * Each request goes from handle to read, which merges the query string and the JSON body into a
 * single parameter object, with body keys replacing query keys. Then, under one lock on the store,
 * the token is checked and route runs. route answers named paths one by one and otherwise falls
 * back to generic create, index, info, delete and update handling by module and verb. The chat
 * path instead streams its reply after the lock is released. All data is held in instance fields,
 * so it is gone after stop, and start builds a fresh copy from seed.json.
 */
package rhbackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Stands in for the app's REST backend (every https://<host>/api/... path the app calls) and for
 * its AI chat stream (/api/v1/chat/completions). Plain JDK HttpServer + Gson on loopback, data in
 * memory, catalogue content from seed.json. Answers {"code":"20000","data":..,"message":..};
 * "20001" with a message for a refused call; "50014" for a missing or unknown token.
 * <p>
 * Alone: {@code java -cp <test class path> rhbackend.Backend [port]} (port 8990 by default).
 * In process: {@code Backend.start(0)}, then {@code Backend.url()},
 * {@code Backend.stop()}. The SMS stand-in logs each code and keeps it for {@code smsCode(mobile)},
 * with the area code it went under for {@code smsArea(mobile)}.
 */
public class Backend {

    private static final long TOKEN_SECONDS = 7 * 24 * 3600;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static Backend sInstance;

    private final HttpServer mServer;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Store mStore = new Store();
    private final Jwt mJwt = new Jwt();
    private final JsonObject mSeed;
    private final Map<String, String> mCodes = new HashMap<>();
    private final Map<String, String> mAreas = new HashMap<>();
    private final Map<String, byte[]> mFiles = new ConcurrentHashMap<>();
    private final SecureRandom mRandom = new SecureRandom();

    /** One request: its path under /api/, params (query string and JSON body), the caller. */
    private static class Req {
        String path, contentType;
        boolean post;
        JsonObject p = new JsonObject();
        byte[] body;
        HttpExchange ex;
        JsonObject user;
        long uid, wid;

        String s(String key) {
            return Store.str(p.get(key));
        }

        long n(String key) {
            return Store.num(p, key);
        }
    }

    private Backend(int port) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            mSeed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> t : mSeed.getAsJsonObject("tables").entrySet()) {
            for (JsonElement rec : t.getValue().getAsJsonArray()) mStore.create(t.getKey(), rec.getAsJsonObject().deepCopy());
            mStore.catalogues.add(t.getKey());
        }
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public static synchronized void start(int port) throws IOException {
        if (sInstance == null) sInstance = new Backend(port);
    }

    public static synchronized void stop() {
        if (sInstance == null) return;
        sInstance.mServer.stop(0);
        sInstance.mExecutor.shutdownNow();
        sInstance = null;
    }

    private static int port() {
        return sInstance.mServer.getAddress().getPort();
    }

    /** "http://<loopback>:<port>/", the value for -Drhmajor.api. */
    public static String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port() + "/";
    }

    /** The last code sent to this mobile by login/getCode (what the SMS would carry). */
    public static String smsCode(String mobile) {
        synchronized (sInstance.mStore) {
            return sInstance.mCodes.get(mobile);
        }
    }

    /** The area code (without "+") that the last SMS to this mobile was sent under. */
    public static String smsArea(String mobile) {
        synchronized (sInstance.mStore) {
            return sInstance.mAreas.get(mobile);
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8990);
        System.out.println("[rhbackend] listening on " + url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] file = path.startsWith("/files/") ? mFiles.get(path.substring(7)) : null;
            if (file != null) {
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, file, type == null ? "application/octet-stream" : type);
                return;
            }
            if (!path.startsWith("/api/")) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            Req r = read(ex, path.substring(5));
            JsonObject answer = null;
            synchronized (mStore) {
                JsonObject claims = mJwt.verify(ex.getRequestHeaders().getFirst("authorization"));
                if (claims != null) {
                    r.uid = Store.num(claims, "uid");
                    r.wid = Store.num(claims, "wid");
                    r.user = mStore.get("user", r.uid);
                }
                if (r.user == null && !r.path.startsWith("login/")) {
                    answer = env("50014", null, "登录已过期，请重新登录");
                } else if (!r.path.equals("v1/chat/completions")) {
                    answer = route(r);
                }
            }
            if (answer == null) {
                chat(r);
            } else {
                send(ex, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, GSON.toJson(env("20001", null, "服务器错误：" + e)).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } finally {
            ex.close();
        }
    }

    private static Req read(HttpExchange ex, String path) throws IOException {
        Req r = new Req();
        r.ex = ex;
        r.path = path;
        r.post = ex.getRequestMethod().equals("POST");
        r.body = ex.getRequestBody().readAllBytes();
        r.contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String query = ex.getRequestURI().getRawQuery();
        for (String kv : query == null ? new String[0] : query.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) r.p.addProperty(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        if (r.body.length > 0 && !r.contentType.startsWith("multipart/")) {
            JsonElement body = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8));
            if (body.isJsonObject()) body.getAsJsonObject().entrySet().forEach(e -> r.p.add(e.getKey(), e.getValue()));
        }
        return r;
    }

    private JsonObject route(Req r) {
        String module = r.path.replaceAll("/.*", ""), verb = r.path.substring(module.length()).replaceFirst("^/", "");
        long id = r.n("id");
        JsonObject u;
        switch (r.path) {
            // 登录：短信验证码（打印出来代替短信）、手机号登录、微信登录
            case "login/getCode": {
                if (r.s("mobile").isEmpty()) return fail("请输入手机号码");
                String code = String.format("%06d", mRandom.nextInt(1000000));
                mCodes.put(r.s("mobile"), code);
                mAreas.put(r.s("mobile"), r.s("ac"));
                System.out.println("[rhbackend] SMS code for +" + r.s("ac") + " " + r.s("mobile") + ": " + code);
                return ok(null, "验证码已发送");
            }
            case "login/login": {
                String mobile = r.s("mobile");
                if (mobile.isEmpty() || !r.s("code").equals(mCodes.get(mobile))) return fail("验证码错误");
                mCodes.remove(mobile); // 验证码只能用一次
                u = account("phone", mobile);
                if (u == null && r.user != null && !r.user.has("phone")) {
                    u = r.user; // 微信账号绑定手机号
                    u.addProperty("phone", mobile);
                }
                return ok(login(u != null ? u : newAccount("phone", mobile)), "登录成功");
            }
            case "login/getLogin":
                if (r.s("code").isEmpty()) return fail("微信授权失败");
                u = account("openid", r.s("code"));
                return ok(login(u != null ? u : newAccount("openid", r.s("code"))), "登录成功");
            case "login/agreementdtl":
                return one("agreement", "id", id);
            case "index/about":
                return one("about", "id", id);
            case "index/banner":
                return one("banner", "id", id);
            case "index/index": {
                JsonArray users = new JsonArray();
                users.add(userOut(r.user));
                for (JsonObject x : mStore.table("user")) {
                    if (!x.has("is_member") && Store.num(x, "wid") == r.wid && x != r.user) users.add(userOut(x));
                }
                return ok(obj("ban", out("banner", mStore.table("banner")), "user", users,
                        "menu", out("menu", mStore.table("menu")), "sell", mSeed.get("sell")), "");
            }

            // 用户本人、同一账号下的用户、会员
            case "friend/user":
            case "user/info":
                u = mStore.get("user", id == 0 ? r.uid : id);
                return u == null ? fail("用户不存在") : ok(userOut(u), "");
            case "user/create":
                if (r.p.has("is_member")) return ok(userOut(create("user", r, r.p.deepCopy())), "添加成功");
                // 本人资料：与 user/update 相同
            case "user/update":
                if (mStore.update("user", id == 0 ? r.uid : id, r.p) == null) return fail("用户不存在");
                return ok(r.p.has("main") ? obj("token", token(r.user)) : null, "保存成功");
            case "user/switchUser":
                u = mStore.get("user", id);
                if (u == null || u.has("is_member") || Store.num(u, "wid") != r.wid) return fail("无法切换到该用户");
                return ok(null, token(u));
            case "user/switchDirectClass":
                mStore.update("user", r.uid, r.p);
                return ok(null, "操作成功");
            case "user/sig": // IM 用户签名：本服务签发的 userid 令牌
                if (!r.s("userid").equals(String.valueOf(r.uid))) return fail("签名用户不符");
                return ok(new JsonPrimitive(mJwt.issue(r.uid, r.wid, System.currentTimeMillis() / 1000 + 86400)), "");
            case "user/money":
                return ok(null, String.valueOf(Store.dbl(r.user, "money")));
            case "user/withdrawal": {
                double amount = Store.dbl(r.p, "amount"), money = Store.dbl(r.user, "money");
                if (amount <= 0 || amount > money) return fail("可提现余额不足");
                r.user.addProperty("money", Math.round((money - amount) * 100) / 100.0);
                create("withdrawal", r, r.p.deepCopy());
                create("capital", null, obj("uid", r.uid, "name", "提现", "money", -amount));
                return ok(null, "提现申请已提交");
            }
            case "user/withdrawalLog":
                return list("withdrawal", own(r), r);
            case "user/capital":
                return list("capital", own(r), r);
            case "user/rating": {
                List<JsonObject> ratings = mStore.find("rating", obj("did", r.uid));
                long good = ratings.stream().filter(x -> Store.dbl(x, "level") >= 4).count();
                return ok(obj("rate", ratings.isEmpty() ? 100 : good * 100 / ratings.size(),
                        "sum", mStore.find("work", obj("did", r.uid, "status", 1)).size(), "total", ratings.size()), "");
            }
            case "user/soc": {
                JsonObject o = answer("user/soc").getAsJsonObject();
                u = mStore.get("user", id);
                if (u != null) {
                    // 会员已填的资料；hmd_name 读回为所选需求的名称（列表中的按 hmd_id）加上自填的
                    JsonObject exp = u.deepCopy();
                    List<String> names = new ArrayList<>();
                    for (JsonElement h : o.getAsJsonArray("hmd")) {
                        if (("," + Store.str(u.get("hmd_id")) + ",").contains("," + Store.str(h.getAsJsonObject().get("id")) + ",")) {
                            names.add(Store.str(h.getAsJsonObject().get("name")));
                        }
                    }
                    if (!Store.str(u.get("hmd_name")).isEmpty()) names.add(Store.str(u.get("hmd_name")));
                    exp.addProperty("hmd_name", String.join(",", names));
                    o.add("exp", exp);
                }
                return ok(o, "");
            }
            case "user/device": {
                if (id != 0) {
                    JsonObject d = mStore.get("device", id);
                    return d == null ? fail("设备不存在") : ok(null, Store.str(d.get("url")));
                }
                List<JsonObject> devices = new ArrayList<>();
                for (JsonObject d : mStore.table("device")) {
                    JsonObject o = d.deepCopy();
                    mStore.find("device_bind", obj("uid", r.uid, "type", d.get("id"))).forEach(b -> o.add("cid", b.get("mac")));
                    devices.add(o);
                }
                return ok(Store.page(devices, r.p), "");
            }
            case "user/deviceSave":
                mStore.table("device_bind").removeAll(mStore.find("device_bind", obj("uid", r.uid, "type", r.p.get("type"))));
                if (r.s("bind").equals("true")) create("device_bind", r, r.p.deepCopy());
                return ok(null, "操作成功");
            case "member/index": {
                JsonObject p = r.p.deepCopy();
                p.remove("type"); // 列表的类别，不是会员记录里的亲属类型
                p.addProperty("owner", r.uid);
                p.addProperty("is_member", true);
                return list("user", p, r);
            }
            case "member/info":
                u = mStore.get("user", id);
                return ok(u == null ? null : obj("user", userOut(u), "tag", u.has("tag") ? u.get("tag") : new JsonArray()), "");
            case "member/delete":
                return mStore.delete("user", id) ? ok(null, "删除成功") : fail("会员不存在");
            case "member/push": {
                JsonObject m = mStore.get("user", r.n("uid")), to = mStore.get("user", r.n("did"));
                if (m == null || to == null) return fail("用户不存在");
                create("notify", r, obj("uid", to.get("id"), "type", "push", "tid", m.get("id"), "name", "会员推送",
                        "desc", Store.str(r.user.get("fullname")) + "向您推送会员" + Store.str(m.get("fullname")) + "，是否接收?"));
                return ok(null, "推送成功");
            }
            case "member/pushAudit": {
                JsonObject n = mStore.get("notify", id);
                if (n == null || Store.num(n, "uid") != r.uid || !Store.str(n.get("desc")).contains("?")) return fail("该推送已处理");
                boolean agree = r.n("status") == 1;
                JsonObject m = mStore.get("user", Store.num(n, "tid"));
                if (agree && m != null) {
                    JsonObject copy = m.deepCopy(); // 接收：成为自己的会员
                    copy.remove("id");
                    create("user", r, copy);
                }
                n.addProperty("desc", Store.str(n.get("desc")).replace("，是否接收?", "") + "," + (agree ? "已接收" : "已拒绝"));
                return ok(null, "操作成功");
            }
            case "publics/notify":
                return list("notify", own(r), r);
            case "friend/index": {
                List<JsonObject> friends = new ArrayList<>();
                for (JsonObject f : mStore.table("friend")) {
                    long a = Store.num(f, "uid"), b = Store.num(f, "fid");
                    JsonObject x = mStore.get("user", a == r.uid ? b : b == r.uid ? a : 0);
                    if (x != null && Store.str(x.get("fullname")).contains(r.s("name"))) friends.add(userOut(x));
                }
                return ok(Store.page(friends, r.p), "");
            }
            case "friend/create": {
                long fid = r.n("fid");
                u = mStore.get("user", fid);
                if (u == null || fid == r.uid) return fail("用户不存在");
                for (JsonObject f : mStore.table("friend")) {
                    long a = Store.num(f, "uid"), b = Store.num(f, "fid");
                    if (a == r.uid && b == fid || a == fid && b == r.uid) return fail("已经是好友了");
                }
                create("friend", r, obj("uid", r.uid, "fid", fid));
                return ok(userOut(u), "添加成功");
            }

            // 机构、版本、上传
            case "organ/getName":
            case "organ/beFk": {
                JsonObject o = organ(answer("practice/getConfig").getAsJsonObject().getAsJsonArray("organ"), r.s("id"));
                if (o == null) return fail("机构不存在");
                if (verb.equals("getName")) return ok(null, Store.str(o.get("name")));
                r.user.add("organ_id", o.get("id"));
                r.user.add("organization", o.get("name"));
                return ok(null, "已加入" + Store.str(o.get("name")));
            }
            case "publics/version": {
                JsonObject v = mSeed.getAsJsonObject("version");
                return ok(GSON.toJsonTree(url() + "files/" + Store.str(v.get("file"))), Store.str(v.get("code")));
            }
            case "publics/upload":
                return upload(r);

            // 执业信息、档案：每个用户一条
            case "practice/index":
                return one("practice", "uid", id == 0 ? r.uid : id);
            case "practice/save": {
                JsonObject rec = upsert("practice", r), config = answer("practice/getConfig").getAsJsonObject();
                JsonObject o = organ(config.getAsJsonArray("organ"), Store.str(rec.get("organ_id")));
                rec.addProperty("attr_cn", named(config.getAsJsonArray("attr"), rec.get("attr_id")));
                rec.addProperty("job_cn", named(config.getAsJsonArray("job"), rec.get("job_id")));
                rec.addProperty("organ_cn", o == null ? "" : Store.str(o.get("name")));
                rec.addProperty("audit_status", 0); // 重新提交后待审核
                return ok(null, "已提交审核");
            }
            case "archival/index": {
                // 还没有档案时答一份空档案：页面按对象读
                JsonObject a = mStore.first("archival", "uid", String.valueOf(r.n("uid") == 0 ? r.uid : r.n("uid")));
                return ok(a == null ? new JsonObject() : out("archival", a), "");
            }
            case "archival/save":
                upsert("archival", r);
                return ok(null, "保存成功");

            // 工单：派单需先有执业信息；接单医生可转派
            case "work/is":
                return mStore.first("practice", "uid", String.valueOf(r.uid)) != null ? ok(null, "") : fail("请先完善执业信息");
            case "work/create": {
                JsonObject rec = r.p.deepCopy();
                if (rec.has("data") && rec.get("data").isJsonPrimitive()) rec.add("data", JsonParser.parseString(r.s("data")));
                if (!rec.has("did")) rec.addProperty("did", r.uid);
                rec.addProperty("publishuid", r.uid);
                create("work", r, rec);
                return ok(null, "派单成功");
            }
            case "work/index": {
                JsonObject p = r.p.deepCopy();
                boolean my = "my".equals(r.s("type"));
                p.remove("type");
                List<JsonObject> works = new ArrayList<>();
                for (JsonObject w : mStore.find("work", p)) {
                    if (Store.num(w, "did") == r.uid || !my && Store.num(w, "publishuid") == r.uid) works.add(out("work", w));
                }
                return ok(Store.page(works, r.p), "");
            }
            case "work/info": {
                JsonObject w = mStore.get("work", id);
                return w == null ? fail("工单不存在") : ok(out("work", w), String.valueOf(Store.num(w, "did") == r.uid));
            }

            // 记录的特殊回答
            case "ecg/info": {
                JsonObject e = mStore.get("ecg", id);
                if (e == null) return fail("记录不存在");
                // uid 0: the record is the caller's own (its owner)
                u = mStore.get("user", Store.num(e, Store.num(e, "uid") == 0 ? "owner" : "uid"));
                return ok(out("ecg", e), u == null ? "" : GSON.toJson(userOut(u)));
            }
            case "consult/info":
                return list("consult_reply", obj("cid", id, "page", r.p.get("page"), "limit", r.p.get("limit")), r);
            case "consult/replyCreate": {
                create("consult_reply", r, obj("cid", id, "content", r.p.get("content")));
                JsonObject c = mStore.get("consult", id);
                if (c != null) c.addProperty("reply", Store.num(c, "reply") + 1);
                return ok(null, "回复成功");
            }
            case "order/updateServiceStatus": {
                JsonObject o = mStore.first("order", "order_id", r.s("order_id"));
                if (o == null) return fail("订单不存在");
                o.add("status", r.p.get("status"));
                JsonElement expire = null;
                if (r.n("status") == 40) { // 接单：服务开始计时，服务费记入医生账户
                    long days = o.has("days") ? Store.num(o, "days") : 30;
                    expire = GSON.toJsonTree(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + days * 86400000L)));
                    o.add("expiretime", expire);
                    r.user.addProperty("money", Store.dbl(r.user, "money") + Store.dbl(o, "price"));
                    create("capital", null, obj("uid", r.uid, "name", o.get("name"), "money", o.get("price")));
                }
                return ok(expire, Store.str(out("order", o).get("status_cn")));
            }
            case "service/updatePrice": // 保存价格同时开启该服务，其余同通用的 update
                r.p.addProperty("activate", 1);
                break;
            case "service/saveRole": {
                JsonObject s = mStore.get("service", id);
                if (s == null) return fail("服务不存在");
                s.addProperty("activate", r.s("checked").equals("true") ? 1 : 0);
                return ok(null, "操作成功");
            }
            case "monitor/index": {
                // 监测预警：该会员超出范围的测量值
                List<JsonObject> alerts = new ArrayList<>();
                for (Map.Entry<String, JsonElement> l : mSeed.getAsJsonObject("levels").entrySet()) {
                    String[] k = l.getKey().split("[.:]");
                    for (JsonObject rec : mStore.find(k[0], obj("uid", r.n("uid")))) {
                        int level = out(k[0], rec).get(k[2]).getAsInt();
                        if (level != 0) alerts.add(obj("name", l.getValue().getAsJsonObject().get("name"), "value", rec.get(k[1]),
                                "eval", mSeed.getAsJsonArray("level_names").get(level), "time", rec.get("time")));
                    }
                }
                alerts.sort((a, b) -> Store.str(b.get("time")).compareTo(Store.str(a.get("time"))));
                return ok(Store.page(alerts, r.p), "");
            }
            case "hospital/serve":
                return list("hospital", r.p, r);
            case "order/service":
                return list("order", r.p, r);
            case "rating/info":
                return list("rating", r.p, r);

            // 心理测评：做过的测评记在心理档案（psy_consult, type mmpt）里
            case "mmpt_question/area": {
                JsonArray areas = out("mmpt_area", mStore.find("mmpt_area", obj("area_type", r.n("area_type"))));
                long first = areas.isEmpty() ? -1 : Store.num(areas.get(0).getAsJsonObject(), "id");
                return ok(obj("area", areas, "position", 0,
                        "data", out("mmpt_question", mStore.find("mmpt_question", obj("question_area_id", first)))), "");
            }
            case "mmpt_question/info":
                return mmptInfo(r);
            case "mmpt_question/save": {
                JsonObject test = mStore.get("mmpt_question", r.n("question_id"));
                if (test == null) return fail("测评不存在");
                JsonObject rec = r.p.deepCopy();
                rec.add("data", JsonParser.parseString(r.s("data")));
                for (String k : new String[]{"name", "question_area_id", "area_type"}) rec.add(k, test.get(k));
                rec.addProperty("type", "mmpt");
                create("psy_consult", r, rec);
                test.addProperty("sum", Store.num(test, "sum") + 1);
                return ok(null, "提交成功");
            }
            case "psy_consult/save": {
                JsonObject rec = create("psy_consult", r, r.p.deepCopy());
                rec.add("question_id", rec.get("id"));
                return ok(null, "保存成功");
            }
        }

        // 通用存储：X/create|save、X/index、X/info、X/delete、X/update*
        if (verb.equals("create") || verb.equals("save")) {
            JsonObject rec = mStore.get(module, id) != null ? mStore.update(module, id, r.p) : create(module, r, r.p.deepCopy());
            return ok(out(module, rec), "保存成功");
        }
        if (verb.equals("index")) return list(module, r.p, r);
        if (verb.equals("info")) return one(module, "id", id);
        if (verb.equals("delete")) return mStore.delete(module, id) ? ok(null, "删除成功") : fail("记录不存在");
        if (verb.startsWith("update")) return mStore.update(module, id, r.p) != null ? ok(null, "操作成功") : fail("记录不存在");
        // 其它路径：POST 记下提交的内容；GET 取种子数据里的答案，没有则列出该路径记下的内容
        if (r.post) return ok(out(r.path, create(r.path, r, r.p.deepCopy())), "提交成功");
        if (mSeed.getAsJsonObject("answers").has(r.path)) return ok(answer(r.path), "");
        return list(r.path, own(r), r);
    }

    private JsonObject mmptInfo(Req r) {
        JsonObject test = mStore.get("mmpt_question", r.n("id"));
        if (test == null) return fail("测评不存在");
        JsonArray questions = test.getAsJsonArray("questions").deepCopy();
        if ("no".equals(r.s("type"))) return ok(obj("sum", test.get("sum"), "total", questions.size()), "");
        JsonObject done = mStore.get("psy_consult", r.n("esid"));
        for (JsonElement a : done == null ? new JsonArray() : done.getAsJsonArray("data")) {
            // 查看做过的测评：把保存的答案和得分填回题目
            for (JsonElement q : questions) {
                if (Store.str(q.getAsJsonObject().get("id")).equals(Store.str(a.getAsJsonObject().get("q_id")))) {
                    q.getAsJsonObject().add("result", a.getAsJsonObject().get("result"));
                    q.getAsJsonObject().add("score", a.getAsJsonObject().get("score"));
                }
            }
        }
        JsonObject mmpt = obj("name", test.get("name"), "imgurl", test.get("imgurl"), "sex", done == null ? 0 : Store.num(done, "sex"));
        return ok(obj("data", questions, "result", test.get("result"), "factor", test.get("factor"), "mmpt", mmpt), "");
    }

    /** Keeps the multipart file (as ApiBk/OkHttpUtils send it); message = its URL here. */
    private JsonObject upload(Req r) {
        String boundary = "--" + r.contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(r.body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("filename=")) continue;
            String name = part.substring(0, head).replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            String key = r.uid + "_" + System.nanoTime() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
            mFiles.put(key, part.substring(head + 4, part.lastIndexOf("\r\n")).getBytes(StandardCharsets.ISO_8859_1));
            // File-Host：被替换的旧文件
            String old = String.valueOf(r.ex.getRequestHeaders().getFirst("File-Host"));
            if (old.startsWith(url() + "files/")) mFiles.remove(old.substring(url().length() + 6));
            return ok(null, url() + "files/" + key);
        }
        return fail("没有收到文件");
    }

    /** The AI chat stand-in: a reply made from the last question, one data line per flush. */
    private void chat(Req r) throws IOException {
        String question = "";
        for (JsonElement m : r.p.has("messages") ? r.p.getAsJsonArray("messages") : new JsonArray()) {
            if ("user".equals(Store.str(m.getAsJsonObject().get("role")))) question = Store.str(m.getAsJsonObject().get("content"));
        }
        List<String> topics = new ArrayList<>();
        StringBuilder answer = new StringBuilder();
        for (JsonElement t : mSeed.getAsJsonArray("chat")) {
            for (JsonElement key : t.getAsJsonObject().getAsJsonArray("keys")) {
                if (question.contains(key.getAsString())) {
                    topics.add(Store.str(t.getAsJsonObject().get("name")));
                    answer.append(Store.str(t.getAsJsonObject().get("answer")));
                    break;
                }
            }
        }
        String reasoning = "用户的问题是「" + question + "」。" + (topics.isEmpty()
                ? "没有对应到具体的健康主题，给出一般建议。" : "涉及" + String.join("、", topics) + "，按这些主题回答。");
        String content = topics.isEmpty() ? String.format(Store.str(mSeed.get("chat_default")), question) : answer.toString();
        r.ex.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        r.ex.sendResponseHeaders(200, 0);
        OutputStream os = r.ex.getResponseBody();
        for (int pass = 0; pass < 2; pass++) {
            String text = pass == 0 ? reasoning : content;
            for (int i = 0; i < text.length(); i += 16) {
                String piece = text.substring(i, Math.min(text.length(), i + 16));
                JsonObject line = obj("reasoning_content", pass == 0 ? piece : "", "content", pass == 0 ? "" : piece);
                os.write(("data:" + GSON.toJson(line) + "\n\n").getBytes(StandardCharsets.UTF_8));
                os.flush();
            }
        }
        os.close();
    }

    // ---- helpers ----

    private JsonObject account(String key, String value) {
        for (JsonObject u : mStore.table("user")) {
            if (!u.has("is_member") && Store.str(u.get(key)).equals(value)) return u;
        }
        return null;
    }

    /** A new login: its own account group (wid = its id). */
    private JsonObject newAccount(String key, String value) {
        JsonObject u = create("user", null, obj(key, value));
        u.add("wid", u.get("id"));
        return u;
    }

    /** LoginResponse: id = IM app id, token, exp, activate (profile filled in), type "not"/"bind". */
    private JsonObject login(JsonObject user) {
        boolean active = user.has("fullname");
        long exp = System.currentTimeMillis() / 1000 + TOKEN_SECONDS;
        return obj("id", mSeed.get("sdk_app_id"), "token", mJwt.issue(Store.num(user, "id"), Store.num(user, "wid"), exp),
                "exp", exp, "activate", active, "type", active ? "" : user.has("phone") ? "not" : "bind");
    }

    private String token(JsonObject user) {
        return mJwt.issue(Store.num(user, "id"), Store.num(user, "wid"), System.currentTimeMillis() / 1000 + TOKEN_SECONDS);
    }

    /** Keeps a posted record: seed defaults for absent keys, uid = caller when not posted, owner = caller. */
    private JsonObject create(String table, Req r, JsonObject rec) {
        JsonObject defaults = mSeed.getAsJsonObject("defaults").getAsJsonObject(table);
        if (defaults != null) defaults.entrySet().forEach(e -> {
            if (!rec.has(e.getKey())) rec.add(e.getKey(), e.getValue().deepCopy());
        });
        if (r != null && !table.equals("user") && !rec.has("uid")) rec.addProperty("uid", r.uid);
        if (r != null) rec.addProperty("owner", r.uid);
        return mStore.create(table, rec);
    }

    private JsonObject upsert(String table, Req r) {
        JsonObject rec = r.p.deepCopy();
        if (!rec.has("uid")) rec.addProperty("uid", r.uid);
        JsonObject old = mStore.first(table, "uid", Store.str(rec.get("uid")));
        return old != null ? mStore.update(table, Store.num(old, "id"), rec) : create(table, r, rec);
    }

    /**
     * A list answer; uid 0 means the caller's own records (uid 0 or the caller's id), not its
     * members'; for advice and follow-ups, which the caller gives its members, the ones it gave.
     */
    private JsonObject list(String table, JsonObject params, Req r) {
        JsonObject p = params.deepCopy();
        if (p.has("uid") && Store.num(p, "uid") == 0 && !table.equals("user")) {
            p.addProperty("uid", table.equals("advice") || table.equals("follow_up") ? "" : "0," + r.uid);
            p.addProperty("owner", r.uid);
        }
        JsonObject page = Store.page(mStore.find(table, p), p);
        JsonArray data = new JsonArray();
        page.getAsJsonArray("data").forEach(e -> data.add(table.equals("user") ? userOut(e.getAsJsonObject()) : out(table, e.getAsJsonObject())));
        page.add("data", data);
        return ok(page, "");
    }

    private static JsonObject own(Req r) {
        JsonObject p = r.p.deepCopy();
        p.addProperty("uid", r.uid);
        return p;
    }

    /** The first record with key = value as data, or empty data when there is none. */
    private JsonObject one(String table, String key, long value) {
        JsonObject rec = mStore.first(table, key, String.valueOf(value));
        return ok(rec == null ? null : out(table, rec), "");
    }

    /**
     * A record as answered: seed labels add "<field>_cn" (or the named key); seed levels add the
     * level of a reading (0 normal, 1/2 low, 3/4 high) from its limits [very low, low, high,
     * very high]; uid/did add the user's fullname/doctorname.
     */
    private JsonObject out(String table, JsonObject rec) {
        JsonObject o = rec.deepCopy();
        for (Map.Entry<String, JsonElement> l : mSeed.getAsJsonObject("labels").entrySet()) {
            String[] k = l.getKey().split("[.:]");
            JsonElement label = k[0].equals(table) && o.has(k[1]) ? l.getValue().getAsJsonObject().get(Store.str(o.get(k[1]))) : null;
            if (label != null) o.add(k.length > 2 ? k[2] : k[1] + "_cn", label);
        }
        for (Map.Entry<String, JsonElement> l : mSeed.getAsJsonObject("levels").entrySet()) {
            String[] k = l.getKey().split("[.:]");
            if (!k[0].equals(table) || !o.has(k[1])) continue;
            double v = Store.dbl(o, k[1]);
            JsonArray t = l.getValue().getAsJsonObject().getAsJsonArray("limits");
            o.addProperty(k[2], v < t.get(0).getAsDouble() ? 2 : v < t.get(1).getAsDouble() ? 1
                    : v >= t.get(3).getAsDouble() ? 4 : v >= t.get(2).getAsDouble() ? 3 : 0);
        }
        JsonObject u = o.has("uid") ? mStore.get("user", Store.num(o, "uid")) : null;
        if (u != null && !o.has("fullname")) o.add("fullname", u.get("fullname"));
        JsonObject d = o.has("did") ? mStore.get("user", Store.num(o, "did")) : null;
        if (d != null && !o.has("doctorname")) o.add("doctorname", d.get("fullname"));
        return o;
    }

    private JsonArray out(String table, List<JsonObject> recs) {
        JsonArray a = new JsonArray();
        recs.forEach(rec -> a.add(out(table, rec)));
        return a;
    }

    /**
     * A user as UserEntity reads it: user_id only once the profile is filled in, age, both key
     * spellings; fields posted empty (e.g. stature "") read back as unset.
     */
    private JsonObject userOut(JsonObject u) {
        JsonObject o = out("user", u);
        new ArrayList<>(o.keySet()).stream().filter(k -> Store.str(o.get(k)).isEmpty()).forEach(o::remove);
        if (o.has("fullname")) o.add("user_id", o.get("id"));
        String birthday = Store.str(o.get("birthday"));
        if (birthday.matches("\\d{4}-.*")) {
            o.addProperty("birthday_cn", Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) - Integer.parseInt(birthday.substring(0, 4)));
        }
        for (String[] s : new String[][]{{"head", "headurl"}, {"phone", "mobile"}, {"headurl", "head"}, {"mobile", "phone"}}) {
            if (o.has(s[0]) && !o.has(s[1])) o.add(s[1], o.get(s[0]));
        }
        return o;
    }

    /** A fixed answer (option lists) from the seed. */
    private JsonElement answer(String path) {
        return mSeed.getAsJsonObject("answers").get(path).deepCopy();
    }

    private static JsonObject organ(JsonArray tree, String id) {
        for (JsonElement e : tree == null ? new JsonArray() : tree) {
            JsonObject o = e.getAsJsonObject(), child = organ(o.getAsJsonArray("children"), id);
            if (Store.str(o.get("id")).equals(id)) return o;
            if (child != null) return child;
        }
        return null;
    }

    private static String named(JsonArray items, JsonElement id) {
        for (JsonElement e : items) {
            if (Store.str(e.getAsJsonObject().get("id")).equals(Store.str(id))) return Store.str(e.getAsJsonObject().get("name"));
        }
        return "";
    }

    /** {k1: v1, k2: v2, ...}; values are JSON elements or plain values; null values are left out. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static JsonObject ok(JsonElement data, String message) {
        return env("20000", data, message);
    }

    private static JsonObject fail(String message) {
        return env("20001", null, message);
    }

    private static JsonObject env(String code, JsonElement data, String message) {
        return obj("code", code, "data", data, "message", message);
    }

    private static void send(HttpExchange ex, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
