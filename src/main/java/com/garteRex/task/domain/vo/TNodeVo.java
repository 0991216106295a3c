/*
 * Lombok data holder for a tree node: its index, its name and its parent's index, which links the
 * nodes into a hierarchy.
 */
package com.garteRex.task.domain.vo;

import lombok.Data;

/**
 * 逻辑组节点
 */
@Data
public class TNodeVo {
    private String index;
    private String name;
    private String parentIndex;
}
