/*
 * Quartz job that, on each firing, records a run of task code bns_device_state with state 1 and
 * the current time through TaskService, with log lines before and after. Any exception is logged
 * with its stack trace and not rethrown.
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

public class ScheduleClassMettingDeviceState implements Job {
    /**
     * Entries go under the ScheduledDeviceMsg logger name, not this class's.
     */
    private static final Logger log = LoggerFactory.getLogger(ScheduledDeviceMsg.class);

    @Autowired
    private DeviceService service;
    @Autowired
    private TaskService taskService;
    @Override
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        try {
            log.info("开始更新日计划设备信息>>>");
            taskService.updateTask("bns_device_state", "1", DateTimeHelper.getNowTime());
            log.info("日计划设备信息更新完成>>>");
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
    }
}
