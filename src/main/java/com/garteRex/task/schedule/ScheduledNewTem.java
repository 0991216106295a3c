/*
 * Quartz job for new team extraction. Each run calls TaskService.updateTask with the key
 * bns_new_team, the value "1" and the current time, between a start and an end log line.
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
 * @ClassName ScheduledNewTem
 * @Description 新进班组提取
 */
@Component
@EnableScheduling
public class ScheduledNewTem implements Job {

    /** logger. */
    private static final Logger log = LoggerFactory.getLogger(ScheduledNewTem.class);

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
            log.info("开始提取新进班组...");
            // The other jobs in this package make the same call with their own keys, so the key
            // passed here is what sets this job apart.
            taskService.updateTask("bns_new_team", "1", DateTimeHelper.getNowTime());
            log.info("提取新进班组结束...");
        } catch (Exception e) {
            // Exceptions are logged with the stack trace and not rethrown.
            log.error(e.toString(), e);
        }
    }

}
