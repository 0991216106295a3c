/*
 * Quartz job that first records a run of task code bns_class_device through TaskService and then
 * has DeviceService refresh the devices' signal data. Both calls share one try block, and any
 * exception is logged and swallowed.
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
 * 更新球机信号
 */
@Component
@EnableScheduling
public class ScheduleDeviceXh implements Job {
    private static final Logger log = LoggerFactory.getLogger(ScheduledDeviceMsg.class);

    @Autowired
    private DeviceService service;
    @Autowired
    private TaskService taskService;
    @Override
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        try {
            log.info("开始更新球机信号数据>>>");
            taskService.updateTask("bns_class_device", "1", DateTimeHelper.getNowTime());
            // Runs only after updateTask returns, so a failed record write also skips this
            // refresh; a failure here only skips the completion log line.
            service.updateDeviceXh();
            log.info("球机信号更新完成>>>");
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
    }
}
