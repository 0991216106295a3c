package com.garteRex.task.domain.vo;

import lombok.Data;

/**
 * 天气
 */
@Data
public class WeatherVo {
}
