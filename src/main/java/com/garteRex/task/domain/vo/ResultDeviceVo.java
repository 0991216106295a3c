package com.garteRex.task.domain.vo;

import lombok.Data;

/**
 * 设备状态结果
 */
@Data
public class ResultDeviceVo {
}
