/*
 * Carries one device's online and offline coordinates and times, each bound by fastjson2 to a
 * same-named JSON key and kept as text.
 */
package com.garteRex.task.domain.vo;

import com.alibaba.fastjson2.annotation.JSONField;
import lombok.Data;

/**
 * 上下线信息
 */
@Data
public class TUpDownVo {
    @JSONField(name = "devCode")
    private String devCode;

    @JSONField(name = "onlineLong")
    private String onlineLong;

    @JSONField(name = "onlineLat")
    private String onlineLat;

    @JSONField(name = "offlineLong")
    private String offlineLong;

    @JSONField(name = "offlineLat")
    private String offlineLat;

    @JSONField(name = "onlineTime")
    private String onlineTime;

    @JSONField(name = "offlineTime")
    private String offlineTime;


    /**
     * Replaces the Lombok-generated toString, labelled UpDownVo and printing only the two times,
     * so devCode and coordinates stay out of the output.
     */
    @Override
    public String toString() {
        return "UpDownVo{" +
                "onlineTime='" + onlineTime + '\'' +
                ", offlineTime='" + offlineTime + '\'' +
                '}';
    }

}
