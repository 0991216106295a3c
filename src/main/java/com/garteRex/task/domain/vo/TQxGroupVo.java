/*
 * Lombok data holder whose only field is a list of TNodeVo named nodelist.
 */
package com.garteRex.task.domain.vo;

import java.util.List;

import lombok.Data;

/**
 * 逻辑组
 */
@Data
public class TQxGroupVo {
    private List<TNodeVo> nodelist;
}
