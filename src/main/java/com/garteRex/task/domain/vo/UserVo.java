/*
 * Lombok data holder for a user row: id plus commissioner, quality and onDuty flags, all kept as
 * strings.
 */
package com.garteRex.task.domain.vo;

import lombok.Data;

/**
 * 调度用户
 */
@Data
public class UserVo {
    private String id;
    private String commissioner;
    private String quality;
    private String onDuty;
}
