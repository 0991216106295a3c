/*
 * Drives the DeviceService jobs against three stubs, Q2, TY and WEB, and checks bns_device,
 * bns_device_updown, the Redis STATE hash and the state each stub recorded. Every test seeds ids
 * starting with DVT, and clean runs before and after each test to drop those rows and STATE
 * fields, so runs don't see each other's data. setUp saves the video/config hash field and
 * tearDown restores or deletes it, because several tests switch it to ty. Jobs that finish later
 * are polled with await rather than assumed done on return.
 */
package com.garteRex.task.device;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.garteRex.common.redis.service.RedisService;
import com.garteRex.task.Stubs;
import com.garteRex.task.service.DeviceService;
import com.garteRex.task.util.DateTimeHelper;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * J2–J14 设备任务：经 DeviceService（定时方法调用的同一入口）对替身运行，检查表、Redis 和替身状态
 */
@SpringBootTest
class DeviceJobsTest {

    static {
        Stubs.start(18081, 18082, 18083);
    }

    /**
     * Ports passed to Stubs for seeding each platform and reading its recorded state back.
     */
    private static final int Q2 = 18081;
    private static final int TY = 18082;
    private static final int WEB = 18083;

    @Resource
    private DeviceService service;
    @Resource
    private JdbcTemplate jdbc;
    @Resource
    private RedisService redis;
    @Resource
    private StringRedisTemplate template;

    private String config;
    /**
     * Date string used both as a meeting day and as the prefix that written timestamps must start
     * with.
     */
    private final String today = DateTimeHelper.getNowDay();

    @BeforeEach
    void setUp() {
        // Read before clean so tearDown can put the original value back.
        config = redis.get("video", "config");
        clean();
    }

    @AfterEach
    void tearDown() {
        clean();
        // A null value is deleted rather than set, so a config that was absent before the test is
        // absent again after it.
        if (config == null) {
            template.opsForHash().delete("video", "config");
        } else {
            redis.set("video", "config", config);
        }
    }

    private void clean() {
        // Only DVT-prefixed rows are removed, leaving other data in the shared tables alone.
        jdbc.update("delete from bns_device where pu_id like 'DVT%'");
        jdbc.update("delete from bns_class_metting where class_id like 'DVT%'");
        jdbc.update("delete from bns_device_updown where puid like 'DVT%'");
        // STATE is a Redis hash keyed by puid; only fields whose key starts with DVT are removed.
        for (Object key : template.opsForHash().keys("STATE")) {
            if (key.toString().startsWith("DVT")) {
                template.opsForHash().delete("STATE", key);
            }
        }
    }

    private void device(String puid, String tCode, String kind, String state) {
        jdbc.update("insert into bns_device (pu_id, t_code, kind, state) values (?, ?, ?, ?)", puid, tCode, kind, state);
    }

    private void meeting(String puid, String day) {
        // The class id joins the prefix, puid and day, so one device can have a meeting on each
        // day without a key clash; the fixed unit, project and manager values are what the name
        // test asserts.
        jdbc.update("insert into bns_class_metting (class_id, curr_day, puid, bid_name, ssdw_name, work_manager, work_manager_phone)"
                + " values (?, ?, ?, '工程A', '单位S', '张三', '13800000000')", "DVT-" + puid + "-" + day, day, puid);
    }

    private String col(String column, String puid) {
        // The column name is pasted into the SQL as given, while the puid is bound as a parameter.
        return jdbc.queryForObject("select " + column + " from bns_device where pu_id = ?", String.class, puid);
    }

    private Map<String, String> updown(String puid) {
        Map<String, String> map = new HashMap<>();
        // Maps up_time to down_time; a null down_time stays null in the map, and two rows with the
        // same up_time collapse into one entry.
        jdbc.query("select up_time, down_time from bns_device_updown where puid = ?",
                rs -> { map.put(rs.getString(1), rs.getString(2)); }, puid);
        return map;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        // Pairs alternating key and value arguments; an odd count throws when the last key reads
        // kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times at 100 ms, about ten seconds, then asserts once more so a timeout
        // fails with the message.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean(), "异步任务未完成");
    }

