/*
 * Lombok data holder for a GPS reply: a success flag kept as text and a nested GpsResult.
 */
package com.garteRex.task.domain.vo;

import lombok.Data;

/**
 * 天翼云GPS返回结果
 */
@Data
public class GPSResultCode {
    private String successful;
    private GpsResult result;
}
