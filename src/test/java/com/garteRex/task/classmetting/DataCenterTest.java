/*
 * Seeds the data-center stub with one picture, one ticket image and one plan list, then calls the
 * three InterfaceUtils fetchers and compares their results verbatim. An id with no record comes
 * back as null. The stub's tokens array must hold four entries after the four fetches, one login
 * for each.
 */
package com.garteRex.task.classmetting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.garteRex.task.Stubs;
import com.garteRex.task.util.InterfaceUtils;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * J28：数据中心的票面图片、作业票图片和施工方案，先登录取 token
 */
@SpringBootTest
class DataCenterTest {

    static {
        Stubs.start(18084);
    }

    @Test
    void picturesTicketsAndPlansAreFetched() {
        Stubs.seed(18084, Map.of(
                "pictures", Map.of("zbht-p1", "UElDMQ=="),
                "tickets", Map.of("zbht-k1", "VElDSzE="),
                "plans", Map.of("zbht-bid", List.of(Map.of("fileName", "施工方案.pdf")))));

        assertEquals("UElDMQ==", InterfaceUtils.getZbhImageData("zbht-p1"));
        assertEquals("VElDSzE=", InterfaceUtils.getTicketImageData("zbht-k1"));
        assertEquals("施工方案.pdf", InterfaceUtils.getSgFa("zbht-bid").getJSONObject(0).getString("fileName"));
        // 数据中心没有该记录
        assertNull(InterfaceUtils.getZbhImageData("zbht-none"));
        // Four fetches: two picture calls, one ticket call and one plan call.
        assertEquals(4, Stubs.state(18084).getJSONArray("tokens").size());
    }
}
