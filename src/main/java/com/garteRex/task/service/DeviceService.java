package com.garteRex.task.service;

/**
 * 获取球机在离线状态service
 *
 *
 */
public interface DeviceService {

    //1、获取所有球机在离线状态
    void QxUpdateDeviceState();
    //2、获取ty视频监控设备在离线状态
    void TyUpdateDeviceState();

    //3、获取当天开会（进班）的设备在离线状态
    void QxDeviceState();

    //4、获取ty当天开会（进班）的设备在离线状态
    void TyDeviceState();

    //5、获取所有球机上下线状态
    void getQxUpdateDeviceTime();

    //6、获取ty设备上下线时间 num为1时只取当天进班设备
    void getTyUpdateDeviceTime(int num);

    //7、获取进班球机的上下线时间
    void getBallUpDown();

    //8、获取球机的型号
    void updateDeviceXh();

    //9、更新球机的osd字符
    void updateDeviceName();

    //11、按城市和风险等级对球机分组
    void zdfpGroupBy();

    //12、获取ty球机gps
    void updateTYDeviceGps();


    //13、获取进班球机gps
    void updateQxDeviceGps();

    //14、获取进班球机的上下线状态
    void QxDeviceStateUpDown();
}
