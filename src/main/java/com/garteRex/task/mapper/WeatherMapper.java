package com.garteRex.task.mapper;

import com.garteRex.task.domain.vo.WeatherVo;

import org.springframework.stereotype.Repository;

/**
 * @Description: <br/>
 * 天气Mapper
 */
@Repository("WeatherMapper")
public interface WeatherMapper {

    /**
     * 删除最旧的数据
     */
    void delLastDayData();

    /**
     * 插入或更新记录
     * @param weatherVo
     */
    void addOrUpdateWeather(WeatherVo weatherVo);
}
