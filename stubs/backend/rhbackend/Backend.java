package rhbackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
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

/**
 * Stands in for the app's REST backend (every https://<host>/api/... path the app calls) and for
 * its AI chat stream (/api/v1/chat/completions). Plain JDK HttpServer + Gson on 127.0.0.1, data in
 * memory, catalogue content from seed.json. Answers {"code":"20000","data":..,"message":..};
 * "20001" with a message for a refused call; "50014" for a missing or unknown token.
 * <p>
 * Alone: {@code java -cp <test class path> rhbackend.Backend [port]} (port 8990 by default).
 * In process: {@code Backend.start(0)}, then {@code Backend.port()} / {@code Backend.url()},
 * {@code Backend.stop()}. The SMS stand-in logs each code and keeps it for {@code smsCode(mobile)}.
 */
public class Backend {

    private static final long TOKEN_SECONDS = 7 * 24 * 3600;
    private static Backend sInstance;

    private final HttpServer mServer;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Store mStore = new Store();
    private final Jwt mJwt = new Jwt();
    private final JsonObject mSeed;
    private final Map<String, String> mCodes = new HashMap<>();
    private final Map<String, byte[]> mFiles = new ConcurrentHashMap<>();
    private final SecureRandom mRandom = new SecureRandom();
    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();

    /** One request: its path under /api/, params (query string and JSON body), the caller. */
    private static class Req {
        String path;
        boolean post;
        JsonObject p = new JsonObject();
        byte[] body;
        String contentType;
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
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public static synchronized int start(int port) throws IOException {
        if (sInstance == null) sInstance = new Backend(port);
        return port();
    }

    public static synchronized void stop() {
        if (sInstance == null) return;
        sInstance.mServer.stop(0);
        sInstance.mExecutor.shutdownNow();
        sInstance = null;
    }

    public static int port() {
        return sInstance.mServer.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/", the value for -Drhmajor.api. */
    public static String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The last code sent to this mobile by login/getCode (what the SMS would carry). */
    public static String smsCode(String mobile) {
        synchronized (sInstance.mStore) {
            return sInstance.mCodes.get(mobile);
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8990);
        System.out.println("[rhbackend] listening on " + url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] file = mFiles.get(path.substring(7));
                if (file == null) {
                    ex.sendResponseHeaders(404, -1);
                } else {
                    String type = URLConnection.guessContentTypeFromName(path);
                    ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
                    ex.sendResponseHeaders(200, file.length);
                    ex.getResponseBody().write(file);
                }
                return;
            }
            if (!path.startsWith("/api/")) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            Req r = read(ex, path.substring(5));
            JsonObject answer;
            synchronized (mStore) {
                JsonObject claims = mJwt.verify(ex.getRequestHeaders().getFirst("authorization"));
                if (claims != null) {
                    r.uid = Store.num(claims, "uid");
                    r.wid = Store.num(claims, "wid");
                    r.user = mStore.get("user", r.uid);
                }
                if (r.user == null && !r.path.startsWith("login/")) {
                    answer = env("50014", null, "登录已过期，请重新登录");
                } else if (r.path.equals("v1/chat/completions")) {
                    answer = null;
                } else {
                    answer = route(r);
                }
            }
            if (answer == null) {
                chat(r);
            } else {
                send(ex, mGson.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, mGson.toJson(env("20001", null, "服务器错误：" + e)).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } finally {
            ex.close();
        }
    }

    private Req read(HttpExchange ex, String path) throws IOException {
        Req r = new Req();
        r.ex = ex;
        r.path = path;
        r.post = ex.getRequestMethod().equals("POST");
        r.body = ex.getRequestBody().readAllBytes();
        r.contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) r.p.addProperty(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        if (r.body.length > 0 && !r.contentType.startsWith("multipart/")) {
            JsonElement body = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8));
            if (body.isJsonObject()) body.getAsJsonObject().entrySet().forEach(e -> r.p.add(e.getKey(), e.getValue()));
        }
        return r;
    }

