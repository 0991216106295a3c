/*
 * Holds one warning record in private fields, which are read and set through the accessors
 * Lombok's @Data generates.
 */
package com.garteRex.task.domain.vo;

import lombok.Data;

@Data
public class TTClassMettingWarnVo {

    private String warnType;

    private String classId;

    private String times;

    private Integer num;

    private Integer status;

    //同规范
    private String tgx;

    //有规范
    private String ygx;

    //同责任类型
    private String tzylx;

    //有责任类型
    private String yzylx;
}
