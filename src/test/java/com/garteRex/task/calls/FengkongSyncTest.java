/*
 * Integration test of FengkongServiceImpl.getSgry against a stub on port 18086. It seeds people
 * records, runs the sync and checks the rows in bns_sgry and bns_sgry_zz. A second seed and sync
 * checks that the same person is updated in place and that certificates are replaced rather than
 * added to. Test rows have ids starting with j25- and are deleted after each test.
 */
package com.garteRex.task.calls;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garteRex.task.Stubs;
import com.garteRex.task.service.impl.FengkongServiceImpl;
import com.garteRex.task.util.DateTimeHelper;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * J25：当天准入人员及其资质证书同步到表中，再次同步时更新而不重复
 */
@SpringBootTest
class FengkongSyncTest {

    /**
     * The static block starts the stub on this port before Spring builds the context.
     */
    private static final int PORT = 18086;

    static {
        Stubs.start(PORT);
    }

    @Resource
    private FengkongServiceImpl fengkongService;

    @Resource
    private JdbcTemplate jdbc;

    @AfterEach
    void clean() {
        // Both tables are cleared by id prefix, so leftovers from an earlier run do not change the
        // counts.
        jdbc.update("delete from bns_sgry where sgry_id like 'j25-%'");
        jdbc.update("delete from bns_sgry_zz where sgry_id like 'j25-%'");
    }

    private static Map<String, Object> person(String id, String day, String gz, List<?> zz) {
        // Builds one record with fields at two levels: the outer ry_name differs from the one in
        // sgrybase so the test can tell which value is used, while gz and zr_time exist only at
        // the outer level.
        return Map.of("zr_time", day + " 08:30:00", "gz", gz, "ry_name", "外层姓名",
                "sgrybase", Map.of("sgry_id", id, "ry_name", "张三", "sfzh", "410100199001011234", "dw_name", "送变电公司"),
                "zz", zz);
    }

    private static Map<String, Object> zz(String id, String name) {
        // A certificate record whose zz_bh comes from its id; for example j25-z1 gives BH-j25-z1.
        return Map.of("zz_id", id, "zz_name", name, "zz_bh", "BH-" + id, "yxq", "2030-01-01");
    }

    @Test
    void syncsTodaysPeopleAndCertificatesThenUpdates() {
        String today = DateTimeHelper.getNowDay();
        // 缺 sgrybase 的人员排在前面：它被跳过，后面的照常同步；昨天准入的人员不在当天区间内
        Stubs.seed(PORT, Map.of("people", List.of(
                Map.of("sgry_id", "j25-bad", "zr_time", today + " 07:00:00"),
                person("j25-1", today, "架子工", List.of(zz("j25-z1", "登高证"), zz("j25-z2", "电工证"))),
                person("j25-old", "2000-01-01", "电工", List.of()))));
        fengkongService.getSgry();

        // queryForMap throws unless exactly one row matches, so a duplicate j25-1 row would fail
        // here.
        Map<String, Object> row = jdbc.queryForMap("select * from bns_sgry where sgry_id = 'j25-1'");
        // sgrybase 中的字段覆盖外层同名字段
        assertEquals("张三", row.get("ry_name"));
        assertEquals("架子工", row.get("gz"));
        assertEquals(today + " 08:30:00", row.get("zr_time"));
        // One row across all j25- ids: j25-bad, which has no sgrybase, and j25-old, admitted on
        // 2000-01-01, were not stored.
        assertEquals(1, count("bns_sgry"));
        // Ordering by zz_id puts j25-z1 before j25-z2, which gives this name order.
        assertEquals(List.of("登高证", "电工证"), jdbc.queryForList(
                "select zz_name from bns_sgry_zz where sgry_id = 'j25-1' order by zz_id", String.class));

        // The second seed changes gz and replaces both certificates with a single new one.
        Stubs.seed(PORT, Map.of("people", List.of(person("j25-1", today, "电工", List.of(zz("j25-z3", "焊工证"))))));
        fengkongService.getSgry();

        assertEquals(1, count("bns_sgry"));
        assertEquals("电工", jdbc.queryForObject("select gz from bns_sgry where sgry_id = 'j25-1'", String.class));
        // Only 焊工证 remains under any j25- id, so the two earlier certificates were removed rather
        // than kept beside the new one.
        assertEquals(List.of("焊工证"), jdbc.queryForList("select zz_name from bns_sgry_zz where sgry_id like 'j25-%'", String.class));
    }

    private int count(String table) {
        return jdbc.queryForObject("select count(*) from " + table + " where sgry_id like 'j25-%'", Integer.class);
    }
}
