/*
 * Integration test of VideoService's token handling against a UVP stub on port 18082. After
 * getToken, one POST and one GET both succeed while the stub counts a single issued token. Seeding
 * again wipes the stub's tokens, so the next call fails without getting a new token, and the call
 * after that gets exactly one new token.
 */
package com.garteRex.task.calls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.alibaba.fastjson2.JSONObject;
import com.garteRex.task.Stubs;
import com.garteRex.task.service.impl.VideoService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * J26：UVP 调用只取一次 token，token 失效（resultCode 403）时丢弃，下次调用重新获取
 */
@SpringBootTest
class VideoServiceTest {

    private static final int PORT = 18082;

    /**
     * Device query path used by both queryDev calls.
     */
    private static final String QUERY_DEV = "/uvp-backend-common/api/v1/resource/queryDev";

    static {
        Stubs.start(PORT);
    }

    @Resource
    private VideoService videoService;

    /**
     * Replaces the whole stub state, tokens and tokensIssued included, so calling it again makes
     * any token VideoService holds invalid.
     */
    private static void seed() {
        Stubs.seed(PORT, Map.of("ak", "uvp-ak", "sk", "uvp-sk", "tokens", List.of(), "tokensIssued", 0, "batches", List.of(),
                "devices", Map.of("j26-dev", Map.of("devName", "j26设备", "status", 1, "latitude", 30.5, "longitude", 114.3))));
    }

    private JSONObject queryDev() throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("devCodes", List.of("j26-dev"));
        // postUvp takes a path and a body map; the stub answers with the matching device under
        // resultValue.
        return videoService.postUvp(QUERY_DEV, body);
    }

    @Test
    void tokenFetchedOnceAndDroppedOn403() throws Exception {
        seed();
        videoService.getToken();
        assertEquals("j26设备", queryDev().getJSONArray("resultValue").getJSONObject(0).getString("devName"));
        // The query part starts with an ampersand and is passed as it is; the GPS reply puts the
        // coordinates under result.
        JSONObject gps = videoService.getUvp("/uvpMircoServer/mss/gps", "&code=j26-dev");
        // The latitude, seeded as the number 30.5, is read back as the text 30.5.
        assertEquals("30.5", gps.getJSONObject("result").getString("latitude"));
        // Two calls and one token: getToken fetched it and both requests used it again.
        assertEquals(1, Stubs.state(PORT).getIntValue("tokensIssued"));

        // 替身忘掉已发放的 token：本次调用失败并丢弃 token，下次调用重新鉴权
        seed();
        assertThrows(Exception.class, this::queryDev);
        // Still 0, so the failing call did not fetch a new token itself.
        assertEquals(0, Stubs.state(PORT).getIntValue("tokensIssued"));
        assertEquals(1, queryDev().getJSONArray("resultValue").size());
        // The retry logged in again, exactly once.
        assertEquals(1, Stubs.state(PORT).getIntValue("tokensIssued"));
    }
}
