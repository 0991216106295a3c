/*
 * Synchronises video-camera data from two platforms into the database through DeviceDao. For the
 * Qx platform, it logs in through QxVideotape with the parameter map and base URL from
 * TVideoConfigUtil, then reads status, model, GPS and up/down times and writes OSD text and group
 * membership. For the ty platform, it calls TYVideoUtil, and the two ty state methods run only
 * when configUtil.getConfig() returns "ty". getQxDeviceState caches each online flag in Redis
 * under "STATE" and the puid, and getQxUpdateDeviceTime later reads that cache to open or close
 * the day's up/down record, so that method depends on an earlier state refresh. Every public
 * method logs its exceptions instead of throwing them.
 */
package com.garteRex.task.service.impl;

import com.alibaba.fastjson2.JSON;
import com.garteRex.common.core.utils.aes.ListHelper;
import com.garteRex.common.core.utils.aes.StringHelper;
import com.garteRex.common.redis.service.RedisService;
import com.garteRex.task.domain.vo.BallUpDownEntity;
import com.garteRex.task.domain.vo.DeviceNameClassVo;
import com.garteRex.task.domain.vo.DeviceUpdownVo;
import com.garteRex.task.domain.vo.DeviceVo;
import com.garteRex.task.domain.vo.GpsResult;
import com.garteRex.task.domain.vo.PostXml;
import com.garteRex.task.domain.vo.ReturnDataEntity;
import com.garteRex.task.domain.vo.TDResultValue;
import com.garteRex.task.domain.vo.TDevUpDownVo;
import com.garteRex.task.domain.vo.TNodeVo;
import com.garteRex.task.domain.vo.TQxGroupVo;
import com.garteRex.task.domain.vo.TUpDownVo;
import com.garteRex.task.mapper.DeviceDao;
import com.garteRex.task.service.DeviceService;
import com.garteRex.task.util.BallGpsEntity;
import com.garteRex.task.util.DateTimeHelper;
import com.garteRex.task.util.GpsDtoEntity;
import com.garteRex.task.util.QxWebUtil;
import com.garteRex.task.util.TYVideoUtil;
import com.garteRex.task.util.video.QxVideotape;
import com.garteRex.task.util.video.TVideoConfigUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class DeviceServiceImpl implements DeviceService {
    private static final Logger log = LoggerFactory.getLogger(DeviceServiceImpl.class);

    @Autowired
    private DeviceDao deviceDao;
    /**
     * Holds the online flags written by getQxDeviceState, keyed by "STATE" and the device puid.
     */
    @Resource
    private RedisService redisUtil;
    /**
     * Supplies the Qx login parameter map and base URL; getConfig() names the active platform, and
     * the value "ty" enables the ty state refresh.
     */
    @Resource
    TVideoConfigUtil configUtil;

    //1、获取所有球机在离线状态 每50台一批
    @Override
    public void QxUpdateDeviceState() {
        try {
            // Status filter passed to the DAO; the Qx state, time and GPS queries all use these
            // same two values.
            List<String> list = new ArrayList<>();
            list.add("2");
            list.add("to-2");
            List<DeviceVo> deviceVoList = deviceDao.getAllDeviceList(list);
            if (ListHelper.isNotEmpty(deviceVoList)) {
                List<DeviceVo> puids = new ArrayList<>();
                // j counts devices from 1, so a batch is sent after every 50th device; for
                // example, 120 devices give calls with 50, 50 and then 20 after the loop.
                int j = 1;
                for (int i = 0; i < deviceVoList.size(); i++) {
                    puids.add(deviceVoList.get(i));
                    if (j % 50 == 0){
                        getQxDeviceState(puids);
                        // The list is reused after clear(); getQxDeviceState has already copied
                        // the puids into its own params list by then.
                        puids.clear();
                    }
                    j++;
                }
                // Sends the remainder. When the count is an exact multiple of 50 this list is
                // empty, and getQxDeviceState then skips the remote call.
                getQxDeviceState(puids);
            }
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
    }

    //2、获取ty视频监控设备在离线状态
    @Override
    public void TyUpdateDeviceState() {
        try {
            // When the configured platform is anything but "ty", the method does nothing.
            if ("ty".equals(configUtil.getConfig())) {
                List<DeviceVo> deviceVoList = deviceDao.getTyDeviceList();
                getTyDeviceState(deviceVoList);
            }
        } catch (Exception e) {
            log.error(e.toString(), e);
        }

    }

    //4、获取ty当天开会（进班）的设备在离线状态
    @Override
    public void TyDeviceState() {
        try {
            if ("ty".equals(configUtil.getConfig())) {
                // Works like the full ty refresh but covers only the devices the DAO returns for
                // today's class meetings.
                List<DeviceVo> deviceVoList = deviceDao.getTYClassMettintState();
                getTyDeviceState(deviceVoList);
            }
        } catch (Exception e) {
            log.error(e.toString(), e);
        }

    }

    //3、获取当天开会（进班）的设备在离线状态
    @Override
    public void QxDeviceState() {
        try {
            List<String> list = new ArrayList<>();
            list.add("2");
            list.add("to-2");
            List<DeviceVo> deviceVoList = deviceDao.getClassMettintState(list, DateTimeHelper.getNowDay());
            // Sends the whole list in one status request, unlike the full refresh, which sends
            // batches of 50.
            getQxDeviceState(deviceVoList);

        } catch (Exception e) {
            log.error(e.toString(), e);
        }

    }

    //8、更新球机型号
    @Override
    public void updateDeviceXh() {
        try {
            List<String> list = new ArrayList<>();
            Map<String, Object> map = configUtil.getMaps();
            String URL = configUtil.getUrl();

            // This online filter uses "to-1" and "to-2", unlike the "2" and "to-2" filter of the
            // state methods.
            list.add("to-1");
            list.add("to-2");
            List<DeviceVo> deviceVoList = deviceDao.getOnlineDevice(list);
            // One login token is used for every model query in the loop.
            String token = QxVideotape.login(map, URL);
            for (final DeviceVo dev : deviceVoList) {
                String puid = dev.getPuId();
                String xh = QxVideotape.getDeviceXh(puid, token, map, URL);
                // A blank model is not written, so any model already stored is kept.
                if (StringHelper.isNotEmpty(xh)) {
                    deviceDao.updateDeviceXh(xh, puid);
                }
            }
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
    }

    //5、根据缓存的在离线状态记录所有球机上下线时间
    @Override
    public void getQxUpdateDeviceTime() {
        try {
            List<String> list = new ArrayList<>();
            list.add("2");
            list.add("to-2");

            // time and day are read once, so every device in this run is stamped with the same
            // moment.
            String time = DateTimeHelper.getNowTime();
            String day = DateTimeHelper.getNowDay();

            List<DeviceVo> deviceVoList = deviceDao.getAllDeviceList(list);
            for (final DeviceVo vo : deviceVoList) {
                // Reads the flag cached by getQxDeviceState; if the cached value is neither "1"
                // nor "0", insertDeviceUpDownTime writes nothing.
                String state = redisUtil.get("STATE", vo.getPuId());
                insertDeviceUpDownTime(vo.getPuId(), state, time, day);

            }

        } catch (Exception e) {
            log.error(e.toString(), e);
        }

    }

    //6、获取ty设备上下线时间
    @Override
    public void getTyUpdateDeviceTime(int num) {
        try {

            List<DeviceVo> deviceVoList;

            // num 1 limits the run to today's class-meeting ty devices; any other value covers
            // every ty device.
            if (num == 1) {
                deviceVoList = deviceDao.getTYClassMettintState();
            }else{
                deviceVoList = deviceDao.getTyDeviceList();
            }

            for (final DeviceVo deviceVo : deviceVoList) {
                String puid = deviceVo.getPuId();
                // Makes one remote call per device, each with a single tCode, for the window from
                // today to the next day.
                List<String> list = new ArrayList<>();
                list.add(deviceVo.getTCode());
                List<TDevUpDownVo> upDownVoList = TYVideoUtil.getDevUpDown(list, DateTimeHelper.getNowDay(), DateTimeHelper.getNextDay());
                if (ListHelper.isNotEmpty(upDownVoList)) {
                    for (final TDevUpDownVo vo : upDownVoList) {
                        if (vo != null) {
                            List<TUpDownVo> updownList = vo.getRows();
                            if (ListHelper.isNotEmpty(updownList)) {
                                for (final TUpDownVo upDownVo : updownList) {
                                    // Each returned online/offline pair is written with
                                    // today as its day value.
                                    deviceDao.replaceUpdown(puid
                                            , DateTimeHelper.getTimesUPDown(upDownVo.getOnlineTime())
                                            , DateTimeHelper.getTimesUPDown(upDownVo.getOfflineTime())
                                            , DateTimeHelper.getNowDay());

                                }
                            }
                        }

                    }

                }
            }

        } catch (Exception e) {
            log.error(e.toString(), e);
        }

    }
    //7、更新进班球机在离线时间
    @Async
    @Override
    public void getBallUpDown() {
        try {

            // Puids come from getClassPuid, and one token from a single login is used for every
            // device's query over today's start-to-end window.
            List<String> puids = deviceDao.getClassPuid();
            String URL = configUtil.getUrl();
            Map<String, Object> map = configUtil.getMaps();
            String token = QxVideotape.login(map, URL);
            for (final String puid : puids) {
                String xml = QxVideotape.getBallUpDown(puid, token, DateTimeHelper.getTodayStartTime(), DateTimeHelper.getTodayEndTime(), URL);
                // An entry with an online time creates or replaces a record whose offline time is
                // empty.
                List<BallUpDownEntity> list = PostXml.getXmlData(xml);
                for (final BallUpDownEntity en : list) {
                    if (StringHelper.isNotEmpty(en.getOnLineTime())) {
                        deviceDao.replaceUpdown(puid, en.getOnLineTime(), "", DateTimeHelper.getNowDay());
                    } else if (StringHelper.isNotEmpty(en.getOffLineTime())) {
                        // For an offline entry, the up time of the first row from getOnlineTime is
                        // reused in the replaced record; with no such row, the offline time is
                        // dropped.
                        List<DeviceUpdownVo> updownList = deviceDao.getOnlineTime(puid);
                        if (ListHelper.isNotEmpty(updownList)) {
                            deviceDao.replaceUpdown(puid, updownList.get(0).getUpTime(), en.getOffLineTime(), DateTimeHelper.getNowDay());
                        }

                    }
                }
            }

        } catch (Exception e) {
            log.error(e.toString(), e);
        }
    }

    //9、更新球机osd字符和名称
    @Async
    @Override
    public void updateDeviceName() {
        try {

            // Today's date selects the devices whose OSD text and names are set.
            String time = DateTimeHelper.getNowDay();
            Map<String, Object> map = configUtil.getMaps();
            String URL = configUtil.getUrl();

            List<DeviceNameClassVo> list = deviceDao.getDeviceName(time);
            if (ListHelper.isNotEmpty(list)) {
                for (final DeviceNameClassVo vo : list) {
                    String puid = vo.getPuId();
                    String bidName = vo.getProName();
                    String manage = vo.getUserName();
                    String phone = vo.getPhone();
                    String ssdw = vo.getSsdwName();
                    // The separator is the four literal characters backslash, r, backslash, n, not
                    // a real line break, because the Java escape is doubled.
                    String text = bidName + "\\r\\n" + manage + "-" + phone;
                    String osdName = bidName + "|" + manage + "-" + phone;
                    String osdCamera = manage + phone;
                    // When there is an owning unit, it leads the OSD name: unit U, bid B, manager
                    // M and phone P give "U|B|M-P".
                    if (StringHelper.isNotEmpty(ssdw)) {
                        osdName = ssdw + "|" + osdName;
                    }
                    // Logs in again for every device, unlike the single token used in
                    // getBallUpDown.
                    String token = QxVideotape.login(map, URL);
                    QxVideotape.setOsdText(puid, text, token, map, URL);
                    QxVideotape.setOsdName(puid, osdName, token, map, URL);
                    QxVideotape.setOsCameraName(puid, osdCamera, token, map, URL);
                    // The name stored in the database is the full OSD name, including the unit
                    // when present.
                    updateThisDeviceName(puid, osdName);
                }

            }

        } catch (Exception e) {
            log.error(e.toString(), e);
        }

    }

    @Async
    public void updateThisDeviceName(String puid, String name) {
        try {
            deviceDao.updateDerviceName(puid, name);
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
    }

    /**
     * Reads the group tree from the web platform, then puts each device into its city group and
     * its risk-level group.
     */
    @Override
    @Async
    public void zdfpGroupBy() {
        try {
            //获取分组信息
            String json = QxWebUtil.getGroupNode();

            if (StringHelper.isNotEmpty(json)) {
                TQxGroupVo vo = JSON.parseObject(json, TQxGroupVo.class);
                // Each list holds the direct children of the matching top-level node and is empty
                // when no top-level node has an accepted title.
                List<TNodeVo> cityList = getChilderList(vo, "1");
                List<TNodeVo> riskList = getChilderList(vo, "2");
                //按城市分组
                for (final TNodeVo nodeVo : cityList) {
                    String index = nodeVo.getIndex();
                    String cityName = nodeVo.getName();
                    if (StringHelper.isNotEmpty(cityName)) {
                        // replaceAll removes every occurrence of 市 and 公司, not only a trailing
                        // one, so that the name can be used as the DAO's city parameter.
                        cityName = cityName.replaceAll("市", "").trim();
                        cityName = cityName.replaceAll("公司", "").trim();
                    }
                    //查询该城市的点位
                    List<String> puidList = deviceDao.getPuidListByParam(cityName, "");
                    if (ListHelper.isNotEmpty(puidList)) {
                        String puids = ListHelper.joinList(puidList, ",");
                        // The batch is first removed from every city group and then added to this
                        // one, so each listed puid ends up in this city group alone.
                        deleteGroupBy(puids, cityList);
                        QxWebUtil.getPuSet(puids, index);
                    }
                }

                //按风险等级分组
                for (final TNodeVo nodeVo : riskList) {
                    String index = nodeVo.getIndex();
                    String riskLevel = nodeVo.getName();
                    // Any name other than 二级 to 五级 leaves the risk level at "1".
                    String risk = "1";
                    if ("二级".equals(riskLevel)) {
                        risk = "2";
                    } else if ("三级".equals(riskLevel)) {
                        risk = "3";
                    } else if ("四级".equals(riskLevel)) {
                        risk = "4";
                    } else if ("五级".equals(riskLevel)) {
                        risk = "5";
                    }
                    // Passes an empty city together with the risk level, the reverse of the city
                    // loop.
                    List<String> puidList = deviceDao.getPuidListByParam("", risk);
                    if (ListHelper.isNotEmpty(puidList)) {
                        String puids = ListHelper.joinList(puidList, ",");
                        deleteGroupBy(puids, riskList);
                        QxWebUtil.getPuSet(puids, index);
                    }
                }
            }
        } catch (Exception e) {
            log.error(e.toString(), e);
        }

    }

    //12、获取ty球机gps
    @Override
    @Async
    public void updateTYDeviceGps() {
        try {
            // Does not check the ty config; it makes one GPS call per ty device in today's class
            // meetings.
            List<DeviceVo> deviceVoList = deviceDao.getTYClassMettintState();
            for (final DeviceVo vo : deviceVoList) {
                GpsResult data = TYVideoUtil.getDevGPS(vo.getTCode());
                // A null result skips the device and leaves its stored position unchanged.
                if (data != null) {
                    deviceDao.updateDeviceGps(data);
                }

            }
        } catch (Exception e) {
            log.error(e.toString(), e);
        }


    }

    //13、获取进班球机gps
    @Override
    public void updateQxDeviceGps() {
        try {
            List<String> list = new ArrayList<>();
            list.add("2");
            list.add("to-2");
            Map<String, Object> map = configUtil.getMaps();
            String URL = configUtil.getUrl();

            List<DeviceVo> deviceVoList = deviceDao.getClassMettintState(list, DateTimeHelper.getNowDay());
            for (final DeviceVo vo : deviceVoList) {
                // Logs in again for every device.
                String token = QxVideotape.login(map, URL);
                BallGpsEntity entity = QxVideotape.getBallGps(vo.getPuId(), token, map, URL);
                if (entity != null && ListHelper.isNotEmpty(entity.getRes())) {
                    // Only the first result's GPS is kept, and it is tagged with the device puid
                    // before saving.
                    GpsDtoEntity gps = entity.getRes().get(0).getGps();
                    gps.setPuid(vo.getPuId());
                    deviceDao.updateGps(gps);
                }

            }

        } catch (Exception e) {
            log.error(e.toString(), e);
        }

    }

    //14、获取进班球机的上下线状态
    @Override
    public void QxDeviceStateUpDown() {
        try {
            Map<String, Object> map = configUtil.getMaps();
            String URL = configUtil.getUrl();

            List<String> list = new ArrayList<>();
            list.add("2");
            list.add("to-2");
            // time is read before the remote call, so all records from this run share that moment.
            String time = DateTimeHelper.getNowTime();
            List<DeviceVo> deviceVoList = deviceDao.getClassMettintState(list, DateTimeHelper.getNowDay());
            List<String> params = new ArrayList<>();

            for (final DeviceVo dev : deviceVoList) {
                params.add(dev.getPuId());
            }
            String day = DateTimeHelper.getNowDay();
            if (ListHelper.isNotEmpty(params)) {
                // The flags go straight into up/down records; unlike getQxDeviceState, this path
                // does not update the Redis cache or the device table.
                List<ReturnDataEntity> result = QxVideotape.getBallStatuss(params, null, map, URL);
                for (final ReturnDataEntity data : result) {
                    if (StringHelper.isNotEmpty(data.getOnlineFlag())) {
                        insertDeviceUpDownTime(data.getPuid(), data.getOnlineFlag(), time, day);
                    }
                }
            }
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
    }

    /**
     * Removes the comma-joined puids from each node in the list, one remote call per node; a
     * failure stops the remaining removals and is logged.
     */
    public void deleteGroupBy(String puids, List<TNodeVo> cityList) {
        try {
            for (final TNodeVo nodevo : cityList) {
                //删除分组
                QxWebUtil.getPuRemove(puids, nodevo.getIndex());
            }
        } catch (Exception e) {
            log.error(e.toString(), e);
        }

    }

    /**
     * Finds the first top-level node (parent index "0") whose name is an accepted city title for
     * type "1" or risk title for type "2", and returns its direct children; any other type value
     * gives an empty list.
     */
    private List<TNodeVo> getChilderList(TQxGroupVo vo, String type) {
        List<TNodeVo> list = new ArrayList<>();
        try {
            List<TNodeVo> nodeList = vo.getNodelist();
            for (final TNodeVo nodeVo : nodeList) {
                String parentIndex = nodeVo.getParentIndex();
                //获取一级分组index
                if ("0".equals(parentIndex)) {
                    if ("1".equals(type)) {
                        if ("城市分组".equals(nodeVo.getName()) || "地市分组".equals(nodeVo.getName()) || "地市".equals(nodeVo.getName())) {
                            getChilder(list, nodeVo, nodeList);
                            // Stops at the first matching top-level node, so any later node with
                            // an accepted title is ignored.
                            break;
                        }
                    } else if ("2".equals(type)) {
                        if ("风险等级分组".equals(nodeVo.getName()) || "风险等级".equals(nodeVo.getName()) || "风险".equals(nodeVo.getName())) {
                            getChilder(list, nodeVo, nodeList);
                            break;
                        }
                    }

                }
            }
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
        return list;

    }

    /**
     * Appends every node whose parent index equals the given node's index; a null parent index
     * throws, and the catch keeps whatever was collected up to that point.
     */
    public void getChilder(List<TNodeVo> list, TNodeVo nodeVo, List<TNodeVo> nodelist) {
        try {
            for (final TNodeVo node : nodelist) {
                if (node.getParentIndex().equals(nodeVo.getIndex())) {
                    list.add(node);
                }
            }

        } catch (Exception e) {
            log.error(e.toString(), e);
        }

    }

    /**
     * Keeps one record per device and day. State "1" inserts the up time only when no record
     * exists, state "0" writes the down time to the first record, and any other state does
     * nothing. For example, flags 1, 1, 0 at 08:00, 09:00 and 10:00 give an insert at 08:00,
     * nothing at 09:00 and a down-time update at 10:00.
     */
    public void insertDeviceUpDownTime(String puid, String state, String time, String day) {
        try {
            List<DeviceUpdownVo> list = deviceDao.getUpdownList(puid, day);

            if ("1".equals(state)) {
                if (ListHelper.isEmpty(list)) {
                    deviceDao.insertUpTime(puid, time, day);
                }
            }else if ("0".equals(state)){
                if (ListHelper.isNotEmpty(list)){
                    deviceDao.updateDownTime(puid,list.get(0).getUpTime(),time);
                }
            }
        } catch (Exception e) {
            log.error(e.toString(), e);
        }

    }

    /**
     * Sends all the given puids in one status request; a result with a blank flag is skipped in
     * both the cache and the table.
     */
    public void getQxDeviceState(List<DeviceVo> deviceVoList){
        try{
            Map<String, Object> map = configUtil.getMaps();
            String URL = configUtil.getUrl();
            List<String> params = new ArrayList<>();
            for (final DeviceVo dev : deviceVoList) {
                params.add(dev.getPuId());
            }
            if (ListHelper.isNotEmpty(params)) {
                List<ReturnDataEntity> result = QxVideotape.getBallStatuss(params,null, map, URL);
                for (final ReturnDataEntity data : result) {
                    if (StringHelper.isNotEmpty(data.getOnlineFlag())) {
                        // getQxUpdateDeviceTime reads this cached flag, so that job sees the state
                        // from the most recent refresh.
                        redisUtil.set("STATE",data.getPuid(),data.getOnlineFlag());
                        deviceDao.updateDeviceState(data, DateTimeHelper.getNowTime());
                    }
                }
            }
        }catch (Exception e){
            log.error(e.toString(), e);
        }

    }

    //按每40个设备编码一批刷新设备状态
    public void getTyDeviceState(List<DeviceVo> deviceVoList){
        try{
            List<String> list = new ArrayList<>();
            if (ListHelper.isNotEmpty(deviceVoList)){
                for (final DeviceVo vo : deviceVoList) {
                    String tCode = vo.getTCode();
                    if (StringHelper.isNotEmpty(tCode)){
                        list.add(tCode);
                    }
                    // A device with a blank tCode does not grow the list; for example, 85 coded
                    // devices give calls with 40, 40 and then 5 after the loop.
                    int size = list.size();
                    if (ListHelper.isNotEmpty(list) && size % 40 == 0){
                        getTyDeviceList(list);
                        // A new list is created here instead of calling clear(), so the batch
                        // already passed on is not changed afterwards.
                        list = new ArrayList<>();
                    }
                }

                // This tail call is made even when the list is empty, unlike the Qx path, which
                // checks first.
                getTyDeviceList(list);
            }
        }catch (Exception e){
            log.error(e.toString(),e);
        }

    }

    /**
     * 获取ty视频监控 设备信息 在线 离线状态
     * */
    public void getTyDeviceList(List<String> list){
        try{
            // One remote call covers the whole batch; results without a status are skipped, and
            // each other result refreshes its stored device.
            List<TDResultValue> resultValues = TYVideoUtil.getDeviceList(list);
            for (final TDResultValue res : resultValues) {
                if(StringHelper.isNotEmpty(res.getStatus())){
                    deviceDao.refreshTyDevice(res);
                }
            }
        }catch (Exception e){
            log.error(e.toString(),e);
        }

    }


}
