/*
 * Holds a record mapped to and from JSON by fastjson2, with the field puid bound to the key PUID.
 */
package com.garteRex.task.domain.vo;

import com.alibaba.fastjson2.annotation.JSONField;
import lombok.Data;

@Data
public class ReturnDataEntity {
    /**
     * 是否核准
     */
    @JSONField(name = "AllowFlag")
    public String AllowFlag;
    /**
     * 设备是否在线
     */
    @JSONField(name = "OnlineFlag")
    public String OnlineFlag;
    /**
     * 设备编码
     */
    @JSONField(name = "PUID")
    public String puid;

}
