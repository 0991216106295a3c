/*
 * Pulls today's personnel records from a remote HTTP endpoint, upserts each one into the database,
 * then refreshes that person's related records from a second endpoint. getSgry posts a whole-day
 * time window, parses the "list" array and hands each map to insertSgry. insertSgry flattens the
 * nested "sgrybase" map into the outer map and updates or inserts by sgry_id, then calls
 * insertSgRyzz. insertSgRyzz fetches the related list for that sgry_id, deletes the stored rows
 * and inserts the fetched ones. Each level catches and logs its own exceptions, so a failing
 * record does not stop the loop over the others.
 */
package com.garteRex.task.service.impl;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.google.common.collect.Maps;
import com.garteRex.task.mapper.FengkongMapper;
import com.garteRex.task.util.DateTimeHelper;
import com.garteRex.task.util.video.HttpClient;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class FengkongServiceImpl {

    private static final Logger log = LoggerFactory.getLogger(FengkongServiceImpl.class);

    @Autowired
    private FengkongMapper mapper;

    /**
     * The resolved property value replaces this inline initializer when Spring injects the field.
     */
    @Value("${fengkong.sgryUrl}")
    private String url = "http://10.138.223.135:20006/jysoft-api/apiJiJian/findJJSgryData";

    @Value("${fengkong.sgryZzUrl}")
    private String SGRYZZ_URL = "http://10.138.223.135:20006/jysoft-api/apiJiJian/findJJSgryZz";

    /**
     * 同步当天的准入人员数据
     */
    public void getSgry() {
        try {
            // The window starts one second after midnight, so a record stamped exactly at 00:00:00
            // falls outside it.
            String startTime = DateTimeHelper.getNowDay() + " 00:00:01";
            String endTime = DateTimeHelper.getNowDay() + " 23:59:59";
            Map<String, String> param = Maps.newHashMap();
            param.put("startTime", startTime);
            param.put("endTime", endTime);
            String result = HttpClient.sendPost(url, JSONObject.toJSONString(param));
            log.info("准入人员数据");
            log.info(result);
            JSONObject jsonObject = JSONObject.parseObject(result);
            // If the response has no "list" key, the call throws and the whole sync ends in the
            // catch below.
            List<Map> list = JSON.parseArray(jsonObject.get("list").toString(), Map.class);
            for (Map map : list) {
                insertSgry(map);
            }
        } catch (Exception e) {
            log.error(e.toString(), e);
        }

    }

    public void insertSgry(Map map) {
        try {
            // Keys from the nested map overwrite same-named outer keys, so the mapper calls see
            // one flat map.
            Map kidMap = (Map) map.get("sgrybase");
            map.putAll(kidMap);
            // An existing row for this sgry_id selects update; otherwise the record is inserted.
            Map sgrym = mapper.getSgry(map.get("sgry_id").toString());
            if (null != sgrym) {
                mapper.updateSgry(map);
            } else {
                mapper.insertSgry(map);
            }
            // Related records are refreshed after both inserts and updates.
            insertSgRyzz(map);
        } catch (Exception e) {
            log.error(e.toString(), e);
            e.printStackTrace();
        }
    }


    /**
     * 按sgry_id重新同步该人员的关联数据（先删后插）
     */
    private void insertSgRyzz(Map map) {
        try {
            Map<String, String> param = Maps.newHashMap();
            String sgryId = map.get("sgry_id").toString();
            param.put("sgry_id", sgryId);
            String result = HttpClient.sendPost(SGRYZZ_URL, JSONObject.toJSONString(param));
            JSONObject jsob = JSONObject.parseObject(result);
            List<Map> listZz = JSON.parseArray(jsob.get("list").toString(), Map.class);
            // The delete runs only after the remote list has parsed, so a failed fetch leaves the
            // stored rows in place.
            mapper.deleteSgryZz(map.get("sgry_id").toString());
            for (Map mapZz : listZz) {
                // Each row has its own try, so one failed insert skips only that row; the deleted
                // rows are not restored.
                try {
                    mapper.insertSgryZz(mapZz);
                } catch (Exception e) {
                    log.error(e.toString(), e);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            log.error(e.toString(), e);
            e.printStackTrace();
        }
    }
}
