/*
 * Registers one Spring trigger task whose schedule comes from the jobs.cron.catchPicture property.
 * configureTasks pairs a Runnable that only logs the current time twice with a Trigger. Each time
 * the next run is needed, the Trigger parses the injected cron string into a CronTrigger. An
 * invalid expression makes the CronTrigger constructor throw when the next time is computed.
 */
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

public class CatchPictureTask implements SchedulingConfigurer {
    /**
     * logger.
     */
    private static final Logger log = LoggerFactory.getLogger(CatchPictureTask.class);

    /**
     * 从配置文件中获取表达式.
     */
    @Value("${jobs.cron.catchPicture}")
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
                        // Each log line reads LocalDateTime.now separately, so the two times
                        // differ only by the time spent logging.
                        log.info("catch picture Current time： {}", LocalDateTime.now());
                        log.info("catch picture End time： {}", LocalDateTime.now());
                    }
                },
                //2.设置执行周期(Trigger)
                new Trigger() {
                    // Because the CronTrigger is built inside this method, the expression is
                    // parsed again at every scheduling step rather than once. The next time is
                    // worked out from the previous run recorded in triggerContext.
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
