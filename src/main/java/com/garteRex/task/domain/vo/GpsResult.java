/*
 * Lombok data holder for a GPS lookup result; fastjson2 maps each field to a JSON key of the same
 * name, and the coordinates stay strings.
 */
package com.garteRex.task.domain.vo;

import com.alibaba.fastjson2.annotation.JSONField;
import lombok.Data;

/**
 * GPS 定位结果实体类
 *
 */
@Data
public class GpsResult {

    @JSONField(name ="devCode")
    private String devCode;
    @JSONField(name ="resultHint")
    private String resultHint;
    @JSONField(name ="latitude")
    private String latitude;
    @JSONField(name ="longitude")
    private String longitude;

}
