/*
 * Spring Boot integration test for the weather warning and daily weather jobs. It seeds a stub
 * server on port 80 with warning entries, calls the warning service, and checks the rows stored in
 * bns_wather_warn for the city 合肥. The weather test checks that rows from earlier days are removed
 * and today's row is kept. Each test starts and ends with its own rows deleted.
 */
package com.garteRex.task.quartz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garteRex.task.Stubs;
import com.garteRex.task.service.impl.WatherWarnService;
import com.garteRex.task.service.impl.WeatherService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * J21 恶劣天气预警，J22 当日天气清除旧数据
 */
@SpringBootTest
class WeatherJobTest {

    static {
        // Started in a static initializer, so the stub is running before any test method is
        // called.
        Stubs.start(80);
    }

    @Resource
    private WatherWarnService watherWarnService;
    @Resource
    private WeatherService weatherService;
    @Resource
    private JdbcTemplate jdbc;

    @BeforeEach
    @AfterEach
    void clean() {
        // These deletes touch only this test's city and city code, so other rows stay in place,
        // and running them both before and after each test keeps the two tests independent.
        jdbc.update("delete from bns_wather_warn where city = '合肥'");
        jdbc.update("delete from bns_weather where city_code = 'j22'");
    }

    /** 合肥市一条预警（时间为空则没有预警），另有一条名称更长的县级预警 */
    private static void seed(String time) {
        // A null time gives an empty list, which stands for a city with no active warning.
        List<Map<String, String>> warnings = time == null ? List.of() : List.of(
                Map.of("region", "安徽省合肥市肥西县", "path", "34/j21-fx.html", "content", "肥西县发布大风蓝色预警",
                        "type", "大风", "level", "蓝色", "time", time),
                Map.of("region", "安徽省合肥市", "path", "34/j21-hf.html", "content", "合肥市气象台发布暴雨黄色预警（预警信息来源：国家预警信息发布中心）",
                        "type", "暴雨", "level", "黄色", "time", time));
        Stubs.seed(80, Map.of("warnings", warnings));
    }

    private List<Map<String, Object>> rows() {
        return jdbc.queryForList("select content, warn_type, warn_level, issue_time, is_read from bns_wather_warn where city = '合肥'");
    }

    @Test
    void warningIsStoredMarkedReadReplacedAndRemoved() {
        seed("2026-12-17 08:00");
        watherWarnService.getCityWather();
        // Only the city-level entry is stored, not the county one. Its content loses the bracketed
        // source suffix, its type gains 预警, and is_read starts at "0".
        assertEquals(List.of(Map.of("content", "合肥市气象台发布暴雨黄色预警", "warn_type", "暴雨预警", "warn_level", "黄色",
                "issue_time", "2026-12-17 08:00", "is_read", "0")), rows());
        // 同一发布时间：标为已读
        watherWarnService.getCityWather();
        assertEquals(1, rows().size());
        // A repeat fetch with the same issue time keeps one row and sets is_read to "1".
        assertEquals("1", rows().get(0).get("is_read"));
        // 新发布时间：替换为新的未读预警
        seed("2026-12-17 10:00");
        watherWarnService.getCityWather();
        // A new issue time replaces the row instead of adding a second one.
        assertEquals(1, rows().size());
        assertEquals("2026-12-17 10:00", rows().get(0).get("issue_time"));
        assertEquals("0", rows().get(0).get("is_read"));
        // 城市已无预警：删除
        seed(null);
        watherWarnService.getCityWather();
        assertTrue(rows().isEmpty());
    }

    @Test
    void earlierDaysWeatherIsCleared() {
        // One row dated yesterday and one dated today.
        jdbc.update("insert into bns_weather (city_code, weather_date, weather) values ('j22', curdate() - interval 1 day, '晴'), ('j22', curdate(), '多云')");
        weatherService.addOrUpdateWeather();
        assertEquals(List.of("多云"), jdbc.queryForList("select weather from bns_weather where city_code = 'j22'", String.class));
    }
}
