/*
 * Quartz job that records the picture download task by calling TaskService.updateTask with the key
 * bns_video_download, the value "1" and the current time, with a log line before and after.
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

public class ScheduledDownloadPicture implements Job {

    private static final Logger log = LoggerFactory.getLogger(ScheduledDownloadPicture.class);

    @Autowired
    private TaskService taskService;

    @Autowired
    private CatchPictureService catchPictureService;

    @Override
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        try {
            log.info("开始下载图片并交给人工智能平台处理>>>");
            taskService.updateTask("bns_video_download", "1", DateTimeHelper.getNowTime());
            log.info("结束下载图片并交给人工智能平台处理>>>");
        } catch (Exception e) {
            // Any exception is logged with its stack trace and swallowed, so the end log line is
            // skipped but execute still returns normally.
            log.error(e.toString(), e);
        }
    }
}
