/*
 * Syncs weather alerts for configured cities from the China Weather site into the database.
 * getCityWather fetches the regions that have active alerts and parses that response into rows.
 * For each city in the "@"-separated setting it picks the shortest region name containing the city
 * and fetches that region's alert detail. It then either marks the existing alert for that issue
 * time or replaces the stored alert. A city with no matching region has its stored alerts deleted.
 * The static helpers do the HTTP GETs and the text parsing.
 */
package com.garteRex.task.service.impl;

import com.alibaba.fastjson2.JSON;
import com.garteRex.task.mapper.WatherDao;

import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class WatherWarnService {
    private static final Logger log = LoggerFactory.getLogger(WatherWarnService.class);

    /**
     * 需要查询预警的城市
     */
    static String CITY = "";
    /**
     * 中国天气网-预警城市url
     */
    final static String ALL_CITY_URL = "http://product.weather.com.cn/alarm/grepalarm_cn.php";
    /**
     * 中国天气网-预警信息url
     */
    final static String VALUE_URL = "http://product.weather.com.cn/alarm/webdata/";
    /**
     * Computed once at class load and sent as the "_" parameter on every request, so the value
     * stays the same for the life of the process.
     */
    static long TIME_STAMP = System.currentTimeMillis();

    @Autowired
    private WatherDao dao;

    /**
     * Spring does not inject static fields directly, so the injected setter writes the static
     * CITY.
     */
    @Value("${weather.city}")
    public void setCITY(String CITY) {
        WatherWarnService.CITY = CITY;
    }


    public void getCityWather() {
        try {
            //获取全部开启气象预警的城市
            String url = ALL_CITY_URL + "?_=" + TIME_STAMP;
            String allWarningCity = getWarnCityList(url);
            // Null means the request threw; nothing is changed for any city.
            if (allWarningCity == null) {
                return;
            }
            List<List<String>> data = getCityLists(allWarningCity);
            //监控城市获取
            List<String> citys = Arrays.asList(CITY.split("@"));
            for (String city : citys) {
                //通过城市名模糊匹配预警地区（取名称最短的一条）
                String realUrl = getSearchCityUrl(data, city);
                if (null == realUrl || "".equals(realUrl)) {
                    // With no matching region, the city's stored alerts are deleted.
                    dao.delWatherWrn(city);
                    continue;
                }
                String wholeUrl = VALUE_URL + realUrl + "?_=" + TIME_STAMP;
                Map<String, String> map = dealNewUrl(wholeUrl);
                // 预警内容取不到时（请求失败）该城市已存的预警保留，继续下一个城市
                if (map.isEmpty()) {
                    // A failed detail request leaves the city's stored alert untouched.
                    continue;
                }
                System.out.println("预警内容： " + map.get("ISSUECONTENT") + "类型:" + map.get("SIGNALTYPE") + "等级:" + map.get("SIGNALLEVEL"));
                String time = map.get("ISSUETIME");
                // Text from the source marker onward is dropped, and content without the marker is
                // kept whole.
                String content = map.get("ISSUECONTENT").split("（预警信息来源")[0];
                String type = map.get("SIGNALTYPE") + "预警";
                String level = map.get("SIGNALLEVEL");
                // 同一发布时间的预警已存在则标为已读，否则替换为新预警
                Integer count = dao.getIsCz(city, time);
                if (count > 0) {
                    dao.updateWarther(city, time);
                } else {
                    // The city's stored alerts are cleared before the new one is inserted.
                    dao.delWatherWrn(city);
                    dao.insertWatherWarn(city, content, type, level, time);
                }
            }
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
    }

    /**
     * 获取开启气象预警的城市列表
     */
    public static String getWarnCityList(String url) {
        // Stays null only when the request throws an IOException.
        String allWeatherInfo = null;
        HttpGet get = new HttpGet(url);
        //设置请求和传输超时时间
        RequestConfig config = RequestConfig.custom()
                .setConnectTimeout(10000).setConnectionRequestTimeout(6000)
                .setSocketTimeout(120000).build();
        get.setConfig(config);
        // try-with-resources closes the client on every path.
        try (CloseableHttpClient client = HttpClientBuilder.create().build()) {
            HttpResponse response = client.execute(get);
            if (response != null) {
                HttpEntity entity = response.getEntity();
                allWeatherInfo = EntityUtils.toString(entity, "UTF-8");
            } else {
                System.out.println("全国所有城市都没有预警或者中国预警网错误");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return allWeatherInfo;
    }

    /**
     * 对获取到的内容进行处理，获取data里的城市数据
     *
     * @param allWeatherInfo
     * @return
     */
    private static List<List<String>> getCityLists(String allWeatherInfo) {
        // The response is a script assignment such as prefix={"data":[...]}; the text between the
        // first and second "=" is kept, its last character is dropped, and the rest is parsed as
        // JSON.
        String[] split = allWeatherInfo.split("=");
        String value = split[1];
        String substring = value.substring(0, value.length() - 1);
        Map<String, List<List<String>>> jsonMap = JSON.parseObject(substring, Map.class);
        // Each row holds the region name at index 0 and its detail path at index 1.
        return jsonMap.get("data");
    }


    /**
     * 通过城市name，获取它的api
     *
     * @param data 城市数据
     * @param city 城市名字
     * @return 该城市的api url
     */
    public static String getSearchCityUrl(List<List<String>> data, String city) {
        String realUrl = "";
        // Keeps the rows whose name contains the city, sorts them by name length and takes the
        // first: names of length 4 and 6 that both contain the city yield the length-4 row. The
        // sort is stable, so on a length tie the earlier row wins.
        List<List<String>> sortedList = data.stream().filter(strings -> strings.get(0).contains(city)).sorted(Comparator.comparing(s -> s.get(0).length())).limit(1).collect(Collectors.toList());
        if (sortedList.isEmpty()) {
            //没有匹配的地区
            return realUrl;
        }
        realUrl = sortedList.get(0).get(1);
        return realUrl;
    }

    /**
     * Returns an empty map when the request throws or the response has no entity, and
     * getCityWather then skips the city.
     */
    public static Map<String, String> dealNewUrl(String url) {
        Map<String, String> map = new HashMap<String, String>();
        // 创建GET请求
        HttpGet get = new HttpGet(url);
        // 获得HTTP客户端
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            HttpResponse response = client.execute(get);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                String string = EntityUtils.toString(entity, "UTF-8");
                String[] split = string.split("=");
                // The text after the first "=" is parsed as the alert map. A body without "="
                // throws an exception that is not an IOException, so it reaches getCityWather's
                // outer catch and ends the remaining cities.
                String s = split[1];
                map = JSON.parseObject(s, Map.class);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }

}
