/*
 * Sets the ceiling in bns_log_config row 1 so that the current size of bns_sys_log is a chosen
 * fraction of it, runs logWarn, and counts the capacity-warning rows written by the scheduled job.
 * Warning rows are deleted before each test so the count starts at zero. The saved ceiling is
 * written back after each test, and the warning rows are deleted again.
 */
package com.garteRex.task.quartz;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garteRex.task.service.impl.LogWarningService;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * J24 日志容量达到上限的 95% 时写告警
 */
@SpringBootTest
class LogWarningJobTest {

    @Resource
    private LogWarningService logWarningService;
    @Resource
    private JdbcTemplate jdbc;

    private String maxLogSize;

    @BeforeEach
    void setUp() {
        // Saved as a string so tearDown can write the exact original value back.
        maxLogSize = jdbc.queryForObject("select max_log_size from bns_log_config where id = 1", String.class);
        jdbc.update("delete from bns_sys_log where operate_type = '容量告警'");
    }

    @AfterEach
    void tearDown() {
        jdbc.update("update bns_log_config set max_log_size = ? where id = 1", maxLogSize);
        jdbc.update("delete from bns_sys_log where operate_type = '容量告警'");
    }

    /** 按日志表当前占用（MB）设上限，使占用率为 rate */
    private void ceilingAt(String rate) {
        // Size in MB, from data plus index length, to four decimals; for example, 99614720 bytes
        // gives 95.0000.
        BigDecimal used = new BigDecimal(jdbc.queryForObject("select data_length + index_length from information_schema.tables"
                + " where table_schema = database() and table_name = 'bns_sys_log'", Long.class))
                .divide(new BigDecimal(1024 * 1024), 4, RoundingMode.HALF_UP);
        // The ceiling is size divided by rate, so 95 MB at 0.95 gives 100.000000 and the usage
        // ratio comes out at exactly 95%.
        jdbc.update("update bns_log_config set max_log_size = ? where id = 1",
                used.divide(new BigDecimal(rate), 6, RoundingMode.HALF_UP).toPlainString());
    }

    private int warnings() {
        return jdbc.queryForObject("select count(*) from bns_sys_log where operate_type = '容量告警' and operation_name = '定时任务'", Integer.class);
    }

    @Test
    void warnsFromNinetyFivePercentOfTheCeiling() {
        // 0.94 lies just under the threshold and must write nothing.
        ceilingAt("0.94");
        logWarningService.logWarn();
        assertEquals(0, warnings());
        // 0.95 is the boundary itself and must write exactly one warning.
        ceilingAt("0.95");
        logWarningService.logWarn();
        assertEquals(1, warnings());
    }
}
