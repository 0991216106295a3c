/*
 * Quartz job for task code bns_log_warning that records the run through TaskService and then calls
 * LogWarningService.logWarn, with start and end log lines. Errors from either step are logged with
 * their stack trace and swallowed, so Quartz always sees a normal completion.
 */
package com.garteRex.task.schedule;

import com.garteRex.task.util.DateTimeHelper;
import com.garteRex.task.service.TaskService;
import com.garteRex.task.service.impl.LogWarningService;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.stereotype.Component;

/**
 * <p>Description: <br/>
 * 定时获取日志空间
 *
 */
@Component
@EnableScheduling
public class ScheduledClassLogWarning implements Job {

    /**
     * Logs under the ScheduledClassMettinglWarn logger name, so its lines mix with that job's
     * output.
     */
    private static final Logger log = LoggerFactory.getLogger(ScheduledClassMettinglWarn.class);

    @Autowired
    private TaskService taskService;
    @Autowired
    private LogWarningService logWarningService;

    @Override
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        try {
            log.info("开始检查日志空间>>>");
            taskService.updateTask("bns_log_warning", "1", DateTimeHelper.getNowTime());
            logWarningService.logWarn();
            log.info("日志空间检查完成>>>");
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
    }
}
