/*
 * Lombok data holder with a single upTime string and generated getter and setter.
 */
package com.garteRex.task.domain.vo;

import lombok.Data;

/**
 * 设备上下线记录
 */
@Data
public class DeviceUpdownVo {
    private String upTime;
}
