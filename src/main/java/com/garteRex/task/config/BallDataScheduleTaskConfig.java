/*
 * Schedules periodic DeviceService refreshes of device status, position and online/offline data.
 * Each scheduled method only forwards to one service call. Spring fires these cron triggers only
 * if the class is registered as a bean. With the 30-thread pool from ScheduleConfig, triggers that
 * share a minute can run at the same time.
 */
package com.garteRex.task.config;

import com.garteRex.task.service.DeviceService;
import com.garteRex.task.service.impl.WorkTeamSchedule;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;

public class BallDataScheduleTaskConfig {

	private static final Logger log = LoggerFactory.getLogger(BallDataScheduleTaskConfig.class);
	
	@Autowired
    public WorkTeamSchedule schedule;
	
	@Autowired
	private DeviceService service;
	
    /***
	 * 获取泰禹设备最近一次上下线时间
	 */
	@Scheduled(cron = "0 0 */1 * * ?")
	private void getTyUpdateDeviceTime(){
		// Fires at minute 0 of every hour, the same instant as the 0/50 trigger below, so
		// getBallUpDown runs twice at the top of each hour.
		service.getBallUpDown();
	}
	
	/***
	 * 获所有泰禹设备上线时间
	 */
	@Scheduled(cron = "0 0/50 * * * ?")
	private void getAllTyUpdateDeviceTime(){
		// 0/50 means minutes 0 and 50 of each hour, not every 50 minutes: runs at :00 and :50, so
		// the gaps are 50 and then 10 minutes.
		service.getBallUpDown();
	}
	
	/***
	 * 获取泰禹设备定位
	 */
	@Scheduled(cron = "0 0/30 * * * ?")
	private void updateTYDeviceGps(){
		service.updateQxDeviceGps();
	}


	/***
	 * 获取球机视频
	 */
   @Scheduled(cron = "0 0/5 * * * ?")
   private void QxDeviceState() {
	   service.QxDeviceState();
   }
   

	/***
	 * 获取枪机视频
	 */
  @Scheduled(cron = "0 0/6 * * * ?")
  private void TyDeviceState() {
	  service.TyDeviceState();
  }
  
   /***
  	 * 获取球机云台
  	 */
    @Scheduled(cron = "0 0/29 * * * ?")
    private void QxUpdateDeviceState() {
  	  // 0/29 fires at :00, :29 and :58, so the :58 run is followed two minutes later by the next
  	  // :00.
  	  service.QxUpdateDeviceState();
    }
    
   
    /***
   	 * 获取泰禹设备云台
   	 */
     @Scheduled(cron = "0 0/30 * * * ?")
     private void TyUpdateDeviceState() {
   	  service.TyUpdateDeviceState();
     }
     
 	/***
   	 * 获取设备上下线(泰禹)
   	 */
     @Scheduled(cron = "0 0/30 * * * ?")
     private void updateDeviceXh() {
    	 service.updateDeviceXh();
     }
    
    
}
