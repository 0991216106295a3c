/*
 * Gives Spring's scheduled tasks a pool of 30 threads instead of the default single thread.
 * Overlapping @Scheduled jobs across the config classes can then run at the same time rather than
 * waiting for each other.
 */
package com.garteRex.task.config;

import java.util.concurrent.Executors;

import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;

/**
 * <p> Description: 动态定时任务配置类 </p>
 */
@Configuration
public class  ScheduleConfig implements SchedulingConfigurer {
    @Override
    public void configureTasks(ScheduledTaskRegistrar taskRegistrar) {
        taskRegistrar.setScheduler(Executors.newScheduledThreadPool(30));
    }
}
