/*
 * Lombok data holder that wraps a list of TUpDownVo entries under the field rows.
 */
package com.garteRex.task.domain.vo;

import java.util.List;

import lombok.Data;

/**
 * 天翼云设备上下线记录
 */
@Data
public class TDevUpDownVo {
    private List<TUpDownVo> rows;
}
