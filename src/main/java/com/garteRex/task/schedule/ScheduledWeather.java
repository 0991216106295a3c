/*
 * Quartz job that fetches the day's weather by calling WeatherService.addOrUpdateWeather once per
 * run, with a log line before and after.
 */
package com.garteRex.task.schedule;

import com.garteRex.task.service.impl.WeatherService;

import javax.annotation.Resource;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.stereotype.Component;

@Component
@EnableScheduling
public class ScheduledWeather implements Job{

    /** Logger. */
    private static final Logger log = LoggerFactory.getLogger(ScheduledWeather.class);

    /** 公共的数据提取用. */
    @Resource(name = "WeatherService")
    private WeatherService service;

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        try {
            log.info("当日天气抓取开始>>>");
            // The service is injected by the bean name WeatherService through @Resource, so a bean
            // with that exact name has to exist.
            service.addOrUpdateWeather();
            log.info("当日天气抓取完成>>>");
        } catch (Exception e) {
            // A failure is logged with its stack trace and not rethrown, so the completion line is
            // skipped.
            log.error(e.toString(), e);
        }
    }
}
