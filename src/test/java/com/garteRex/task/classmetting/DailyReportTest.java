/*
 * Runs DailyReportService against seeded teams, meetings and tickets, plus a data-center stub on
 * port 18084 whose kq entry supplies today's attendance count. It checks bns_daily_report rows and
 * bns_daily_num per type for today. A second run after changing team state shows change_type
 * moving from 1 to 2. A non-numeric attendance answer leaves the stored count alone, and
 * updateTicketNum writes only type 1.
 */
package com.garteRex.task.classmetting;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garteRex.task.Stubs;
import com.garteRex.task.mapper.DailyReportMapper;
import com.garteRex.task.service.impl.DailyReportService;

import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * J18：值班日报七类，考勤人数取自数据中心
 */
@SpringBootTest
class DailyReportTest extends ClassMettingData {

    static {
        // Started in a static block, so it runs once when the class loads, ahead of any test
        // method.
        Stubs.start(18084);
    }

    @Resource
    private DailyReportService service;

    @Resource(name = "DailyReportMapper")
    private DailyReportMapper mapper;

    private String rows() {
        // Rows are sorted by query_type; for example, 2zbht-n:1 reads as query type 2, id_number
        // zbht-n, change_type 1.
        return jdbc.queryForObject("select group_concat(concat(query_type, id_number, ':', change_type) order by query_type)"
                + " from bns_daily_report where id_number like 'zbht-%'", String.class);
    }

    private String nums() {
        return jdbc.queryForObject("select group_concat(concat(type, ':', num) order by type) from bns_daily_num"
                + " where create_day = ?", String.class, TODAY);
    }

    @Test
    void allSevenTypesAreWrittenAndChangesFlagged() {
        // Today's attendance answer is 37, which the first run stores under type 4.
        Stubs.seed(18084, Map.of("kq", Map.of(TODAY, 37)));
        jdbc.update("insert into bns_work_team (team_id, id_number, is_new) values ('zbht-tn', 'zbht-n', '1'),"
                + " ('zbht-tq', 'zbht-q', '0'), ('zbht-tc', 'zbht-c', '0')");
        // 新进班组风险等级变化，人数变化大的班组作业类型变化
        meeting("zbht-n0", YESTERDAY, "zbht-tn", null, "2", null, "土建", 0, null);
        meeting("zbht-n1", TODAY, "zbht-tn", null, "3", null, "土建", 0, null);
        meeting("zbht-c0", YESTERDAY, "zbht-tc", null, "2", null, "土建", 0, null);
        meeting("zbht-c1", TODAY, "zbht-tc", "zbht-kc", "2", null, "电气", 0, "12");
        jdbc.update("insert into bns_work_ticket values ('zbht-kc', '1', 7), ('zbht-kx', '2', 0)");

        service.addOrUpdateDailyReport();

        assertEquals("2zbht-n:1,3zbht-q:1,4zbht-c:1", rows());
        assertEquals("1:1,2:1,3:1,4:37", nums());

        // 不再是新进班组、当天开了站班会的班组从日报中减少
        jdbc.update("update bns_work_team set is_new = '0' where team_id = 'zbht-tn'");
        meeting("zbht-q1", TODAY, "zbht-tq", null, "2", null, null, 0, null);
        // zbht-n is no longer new and zbht-q now has a meeting today, so both entries move to
        // change_type 2 while zbht-c keeps 1.
        service.addOrUpdateDailyReport();
        assertEquals("2zbht-n:2,3zbht-q:2,4zbht-c:1", rows());

        // 考勤应答不是数字时不写考勤人数
        Stubs.seed(18084, Map.of("kq", Map.of(TODAY, "暂无")));
        // The answer 暂无 is not a number, so type 4 keeps 37 from the first run.
        service.addOrUpdateDailyReport(7, "考勤人员");
        assertEquals("1:1,2:1,3:1,4:37", nums());

        // 只给票数时写执行中作业票的位置 1
        mapper.updateTicketNum(5);
        assertEquals("1:5,2:1,3:1,4:37", nums());
    }
}
