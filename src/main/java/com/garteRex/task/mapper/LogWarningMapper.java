package com.garteRex.task.mapper;

import com.garteRex.task.domain.vo.WarningLogVo;

import org.springframework.stereotype.Repository;

/**
 * @Description: <br/>
 * 日志预警mapper
 *
 */
@Repository("LogWarningMapper")
public interface LogWarningMapper {

    /**
     * 取得日志占用空间的记录配置
     * @return
     */
    String getMaxLogSize();

    /**
     * 取得已经用掉的空间大小
     * @return
     */
    String getUsedMaxSize();

    /**
     * 插入预警
     * @return
     */
    void insertWarningLog(WarningLogVo vo);
}
