/*
 * Wraps a video platform's HTTP API. It logs in with configured credentials to get a token, then
 * uses that token to query device details, device online/offline history and one device's GPS
 * data. Spring injects the base address, ak and sk into static fields through instance setters, so
 * the static methods see configured values only after the component bean has been created. Every
 * query calls getToken first, so each call does its own login. Exceptions are logged and turned
 * into an empty list or null.
 */
package com.garteRex.task.util;

import cn.hutool.http.HttpResponse;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson2.JSON;
import com.garteRex.common.core.utils.DateUtils;
import com.garteRex.task.domain.vo.GPSResultCode;
import com.garteRex.task.domain.vo.GpsResult;
import com.garteRex.task.domain.vo.TDResultValue;
import com.garteRex.task.domain.vo.TDevUpDownVo;
import com.garteRex.task.domain.vo.TResultDeviceData;
import com.garteRex.task.domain.vo.TTDevUpDownData;
import com.garteRex.task.domain.vo.TTokens;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 天翼云视频辅助类
 */
@Component
public class TYVideoUtil {

    private static final Logger log= LoggerFactory.getLogger(TYVideoUtil.class);


    /**
     * Base URL that every endpoint path is appended to. It is null until setVIDEO_ADDRESS runs.
     */
    private static String VIDEO_ADDRESS;

    /**
     * Sent as ak in the login body and again as a query parameter on each later request.
     */
    private static String VIDEO_USERNAME;

    /**
     * Only ever sent Base64-encoded, as the sk field of the login body.
     */
    private static String VIDEO_PASSWORD;


    /**
     * 登录URL
     */
    private static final String LOGIN_URL = "/uvp-backend-common/api/v1/authorization";

    /**
     * 设备列表
     */
    private static final String DEVICE_INFO = "/uvp-backend-common/api/v1/resource/queryDev";

    /**
     * 设备上下线状态信息查询
     */
    private static final String DEVICE_UP_DOWN="/uvp-backend-maintenance/api/v1/dev/queryDevStatusOnOffLineInfo";
    /**
     * 天翼云GPS设备查询
     */
    private static final String GPS_URL ="/uvpMircoServer/mss/gps";

    /**
     * Spring calls this setter on the bean instance, and the value lands in a static field that
     * all static callers read.
     */
    @Value("${tvideo.uvpUrl}")
    public void setVIDEO_ADDRESS(String VIDEO_ADDRESS) {
        TYVideoUtil.VIDEO_ADDRESS = VIDEO_ADDRESS;
    }

    @Value("${tvideo.uvpAk}")
    public void setVIDEO_USERNAME(String VIDEO_USERNAME) {
        TYVideoUtil.VIDEO_USERNAME = VIDEO_USERNAME;
    }

    @Value("${tvideo.uvpSk}")
    public void setVIDEO_PASSWORD(String VIDEO_PASSWORD) {
        TYVideoUtil.VIDEO_PASSWORD = VIDEO_PASSWORD;
    }

    /**
     * 获取登录后的token
     */
    public static   String getToken(){
        // Stays null on every failure path, so callers treat null as "no token".
        String token=null;
        try {
            // 请求参数
            Map<String,Object> body=new HashMap<>(16);
            // 请求体内的账户
            body.put("ak",VIDEO_USERNAME);
            // 请求体内的密码
            body.put("sk", Base64.getEncoder().encodeToString(VIDEO_PASSWORD.getBytes()));
            // 请求地址
            HttpResponse execute = HttpUtil.createPost(VIDEO_ADDRESS + LOGIN_URL).body(JSON.toJSONString(body)).execute();
            // 是否成功
            boolean ok = execute.isOk();
            if (!ok){
                return token;
            }
            String string = execute.body();
            TTokens tokens= JSON.parseObject(string,TTokens.class);
            // Only the literal string "true" counts as success. Any other value, including null,
            // gives a null token.
            if (!Objects.equals("true", tokens.getSuccessful())) {
                return token;
            }
            token= tokens.getResultValue().getToken();
        }catch (Exception e){
            // Network errors, parse errors, a missing resultValue and an unset password (getBytes
            // on null) all end here and yield null.
            log.error(e.toString(),e);
        }
        return token;
    }

