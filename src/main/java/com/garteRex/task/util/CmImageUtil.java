/*
 * Decides whether a work process, given as a name string, is missing a required category of photo.
 * getImageFalse tests the name against seven comma-separated keyword lists in a fixed order, using
 * getIGx. For each list that matches, it reads that category's count from the CmImageVo list
 * through getImageNum. It returns true at the first matching category whose count is below 1. Both
 * helpers log and swallow exceptions, so a failure turns into "no match", a count of 0, or a false
 * result.
 */
package com.garteRex.task.util;

import com.garteRex.common.core.utils.aes.StringHelper;
import com.garteRex.task.domain.vo.CmImageVo;

import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The keyword lists are public, static and non-final, so reassigning one changes matching for
 * every later call.
 */
public class CmImageUtil {

    private static final Logger log = LoggerFactory.getLogger(CmImageUtil.class);

    /**
     * 角钢塔（钢管塔）施工
     * 角钢塔(钢管塔)施工
     * 角钢塔施工
     * 钢管塔施工
     * 整体立（杆）塔施工
     * 整体立塔施工
     * 整体杆塔施工
     * 杆塔螺栓复紧与消缺
     * 杆塔螺栓复紧
     * 杆塔螺栓消缺
     * 内悬浮外拉线抱杆分解组塔
     * 内悬浮外拉线抱杆分解组塔
     * 内悬浮内拉线抱杆分解组塔
     * 内悬浮内拉线抱杆分解组塔（应用国网芯降风险设备）
     * 导地线展放
     * 导引绳展放
     * 杆塔附件安装
     * 附件安装
     * 紧线、挂线作业
     * 挂线作业
     * 紧线作业
     * 杆塔、架线验收消缺
     * 架线验收消缺
     * 杆塔验收消缺
     * 中间验收挂绝缘子及放线滑车
     * 绝缘子挂设
     * 人力展放导引绳
     * 附着式外拉线抱杆分解组立
     * 落地通天抱杆分解吊装组立
     * 无人直升机展放导引绳
     */
    public static String djlxImage = "角钢塔（钢管塔）施工,角钢塔(钢管塔)施工,角钢塔施工,钢管塔施工,整体立（杆）塔施工,整体立塔施工,整体杆塔施工,杆塔螺栓复紧与消缺,杆塔螺栓复紧,杆塔螺栓消缺,内悬浮外拉线抱杆分解组塔,内悬浮外拉线抱杆分解组塔,内悬浮内拉线抱杆分解组塔,内悬浮内拉线抱杆分解组塔（应用国网芯降风险设备）,导地线展放,导引绳展放,杆塔附件安装,附件安装," +
            " 紧线、挂线作业, 挂线作业, 紧线作业,杆塔、架线验收消缺,架线验收消缺,杆塔验收消缺,中间验收挂绝缘子及放线滑车,绝缘子挂设,人力展放导引绳,附着式外拉线抱杆分解组立,落地通天抱杆分解吊装组立,无人直升机展放导引绳";

    /**
     * 跨越架
     * 导地线展放
     * 导引绳展放
     * 紧线、挂线作业
     * 挂线作业
     * 一般跨越架搭设和拆除
     * 跨越公路、铁路、航道作业
     * 跨越公路
     * 跨越铁路
     * 跨越航道
     * 航道作业
     * 铁路作业
     * 人力展放导引绳
     * 无人直升机展放导引绳
     */
    public static String kyjImage = "导地线展放,导引绳展放,紧线、挂线作业,挂线作业,一般跨越架搭设和拆除,跨越公路、铁路、航道作业,跨越公路,跨越铁路,跨越航道,航道作业,铁路作业,人力展放导引绳,无人直升机展放导引绳";


    /**
     * 人工挖孔桩基础作业
     * 设计坑深小于5m一般土石方人工开挖
     * 设计坑深小于16m的人工挖孔桩基础作业
     */
    public static String yxkjImage = "人工挖孔桩基础作业,设计坑深小于5m一般土石方人工开挖,设计坑深小于16m的人工挖孔桩基础作业";


    /**
     * 流动式起重机立塔
     * 内悬浮外拉线抱杆分解组塔
     * 内悬浮内拉线抱杆分解组塔
     * 应用国网芯降风险设备,
     *  内悬浮内拉线抱杆分解组塔（应用国网芯降风险设备）
     *  ,紧线、挂线作业
     *  , 挂线作业, 紧线作业,金属索道架设及运输,一般跨越架搭设和拆除,附着式外拉线抱杆分解组立,落地通天抱杆分解吊装组立
     */
    public static String dmImage = "流动式起重机立塔,内悬浮外拉线抱杆分解组塔,内悬浮内拉线抱杆分解组塔,应用国网芯降风险设备, 内悬浮内拉线抱杆分解组塔（应用国网芯降风险设备）, 紧线、挂线作业, 挂线作业, 紧线作业,金属索道架设及运输,一般跨越架搭设和拆除,附着式外拉线抱杆分解组立,落地通天抱杆分解吊装组立";


