/*
 * Distributes pending check records among users in one scheduled pass. classMettingZdFp loads
 * users for a randomly chosen type and splits them with fpUserList into four lists. It clears data
 * for users who take no part, then runs three similar rounds: one for users whose commissioner
 * flag is not "0", one for on-duty users and one for users with quality "1". Each round tops every
 * user up to an even share, minus what they already hold, then gives one extra record each. All
 * reads and writes go through TaskScheduleService.
 */
package com.garteRex.task.service.impl;

import com.garteRex.task.util.DateTimeHelper;
import com.garteRex.common.core.utils.aes.ListHelper;
import com.garteRex.task.domain.vo.ClassMettingCheckVo;
import com.garteRex.task.domain.vo.UserVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WorkTeamSchedule {
    private static final Logger log = LoggerFactory.getLogger(WorkTeamSchedule.class);
    @Autowired
    private TaskScheduleService service;

    /**
     * An exception in any round ends the whole method and is only logged, and inserts from rounds
     * already finished stay in place.
     */
    public void classMettingZdFp() {
        try {
            List<UserVo> zzUser = new ArrayList<>();
            List<UserVo> isFPUser = new ArrayList<>();//当天值班且非BDZ的用户
            List<UserVo> isBDZuser = new ArrayList<>();//BDZ用户
            List<UserVo> delUser = new ArrayList<>();//既非BDZ也非值班的用户
            // One of "1" to "4", chosen at random on each run and passed to getAllDcUsers.
            String type = getRoundMath();
            List<UserVo> users = service.getAllDcUsers(type);
            if (ListHelper.isNotEmpty(users)) {
                // The four lists are filled in place; when users is empty they all stay empty and
                // every later round is skipped.
                fpUserList(users, isFPUser, delUser, isBDZuser, zzUser);
                //删除无需参与分配的用户数据
                delUser(delUser);
            }
            //先清理这些用户的相关记录，再为其分配检查记录
            if(ListHelper.isNotEmpty(zzUser)){
                delNotJsbUser(zzUser);
                insertZZCheck(zzUser);
            }
            Integer allNum = service.getAllClassNum();
            List<String> classes = service.getWfpList(null);
            // The size check also keeps the division below from dividing by zero; classes is only
            // tested for emptiness and its contents are not used.
            if (ListHelper.isNotEmpty(classes) && ListHelper.isNotEmpty(isFPUser)) {
                //按人数均分，不足部分由后面每人再补一条
                int num = allNum / isFPUser.size();
                // Example: allNum 10 and 3 on-duty users give num 3. A user already holding 1 gets
                // 2 here and 1 in the loop below, while a user holding 3 or more gets none here.
                // With more users than allNum, num is 0 and only the extra-one loop runs.
                if (num > 0) {
                    for (UserVo user : isFPUser) {
                        Integer fpNum = service.getFpNum(user.getId());
                        if (fpNum == null) {
                            fpNum = 0;
                        }
                        if (num - fpNum > 0) {
                            insertCheck(num - fpNum, user.getId());
                        }
                    }
                }
                // Each user asks for one more; insertCheck writes nothing once getWfpList returns
                // an empty list.
                for (UserVo user : isFPUser) {
                    insertCheck(1, user.getId());
                }
            }
            List<String> bdzList = service.getBDZlist(null);
            Integer allBdzNum = service.getAllBDZClassNum();
            // Same scheme as the on-duty round, sized by getAllBDZClassNum and filled through
            // insertBDZCheck.
            if (ListHelper.isNotEmpty(bdzList) && ListHelper.isNotEmpty(isBDZuser)) {
                int num = allBdzNum / isBDZuser.size();
                if (num > 0) {
                    for (UserVo user : isBDZuser) {
                        Integer fpNum = service.getFpNum(user.getId());
                        if (fpNum == null) {
                            fpNum = 0;
                        }
                        if (num - fpNum > 0) {
                            insertBDZCheck(num - fpNum, user.getId());
                        }
                    }
                }
                for (UserVo user : isBDZuser) {
                    insertBDZCheck(1, user.getId());
                }
            }
        } catch (Exception e) {
            log.info("自动分配异常");
            log.error(e.toString(), e);
        }
    }

    private void insertZZCheck(List<UserVo> userList) {
        //查询待分配的记录
        List<String> jsbAllNum = service.getAllJsbNum();
        if (ListHelper.isNotEmpty(jsbAllNum)) {
            int num = jsbAllNum.size();
            int userNum = userList.size();
            // Example: 7 pending records and 2 users give 3 each, so a user already holding 1 asks
            // for 2, then 1 more below.
            int fpNum = num / userNum;//每人平均应分配的数量
            if (fpNum > 0) {
                for (UserVo user : userList) {
                    Integer yfp = service.getFpNum(user.getId());
                    if (yfp == null) {
                        yfp = 0;
                    }
                    int nums = fpNum - yfp;
                    if (nums > 0) {
                        insertZzCheck(user.getId(), nums);
                    }
                }
            }
            // Runs even when fpNum is 0, so with more users than pending records each still asks
            // for one.
            for (UserVo user : userList) {
                insertZzCheck(user.getId(), 1);
            }
        }
    }

    /**
     * Exceptions are caught per call, so a failure for one user does not stop the loops in
     * insertZZCheck.
     */
    public void insertZzCheck(String userId, int num) {
        try {
            ClassMettingCheckVo check = new ClassMettingCheckVo();
            //按需要分配的数量查询待分配记录
            List<String> zbfp = service.getWfpListByNum(num);
            check.setCheckUser(userId);
            check.setIsCheck("0");
            check.setIsPj("0");
            check.setQuality("AU");
            check.setCheckTime("0");
            check.setCreateTime(DateTimeHelper.getNowDate());
            if (ListHelper.isNotEmpty(zbfp)) {
                //插入检查记录
                service.insertCheck(check, zbfp);
            }
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
    }

    /**
     * The same id list goes to both delete calls; the returned counts are only printed to standard
     * error.
     */
    private void delNotJsbUser(List<UserVo> zzUser) {
        List<String> list = new ArrayList<>();
        for (UserVo user : zzUser) {
            list.add(user.getId());
        }
        Integer num = service.delNotJsbUser(list);
        Integer num2 = service.delNsbUser(list);
        System.err.println(num + "----->" + num2);

    }

    /**
     * A commissioner flag other than "0", null included, sends a user to zzUser; otherwise quality
     * "1" wins over the on-duty flag, so a user with both lands only in bdzUser.
     */
    public void fpUserList(List<UserVo> users, List<UserVo> isFPUser, List<UserVo> delUser, List<UserVo> bdzUser, List<UserVo> zzUser) {
        for (UserVo user : users) {
            //对数据进行分类
            if ("0".equals(user.getCommissioner())) {//按专员标识区分
                if ("1".equals(user.getQuality())) {//BDZ用户
                    bdzUser.add(user);
                } else if ("1".equals(user.getOnDuty())) {//是否是当天值班
                    isFPUser.add(user);
                } else {//既不是值班也不是BDZ的
                    delUser.add(user);
                }
            } else {
                zzUser.add(user);
            }
        }
    }

    /**
     * 删除无需参与分配用户的数据
     */
    public void delUser(List<UserVo> delUser) {
        try {
            if (ListHelper.isNotEmpty(delUser)) {
                // An exception stops this loop, and the remaining users are not deleted in this
                // run.
                for (UserVo user : delUser) {
                    service.delUser(user);
                }
            }
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
    }

    /**
     * 产生1到4之间的随机数
     */
    public String getRoundMath() {
        try {
            Random random = new Random();
            // nextInt(4) returns 0 to 3, so adding 1 gives "1" to "4"; "0" below is returned only
            // if this throws.
            int result = random.nextInt(4);
            return result + 1 + "";
        } catch (Exception e) {

        }
        return "0";
    }


    /**
     * The check is tagged "QU" and inserted once with the whole list from getBDZlist(num); nothing
     * is written when that list is empty.
     */
    public void insertBDZCheck(Integer num, String user) {
        List<String> fpc = service.getBDZlist(num);
        if (ListHelper.isNotEmpty(fpc)) {//集合不为空的做插入操作
            ClassMettingCheckVo check = new ClassMettingCheckVo();
            check.setCheckUser(user);
            check.setIsCheck("0");
            check.setQuality("QU");
            check.setIsPj("0");
            check.setCheckTime("0");
            check.setCreateTime(DateTimeHelper.getNowDate());
            service.insertCheck(check, fpc);
        }
    }


    /**
     * Unlike insertZzCheck, exceptions here propagate to classMettingZdFp.
     */
    public void insertCheck(Integer num, String user) {
        List<String> fpc = service.getWfpList(num);
        if (ListHelper.isNotEmpty(fpc)) {//集合不为空的做插入操作
            ClassMettingCheckVo check = new ClassMettingCheckVo();
            check.setCheckUser(user);
            check.setIsCheck("0");
            check.setQuality("AU");
            check.setIsPj("0");
            check.setCheckTime("0");
            check.setCreateTime(DateTimeHelper.getNowDate());
            service.insertCheck(check, fpc);
        }
    }

    public void updaeUserInformation() {
        try {
            service.updaeUserInformation();
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
    }


}
