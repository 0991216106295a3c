/*
 * Quartz job that records a run of task code bns_video_device through TaskService and then asks
 * ThirdVideoService to sync the video device list. Exceptions from either call are logged with
 * their stack trace and swallowed.
 */
package com.garteRex.task.schedule;

import com.garteRex.task.util.DateTimeHelper;
import com.garteRex.task.service.TaskService;
import com.garteRex.task.service.ThirdVideoService;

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
public class ScheduledAsyncEquipList implements Job {
    private static final Logger log = LoggerFactory.getLogger(ScheduledAsyncEquipList.class);
    @Autowired
    private TaskService taskService;
    @Autowired
    private ThirdVideoService thirdVideoService;

    @Override
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        try {
            log.info("开始同步视频设备列表>>>");
            taskService.updateTask("bns_video_device", "1", DateTimeHelper.getNowTime());
            // Reached only if the record write above returns normally; a throw there skips the
            // sync for this firing.
            thirdVideoService.asyncDeviceList();
            log.info("视频设备列表同步完成>>>");
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
    }
}
