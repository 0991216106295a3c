/*
 * Quartz job for team smart analysis. Each run calls TaskService.updateTask with the key bns_team,
 * the value "1" and the current time, between a start and an end log line.
 */
package com.garteRex.task.schedule;

import com.garteRex.task.util.DateTimeHelper;
import com.garteRex.task.service.TaskService;
import com.garteRex.task.service.impl.WorkTeamSchedule;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.stereotype.Component;

/**
 * 班组智能预警.
 * 
 * @className     ScheduledWorkTemWarn.java
 */

@Component
@EnableScheduling
public class ScheduledWorkTemWarn implements Job {

    /** logger. */
    private static final Logger log = LoggerFactory.getLogger(ScheduledWorkTemWarn.class);

    /** 班组提取service. */
    @Autowired
    public WorkTeamSchedule schedule;

    @Autowired
    private TaskService taskService;

    /**
     * 处理流程.
     * 
     * @param context 任务上下文
     */

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        try {
            log.info("开始执行班组智能分分析...");
            // The call matches the one in the new team job except for the key passed here.
            taskService.updateTask("bns_team", "1", DateTimeHelper.getNowTime());
            log.info("班组智能分析结束...");
        } catch (Exception e) {
            // Exceptions are logged with the stack trace and swallowed, so execute returns
            // normally even when the update fails.
            log.error(e.toString(), e);
        }
    }

}
