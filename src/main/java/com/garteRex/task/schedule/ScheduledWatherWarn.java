/*
 * Quartz job for severe weather warnings. Each run first calls TaskService.updateTask with the key
 * bns_wather_warn, the value "1" and the current time, and then calls
 * WatherWarnService.getCityWather. Both steps share one try block, so if the update throws,
 * getCityWather is not called in that run, and the exception is only logged.
 */
package com.garteRex.task.schedule;

import com.garteRex.task.util.DateTimeHelper;
import com.garteRex.task.service.TaskService;
import com.garteRex.task.service.impl.WatherWarnService;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.stereotype.Component;

/**
 * @ClassName ScheduledWatherWarn
 * @Description 恶劣天气预警抓取
 */
@Component
@EnableScheduling
public class ScheduledWatherWarn implements Job {

    private static final Logger log = LoggerFactory.getLogger(ScheduledWatherWarn.class);

    @Autowired
    private WatherWarnService service;

    @Autowired
    private TaskService taskService;

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        try {
            log.info("开始抓取恶劣天气预警>>>");
            taskService.updateTask("bns_wather_warn", "1", DateTimeHelper.getNowTime());
            // Reached only when updateTask returned without throwing.
            service.getCityWather();
            log.info("恶劣天气抓取完成>>>");
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
    }

}
