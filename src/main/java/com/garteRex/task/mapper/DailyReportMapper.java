package com.garteRex.task.mapper;

import com.garteRex.task.domain.vo.DailyReportVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * Mapper for daily report data. The int type passed to the three list queries and to
 * addOrUpdateInfo selects which report rows are read or written. addOrUpdateInfo binds the vo as
 * param and the type as type.
 */
@Repository("DailyReportMapper")
public interface DailyReportMapper {

    /**
     * 取得日报班组数据
     * @return
     */
    List<DailyReportVo> getDailyTeamList(int type);


    /**
     * 取得当日有新增数据的人员
     * @return
     */
    List<DailyReportVo> getAddList(int type);

    /**
     * 取得当日已删除的数据人员
     * @return
     */
    List<DailyReportVo> getDelList(int type);

    /**
     * 新增或更新日报信息
     * @param phoneVo
     * @return
     */
    void addOrUpdateInfo(@Param("param") DailyReportVo phoneVo,@Param("type") int type);

    /**
     * 取得当日票数
     * @return
     */
    int getUnderTicketNum();

    /**
     * 更新票数（执行中作业票写在位置 1，与类型 6 相同）
     * @param status
     * @return
     */
    default void updateTicketNum(int status) {
        updateTicketNum(status, 1);
    }

    /**
     * 按类型更新票数
     */
    void updateTicketNum(@Param("num") int size, @Param("type") int type);

    /**
     * 获取当日风险变更个数
     * @return 个数
     */
    int getRiskChangeNum();
    /**
     * 获取当日施工方案变更个数
     * @return 个数
     */
    int getConstrChangeNum();

    /**
     * 获取勾选签到人数
     *
     * @return
     */
    int getAttPeopleNum();
}
