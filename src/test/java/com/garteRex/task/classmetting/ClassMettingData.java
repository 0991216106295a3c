/*
 * Shared base for the meeting tests. It provides today's and yesterday's dates as yyyy-MM-dd, an
 * injected JdbcTemplate, removal of all zbht- rows from the meeting-related tables around every
 * test, and a helper that inserts a meeting.
 */
package com.garteRex.task.classmetting;

import com.garteRex.task.util.DateTimeHelper;

import java.time.LocalDate;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 站班会测试数据：编号以 zbht- 开头，每个测试前后清除
 */
abstract class ClassMettingData {

    /**
     * Computed once when the class loads, so a run that crosses midnight keeps the earlier date.
     */
    static final String TODAY = DateTimeHelper.getNowDay();

    /**
     * LocalDate.toString gives ISO yyyy-MM-dd, the same form as getNowDay.
     */
    static final String YESTERDAY = LocalDate.now().minusDays(1).toString();

    @Resource
    JdbcTemplate jdbc;

    /**
     * Running both before and after each test also removes rows left by an earlier run that
     * stopped partway.
     */
    @BeforeEach
    @AfterEach
    void clean() {
        jdbc.update("delete from bns_class_metting where class_id like 'zbht-%'");
        jdbc.update("delete from bns_class_metting_warn where class_id like 'zbht-%'");
        jdbc.update("delete from bns_class_metting_check where class_id like 'zbht-%'");
        jdbc.update("delete from bns_class_metting_sign where class_id like 'zbht-%'");
        jdbc.update("delete from bns_device where pu_id like 'zbht-%'");
        jdbc.update("delete from bns_dc_user where id like 'zbht-%'");
        jdbc.update("delete from bns_dc_user_duty where user_id like 'zbht-%'");
        jdbc.update("delete from bns_work_team where team_id like 'zbht-%'");
        jdbc.update("delete from bns_work_ticket where ticket_id like 'zbht-%'");
        jdbc.update("delete from bns_work_ticket_user where ticket_id like 'zbht-%'");
        jdbc.update("delete from bns_daily_report where id_number like 'zbht-%'");
        // bns_daily_num is cleared by date rather than by prefix, so every row for today is
        // deleted, not only test rows.
        jdbc.update("delete from bns_daily_num where create_day = ?", TODAY);
    }

    /**
     * 站班会：编号、日期、班组、作业票、风险等级、工序、作业类型、综合评价、人数
     */
    void meeting(String id, String day, String team, String ticket, String risk, String gx, String type, double zhpj, String num) {
        // The meeting id is also stored as puid, import_team is fixed at 0, and zhpj is passed as
        // a number while the other values are strings.
        jdbc.update("insert into bns_class_metting (class_id, curr_day, puid, team_id, ticket_id, risk_level, import_team,"
                + " work_gx, work_type, zhpj, work_num) values (?, ?, ?, ?, ?, ?, '0', ?, ?, ?, ?)",
                id, day, id, team, ticket, risk, gx, type, zhpj, num);
    }
}