    /** 每批 size 个：整批若干，余数另成一批（emptyLast 为真时余数为 0 也发） */
    private static List<Integer> batches(int total, int size, boolean emptyLast) {
        // For example, total 101 with size 50 gives [50, 50, 1], and total 80 with size 40 and
        // emptyLast gives [40, 40, 0].
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < total / size; i++) {
            list.add(size);
        }
        if (total % size > 0 || emptyLast) {
            list.add(total % size);
        }
        return list;
    }

    private static List<Integer> sizes(JSONArray sent) {
        // Size of each batch the stub recorded, in send order, for comparison with batches.
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < sent.size(); i++) {
            list.add(sent.getJSONArray(i).size());
        }
        return list;
    }

    private long todayAt(int hour) {
        // Epoch seconds of that hour today in the JVM's zone; the Q2 events use seconds, while the
        // TY test multiplies by 1000 for milliseconds.
        return LocalDate.now().atTime(hour, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    // J2：全部球机的在线标志每 50 个一批查询，写入 Redis STATE 和设备表
    @Test
    void qxUpdateDeviceStateInBatchesOfFifty() {
        Map<String, Object> devices = new HashMap<>();
        for (int i = 0; i < 51; i++) {
            String puid = "DVT2-" + i;
            // Even indexes get kind 2 and online 0, odd ones kind to-2 and online 1, so both kinds
            // and both flags are covered.
            device(puid, null, i % 2 == 0 ? "2" : "to-2", null);
            devices.put(puid, map("online", String.valueOf(i % 2)));
        }
        // Kind 1 is outside the query, so its state stays null and its id never appears in any
        // batch.
        device("DVT2-K1", null, "1", null);
        devices.put("DVT2-K1", map("online", "1"));
        Stubs.seed(Q2, map("devices", devices));
        service.QxUpdateDeviceState();
        for (int i = 0; i < 51; i++) {
            // The Redis field and the table column must carry the same flag.
            assertEquals(String.valueOf(i % 2), redis.get("STATE", "DVT2-" + i));
            assertEquals(String.valueOf(i % 2), col("state", "DVT2-" + i));
        }
        assertTrue(col("state_time", "DVT2-0").startsWith(today));
        assertNull(col("state", "DVT2-K1"));
        // Counts every kind 2 and to-2 row in the table, not just DVT ones, so the expected split
        // still holds with other data present; the 51 DVT rows alone would give [50, 1].
        int total = jdbc.queryForObject("select count(*) from bns_device where kind in ('2', 'to-2')", Integer.class);
        JSONArray sent = Stubs.state(Q2).getJSONArray("batches");
        assertEquals(batches(total, 50, false), sizes(sent));
        assertFalse(sent.toString().contains("DVT2-K1"));
    }

    // J3：只查当天有站班会的球机
    @Test
    void qxDeviceStateOnlyForTodaysMeetings() {
        device("DVT3-A", null, "2", null);
        device("DVT3-B", null, "to-2", null);
        device("DVT3-C", null, "1", null);
        meeting("DVT3-A", today);
        // B's meeting is yesterday and C has kind 1, so only A qualifies.
        meeting("DVT3-B", LocalDate.now().minusDays(1).toString());
        meeting("DVT3-C", today);
        Stubs.seed(Q2, map("devices", map("DVT3-A", map("online", "1"), "DVT3-B", map("online", "1"), "DVT3-C", map("online", "1"))));
        service.QxDeviceState();
        assertEquals("1", col("state", "DVT3-A"));
        assertEquals("1", redis.get("STATE", "DVT3-A"));
        assertNull(col("state", "DVT3-B"));
        assertNull(col("state", "DVT3-C"));
        // B must stay out of Redis as well as out of the table.
        assertNull(redis.get("STATE", "DVT3-B"));
    }

    // J4：config 为 ty 时全部天翼云设备每 40 个编码一批刷新状态（余数为 0 时也发一批空的）
    @Test
    void tyUpdateDeviceStateInBatchesOfForty() {
        Map<String, Object> devices = new HashMap<>();
        for (int i = 0; i < 41; i++) {
            // 41 devices make one full batch of 40 plus a remainder of 1.
            device("DVT4-" + i, "DVT4T-" + i, "3", null);
            devices.put("DVT4T-" + i, map("status", "1", "lastActiveTime", today + " 08:00:00", "lastOfflineTime", today + " 07:00:00"));
        }
        Stubs.seed(TY, map("devices", devices));
        redis.set("video", "config", "ty");
        service.TyUpdateDeviceState();
        for (int i = 0; i < 41; i++) {
            assertEquals("1", col("state", "DVT4-" + i));
        }
        // The last device is enough to check that both timestamps are copied through unchanged.
        assertEquals(today + " 08:00:00", col("last_active_time", "DVT4-40"));
        assertEquals(today + " 07:00:00", col("last_offline_time", "DVT4-40"));
        // Counts every row with a non-empty t_code; with emptyLast true, a total that divides by
        // 40 adds a trailing empty batch.
        int total = jdbc.queryForObject("select count(*) from bns_device where t_code is not null and t_code != ''", Integer.class);
        assertEquals(batches(total, 40, true), sizes(Stubs.state(TY).getJSONArray("batches")));
    }

    // getConfig 无配置时为 bns：两个天翼云任务都不调用平台
    @Test
    void tyJobsSkippedUnlessConfigIsTy() {
        device("DVT4-G", "DVT4T-G", "3", null);
        meeting("DVT4-G", today);
        Stubs.seed(TY, map("devices", map("DVT4T-G", map("status", "1"))));
        // With the field gone there is no ty config, so neither job should reach the platform.
        template.opsForHash().delete("video", "config");
        service.TyUpdateDeviceState();
        service.TyDeviceState();
        assertNull(col("state", "DVT4-G"));
        // Zero tokens issued shows that the platform was never logged into.
        assertEquals(0, Stubs.state(TY).getIntValue("tokensIssued"));
    }

    // J5：只刷新当天有站班会的天翼云设备
    @Test
    void tyDeviceStateOnlyForTodaysMeetings() {
        device("DVT5-A", "DVT5T-A", "3", null);
        device("DVT5-B", "DVT5T-B", "3", null);
        meeting("DVT5-A", today);
        // B is seeded at the stub but has no meeting today, so its state stays null.
        Stubs.seed(TY, map("devices", map("DVT5T-A", map("status", "2"), "DVT5T-B", map("status", "2"))));
        redis.set("video", "config", "ty");
        service.TyDeviceState();
        assertEquals("2", col("state", "DVT5-A"));
        assertNull(col("state", "DVT5-B"));
    }

    // J6：当天事件日志中的上线开一条记录，下线补到最近写入的未下线记录上；每次重跑整天的日志，结果不变
    @Test
    void ballUpDownFromTodaysEventLog() throws Exception {
        device("DVT6", null, "2", null);
        meeting("DVT6", today);
        // The first online event is a day earlier and must be ignored; after it come online at 1,
        // offline at 2 and online at 3.
        List<Object> events = new ArrayList<>(List.of(map("id", "E_PU_Online", "time", todayAt(1) - 86400),
                map("id", "E_PU_Online", "time", todayAt(1)), map("id", "E_PU_Offline", "time", todayAt(2)),
                map("id", "E_PU_Online", "time", todayAt(3))));
        Stubs.seed(Q2, map("devices", map("DVT6", map("online", "1", "events", events))));
        service.getBallUpDown();
        String[] t = new String[5];
        for (int h = 1; h < 5; h++) {
            // Expected up and down times formatted by DateTimeHelper.stampToDate; index 0 is
            // unused.
            t[h] = DateTimeHelper.stampToDate(String.valueOf(todayAt(h)));
        }
        // The first run ends with two rows: 1 to 2 closed, and 3 open with an empty down time.
        await(() -> updown("DVT6").size() == 2 && "".equals(updown("DVT6").get(t[3])));
        assertEquals(Map.of(t[1], t[2], t[3], ""), updown("DVT6"));
        // The hour-4 offline is added and the whole log is replayed; the open hour-3 row must be
        // closed without duplicating the earlier rows.
        events.add(map("id", "E_PU_Offline", "time", todayAt(4)));
        Stubs.seed(Q2, map("devices", map("DVT6", map("online", "1", "events", events))));
        service.getBallUpDown();
        await(() -> t[4].equals(updown("DVT6").get(t[3])));
        assertEquals(Map.of(t[1], t[2], t[3], t[4]), updown("DVT6"));
        // Exactly two rows for today prove the rerun added none.
        assertEquals(2, jdbc.queryForObject("select count(*) from bns_device_updown where puid = 'DVT6' and record_day = ?", Integer.class, today));
    }

    // J7：当天站班会球机的 GPS
    @Test
    void qxDeviceGpsOfTodaysMeetings() {
        device("DVT7", null, "to-2", null);
        meeting("DVT7", today);
        Stubs.seed(Q2, map("devices", map("DVT7", map("online", "1", "gps", map("Latitude", "32.05", "Longitude", "118.78")))));
        service.updateQxDeviceGps();
        assertEquals("32.05", col("latitude", "DVT7"));
        assertEquals("118.78", col("longitude", "DVT7"));
    }

    // J8：在线设备取 idx 0 与 1 中较大的信号（按数值比较），离线设备不查
    @Test
    void deviceXhTakesTheLargerSignal() {
        device("DVT8-A", null, "to-1", "1");
        device("DVT8-B", null, "to-2", "1");
        device("DVT8-C", null, "to-1", "0");
        // A's larger value sits at idx 0 and B's at idx 1; comparing as strings would pick "7"
        // over "12" for A, so 12 proves a numeric comparison.
        Stubs.seed(Q2, map("devices", map("DVT8-A", map("online", "1", "signal", map("0", "12", "1", "7")),
                "DVT8-B", map("online", "1", "signal", map("0", "3", "1", "7")),
                "DVT8-C", map("online", "0", "signal", map("0", "5", "1", "5")))));
        service.updateDeviceXh();
        assertEquals("12", col("qjxh", "DVT8-A"));
        assertEquals("7", col("qjxh", "DVT8-B"));
        // C has state 0 in the table and gets no signal.
        assertNull(col("qjxh", "DVT8-C"));
    }

    // J9：按 Redis STATE：1 且当天无记录时插入一条，0 时给当天第一条记下线时间，无标志不写
    @Test
    void qxUpdateDeviceTimeFromCachedFlags() {
        for (String s : new String[] {"A", "B", "C", "D"}) {
            device("DVT9-" + s, null, "2", null);
        }
        // B already has an open row today, and C has rows at 00:00:01 and 00:00:05; flag 0 must
        // close only the first.
        jdbc.update("insert into bns_device_updown (puid, up_time, record_day) values ('DVT9-B', ?, ?), ('DVT9-C', ?, ?), ('DVT9-C', ?, ?)",
                today + " 00:00:01", today, today + " 00:00:01", today, today + " 00:00:05", today);
        // D gets no flag and must get no row.
        redis.set("STATE", "DVT9-A", "1");
        redis.set("STATE", "DVT9-B", "1");
        redis.set("STATE", "DVT9-C", "0");
        service.getQxUpdateDeviceTime();
        Map<String, String> a = updown("DVT9-A");
        assertEquals(1, a.size());
        assertTrue(a.keySet().iterator().next().startsWith(today));
        assertNull(a.values().iterator().next());
        // B keeps its single existing row; flag 1 does not insert again on a day that already has
        // a row.
        assertEquals(1, updown("DVT9-B").size());
        Map<String, String> c = updown("DVT9-C");
        assertTrue(c.get(today + " 00:00:01").startsWith(today));
        assertNull(c.get(today + " 00:00:05"));
        assertTrue(updown("DVT9-D").isEmpty());
    }

    // J10：天翼云上下线记录，num 为 1 时只取当天站班会设备
    @Test
    void tyUpdateDeviceTime() {
        device("DVT10-A", "DVT10T-A", "3", null);
        device("DVT10-B", "DVT10T-B", "3", null);
        meeting("DVT10-A", today);
        // TY times are epoch milliseconds, and the offline time is one hour after the online time.
        long on = todayAt(8) * 1000;
        Stubs.seed(TY, map("devices", map("DVT10T-A", map("updown", List.of(map("onlineTime", String.valueOf(on), "offlineTime", String.valueOf(on + 3600000)))),
                "DVT10T-B", map("updown", List.of(map("onlineTime", String.valueOf(on)))))));
        // With num 1 only devices with a meeting today count, so A gets a row and B does not.
        service.getTyUpdateDeviceTime(1);
        String up = DateTimeHelper.getTimesUPDown(String.valueOf(on));
        assertEquals(Map.of(up, DateTimeHelper.getTimesUPDown(String.valueOf(on + 3600000))), updown("DVT10-A"));
        // 记录记在当天
        assertEquals(1, jdbc.queryForObject("select count(*) from bns_device_updown where puid = 'DVT10-A' and record_day = ?", Integer.class, today));
        assertTrue(updown("DVT10-B").isEmpty());
        service.getTyUpdateDeviceTime(0);
        // With num 0 B is included, and its missing offline time is stored as an empty string.
        assertEquals(Map.of(up, ""), updown("DVT10-B"));
    }

    // J11：当天站班会球机的 OSD 字符、名称、抓图名称，设备表名称
    @Test
    void deviceNameFromTodaysMeeting() throws Exception {
        device("DVT11", null, "2", null);
        meeting("DVT11", today);
        Stubs.seed(Q2, map("devices", map("DVT11", map("online", "1"))));
        service.updateDeviceName();
        // The device name joins unit, project and manager-phone with vertical bars.
        String name = "单位S|工程A|张三-13800000000";
        await(() -> name.equals(col("dev_name", "DVT11")));
        JSONObject dev = Stubs.state(Q2).getJSONObject("devices").getJSONObject("DVT11");
        // The expected OSD text holds literal backslash-r and backslash-n characters between the
        // project and the manager, not a line break.
        assertEquals("工程A\\r\\n张三-13800000000", dev.getString("osdText"));
        assertEquals(name, dev.getString("name"));
        assertEquals("张三13800000000", dev.getString("cameraName"));
    }

    // J12：按城市（去掉“市”“公司”）和风险等级（三级 -> 3，一级 -> 1）分组，先从同类各组移出再加入
    @Test
    void groupByCityAndRisk() throws Exception {
        device("DVT12-A", null, "2", null);
        device("DVT12-B", null, "2", null);
        jdbc.update("update bns_device set city_name = '南京', risk_level = '3' where pu_id = 'DVT12-A'");
        jdbc.update("update bns_device set city_name = '苏州', risk_level = '1' where pu_id = 'DVT12-B'");
        // City nodes sit under C0 and risk nodes under R0; the city names carry the 市 and 公司
        // suffixes that matching strips, so 南京市 matches 南京.
        List<Object> nodes = List.of(map("index", "C0", "name", "城市分组", "parentIndex", "0"),
                map("index", "C1", "name", "南京市", "parentIndex", "C0"), map("index", "C2", "name", "苏州市公司", "parentIndex", "C0"),
                map("index", "R0", "name", "风险等级分组", "parentIndex", "0"),
                map("index", "R3", "name", "三级", "parentIndex", "R0"), map("index", "R1", "name", "一级", "parentIndex", "R0"));
        // A starts in the wrong city group C2, so the job must take it out there before adding it
        // to C1.
        Stubs.seed(WEB, map("nodelist", nodes, "members", map("C2", List.of("DVT12-A"))));
        service.zdfpGroupBy();
        // R1 is the wait condition; once it holds, the other groups are checked directly.
        await(() -> members("R1").contains("DVT12-B"));
        assertEquals(List.of("DVT12-A"), members("C1"));
        assertEquals(List.of("DVT12-B"), members("C2"));
        assertEquals(List.of("DVT12-A"), members("R3"));
        assertEquals(List.of("DVT12-B"), members("R1"));
    }

    private List<String> members(String index) {
        JSONArray list = Stubs.state(WEB).getJSONObject("members").getJSONArray(index);
        // A group the stub never recorded reads as an empty list.
        return list == null ? List.of() : list.toJavaList(String.class);
    }

    // J13：当天站班会天翼云设备的 GPS
    @Test
    void tyDeviceGps() throws Exception {
        device("DVT13", "DVT13T", "3", null);
        meeting("DVT13", today);
        Stubs.seed(TY, map("devices", map("DVT13T", map("latitude", "30.1", "longitude", "120.2"))));
        service.updateTYDeviceGps();
        await(() -> "30.1".equals(col("latitude", "DVT13")));
        assertEquals("120.2", col("longitude", "DVT13"));
    }

    // J14：平台实时标志写当天站班会球机的上线记录，不动 Redis
    @Test
    void qxDeviceStateUpDownFromLiveFlags() {
        device("DVT14", null, "2", null);
        meeting("DVT14", today);
        Stubs.seed(Q2, map("devices", map("DVT14", map("online", "1"))));
        // This path writes today's up row from the live flag and leaves the Redis STATE hash
        // untouched.
        service.QxDeviceStateUpDown();
        Map<String, String> rows = updown("DVT14");
        assertEquals(1, rows.size());
        assertTrue(rows.keySet().iterator().next().startsWith(today));
        assertNull(redis.get("STATE", "DVT14"));
    }
}
