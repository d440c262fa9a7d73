package rhbackend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the backend replacement (stands in for the backend's login tokens): HS256 JWTs
 * base64url(header).base64url(payload).signature, payload {"uid","wid","userid","exp"}, where
 * userid is the IM user id, the uid as text, and exp is in seconds. The key is new on every server
 * start, so tokens of an earlier run are refused.
 */
public class Jwt {

    private static final Base64.Encoder ENC = Base64.getUrlEncoder().withoutPadding();
    private final byte[] mKey = new byte[32];

    public Jwt() {
        new SecureRandom().nextBytes(mKey);
    }

    public String issue(long uid, long wid, long exp) {
        JsonObject payload = new JsonObject();
        payload.addProperty("uid", uid);
        payload.addProperty("wid", wid);
        payload.addProperty("userid", String.valueOf(uid));
        payload.addProperty("exp", exp);
        String body = enc("{\"alg\":\"HS256\",\"typ\":\"JWT\"}") + "." + enc(payload.toString());
        return body + "." + sign(body);
    }

    /** The payload of a token this server signed and that has not expired, else null. */
    public JsonObject verify(String token) {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length != 3) return null;
        String body = parts[0] + "." + parts[1];
        if (!MessageDigest.isEqual(sign(body).getBytes(), parts[2].getBytes())) return null;
        JsonObject payload = JsonParser.parseString(
                new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        return Store.num(payload, "exp") > System.currentTimeMillis() / 1000 ? payload : null;
    }

    private static String enc(String s) {
        return ENC.encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private String sign(String body) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(mKey, "HmacSHA256"));
            return ENC.encodeToString(mac.doFinal(body.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
