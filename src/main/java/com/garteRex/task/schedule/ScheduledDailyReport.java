/*
 * Quartz job that builds daily report data in seven categories. It calls
 * DailyReportService.addOrUpdateDailyReport once per category, in the fixed order 1 to 7, passing
 * each category's numeric code and label, and logs a line before and after each call. All seven
 * calls share one try block, so an exception in one category skips every later category in that
 * run. The exception is logged, not rethrown.
 */
package com.garteRex.task.schedule;

import com.garteRex.task.service.impl.DailyReportService;

import javax.annotation.Resource;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.stereotype.Component;

/**
 * @ClassName ScheduledDailyReport.java
 * @Description 工作日报
 */

@Component
@EnableScheduling
public class ScheduledDailyReport implements Job {

    /** Logger. */
    private static final Logger log = LoggerFactory.getLogger(ScheduledDailyReport.class);

    /** 公共的数据提取用. */
    @Resource(name = "DailyReportService")
    private DailyReportService service;

    /** 处理流程. */
    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        // 1.风险复测变化 2.新进班组 3.当日无施工班组 4.人数变化大 5.工法变化 6.执行中作业票 7.考勤人员
        try {
            log.info("风险复测变化数据抓取开始>>>");
            // The code and label go in as a pair, and each code matches its item in the numbered
            // list above.
            service.addOrUpdateDailyReport(1, "风险复测变化");
            log.info("风险复测变化数据抓取完成>>>");
            log.info("新进班组数据抓取开始>>>");
            service.addOrUpdateDailyReport(2, "新进班组");
            log.info("新进班组数据抓取完成>>>");
            log.info("当日无施工班组数据抓取开始>>>");
            service.addOrUpdateDailyReport(3, "当日无施工班组");
            log.info("当日无施工班组数据抓取完成>>>");
            log.info("人数变化大数据抓取开始>>>");
            service.addOrUpdateDailyReport(4, "人数变化大");
            log.info("人数变化大变化数据抓取完成>>>");
            log.info("工法变化数据抓取开始>>>");
            service.addOrUpdateDailyReport(5, "工法变化");
            log.info("工法变化数据抓取完成>>>");
            log.info("执行中作业票数量抓取开始>>>");
            service.addOrUpdateDailyReport(6, "执行中作业票");
            log.info("执行中作业票数量抓取完成>>>");
            log.info("考勤人员数量抓取开始>>>");
            service.addOrUpdateDailyReport(7, "考勤人员");
            log.info("考勤人员数量抓取完成>>>");
        } catch (Exception e) {
            // Passing the exception as the last argument records its stack trace; nothing is
            // rethrown, so execute returns normally.
            log.error(e.toString(), e);
        }

    }

}
