package com.garteRex.task.schedule.task;

import com.garteRex.task.service.impl.CatchPictureService;

import java.time.LocalDateTime;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.Trigger;
import org.springframework.scheduling.TriggerContext;
import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;
import org.springframework.scheduling.support.CronTrigger;

/**
 * Registers one Spring trigger task scheduled by the jobs.cron.downloadPicture property. Its
 * Runnable only logs two timestamps. Its Trigger turns the cron string into a fresh CronTrigger
 * whenever the registrar asks for the next run time. The structure matches the catch picture task;
 * only the property key and the log text differ. A malformed expression surfaces as an exception
 * from the CronTrigger constructor.
 */
public class DownloadPictureTask implements SchedulingConfigurer {
    /**
     * logger.
     */
    private static final Logger log = LoggerFactory.getLogger(DownloadPictureTask.class);

    /**
     * 从配置文件中获取表达式.
     */
    @Value("${jobs.cron.downloadPicture}")
    private String cron;

    @Autowired
    private CatchPictureService catchPictureService;

    @Override
    public void configureTasks(ScheduledTaskRegistrar taskRegistrar) {
        taskRegistrar.addTriggerTask(
                //1.添加任务内容(Runnable)
                new Runnable() {
                    @Override
                    public void run() {
                        // The start and end times are read by separate LocalDateTime.now calls, so
                        // they are nearly equal because no work runs between them.
                        log.info("=======DownloadPicture Current time： {}", LocalDateTime.now());
                        log.info("=======DownloadPicture End time： {}", LocalDateTime.now());
                    }
                },
                //2.设置执行周期(Trigger)
                new Trigger() {
                    // A new CronTrigger is created on every call, so parsing repeats for each
                    // scheduling step. It returns the next matching time after the previous run
                    // held in triggerContext.
                    @Override
                    public Date nextExecutionTime(@NotNull TriggerContext triggerContext) {
                        // 从配置文件中获取表达式, 解析表达式
                        CronTrigger cronTrigger = new CronTrigger(cron);
                        // 计算下次执行时间
                        return cronTrigger.nextExecutionTime(triggerContext);
                    }
                }
        );
    }
}
