/*
 * Quartz job fired for task code bns_video_catch. Each firing logs a start line, writes the task
 * record through TaskService and logs an end line.
 */
package com.garteRex.task.schedule;

import com.garteRex.task.util.DateTimeHelper;
import com.garteRex.task.service.TaskService;
import com.garteRex.task.service.impl.CatchPictureService;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 定时任务实现类
 */
public class ScheduledCatchPicture implements Job {

    private static final Logger log = LoggerFactory.getLogger(ScheduledCatchPicture.class);

    @Autowired
    private TaskService taskService;
    @Autowired
    private CatchPictureService catchPictureService;


    @Override
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        try {
            log.info("开始单次抓图>>>");
            // Writes only the task record for bns_video_catch, state 1, at the current time. The log
            // lines bracket that single call.
            taskService.updateTask("bns_video_catch", "1", DateTimeHelper.getNowTime());
            log.info("结束单次抓图>>>");
        } catch (Exception e) {
            // Catching every Exception keeps JobExecutionException from reaching Quartz, so a
            // failed firing is logged here and the job simply runs again at its next trigger.
            log.error(e.toString(), e);
        }
    }
}
