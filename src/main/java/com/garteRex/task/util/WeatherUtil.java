/*
 * Builds a weather request URL from the city id, but sends nothing and always returns a new empty
 * list.
 */
package com.garteRex.task.util;

import com.garteRex.task.domain.vo.WeatherVo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 天气类
 */
public class WeatherUtil {
    /**
     * 获取今天的指定的城市的天气预报
     * @param cityId 城市的id
     * @return list
     */

    public static List<WeatherVo> getTodayWeather(String cityId) throws IOException, NullPointerException {
        String url = "https://www.tianqiapi.com/api/?version=v1&cityid="+ cityId +"&appid=YOUR_APP_ID&appsecret=YOUR_APP_SECRET ";
        List<WeatherVo> weatherList = new ArrayList<>();
        return weatherList;
    }
}
