/*
 * Lombok data holder that pairs an image type code with its count, as CmImageUtilTest builds them.
 */
package com.garteRex.task.domain.vo;

import lombok.Data;

/**
 * 站班会各类图片数量
 */
@Data
public class CmImageVo {
    private String imageType;
    private Integer number;
}
