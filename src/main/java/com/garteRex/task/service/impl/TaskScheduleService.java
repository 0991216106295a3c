/*
 * A thin service that passes each call straight to TaskScheduleMapper and returns its result
 * unchanged. Only updaeUserInformation adds behaviour: it catches and logs any exception, so its
 * caller carries on. Every other method lets mapper exceptions reach its caller.
 */
package com.garteRex.task.service.impl;

import com.garteRex.task.domain.vo.ClassMettingCheckVo;
import com.garteRex.task.domain.vo.UserVo;
import com.garteRex.task.mapper.TaskScheduleMapper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 定时任务service业务方法
 */
@Service
public class TaskScheduleService {

    private static final Logger log = LoggerFactory.getLogger(TaskScheduleService.class);

    @Autowired
    private TaskScheduleMapper mapper;

    public List<String> getWfpList(Integer param) {
        return mapper.getWfpList(param);
    }
    public List<String> getWfpListByNum(int num) {
        return mapper.getWfpListByNum(num);
    }

    public List<UserVo> getAllDcUsers(String type) {
        return mapper.getAllDcUsers(type);
    }

    /**
     * The check and its list are handed to the mapper together in one call.
     */
    public void insertCheck(ClassMettingCheckVo check, List<String> fpc) {
        mapper.insertCheck(check, fpc);
    }

    public Integer getFpNum(String id) {
        return mapper.getFpNum(id);
    }

    public Integer getAllClassNum() {
        return mapper.getAllClassNum();
    }

    /**
     * A failure here is logged and swallowed, so the caller cannot tell whether the update ran.
     */
    public void updaeUserInformation() {
        try {
            mapper.updaeUserInformation();
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
    }

    /**
     * Only the user's id reaches the mapper; a null user throws before the mapper is called.
     */
    public void delUser(UserVo user) {
        mapper.delUser(user.getId());
    }

    public List<String> getBDZlist(Integer param) {
        return mapper.getBDZlist(param);
    }

    public Integer getAllBDZClassNum() {
        return mapper.getAllBDZClassNum();
    }

    public Integer delNotJsbUser(List<String> user) {
        return mapper.delNotJsbUser(user);
    }

    public Integer delNsbUser(List<String> user) {
        return mapper.delNsbUser(user);
    }

    public List<String> getJsbList(String userId) {
        return mapper.getJsbList(userId);
    }

    public List<String> getAllJsbNum() {
        return mapper.getAllJsbNum();
    }
}
