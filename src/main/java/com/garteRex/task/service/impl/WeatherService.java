/*
 * Refreshes the stored daily weather for a fixed set of sixteen city codes. It fetches each city's
 * records through WeatherUtil into one list, then clears the previous day's rows through the
 * mapper and writes each record. Every fetch finishes before the delete, so an exception while
 * fetching leaves the old rows untouched; any exception is only printed.
 */
package com.garteRex.task.service.impl;

import com.garteRex.task.domain.vo.WeatherVo;
import com.garteRex.task.mapper.WeatherMapper;
import com.garteRex.task.util.WeatherUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("WeatherService")
public class WeatherService {

    @Resource(name = "WeatherMapper")
    private WeatherMapper mapper;


    public void addOrUpdateWeather() {
        try {
            List<WeatherVo> weatherList = new ArrayList<>();  //存放各城市的当日天气情况列表
            //定义16个城市的cityCode
            String[] cityCodeArr = {"101220101", "101220501","101220301","101220601","101220401","101221401","101220801","101221301",
                                            "101220201","101221101","101221501","101221201","101220701","101221701","101221001","101220901"};
            for (int i = 0; i < cityCodeArr.length; i++) {
                List<WeatherVo> list = WeatherUtil.getTodayWeather(cityCodeArr[i]);
                weatherList.addAll(list);
            }
            // 将前一天的数据清空，将新的天气数据更新到表中
            mapper.delLastDayData();
            // Writing starts only after the delete, so the table holds just the records fetched in
            // this run.
            for (int i = 0; i < weatherList.size(); i++) {
                mapper.addOrUpdateWeather(weatherList.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
