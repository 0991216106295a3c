/*
 * Holds a fastjson2-mapped response envelope whose resultValue carries a list of TDevUpDownVo
 * records.
 */
package com.garteRex.task.domain.vo;

import com.alibaba.fastjson2.annotation.JSONField;
import lombok.Data;

import java.util.List;

@Data
public class TTDevUpDownData {

    @JSONField(name = "resultCode")
    public String resultCode;
    /**
     * Kept as a String, so the raw JSON value is stored rather than a boolean.
     */
    @JSONField(name = "successful")
    public String successful;
    @JSONField(name = "resultHint")
    public String resultHint;
    @JSONField(name = "resultValue")
    public List<TDevUpDownVo> resultValue;

}
