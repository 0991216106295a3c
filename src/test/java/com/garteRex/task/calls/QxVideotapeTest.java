/*
 * Integration test of QxVideotape's single-device calls against a stub on port 18081. It logs in
 * with the settings from TVideoConfigUtil, reads the online flag of a known device and an unknown
 * one, then changes the watermark and the name and checks the device stored in the stub.
 */
package com.garteRex.task.calls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.alibaba.fastjson2.JSONObject;
import com.garteRex.task.Stubs;
import com.garteRex.task.domain.vo.BallDataEntity;
import com.garteRex.task.util.video.QxVideotape;
import com.garteRex.task.util.video.TVideoConfigUtil;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * J30：Q2 单设备调用——查询在线标志、修改水印和名称
 */
@SpringBootTest
class QxVideotapeTest {

    private static final int PORT = 18081;

    static {
        Stubs.start(PORT);
    }

    @Resource
    private TVideoConfigUtil configUtil;

    @Test
    void singleCallsReadAndChangeTheDevice() {
        // The stub starts with user admin, password admin123, no tokens, and one online device
        // named 旧名称 with the watermark 旧水印.
        Stubs.seed(PORT, Map.of("user", "admin", "password", "admin123", "tokens", List.of(), "batches", List.of(),
                "devices", Map.of("j30-puid", Map.of("online", "1", "name", "旧名称",
                        "watermark", Map.of("Text", "旧水印")))));
        String url = configUtil.getUrl();
        // The token and url from login are used for every later call.
        String token = QxVideotape.login(configUtil.getMaps(), url);
        assertNotNull(token);

        assertEquals("1", QxVideotape.getBallStatus("j30-puid", token, url));
        // 平台上没有的设备按离线报告
        assertEquals("0", QxVideotape.getBallStatus("j30-none", token, url));

        // Only puid is set; with this entity, the checks below expect the watermark text and the
        // name to become empty strings.
        BallDataEntity entity = new BallDataEntity();
        entity.setPuid("j30-puid");
        QxVideotape.updateBallWatermark(entity, token, url);
        QxVideotape.updateBallName(entity, token, url);

        JSONObject device = Stubs.state(PORT).getJSONObject("devices").getJSONObject("j30-puid");
        // The watermark becomes idx 0, empty text, bottom-right alignment (右下对齐) and x and y
        // offsets of 2, all as strings.
        assertEquals(Map.of("idx", "0", "Text", "", "align", "右下对齐", "xpos", "2", "ypos", "2"), device.getJSONObject("watermark"));
        assertEquals("", device.getString("name"));
    }
}
