package com.garteRex.task.mapper;

import com.garteRex.task.domain.vo.ClassMettingWarnVo;
import com.garteRex.task.domain.vo.CmImageVo;
import com.garteRex.task.domain.vo.DataTaskVo;
import com.garteRex.task.domain.vo.TTClassMettingWarnVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * <p>Description: <br/>
 * 定时任务Dao
 *
 */
@Repository("TaskDao")
public interface TaskDao {

    /**
     * 取得预警定时问题配置
     * @return 定时任务集合
     */
    List<DataTaskVo> getSelectList();

    /**
     * 取得站班会预警集合
     * @param currDay 扫描日期
     * @return 扫描结果集合
     */
    List<ClassMettingWarnVo> getAllClassMetting(@Param("currDay")String currDay);

    /**
     * 取得单条站班会预警
     * @param warnVo vo
     * @return 扫描结果vo
     */
    List<ClassMettingWarnVo> getImageWrn(ClassMettingWarnVo warnVo);

    /**
     * 取得工作票报备人数
     * @param warnVo
     * @return
     */
    Integer getWorkTeamNum(ClassMettingWarnVo warnVo);
    /**
     * 插入或更新预警信息
     * @param param 参数vo
     */
    void replaceWarn(TTClassMettingWarnVo param);

    /**
     * 更新扫描记录
     * @param code 预警标识
     * @param state 状态
     * @param nowTime 当前时间
     */
    void updateTask(@Param("code")String code,@Param("state")String state,@Param("nowTime") String nowTime);

    /**
     * 取得昨日工作信息
     * @param vo
     * @return
     */
    ClassMettingWarnVo getYesGxLxData(ClassMettingWarnVo vo);
    /**
     * 获取预警详细状态
     * @param warn 参数
     */

    Integer getWarnStatus(TTClassMettingWarnVo warn);

    /**
     * Takes the same meeting vo as the other per-meeting queries. The boxed Integer result may be
     * null when the query yields no row, so check it before unboxing.
     */
    Integer getNewTeamNums(ClassMettingWarnVo warn);

    /**
     * Returns one CmImageVo per matching image row for the meeting described by the vo. MyBatis
     * gives an empty list when there is none.
     */
    List<CmImageVo> getImageNumber(ClassMettingWarnVo classMettingWarnVo);

    /**
     * The fields of the vo are the SQL parameters. Only user strings are returned, not user
     * objects.
     */
    List<String> getUserInfo(ClassMettingWarnVo warnVo);

    /**
     * 取得动火票用户人数 Vo
     * @param warnVo 参数
     * @return 结果
     */
    Integer getTicketUserNum(ClassMettingWarnVo warnVo);
}
