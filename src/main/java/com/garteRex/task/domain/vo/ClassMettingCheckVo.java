/*
 * Lombok data holder for one check row: the assigned user, check and flag values, quality, and the
 * check and creation times, all as strings.
 */
package com.garteRex.task.domain.vo;

import lombok.Data;

/**
 * 站班会检查分配记录
 */
@Data
public class ClassMettingCheckVo {
    private String checkUser;
    private String isCheck;
    private String isPj;
    private String quality;
    private String checkTime;
    private String createTime;
}
