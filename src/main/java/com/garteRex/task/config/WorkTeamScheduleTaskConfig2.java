/*
 * Runs WorkTeamSchedule, TaskService and DailyReportService jobs at fixed minutes of every hour.
 * The class is registered through @Configuration. Each scheduled method forwards to one service
 * call with no handling of its own.
 */
package com.garteRex.task.config;

import com.garteRex.task.service.TaskService;
import com.garteRex.task.service.impl.DailyReportService;
import com.garteRex.task.service.impl.WorkTeamSchedule;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;

/**
 * 工班需要定时的任务
 */
@EnableScheduling
@Configuration
public class WorkTeamScheduleTaskConfig2 {
	
	private static final Logger log = LoggerFactory.getLogger(WorkTeamScheduleTaskConfig2.class);
	
	@Resource
    public WorkTeamSchedule schedule;
	
	@Resource
	private TaskService taskService;
	
	@Resource
	private DailyReportService dailyReportService;

    // 每小时第18分钟处理一次数据
	@Scheduled(cron = "0 18 * * * ?")
	private void classMettingZdFp(){
		// Runs at minute 18 of every hour, the same instant as addOrUpdateDailyReport below; with
		// the 30-thread pool from ScheduleConfig, the two can run at the same time.
		schedule.classMettingZdFp();
	}
	
	// 每小时第28、58分钟处理一次数据
	@Scheduled(cron = "0 28,58 * * * ?")
	private void getAllClassMettingWarn(){
		// Two runs per hour, 30 minutes apart: :28 and :58.
		taskService.getAllClassMettingWarn();
	}

	/**
	 * 定时更新人员信息入库
	 */
	@Scheduled(cron = "0 18 * * * ?")
	private void addOrUpdateDailyReport() {
		// 更新人员信息入库
		dailyReportService.addOrUpdateDailyReport();
	}

}
