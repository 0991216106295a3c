package com.garteRex.task.mapper;

import com.garteRex.task.domain.vo.ClassMettingCheckVo;
import com.garteRex.task.domain.vo.JjPeoson;
import com.garteRex.task.domain.vo.UserVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * <p>Description: <br/>
 * 站班会定时任务Mapper
 *
 */

@Repository("TaskScheduleMapper")
public interface TaskScheduleMapper {
    /**
     * 取得已分配和未分配的巡检人周排
     * @param type 0:未分配 1:已分配 2:全部
     * @return
     */
    List<String> getWfpList(@Param("param") Integer type);

    /**
     * 取得该人员已经分配多少次
     */
    Integer getFpNum(@Param("id") String userId);
    /**
     * 取得所有站班会数量
     * @return
     */
    Integer getAllClassNum();

    /**
     * 取得全部单位调度用户
     * @param type 用户类型
     * @return
     */
    List<UserVo> getAllDcUsers(@Param("type") String type);

    /**
     * 执行插入操作
     * @param insertVo
     */
    void insertCheck(@Param("param") ClassMettingCheckVo insertVo,@Param("list") List<String> list);

    /**
     * The whole JjPeoson object is the parameter, so the SQL reads its properties directly.
     */
    void updateNewTeam(JjPeoson jjPeoson);

    /**
     * Takes no arguments, so it updates user information across all matching rows at once.
     */
    void updaeUserInformation();

    void delUser(@Param("userId") String userId);

    /**
     * 取得已分配班组长
     * type 0:未分配 1:已分配  2:不区分
     * @return
     */
    List<String> getBDZlist(@Param("param") Integer type);
    Integer getAllBDZClassNum();

    /**
     * Deletes users whose ids are in the list, which is bound as list. The return value is the
     * number of affected rows.
     */
    Integer delNotJsbUser(@Param("list") List<String> userList);

    Integer delNsbUser(@Param("list") List<String> userList);

    /**
     * 取得该用户对应的数据
     * @param userId
     * @return
     */
    List<String> getJsbList(@Param("userId") String userId);

    List<String> getAllJsbNum();

    /**
     * positionNum is bound as param, the same name getWfpList uses for its type.
     */
    List<String> getWfpListByNum(@Param("param") int positionNum);
}