    private JsonObject route(Req r) {
        String module = r.path.contains("/") ? r.path.substring(0, r.path.indexOf('/')) : r.path;
        String verb = r.path.substring(module.length() + (r.path.contains("/") ? 1 : 0));
        switch (r.path) {
            // 登录：短信验证码（打印出来代替短信）、手机号登录、微信登录
            case "login/getCode": {
                if (r.s("mobile").isEmpty()) return fail("请输入手机号码");
                String code = String.format("%06d", mRandom.nextInt(1000000));
                mCodes.put(r.s("mobile"), code);
                System.out.println("[rhbackend] SMS code for " + r.s("mobile") + ": " + code);
                return ok(null, "验证码已发送");
            }
            case "login/login": {
                String mobile = r.s("mobile");
                if (mobile.isEmpty() || !r.s("code").equals(mCodes.get(mobile))) return fail("验证码错误");
                mCodes.remove(mobile);
                JsonObject user = account("phone", mobile);
                if (user == null && r.user != null && !r.user.has("phone")) {
                    // a WeChat account binds this phone
                    user = r.user;
                    user.addProperty("phone", mobile);
                }
                return ok(login(user != null ? user : newAccount("phone", mobile)), "登录成功");
            }
            case "login/getLogin": {
                if (r.s("code").isEmpty()) return fail("微信授权失败");
                JsonObject user = account("openid", r.s("code"));
                return ok(login(user != null ? user : newAccount("openid", r.s("code"))), "登录成功");
            }
            case "login/agreementdtl":
                return info("agreement", r.n("id"));
            case "index/about":
                return info("about", r.n("id"));
            case "index/banner":
                return info("banner", r.n("id"));
            case "index/index": {
                JsonObject o = new JsonObject();
                o.add("ban", out("banner", mStore.table("banner")));
                JsonArray users = new JsonArray();
                users.add(userOut(r.user));
                for (JsonObject u : mStore.table("user")) {
                    if (!u.has("is_member") && Store.num(u, "wid") == r.wid && u != r.user) users.add(userOut(u));
                }
                o.add("user", users);
                o.add("menu", out("menu", mStore.table("menu")));
                o.add("sell", mSeed.get("sell"));
                return ok(o, "");
            }

            // 用户本人、同一账号下的用户、会员
            case "user/info": {
                JsonObject u = mStore.get("user", r.n("id") == 0 ? r.uid : r.n("id"));
                return u == null ? fail("用户不存在") : ok(userOut(u), "");
            }
            case "user/create":
                if (r.p.has("is_member")) return ok(userOut(create("user", r, r.p.deepCopy())), "添加成功");
                // 本人资料：与 user/update 相同
            case "user/update": {
                long id = r.n("id") == 0 ? r.uid : r.n("id");
                if (mStore.update("user", id, r.p) == null) return fail("用户不存在");
                JsonObject d = null;
                if (r.p.has("main")) {
                    d = new JsonObject();
                    d.addProperty("token", token(r.user));
                }
                return ok(d, "保存成功");
            }
            case "user/switchUser": {
                JsonObject u = mStore.get("user", r.n("id"));
                if (u == null || u.has("is_member") || Store.num(u, "wid") != r.wid) return fail("无法切换到该用户");
                return ok(null, token(u));
            }
            case "user/switchDirectClass":
                mStore.update("user", r.uid, r.p);
                return ok(null, "操作成功");
            case "user/money":
                return ok(null, String.valueOf(Store.dbl(r.user, "money")));
            case "user/withdrawal": {
                double amount = Store.dbl(r.p, "amount"), money = Store.dbl(r.user, "money");
                if (amount <= 0 || amount > money) return fail("可提现余额不足");
                r.user.addProperty("money", Math.round((money - amount) * 100) / 100.0);
                create("withdrawal", r, r.p.deepCopy());
                capital(r.uid, "提现", -amount);
                return ok(null, "提现申请已提交");
            }
            case "user/withdrawalLog":
                return list("withdrawal", own(r), r);
            case "user/capital":
                return list("capital", own(r), r);
            case "user/rating": {
                List<JsonObject> ratings = mStore.find("rating", q("did", r.uid));
                long good = ratings.stream().filter(x -> Store.dbl(x, "level") >= 4).count();
                JsonObject done = q("did", r.uid);
                done.addProperty("status", 1);
                JsonObject o = new JsonObject();
                o.addProperty("rate", ratings.isEmpty() ? 100 : good * 100 / ratings.size());
                o.addProperty("sum", mStore.find("work", done).size());
                o.addProperty("total", ratings.size());
                return ok(o, "");
            }
            case "user/soc": {
                JsonObject o = answer("user/soc");
                JsonObject m = mStore.get("user", r.n("id"));
                if (m != null) o.add("exp", m);
                return ok(o, "");
            }
            case "user/device": {
                if (r.n("id") != 0) {
                    JsonObject d = mStore.get("device", r.n("id"));
                    return d == null ? fail("设备不存在") : ok(null, Store.str(d.get("url")));
                }
                List<JsonObject> devices = new ArrayList<>();
                for (JsonObject d : mStore.table("device")) {
                    JsonObject o = d.deepCopy();
                    JsonObject bound = q("uid", r.uid);
                    bound.add("type", d.get("id"));
                    for (JsonObject b : mStore.find("device_bind", bound)) o.add("cid", b.get("mac"));
                    devices.add(o);
                }
                return ok(Store.page(devices, r.p), "");
            }
            case "user/deviceSave": {
                JsonObject bound = q("uid", r.uid);
                bound.add("type", r.p.get("type"));
                mStore.table("device_bind").removeAll(mStore.find("device_bind", bound));
                if (r.s("bind").equals("true")) create("device_bind", r, r.p.deepCopy());
                return ok(null, "操作成功");
            }
            case "member/index": {
                JsonObject p = r.p.deepCopy();
                p.remove("type"); // 列表类别，不是会员的亲属类型
                p.addProperty("owner", r.uid);
                p.addProperty("is_member", true);
                return list("user", p, r);
            }
            case "member/info": {
                JsonObject m = mStore.get("user", r.n("id"));
                if (m == null) return ok(null, "");
                JsonObject o = new JsonObject();
                o.add("user", userOut(m));
                o.add("tag", m.has("tag") ? m.get("tag") : new JsonArray());
                return ok(o, "");
            }
            case "member/delete":
                return mStore.delete("user", r.n("id")) ? ok(null, "删除成功") : fail("会员不存在");
            case "member/push": {
                JsonObject m = mStore.get("user", r.n("uid"));
                JsonObject to = mStore.get("user", r.n("did"));
                if (m == null || to == null) return fail("用户不存在");
                JsonObject n = q("uid", Store.num(to, "id"));
                n.addProperty("type", "push");
                n.addProperty("tid", Store.num(m, "id"));
                n.addProperty("name", "会员推送");
                n.addProperty("desc", Store.str(r.user.get("fullname")) + "向您推送会员" + Store.str(m.get("fullname")) + "，是否接收?");
                create("notify", r, n);
                return ok(null, "推送成功");
            }
            case "member/pushAudit": {
                JsonObject n = mStore.get("notify", r.n("id"));
                if (n == null || Store.num(n, "uid") != r.uid || !Store.str(n.get("desc")).contains("?")) return fail("该推送已处理");
                boolean agree = r.n("status") == 1;
                JsonObject m = mStore.get("user", Store.num(n, "tid"));
                if (agree && m != null) {
                    JsonObject copy = m.deepCopy();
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
                    long other = Store.num(f, "uid") == r.uid ? Store.num(f, "fid") : Store.num(f, "fid") == r.uid ? Store.num(f, "uid") : 0;
                    JsonObject u = mStore.get("user", other);
                    if (u != null && Store.str(u.get("fullname")).contains(r.s("name"))) friends.add(u);
                }
                JsonObject page = Store.page(friends, r.p);
                page.add("data", users(page.getAsJsonArray("data")));
                return ok(page, "");
            }
            case "friend/create": {
                long fid = r.n("fid") != 0 ? r.n("fid") : r.n("id") != 0 ? r.n("id") : r.n("uid");
                JsonObject u = mStore.get("user", fid);
                if (u == null || fid == r.uid) return fail("用户不存在");
                for (JsonObject f : mStore.table("friend")) {
                    long a = Store.num(f, "uid"), b = Store.num(f, "fid");
                    if (a == r.uid && b == fid || a == fid && b == r.uid) return fail("已经是好友了");
                }
                JsonObject f = q("uid", r.uid);
                f.addProperty("fid", fid);
                create("friend", r, f);
                return ok(userOut(u), "添加成功");
            }

            // 机构、版本、上传
            case "organ/getName": {
                JsonObject o = organ(answer("practice/getConfig").getAsJsonArray("organ"), r.s("id"));
                return o == null ? fail("机构不存在") : ok(null, Store.str(o.get("name")));
            }
            case "organ/beFk": {
                JsonObject o = organ(answer("practice/getConfig").getAsJsonArray("organ"), r.s("id"));
                if (o == null) return fail("机构不存在");
                r.user.add("organ_id", o.get("id"));
                r.user.add("organization", o.get("name"));
                return ok(null, "已加入" + Store.str(o.get("name")));
            }
            case "publics/version": {
                JsonObject v = mSeed.getAsJsonObject("version");
                return ok(new JsonPrimitive(url() + "files/" + Store.str(v.get("file"))), Store.str(v.get("code")));
            }
            case "publics/upload":
                return upload(r);

            // 执业信息、档案：每个用户一条
            case "practice/index":
                return one("practice", r.n("id") == 0 ? r.uid : r.n("id"));
            case "practice/save": {
                JsonObject rec = upsert("practice", r);
                JsonObject config = answer("practice/getConfig");
                rec.addProperty("attr_cn", named(config.getAsJsonArray("attr"), rec.get("attr_id")));
                rec.addProperty("job_cn", named(config.getAsJsonArray("job"), rec.get("job_id")));
                JsonObject o = organ(config.getAsJsonArray("organ"), Store.str(rec.get("organ_id")));
                rec.addProperty("organ_cn", o == null ? "" : Store.str(o.get("name")));
                rec.addProperty("audit_status", 0);
                return ok(null, "已提交审核");
            }
            case "archival/index":
                return one("archival", r.n("uid") == 0 ? r.uid : r.n("uid"));
            case "archival/save":
                upsert("archival", r);
                return ok(null, "保存成功");

            // 工单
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
                    if (Store.num(w, "did") == r.uid || !my && Store.num(w, "publishuid") == r.uid) works.add(w);
                }
                JsonObject page = Store.page(works, r.p);
                page.add("data", out("work", page.getAsJsonArray("data")));
                return ok(page, "");
            }
            case "work/info": {
                JsonObject w = mStore.get("work", r.n("id"));
                return w == null ? fail("工单不存在") : ok(out("work", w), String.valueOf(Store.num(w, "did") == r.uid));
            }

