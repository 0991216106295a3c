/*
 * Quartz job that records a run of task code bns_device_time, with state 1 and the current time,
 * through TaskService, with log lines before and after. Exceptions are caught, logged and not
 * rethrown, so Quartz sees every firing as a normal completion.
 */
package com.garteRex.task.schedule;

import com.garteRex.task.util.DateTimeHelper;
import com.garteRex.task.service.DeviceService;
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
 * <p>
 * Description: <br/>
 * 跟新球机上下线时间
 */
@Component
@EnableScheduling
public class ScheduleDeviceTime implements Job {
    /**
     * Logs under the ScheduledDeviceMsg logger name, the same name the other device jobs in this
     * package use.
     */
    private static final Logger log = LoggerFactory.getLogger(ScheduledDeviceMsg.class);

    @Autowired
    private DeviceService service;
    @Autowired
    private TaskService taskService;
    @Override
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        try {
            log.info("开始跟新球机上下线时间>>>");
            taskService.updateTask("bns_device_time", "1", DateTimeHelper.getNowTime());
            log.info("球机上下线事件更新完成>>>");
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
    }
}
