/*
 * Quartz job that records the device state task on each run. It calls TaskService.updateTask with
 * the key bns_device_state, the value "1" and the current time, and logs before and after. Any
 * exception is logged with its stack trace and not rethrown.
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

@Component
@EnableScheduling
public class ScheduledDeviceMsg implements Job {
    
    private static final Logger log = LoggerFactory.getLogger(ScheduledDeviceMsg.class);

    @Autowired
    private DeviceService service;

    @Autowired
    private TaskService taskService;

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
    
        try {
            log.info("开始更新全部设备信息>>>");
            // The time comes from DateTimeHelper.getNowTime at the moment of this call, so it
            // marks when this run reached the update.
            taskService.updateTask("bns_device_state", "1", DateTimeHelper.getNowTime());
            log.info("全部设备信息更新完成>>>");
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
    }

}
