package com.garteRex.task.mapper;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * Unlike the other mappers, the bean name here is lower camel case. Every statement is keyed by
 * city, and most also by time.
 */
@Repository("watherDao")
public interface WatherDao {

    /**
     * 删除原来的当日预警
     * @param city
     */
    void delWatherWrn(@Param("city") String city);

    /**
     * 判断是否存在预警
     * @param city
     * @param time
     * @return
     */
    Integer getIsCz(@Param("city") String city,@Param("time") String time);

    /**
     * 找到未阅读的预警更新为已读状态
     * @param city
     * @param time
     */
    void updateWarther(@Param("city") String city, @Param("time") String time);

    /**
     * 插入预警
     * @param city
     * @param content
     * @param type
     * @param level
     * @param time
     */
    void insertWatherWarn(@Param("city") String city, @Param("content") String content, @Param("type") String type, @Param("level") String level, @Param("time") String time);
}
