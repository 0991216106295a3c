/*
 * Quartz job for task code bns_warn that records the run and then runs
 * TaskService.getAllClassMettingWarn for the warning analysis. Unlike the other jobs, the task
 * record is written before the start log line, so a failed record write produces only the error
 * log.
 */
package com.garteRex.task.schedule;

import com.garteRex.task.util.DateTimeHelper;
import com.garteRex.task.service.TaskService;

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
 * 站班会预警分析定时任务
 *
 */
@Component
@EnableScheduling
public class ScheduledClassMettinglWarn implements Job {

    private static final Logger log = LoggerFactory.getLogger(ScheduledClassMettinglWarn.class);

    @Autowired
    private TaskService taskService;


    @Override
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        try {
            taskService.updateTask("bns_warn", "1", DateTimeHelper.getNowTime());
            log.info("开始执行站班会预警分析>>>>>>>>>>>>");
            taskService.getAllClassMettingWarn();
            log.info("开始执行站班会预警分析结束<<<<<<<");
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
    }
}
