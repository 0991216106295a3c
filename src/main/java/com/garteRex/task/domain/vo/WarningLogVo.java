/*
 * Holds one warning log entry's operation details, risk level and discovery time as plain strings,
 * with Lombok generating accessors, equals and toString.
 */
package com.garteRex.task.domain.vo;

import lombok.Data;

@Data
public class WarningLogVo {

    // 操作类型
    private String operateType;

    // 操作IP
    private String operationIp;

    // 操作标题
    private String operateTitle;

    // 操作内容
    private String operateDetails;

    // 风险级别
    private String operateJb;

    // 发现时间
    private String fastTime;

    // 操作人
    private String operationName;

}
