/*
 * Lombok data holder for a device's online time, offline time and a type, all kept as strings.
 */
package com.garteRex.task.domain.vo;

import lombok.Data;

/**
 * 球机上下线事件
 */
@Data
public class BallUpDownEntity {
    private String onLineTime;
    private String offLineTime;
    private String type;
}
