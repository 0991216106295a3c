/*
 * Schedules the same DeviceService refreshes as BallDataScheduleTaskConfig, on different timings.
 * Because of @Configuration, Spring registers the class and runs its @Scheduled methods. Each
 * method only forwards to one service call.
 */
package com.garteRex.task.config;

import com.garteRex.task.service.DeviceService;
import com.garteRex.task.service.impl.WorkTeamSchedule;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;

@EnableScheduling
@Configuration
public class BallDataScheduleTaskConfig2 {

	private static final Logger log = LoggerFactory.getLogger(BallDataScheduleTaskConfig2.class);
	
	@Autowired
    public WorkTeamSchedule schedule;
	
	@Autowired
	private DeviceService service;
	
    /***
	 * 获取上下线
	 */
	@Scheduled(cron = "0 0/30 * * * ?")
	private void getBallUpDown(){
		service.getBallUpDown();
	}
	
	/***
	 * 获取大华球机定位
	 */
	@Scheduled(cron = "0 0/29 * * * ?")
	private void updateQxDeviceGps(){
		// 0/29 fires at :00, :29 and :58, so the :58 run is followed only two minutes later by the
		// next hour's :00 run.
		service.updateQxDeviceGps();
	}


	/***
	 * 获取球机视频
	 */
   @Scheduled(cron = "0 0/7 * * * ?")
   private void QxDeviceState() {
	   service.QxDeviceState();
   }
   
   
	

	/***
	 * 获取枪机视频
	 */
  @Scheduled(cron = "0 0/8 * * * ?")
  private void TyDeviceState() {
	  // 0/8 fires at :00 and then every 8 minutes up to :56; 8 does not divide 60, so :56 to the
	  // next :00 is only 4 minutes.
	  service.TyDeviceState();
  }
   
		// 获取球机云台，每小时第20、40分钟执行
		 @Scheduled(cron = "0 20,40 * * * ?")
		 private void QxUpdateDeviceState() {
		   	  service.QxUpdateDeviceState();
		     }
     

   	/***
   	 * 获取设备云台(泰禹)
   	 */
     @Scheduled(cron = "0 0/50 * * * ?")
     private void TyUpdateDeviceState() {
   	  // 0/50 fires at :00 and :50 only, giving alternating gaps of 50 and 10 minutes.
   	  service.TyUpdateDeviceState();
     }
    
     
		// 获取设备上下线，每小时第10、40分钟执行
	
		@Scheduled(cron = "0 10,40 * * * ?")
		private void updateDeviceXh(){
	    	 service.updateDeviceXh();
	     }
    
    
}
