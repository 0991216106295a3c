package com.garteRex.task.domain.vo;

import lombok.Data;

/**
 * 基建人员
 */
@Data
public class JjPeoson {
}