    /**
     * 角钢塔（钢管塔）施工,角钢塔(钢管塔)施工, 钢管塔施工, 角钢塔施工,角钢塔, 整体立（杆）塔施工, 整体立塔施工, 立杆塔施工,杆塔螺栓复紧与消缺,流动式起重机立塔,内悬浮内拉线抱杆分解组塔,内悬浮内拉线抱杆分解组塔（应用国网芯降风险设备）,杆塔附件安装,附件安装,紧线、挂线作业,挂线作业,杆塔、架线验收消缺,架线验收消缺,杆塔验收消缺,挂绝缘子及放线滑车,绝缘子挂设,附着式外拉线抱杆分解组立,落地通天抱杆分解吊装组立
     */
    public static String rystImage = "角钢塔（钢管塔）施工,角钢塔(钢管塔)施工, 钢管塔施工, 角钢塔施工,角钢塔, 整体立（杆）塔施工, 整体立塔施工, 立杆塔施工,杆塔螺栓复紧与消缺,流动式起重机立塔,内悬浮内拉线抱杆分解组塔,内悬浮内拉线抱杆分解组塔（应用国网芯降风险设备）,杆塔附件安装,附件安装,紧线、挂线作业,挂线作业,杆塔、架线验收消缺,架线验收消缺,杆塔验收消缺,挂绝缘子及放线滑车,绝缘子挂设,附着式外拉线抱杆分解组立,落地通天抱杆分解吊装组立";


    /**
     * Paired with image type "21". Short entries such as "吊装" match any process name that contains
     * them, so "构架吊装作业" is caught here too.
     */
    public static String dcImage = "钢结构安装,钢结构吊装,支架及其他吊装,软母线跳线、引下线、设备连线安装,GIS组合电器安装,设备连线安装,软母线跳线,构架拼装、吊装,吊装,起重机械临近带电体作业,角钢塔（钢管塔）施工,角钢塔,钢管塔, 整体立（杆）塔施工, 整体立塔施工, 整体杆塔施工,流动式起重机立塔";


    /**
     * 紧线、挂线作业
     * 紧线作业
     * 挂线作业
     */
    public static String fxjyzImage = "紧线、挂线作业,紧线作业,挂线作业";


    /**
     * 工序需要某类图片而该类图片数量小于1时返回true
     * @param gx 工序
     * @param map 各类图片的数量
     * @return 是否缺少图片
     */
    public static Boolean getImageFalse(String gx, List<CmImageVo>  map){
        // Stays false when no list matches, or when an exception is caught below.
        Boolean noSgImage = false;
        try {
            //地基类型图片
            Boolean djlx = getIGx(gx,djlxImage);
            // Checks run in this order, but the result is only a boolean, so the order affects
            // only which counts are looked up before returning. A name like "紧线作业" matches this
            // list, the dm list and the fxjyz list.
            if(djlx){
                // getImageNum returns an Integer that is unboxed here. A null number on a matching
                // CmImageVo throws a NullPointerException, and the catch below then yields false.
                int num = getImageNum(map,"14");
                // A count of zero or a negative count both count as missing.
                if(num < 1){
                    noSgImage = true;
                    return noSgImage;
                }
            }
            //跨越架
            Boolean kyj = getIGx(gx,kyjImage);
            if (kyj){
                int num = getImageNum(map,"17");
                if(num < 1){
                    noSgImage = true;
                    return noSgImage;
                }
            }
            // This list requires type "13"; the next lists require "16", "20", "21" and "22" in
            // turn.
            Boolean yxkj = getIGx(gx,yxkjImage);
            if (yxkj){
                int num = getImageNum(map,"13");
                if(num < 1){
                    noSgImage = true;
                    return noSgImage;
                }
            }


            Boolean dm = getIGx(gx,dmImage);
            if(dm){
                int num = getImageNum(map,"16");
                if(num < 1){
                    noSgImage = true;
                    return noSgImage;
                }
            }


            Boolean ryst = getIGx(gx,rystImage);
            if(ryst){
                int num = getImageNum(map,"20");
                if(num < 1){
                    noSgImage = true;
                    return noSgImage;
                }
            }


            Boolean dc = getIGx(gx,dcImage);
            if(dc){
                int num = getImageNum(map,"21");
                if(num < 1){
                    noSgImage = true;
                    return noSgImage;
                }
            }


            Boolean fxjyz = getIGx(gx,fxjyzImage);
            if(fxjyz){
                int num = getImageNum(map,"22");
                if(num < 1){
                    noSgImage = true;
                    return noSgImage;
                }
            }


        }catch (Exception e){
            // A caught exception is only logged, so callers receive false, meaning nothing is
            // missing.
            log.error(e.toString(),e);
        }
        return noSgImage;
    }

    /**
     * 获取某类图片的数量
     * @param map 各类图片的数量
     * @param type 图片类型
     * @return 该类图片的数量，未找到时为0
     */
    private static Integer getImageNum(List<CmImageVo>  map, String type) {
        Integer num = 0;
        try {
            // A null list throws here; the exception is caught and the count comes back as 0.
            Iterator<CmImageVo> iterator = map.iterator();
            while (iterator.hasNext()){
                CmImageVo vo = iterator.next();
                // Calling equals on type means a null imageType on an element does not throw. The
                // first element with this type wins, and any later duplicates are ignored.
                if(type.equals(vo.getImageType())){
                    // The element's number is returned as it is, including null.
                    return vo.getNumber();
                }
            }
        }catch (Exception e){
            log.error(e.toString(),e);
        }
        return num;
    }


    /**
     * 工序是否包含列表（逗号分隔）中的任一项
     * @return
     */
    private static Boolean getIGx(String gx, String gss){
        try {
            // A process name that StringHelper reports as empty never matches any list.
            if(StringHelper.isEmpty(gx)){
                return false;
            }
            // Entries are split on commas and trimmed. Matching is by substring, so gx only
            // needs to contain an entry.
            String[] data = gss.split(",");
            for(int i=0;i<data.length;i++){
                // Because the test is substring containment, "跨越公路施工" matches the entry "跨越公路".
                // Duplicate entries in a list are harmless, since the first hit returns.
                if(gx.contains(data[i].trim())){
                  return true;
                }
            }
        }catch (Exception e){
            log.error(e.toString(),e);
        }
        return false;
    }

}