    /**
     * 设备上下线状态查询
     * @param devList 设备列表
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    public static List<TDevUpDownVo> getDevUpDown(List<String> devList, String startTime,String endTime){
        List<TDevUpDownVo> list=new ArrayList<>();
        try {
            // Turns the codes into an array so they serialize as a JSON array under devCodes. A
            // null list throws here, and the catch returns the empty list.
            String[] params = devList.toArray(new String[devList.size()]);
            // 获取TOKEN
            String token=getToken();
            // 完整的路径地址
            String url=VIDEO_ADDRESS
                    +DEVICE_UP_DOWN
                    +"?ak="
                    +VIDEO_USERNAME
                    +"&token="
                    +token
                    +"&timestamp="
                    +DateUtils.getTimeStamp()
                    +"&nonce="
                    +UUID.randomUUID();
            // The URL is already built at this point, but with a null token nothing is sent.
            if (token==null){
                return list;
            }
            // 请求参数
            Map<String,Object> body=new HashMap<>(16);
            body.put("devCodes",params);
            body.put("startTime",startTime);
            body.put("endTime",endTime);
            // Only page 1 with page size 20 is requested. Later pages are never asked for.
            body.put("pageNo",1);
            body.put("pageSize",20);
            String param= JSON.toJSONString(body);
            System.err.println("路径为=="+VIDEO_ADDRESS+DEVICE_UP_DOWN);
            System.err.println("参数为=="+param);
            HttpResponse execute = HttpUtil.createPost(url).body(param).execute();
            boolean ok = execute.isOk();
            if (!ok){
                return list;
            }
            String s = execute.body();
            System.err.println("数据=="+s);
            TTDevUpDownData data=JSON.parseObject(s,TTDevUpDownData.class);
            // Returns whatever resultValue parsed to, without consulting a successful flag.
            return data.getResultValue();
        }catch (Exception e){
            log.error(e.toString(),e);
        }
        return list;
    }


    /**
     * 获取设备列表
     * @param list 设备列表
     * @return list
     */
    public static List<TDResultValue> getDeviceList(List<String> list){
        List<TDResultValue> res = new ArrayList<>();
        // This line is outside the try, so a null list throws a NullPointerException to the caller
        // instead of returning the empty list.
        String[] params=list.toArray(new String[list.size()]);
        try {
            String token = getToken();
            if (token==null){
                return res;
            }
            // Each request carries ak, the fresh token, a timestamp and a random UUID nonce as
            // query parameters.
            String url=VIDEO_ADDRESS + DEVICE_INFO
                    +"?ak="
                    +VIDEO_USERNAME
                    +"&token="
                    +token
                    +"&timestamp="
                    + DateUtils.getTimeStamp()
                    +"&nonce="
                    + UUID.randomUUID();
            // 请求参数
            Map<String,Object> body=new HashMap<>(16);
            body.put("devCodes",params);
            String param= JSON.toJSONString(body);
            HttpResponse execute = HttpUtil.createPost(url).body(param).execute();
            boolean ok = execute.isOk();
            log.error("执行结果1--->"+ok);
            String json = execute.body();
            if (!ok){
                return res;
            }
            // 返回数据对象
            TResultDeviceData data	= JSON.parseObject(json,TResultDeviceData.class);
            // 成功失败标志
            String successful = data.getSuccessful();
            // Same success rule as getToken: anything but "true" returns the empty list.
            if (!Objects.equals("true", successful)){
                return res;
            }
            res=data.getResultValue();
            log.error("返回数据"+res);
        }catch (Exception e){
            log.error(e.toString(),e);
        }
        return res;
    }


    /**
     * 获取天翼的GPS数据信息
     * @param code 设备编码
     */
    public static GpsResult getDevGPS(String code){
        try {
            String token = getToken();
            // This URL has no timestamp or nonce, and a null token is not checked, so the request
            // is sent anyway. The device code goes in the query string and the body is an empty
            // JSON object.
            String url=VIDEO_ADDRESS + GPS_URL
                    +"?ak="
                    +VIDEO_USERNAME
                    +"&token="
                    +token
                    +"&code="
                    +code;
            Map<String,Object> body=new HashMap<>(16);
            String param= JSON.toJSONString(body);
            HttpResponse execute = HttpUtil.createPost(url).body(param).execute();
            boolean ok = execute.isOk();
            log.error("执行结果1--->"+ok);
            String json = execute.body();
            if (!ok){
                return null;
            }
            // 返回数据对象
            GPSResultCode data	= JSON.parseObject(json,GPSResultCode.class);
            // 成功失败标志
            String successful = data.getSuccessful();
            // Null is returned both for HTTP failure and for an unsuccessful flag, so the caller
            // cannot tell them apart.
            if (!Objects.equals("true", successful)){
                return null;
            }
            return data.getResult();
        }catch (Exception e){
            log.error(e.toString(),e);
        }
        return null;
    }


}
