/*
 * Wraps a device list reply made of a result code, a count, a hint and a list of TDResultValue
 * entries. The hand-written accessors stand in for the ones @Data would otherwise generate.
 */
package com.garteRex.task.domain.vo;

import lombok.Data;

import java.util.List;

@Data
public class TResultDeviceData {
    //是否获取数据成功 yes表示成功 no表示失败
    public String resultCode;
    //获取的数据总个数
    public String successful;
    //返回提示信息
    public String resultHint;
    //具体数据
    public List<TDResultValue> resultValue;

    /**
     * resultCode is text to compare with yes or no, not a boolean, and a null code matches
     * neither.
     */
    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultHint() {
        return resultHint;
    }

    public void setResultHint(String resultHint) {
        this.resultHint = resultHint;
    }

    public List<TDResultValue> getResultValue() {
        return resultValue;
    }

    public void setResultValue(List<TDResultValue> resultValue) {
        this.resultValue = resultValue;
    }

    /**
     * successful holds the total count as a String, not a flag, so it must be parsed before it is
     * compared with the list size.
     */
    public String getSuccessful() {
        return successful;
    }

    public void setSuccessful(String successful) {
        this.successful = successful;
    }
}
