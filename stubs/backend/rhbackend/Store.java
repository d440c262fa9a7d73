package rhbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the backend replacement (stands in for the app's REST backend): the generic in-memory
 * store. A table is a list of records (JSON objects, keys as posted); each record gets a numeric
 * "id" and a "createtime". Not thread-safe: Backend calls it under one lock.
 */
public class Store {

    /** Params that steer a list and are never record fields. */
    private static final List<String> PAGING = Arrays.asList("page", "limit", "sort");

    /** Tables listed in id order (seed catalogues); others newest first. */
    public final Set<String> catalogues = new HashSet<>();
    private final Map<String, List<JsonObject>> mTables = new HashMap<>();
    private final Map<String, Long> mNextId = new HashMap<>();

    public List<JsonObject> table(String name) {
        return mTables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Keeps the record, giving it the next id of its table and a createtime/time when absent. */
    public JsonObject create(String name, JsonObject rec) {
        List<JsonObject> t = table(name);
        long id = rec.has("id") && str(rec.get("id")).matches("\\d+") && get(name, num(rec, "id")) == null
                ? num(rec, "id") : mNextId.getOrDefault(name, 1L);
        mNextId.put(name, Math.max(id + 1, mNextId.getOrDefault(name, 1L)));
        rec.addProperty("id", id);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        if (!rec.has("createtime")) rec.addProperty("createtime", now);
        if (!rec.has("time")) rec.addProperty("time", now);
        t.add(rec);
        return rec;
    }

    public JsonObject get(String name, long id) {
        return first(name, "id", String.valueOf(id));
    }

    public JsonObject first(String name, String key, String value) {
        for (JsonObject r : table(name)) {
            if (r.has(key) && str(r.get(key)).equals(norm(value))) return r;
        }
        return null;
    }

    public boolean delete(String name, long id) {
        return table(name).remove(get(name, id));
    }

    /** Sets the given fields on record id (the id itself stays). Null when there is no such record. */
    public JsonObject update(String name, long id, JsonObject fields) {
        JsonObject rec = get(name, id);
        if (rec == null) return null;
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            if (!e.getKey().equals("id")) rec.add(e.getKey(), e.getValue());
        }
        return rec;
    }

    /**
     * The records matching every param that is a field of the table (some record has it; a
     * record without it then doesn't match). "0" or "" filters nothing; "a,b" matches either
     * value; name and fullname match by substring; start_date/end_date bound the record's "time".
     * Sorted newest first (catalogues in id order), or by the "sort" field, highest first.
     */
    public List<JsonObject> find(String name, JsonObject params) {
        Set<String> fields = new HashSet<>();
        table(name).forEach(r -> fields.addAll(r.keySet()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : table(name)) {
            if (matches(r, params, fields)) out.add(r);
        }
        String sort = params.has("sort") ? str(params.get("sort")) : "id";
        Comparator<JsonObject> order = Comparator.comparingDouble(r -> dbl(r, sort));
        out.sort(catalogues.contains(name) && !params.has("sort") ? order : order.reversed());
        return out;
    }

    private static boolean matches(JsonObject r, JsonObject params, Set<String> fields) {
        for (Map.Entry<String, JsonElement> e : params.entrySet()) {
            String key = e.getKey();
            if (!e.getValue().isJsonPrimitive() || PAGING.contains(key)) continue;
            String want = str(e.getValue());
            if (want.isEmpty() || want.equals("0")) continue;
            String time = r.has("time") ? str(r.get("time")) : "";
            if (key.equals("start_date") && !fields.contains(key)) {
                if (time.compareTo(want) < 0) return false;
            } else if (key.equals("end_date") && !fields.contains(key)) {
                if (time.length() >= 10 && time.substring(0, 10).compareTo(want) > 0) return false;
            } else if (fields.contains(key)) {
                String have = str(r.get(key));
                if (key.equals("name") || key.equals("fullname")) {
                    if (!have.contains(want)) return false;
                } else if (!Arrays.asList(want.split(",")).stream().map(Store::norm).anyMatch(have::equals)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** One page of a list as {"total":N,"data":[...]}; page is 1-based, limit defaults to 20. */
    public static JsonObject page(List<JsonObject> all, JsonObject params) {
        int page = Math.max(1, (int) num(params, "page"));
        int limit = params.has("limit") ? (int) num(params, "limit") : 20;
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) data.add(all.get(i));
        JsonObject out = new JsonObject();
        out.addProperty("total", all.size());
        out.add("data", data);
        return out;
    }

    /** A JSON value as text; numbers without a trailing ".0", so 3, 3.0 and "3" compare equal. */
    public static String str(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        if (!e.isJsonPrimitive()) return e.toString();
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isNumber() ? norm(p.getAsString()) : p.getAsString();
    }

    private static String norm(String s) {
        if (!s.matches("-?\\d+(\\.\\d+)?")) return s;
        return new BigDecimal(s).stripTrailingZeros().toPlainString();
    }

    public static long num(JsonObject o, String key) {
        return (long) dbl(o, key);
    }

    public static double dbl(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o.get(key)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
