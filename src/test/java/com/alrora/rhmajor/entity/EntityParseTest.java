package com.alrora.rhmajor.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

/**
 * Answers shaped as the backend sends them (snake_case keys), parsed the way the screens do.
 */
public class EntityParseTest {

    @Test
    public void pagedAnswersParse() {
        String res = "{\"total\":2,\"data\":[{\"id\":4,\"title\":\"头痛\",\"reply\":1,\"imgurl\":\"a,b\"},{\"id\":3}]}";
        ConsultResponse consult = new Gson().fromJson(res, ConsultResponse.class);
        assertEquals(2, consult.getTotal());
        assertEquals(2, consult.getData().size());
        assertEquals("头痛", consult.getData().get(0).getTitle());

        res = "{\"total\":1,\"data\":[{\"user_id\":12,\"fullname\":\"张三\",\"headurl\":\"https://x.example/h.png\","
                + "\"sex\":1,\"sex_cn\":\"男\",\"birthday_cn\":36,\"weight\":65.5,\"stature\":null,\"direct_class\":1}]}";
        UserEntity user = new Gson().fromJson(res, UserResponse.class).getData().get(0);
        assertEquals(Integer.valueOf(12), user.getUserId());
        assertEquals("男", user.getSexCn());
        assertEquals(Integer.valueOf(36), user.getBirthdayCn());
        assertEquals(65.5, user.getWeight(), 1e-9);
        assertNull(user.getStature());
        assertEquals(1, user.getDirectClass());

        res = "{\"id\":9,\"status\":3,\"status_cn\":\"待确认\",\"publishuid\":null,\"data\":[{\"start_time\":\"09:00\","
                + "\"end_time\":\"10:00\",\"serve_id\":41,\"content\":\"上门护理\"}]}";
        WorkEntity work = new Gson().fromJson(res, WorkEntity.class);
        assertEquals("待确认", work.getStatusCn());
        assertEquals(Integer.valueOf(41), work.getData().get(0).getWorkId());
        assertEquals("09:00", work.getData().get(0).getStartTime());
    }

    @Test
    public void loginAnswerParses() {
        String res = "{\"id\":1400000001,\"token\":\"h.p.s\",\"exp\":1767225600,\"activate\":false,\"type\":\"bind\"}";
        LoginResponse login = new Gson().fromJson(res, LoginResponse.class);
        assertEquals("1400000001", login.getId().toString());
        assertEquals("h.p.s", login.getToken());
        assertEquals("1767225600", login.getExp().toString());
        assertFalse(login.getActivate());
        assertEquals("bind", login.getType());
    }
}