            // 记录里的特殊回答
            case "ecg/info": {
                JsonObject e = mStore.get("ecg", r.n("id"));
                if (e == null) return fail("记录不存在");
                JsonObject u = mStore.get("user", Store.num(e, "uid"));
                return ok(out("ecg", e), u == null ? "" : mGson.toJson(userOut(u)));
            }
            case "consult/info": {
                JsonObject p = q("cid", r.n("id"));
                p.add("page", r.p.get("page"));
                p.add("limit", r.p.get("limit"));
                return list("consult_reply", p, r);
            }
            case "consult/replyCreate": {
                JsonObject reply = q("cid", r.n("id"));
                reply.add("content", r.p.get("content"));
                create("consult_reply", r, reply);
                JsonObject c = mStore.get("consult", r.n("id"));
                if (c != null) c.addProperty("reply", Store.num(c, "reply") + 1);
                return ok(null, "回复成功");
            }
            case "order/updateServiceStatus": {
                JsonObject o = mStore.first("order", "order_id", r.s("order_id"));
                if (o == null) return fail("订单不存在");
                o.add("status", r.p.get("status"));
                JsonElement expire = null;
                if (r.n("status") == 40) {
                    long days = o.has("days") ? Store.num(o, "days") : 30;
                    expire = new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + days * 86400000L)));
                    o.add("expiretime", expire);
                    r.user.addProperty("money", Store.dbl(r.user, "money") + Store.dbl(o, "price"));
                    capital(r.uid, Store.str(o.get("name")), Store.dbl(o, "price"));
                }
                return ok(expire, Store.str(out("order", o).get("status_cn")));
            }
            case "service/saveRole": {
                JsonObject s = mStore.get("service", r.n("id"));
                if (s == null) return fail("服务不存在");
                s.add("activate", r.p.get("checked"));
                return ok(null, "操作成功");
            }
            case "hospital/serve":
                return list("hospital", r.p, r);

            // 心理测评
            case "mmpt_question/area": {
                JsonObject o = new JsonObject();
                JsonArray areas = out("mmpt_area", mStore.find("mmpt_area", q("area_type", r.n("area_type"))));
                o.add("area", areas);
                o.addProperty("position", 0);
                JsonObject tests = q("question_area_id", areas.isEmpty() ? -1 : Store.num(areas.get(0).getAsJsonObject(), "id"));
                o.add("data", out("mmpt_question", mStore.find("mmpt_question", tests)));
                return ok(o, "");
            }
            case "mmpt_question/info":
                return mmptInfo(r);
            case "mmpt_question/save": {
                JsonObject test = mStore.get("mmpt_question", r.n("question_id"));
                if (test == null) return fail("测评不存在");
                JsonObject rec = r.p.deepCopy();
                rec.add("data", JsonParser.parseString(r.s("data")));
                rec.addProperty("type", "mmpt");
                rec.add("name", test.get("name"));
                rec.add("question_area_id", test.get("question_area_id"));
                rec.add("area_type", test.get("area_type"));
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
            JsonObject old = r.p.has("id") ? mStore.get(module, r.n("id")) : null;
            JsonObject rec = old != null ? mStore.update(module, r.n("id"), r.p) : create(module, r, r.p.deepCopy());
            return ok(out(module, rec), "保存成功");
        }
        if (verb.equals("index")) return list(module, r.p, r);
        if (verb.equals("info")) return one(module, r.n("id"), "id");
        if (verb.equals("delete")) return mStore.delete(module, r.n("id")) ? ok(null, "删除成功") : fail("记录不存在");
        if (verb.startsWith("update")) return mStore.update(module, r.n("id"), r.p) != null ? ok(null, "操作成功") : fail("记录不存在");
        // 其它路径：POST 记下提交的内容；GET 取种子数据里的答案，没有则列出该路径记下的内容
        if (r.post) return ok(out(r.path, create(r.path, r, r.p.deepCopy())), "提交成功");
        if (mSeed.getAsJsonObject("answers").has(r.path)) return ok(answer(r.path), "");
        return list(r.path, own(r), r);
    }

    private JsonObject mmptInfo(Req r) {
        JsonObject test = mStore.get("mmpt_question", r.n("id"));
        if (test == null) return fail("测评不存在");
        JsonArray questions = test.getAsJsonArray("questions").deepCopy();
        JsonObject o = new JsonObject();
        if ("no".equals(r.s("type"))) {
            o.add("sum", test.get("sum"));
            o.addProperty("total", questions.size());
            return ok(o, "");
        }
        JsonObject mmpt = new JsonObject();
        mmpt.add("name", test.get("name"));
        mmpt.add("imgurl", test.get("imgurl"));
        mmpt.addProperty("sex", 0);
        JsonObject done = mStore.get("psy_consult", r.n("esid"));
        if (done != null) {
            // 查看已做过的测评：把保存的答案和得分填回题目
            mmpt.addProperty("sex", Store.num(done, "sex"));
            for (JsonElement a : done.getAsJsonArray("data")) {
                for (JsonElement q : questions) {
                    if (Store.str(q.getAsJsonObject().get("id")).equals(Store.str(a.getAsJsonObject().get("q_id")))) {
                        q.getAsJsonObject().add("result", a.getAsJsonObject().get("result"));
                        q.getAsJsonObject().add("score", a.getAsJsonObject().get("score"));
                    }
                }
            }
        }
        o.add("data", questions);
        o.add("result", test.get("result"));
        o.add("factor", test.get("factor"));
        o.add("mmpt", mmpt);
        return ok(o, "");
    }

    private JsonObject upload(Req r) {
        String boundary = "--" + r.contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("filename=")) continue;
            String name = part.substring(0, head).replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
            String key = r.uid + "_" + System.nanoTime() + ext;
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
        JsonArray messages = r.p.has("messages") ? r.p.getAsJsonArray("messages") : new JsonArray();
        for (JsonElement m : messages) {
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
                JsonObject line = new JsonObject();
                String piece = text.substring(i, Math.min(text.length(), i + 16));
                line.addProperty("reasoning_content", pass == 0 ? piece : "");
                line.addProperty("content", pass == 0 ? "" : piece);
                os.write(("data:" + mGson.toJson(line) + "\n\n").getBytes(StandardCharsets.UTF_8));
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
        JsonObject u = new JsonObject();
        u.addProperty(key, value);
        u = create("user", null, u);
        u.add("wid", u.get("id"));
        return u;
    }

    /** LoginResponse: id = IM app id, token, exp, activate (profile filled in), type "not"/"bind". */
    private JsonObject login(JsonObject user) {
        JsonObject o = new JsonObject();
        boolean active = user.has("fullname");
        long exp = System.currentTimeMillis() / 1000 + TOKEN_SECONDS;
        o.add("id", mSeed.get("sdk_app_id"));
        o.addProperty("token", mJwt.issue(Store.num(user, "id"), Store.num(user, "wid"), exp));
        o.addProperty("exp", exp);
        o.addProperty("activate", active);
        o.addProperty("type", active ? "" : user.has("phone") ? "not" : "bind");
        return o;
    }

    private String token(JsonObject user) {
        return mJwt.issue(Store.num(user, "id"), Store.num(user, "wid"), System.currentTimeMillis() / 1000 + TOKEN_SECONDS);
    }

    /** Keeps a posted record: seed defaults for absent keys, uid = caller when not posted, owner = caller. */
    private JsonObject create(String table, Req r, JsonObject rec) {
        JsonObject defaults = mSeed.getAsJsonObject("defaults").getAsJsonObject(table);
        if (defaults != null) {
            defaults.entrySet().forEach(e -> {
                if (!rec.has(e.getKey())) rec.add(e.getKey(), e.getValue().deepCopy());
            });
        }
        if (r != null) {
            if (!table.equals("user") && !rec.has("uid")) rec.addProperty("uid", r.uid);
            rec.addProperty("owner", r.uid);
        }
        return mStore.create(table, rec);
    }

    private JsonObject upsert(String table, Req r) {
        JsonObject rec = r.p.deepCopy();
        if (!rec.has("uid")) rec.addProperty("uid", r.uid);
        JsonObject old = mStore.first(table, "uid", Store.str(rec.get("uid")));
        return old != null ? mStore.update(table, Store.num(old, "id"), rec) : create(table, r, rec);
    }

    private void capital(long uid, String name, double amount) {
        JsonObject c = q("uid", uid);
        c.addProperty("name", name);
        c.addProperty("amount", amount);
        create("capital", null, c);
    }

    /** A list answer; uid 0 means the records the caller created. */
    private JsonObject list(String table, JsonObject params, Req r) {
        JsonObject p = params.deepCopy();
        if (p.has("uid") && Store.num(p, "uid") == 0 && !table.equals("user")) {
            p.remove("uid");
            p.addProperty("owner", r.uid);
        }
        JsonObject page = Store.page(mStore.find(table, p), p);
        page.add("data", table.equals("user") ? users(page.getAsJsonArray("data")) : out(table, page.getAsJsonArray("data")));
        return ok(page, "");
    }

    private JsonObject own(Req r) {
        JsonObject p = r.p.deepCopy();
        p.addProperty("uid", r.uid);
        return p;
    }

    private JsonObject info(String table, long id) {
        return one(table, id, "id");
    }

    private JsonObject one(String table, long uid) {
        return one(table, uid, "uid");
    }

    /** One record as data, or empty data when there is none. */
    private JsonObject one(String table, long value, String key) {
        JsonObject rec = mStore.first(table, key, String.valueOf(value));
        return ok(rec == null ? null : out(table, rec), "");
    }

    /**
     * A record as answered: seed labels add "<field>_cn" (or the named key), uid/did add the
     * user's fullname/doctorname.
     */
    private JsonObject out(String table, JsonObject rec) {
        JsonObject o = rec.deepCopy();
        for (Map.Entry<String, JsonElement> l : mSeed.getAsJsonObject("labels").entrySet()) {
            String[] k = l.getKey().split("[.:]");
            if (k[0].equals(table) && o.has(k[1])) {
                JsonElement label = l.getValue().getAsJsonObject().get(Store.str(o.get(k[1])));
                if (label != null) o.add(k.length > 2 ? k[2] : k[1] + "_cn", label);
            }
        }
        JsonObject u = o.has("uid") ? mStore.get("user", Store.num(o, "uid")) : null;
        if (u != null && !o.has("fullname")) o.add("fullname", u.get("fullname"));
        JsonObject d = o.has("did") ? mStore.get("user", Store.num(o, "did")) : null;
        if (d != null && !o.has("doctorname")) o.add("doctorname", d.get("fullname"));
        return o;
    }

    private JsonArray out(String table, Iterable<?> recs) {
        JsonArray a = new JsonArray();
        for (Object rec : recs) a.add(out(table, (JsonObject) rec));
        return a;
    }

    /** A user as UserEntity reads it: user_id only once the profile is filled in, age, both key spellings. */
    private JsonObject userOut(JsonObject u) {
        JsonObject o = out("user", u);
        if (o.has("fullname")) o.add("user_id", o.get("id"));
        String birthday = Store.str(o.get("birthday"));
        if (birthday.matches("\\d{4}-.*")) {
            o.addProperty("birthday_cn", Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) - Integer.parseInt(birthday.substring(0, 4)));
        }
        String[][] same = {{"head", "headurl"}, {"phone", "mobile"}};
        for (String[] s : same) {
            if (o.has(s[0]) && !o.has(s[1])) o.add(s[1], o.get(s[0]));
            if (o.has(s[1]) && !o.has(s[0])) o.add(s[0], o.get(s[1]));
        }
        return o;
    }

    private JsonArray users(JsonArray recs) {
        JsonArray a = new JsonArray();
        for (JsonElement u : recs) a.add(userOut(u.getAsJsonObject()));
        return a;
    }

    private JsonObject answer(String path) {
        return mSeed.getAsJsonObject("answers").getAsJsonObject(path).deepCopy();
    }

    private static JsonObject organ(JsonArray tree, String id) {
        for (JsonElement e : tree == null ? new JsonArray() : tree) {
            JsonObject o = e.getAsJsonObject();
            if (Store.str(o.get("id")).equals(id)) return o;
            JsonObject child = organ(o.getAsJsonArray("children"), id);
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

    private static JsonObject q(String key, long value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject ok(JsonElement data, String message) {
        return env("20000", data, message);
    }

    private static JsonObject fail(String message) {
        return env("20001", null, message);
    }

    private static JsonObject env(String code, JsonElement data, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        if (data != null) o.add("data", data);
        o.addProperty("message", message);
        return o;
    }

    private static void send(HttpExchange ex, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
