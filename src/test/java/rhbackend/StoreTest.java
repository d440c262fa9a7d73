package rhbackend;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

public class StoreTest {

    private static JsonObject json(String s) {
        return JsonParser.parseString(s).getAsJsonObject();
    }

    @Test
    public void indexFiltersByRecordFieldsAndPages() {
        Store store = new Store();
        for (int i = 1; i <= 25; i++) {
            store.create("tem", json("{\"uid\":" + (i % 2 == 0 ? 7 : 8) + ",\"value\":36.5,\"status\":" + (i % 3)
                    + ",\"time\":\"2024-01-" + String.format("%02d", i) + " 08:00:00\"}"));
        }
        // 参数是记录字段时才过滤；数字与字符串等值；"0" 不过滤；"a,b" 任一匹配；page 不是字段
        assertEquals(12, store.find("tem", json("{\"uid\":\"7\",\"page\":\"1\",\"com\":\"x\"}")).size());
        assertEquals(25, store.find("tem", json("{\"uid\":0}")).size());
        assertEquals(17, store.find("tem", json("{\"status\":\"1,2\"}")).size());
        assertEquals(10, store.find("tem", json("{\"start_date\":\"2024-01-11\",\"end_date\":\"2024-01-20\"}")).size());

        JsonObject page = Store.page(store.find("tem", json("{}")), json("{\"page\":2,\"limit\":10}"));
        assertEquals(25, page.get("total").getAsInt());
        assertEquals(10, page.getAsJsonArray("data").size());
        // 最新的在前：第 2 页从 id 15 开始
        assertEquals(15, page.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals(5, Store.page(store.find("tem", json("{}")), json("{\"page\":3,\"limit\":10}")).getAsJsonArray("data").size());
    }
}
