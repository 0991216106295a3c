package com.garteRex.task.mapper;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * Description: <br/>
 * 融合视频定时任务Dao
 */
@Repository("BallDataDao")
public interface BallDataDao {

	/**
	 * 取得今天站班会设备信号上下降时间
	 * @param puid
	 * @param date
	 * @return
	 */
	List<String> getCsListSateData(String puid, String date);

	/**
	 * 更新站班会设备状态
	 */
	void updateDeviceStateData(String cs, String date, String state);
}
