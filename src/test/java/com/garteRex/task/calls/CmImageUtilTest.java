/*
 * Unit test of CmImageUtil.getImageFalse, which must return true when a work step needs an image
 * type whose count is 0. The cases cover a step that needs one type, a step that needs three
 * types, a step whose name starts with a space in its list, and a step in no list.
 */
package com.garteRex.task.calls;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garteRex.task.domain.vo.CmImageVo;
import com.garteRex.task.util.CmImageUtil;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * J29：工序需要的某类图片数量为 0 时判为缺图，有图时不缺
 */
class CmImageUtilTest {

    /**
     * Builds a CmImageVo with the given type code and count.
     */
    private static CmImageVo image(String type, int number) {
        CmImageVo vo = new CmImageVo();
        vo.setImageType(type);
        vo.setNumber(number);
        return vo;
    }

    @Test
    void missingPhotoTypeIsReported() {
        // 人工挖孔桩需要 13 类图片
        assertTrue(CmImageUtil.getImageFalse("人工挖孔桩基础作业", List.of(image("13", 0), image("14", 3))));
        // With type 13 present at count 2 and no other types listed, the step is not reported as
        // missing images.
        assertFalse(CmImageUtil.getImageFalse("人工挖孔桩基础作业", List.of(image("13", 2))));
        // 角钢塔施工同时需要 14、20、21 类图片：前两类齐全而 21 类为 0 仍判为缺图
        assertTrue(CmImageUtil.getImageFalse("角钢塔施工", List.of(image("14", 1), image("20", 1), image("21", 0))));
        // All three required types have a count of at least 1, so the result is false.
        assertFalse(CmImageUtil.getImageFalse("角钢塔施工", List.of(image("14", 1), image("20", 1), image("21", 1))));
        // 列表中前面带空格的工序同样要求该类图片：整体立塔施工缺 20 类
        assertTrue(CmImageUtil.getImageFalse("整体立塔施工", List.of(image("14", 1), image("20", 0), image("21", 1))));
        // 不属于任何工序列表的工序不缺图
        assertFalse(CmImageUtil.getImageFalse("基础养护", List.of()));
    }
}
