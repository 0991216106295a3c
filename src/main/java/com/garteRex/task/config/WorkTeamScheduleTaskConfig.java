/*
 * Runs WorkTeamSchedule and TaskService jobs on cron triggers: one every half hour, one every 20
 * minutes, and a user-information update at midnight. Each method forwards to one service call.
 * These triggers take effect only if the class is registered as a bean.
 */
package com.garteRex.task.config;

import com.garteRex.task.service.TaskService;
import com.garteRex.task.service.impl.DailyReportService;
import com.garteRex.task.service.impl.WorkTeamSchedule;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Scheduled;

/**
 * 工班需要定时的任务
 */
public class WorkTeamScheduleTaskConfig {
	
	private static final Logger log = LoggerFactory.getLogger(WorkTeamScheduleTaskConfig.class);
	
	@Resource
    public WorkTeamSchedule schedule;
	
	@Resource
	private TaskService taskService;
	
	@Resource
	private DailyReportService dailyReportService;

    // 半个小时处理一次数据
	@Scheduled(cron = "0 0/30 * * * ?")
	private void classMettingZdFp(){
		schedule.classMettingZdFp();
	}
	
	// 20分钟处理一次数据
	@Scheduled(cron = "0 0/20 * * * ?")
	private void getAllClassMettingWarn(){
		// 0/20 runs at :00, :20 and :40 of each hour.
		taskService.getAllClassMettingWarn();
	}

	/**
	 * 更新人员信息入库
	 */
	private void addOrUpdateDailyReport() {
		// 更新人员信息入库
		dailyReportService.addOrUpdateDailyReport();
	}

	/**
	 * 定时每天凌晨更新人员信息
	 */

	@Scheduled(cron = "0 0 0 * * ?")
	public void schedule() {
		// Runs once a day at midnight: second 0, minute 0, hour 0.
		schedule.updaeUserInformation();
	}

}
