package com.garteRex.task.mapper;

import com.garteRex.task.domain.vo.DeviceNameClassVo;
import com.garteRex.task.domain.vo.DeviceUpdownVo;
import com.garteRex.task.domain.vo.DeviceVo;
import com.garteRex.task.domain.vo.GpsResult;
import com.garteRex.task.domain.vo.ResultDeviceVo;
import com.garteRex.task.domain.vo.ReturnDataEntity;
import com.garteRex.task.domain.vo.TDResultValue;
import com.garteRex.task.util.GpsDtoEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * <p>Description: <br/>
 * 设备相关DAO
 */
@Repository("DeviceDao")
public interface DeviceDao {

    /**
     * 取得所有球机集合
     * @return
     */
    List<DeviceVo> getAllDeviceList(@Param("list") List<String> puidList);

    /**
     * 取得天睿视频设备
     * @return
     */
    List<DeviceVo> getTyDeviceList();

    /**
     * 更新设备状态
     * @param deviceList
     * @return
     */
    void updateDervice(@Param("list") List<ResultDeviceVo> deviceList);

    /**
     * 更新站班会是否通话状态
     * @param deviceList
     * @return
     */
    Integer updateDeviceState(@Param("param") ReturnDataEntity deviceList, @Param("time") String time);

    /**
     * 获取在线球机
     * @param puidList
     * @return
     */
    List<DeviceVo> getOnlineDevice(@Param("list") List<String> puidList);

    /**
     * 更新该设备的信号
     * @param puid
     */
    void updateDeviceXh(@Param("qjxh") String qjxh,@Param("puid") String puid);

    /**
     *
     * @return
     */
    List<DeviceVo> getClassMettintState(@Param("list") List<String> puidList,@Param("time") String time);

    /**
     * 取得当前状态进行巡检或视频播放的球机
     *
     * @return
     */
    List<DeviceVo> getTYClassMettintState();

    /**
     * 取得站班会设备puid
     *
     * @return
     */
    List<String> getClassPuid();

    /**
     * 取得设备当日上下线记录
     *
     * @return
     */
    List<DeviceUpdownVo> getUpdownList(@Param("puid") String puid,@Param("day") String day);

    /**
     * 插入新的上线时间
     * @param puid Puid
     */
    void insertUpTime(@Param("puid") String puid,@Param("time") String time,@Param("day") String day);
    /**
     * 更新最后下线时间
     * @param puid puid
     */
    void updateDownTime(@Param("puid") String puid,@Param("upTime") String upTime,@Param("time") String time);

    /**
     * Reads device name and class rows filtered by the time argument, which reaches the SQL under
     * the name time.
     */
    List<DeviceNameClassVo> getDeviceName(@Param("time") String time);
    /**
     * 更新一天至完成
     * @param valueVo vo
     */
    void refreshTyDevice(TDResultValue valueVo);

    /**
     * 取得全部进行抓图的设备
     *
     * @return
     */
    List<DeviceVo> getDeviceListToCatchPic();

    /**
     * 更新设备视频地址
     *
     * @param device 设备
     */
    void updateCatchFile(DeviceVo device);

    /**
     * Both filters are bound by name as cityName and riskLevel. The result holds puid strings
     * only, not full device rows.
     */
    List<String> getPuidListByParam(@Param("cityName") String cityName,@Param("riskLevel") String riskLevel);

    /**
     * The Java parameter deviceId is bound under the name puid, so the SQL statement must refer to
     * puid, not deviceId.
     */
    void updateDerviceName(@Param("puid") String deviceId,@Param("name") String name);

    /**
     * 插入或替换上下线记录
     *
     * @param puid       设备puid
     * @param onlineTime 上线时间
     * @param offlineTime 下线时间
     * @param day 日期
     */
    void replaceUpdown(@Param("puid") String puid,@Param("onlineTime") String onlineTime,@Param("offlineTime") String offlineTime,@Param("day") String  day);
    /**
     * 更新球机gps
     * @param josnVo 球机数据
     */

    void updateDeviceGps(GpsResult josnVo);

    /**
     * 更新电量
     * @param rowsList list
     */
    void updateGps(GpsDtoEntity rowsList);

    /**
     * The parameter firstPuid is also bound as puid. This returns the up/down records that serve
     * as online times for that one device.
     */
    List<DeviceUpdownVo> getOnlineTime(@Param("puid") String firstPuid);
}
