/*
 * Pairs a city name and puid with a risk level, all as strings.
 */
package com.garteRex.task.domain.vo;

import lombok.Data;

@Data
public class ZdfpVo {
    private String cityName;
    private String puid;
    private String riskLevel;
}
