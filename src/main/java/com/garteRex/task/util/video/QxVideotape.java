/*
 * Static helpers for a camera platform's HTTP API. They log in, read camera online status, up/down
 * history and GPS, read a device sequence number, and change watermark, name and OSD text. Each
 * call takes the platform base URL as a parameter and appends a fixed path. Most also take a token
 * and log in with the given map when it is missing, but the new token is not handed back to the
 * caller. Requests go out as JSON through HttpClient or HttpClientUtils, or as XML through
 * PostXml. Failures are mostly logged and become null, empty or default values.
 */
package com.garteRex.task.util.video;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.TypeReference;
import com.garteRex.common.core.utils.aes.StringHelper;
import com.garteRex.task.domain.vo.BallDataEntity;
import com.garteRex.task.domain.vo.PostXml;
import com.garteRex.task.domain.vo.ReturnDataEntity;
import com.garteRex.task.util.BallGpsEntity;
import com.garteRex.task.util.HttpClientUtils;
import com.garteRex.task.util.video.json.JacksonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * q2
 */
@Component
public class QxVideotape {

  private static final Logger log= LoggerFactory.getLogger(QxVideotape.class);


  /**
   * The paths have no leading slash and are joined straight onto Q2HTTPURL, so the base URL must
   * already end with "/".
   */
  private static final String LOGIN_URL = "login";

  private static final String LOGIN_URL2 = "login2";

  private static final String GETBALLURL = "CAS/C_CAS_QueryPUIDRes";

  private static final String set3dConfig = "RawRequest?dstType=201&dstID=";

  private static final String setDeviceText = "xml?dstType=201&dstID=";

  private static final String getDevicexH = "RawRequest?dstType=201&dstID=";

  private static final String catchPictureUrl = "CSS/C_CSS_QueryStorageFiles?token=%s&puid=%s&begin=%s&end=%s&type=1";

  private static final String downloadPictureUrl = "CSS/C_CSS_DownloadFile?token=%s&path=%s&id=%s";

  /**
   * Ends with "&token=" so callers append the token directly. dstID is left empty.
   */
  private static final String BallUpdown = "RawRequest?dstType=8&dstID=&token=";

  /**
   * 更新水印
   */
  private static final String WATERMARK_URL = "IV/F_IV_TextAdd";


  private static final String RawRequest_URL = "xml";


  /**
   * Posts the credential map as JSON to the login2 path and returns the reply's "token" field. It
   * returns null when the reply is null or parses to null, when the field is absent, or on any
   * exception.
   */
  public  static  String login(Map<String,Object> map,String Q2HTTPURL){
    try {
      JacksonHelper util = new JacksonHelper();
      String json = util.jsonSerialize(map);
      String result = HttpClient.sendPost(Q2HTTPURL+LOGIN_URL2,json);
      if (result==null){
        return null;
      }
      JSONObject data = JSONObject.parseObject(result);
      if (data==null) {
        return null;
      }
      return data.getString("token");
    }catch (Exception e){
      log.error("登录异常："+e.toString(),e);
    }
    return null;
  }




  /**
   * 登录获取token
   */
  public static   String login2(Map<String,Object> map,String Q2HTTPURL){
    // Same endpoint and the same steps as login, so both give the same result for the same map.
    try {
      JacksonHelper util = new JacksonHelper();
      String json = util.jsonSerialize(map);
      String result = HttpClient.sendPost(Q2HTTPURL+LOGIN_URL2,json);
      if (result==null){
        return null;
      }
      JSONObject data = JSONObject.parseObject(result);
      if (data==null) {
        return null;
      }
      return data.getString("token");
    }catch (Exception e){
      log.error("登录异常："+e.toString(),e);
    }
    return null;
  }


  /**
   * 根据puid获取球机状态
   */
  public static String getBallStatus(String puid,String token,String Q2HTTPURL){
    String param = "token=" + token + "&puid=" + puid;
    String res = HttpHelp.sendGet(Q2HTTPURL + GETBALLURL, param);
    if (!StringHelper.isEmpty(res)){
      JSONObject obj = JSONObject.parseObject(res);
      if (obj!=null){
        // A missing or empty OnlineFlag counts as "0". So does an empty reply or one that parses
        // to null. Parse exceptions are not caught here and reach the caller.
        String status = obj.getString("OnlineFlag");
        if (StringHelper.isEmpty(status)){
          status="0";
        }
        return status;
      }
    }
    return "0";
  }

  /**
   * 获取球机上下线时间
   */
  public static String getBallUpDown(String puid,String token,String startTime,String endTime,String Q2HTTPURL){
    // Starts as "", so a failed build or post returns an empty string rather than null.
    String resultXml = "";
    try {
      String xml = PostXml.getXmlData(puid, startTime, endTime);
      resultXml = PostXml.sedPostXml(Q2HTTPURL+BallUpdown + token, xml);
    } catch (Exception e) {
      log.error(e.toString(),e);
    }
    System.err.println(resultXml);
    return resultXml;
  }



  /**
   * list集合获取球机状态
   */
  public static List<ReturnDataEntity> getBallStatuss(List<String> list, String token, Map<String, Object> map, String Q2HTTPURL){
    // A token obtained here serves this request only. The caller keeps its empty token and will
    // log in again next time.
    if (StringHelper.isEmpty(token)){
      token = login(map,Q2HTTPURL);
    }
    List<ReturnDataEntity> reList=new ArrayList<>();
    try {
      String[] puids =list.toArray (new String[list.size ()]);
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("puid",puids);
      // Sends {"puid":[...]} with the token in the query string. The reply is read as a JSON array
      // of ReturnDataEntity.
      String res = HttpClientUtils.doHttpPost(Q2HTTPURL+GETBALLURL+"?token="+token,jsonObject,null);
      if (!StringHelper.isEmpty(res)){
        // An empty reply leaves the empty list. Exceptions, including a null input list, are
        // logged and also return the empty list.
        reList = JSON.parseObject(res, new TypeReference<List<ReturnDataEntity>>(){});
      }
    }catch (Exception e){
      log.error("获取list集合数据状态异常："+e.toString(),e);
    }
    return reList;
  }


  /**
   * 修改球机水印
   * @param entity 球机信息集合
   */
  public static void  updateBallWatermark(BallDataEntity entity,String token,String Q2HTTPURL){
    // Only puid comes from the entity; every other field is fixed, including an empty Text. There
    // is no try block, so errors reach the caller, and the reply is discarded.
    Map<String,Object> jsonMap  = new HashMap<>(16);
    jsonMap.put("puid",entity.getPuid());
    jsonMap.put("idx","0");
    jsonMap.put("Text","");
    jsonMap.put("align","右下对齐");
    jsonMap.put("xpos","2");
    jsonMap.put("ypos","2");
    JacksonHelper jsonUtil = new JacksonHelper();
    String json = jsonUtil.jsonSerialize(jsonMap);
    System.err.println(json);
    HttpClient.sendPost(Q2HTTPURL + WATERMARK_URL + "?token=" + token,json);
  }


  /**
   * 修改球机名称
   * @param entity 球机信息集合
   */
  public static void  updateBallName(BallDataEntity entity,String token,String Q2HTTPURL){
    String params = "?dstType=201&dstID=" + entity.getPuid() + "&token=" + token;
    Map<String,  String> jsonMap  = new HashMap<>(16);
    // The XML sets empty Name and Desc with Enable and Usable at 1. It is wrapped as the value of
    // an "xml" key and posted as JSON, and only the entity's puid is used.
    jsonMap.put("xml","<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            +"<M Type=\"ComReq\">"
            +"<C Type=\"S\" Prio=\"1\" EPID=\"system\">"
            +"<Res Type=\"ST\" Idx=\"0\" OptID=\"F_RES_Desc\">"
            +"<Param>"
            +"<Res Name=\"\" Desc=\"\" "
            +"Enable=\"1\" "
            +"Usable=\"1\">"
            +"</Res>"
            +"</Param>"
            +"</Res>"
            +"</C>"
            +"</M>");
    JacksonHelper jsonUtil = new JacksonHelper();
    String json = jsonUtil.jsonSerialize(jsonMap);
    String s = HttpClient.sendPost(Q2HTTPURL + RawRequest_URL + params, json);
    System.err.println(s);
  }






  /**
   * 根据puid获取球机序号 Type 0 正向  1 反向
   */
  public static   String getDeviceXh(String puid,String token,Map<String,Object> map,String Q2HTTPURL){
    String xh=null;
    try {
      if (StringHelper.isEmpty(token)){
        token =login(map,Q2HTTPURL);
      }
      // Queries type "0" first and runs the "1" query only if the first gave a non-empty value.
      // For example, "3" and "8" give "8". An empty first result is returned as is, without the
      // second call. An empty second result leaves the first value.
      String xml = PostXml.getQJXhXml("0");
      String result = PostXml.sedPostXml(Q2HTTPURL+getDevicexH+puid+"&token=" + token, xml);
      xh=PostXml.getqjxhData(result);
      if (StringHelper.isNotEmpty(xh)){
         String xml2 = PostXml.getQJXhXml("1");
        String result2 = PostXml.sedPostXml(Q2HTTPURL+getDevicexH+puid+"&token=" + token, xml2);
        String xh2=PostXml.getqjxhData(result2);


        if (StringHelper.isNotEmpty(xh2)){
          xh=getMaxXh(xh,xh2);
        }
      }
    }catch (Exception e){
      log.error(e.toString(),e);
    }
    return xh;
  }


  /**
   * Compares numerically, so "12" beats "9" although it sorts first as text. A tie returns xh2. A
   * non-integer value is logged and gives null, which becomes getDeviceXh's result.
   */
  private static String getMaxXh(String xh1,String xh2){
    try {
      Integer xh = Integer.parseInt(xh1);
      Integer xh0 = Integer.parseInt(xh2);
      // 取两个序号中较大的一个
      if (xh<=xh0){
        return xh2;
      }
     return xh1;
    }catch (Exception e){
      log.error(e.toString(),e);
    }
    return null;
  }


  /**
   * 3D云台放大缩小配置
   * @param Sx 坐标
   * @param Sy 坐标
   * @param Ex 坐标
   * @param Ey 坐标
   */
  public static String set3DyunConfig(String Sx,String Sy,String Ex,String Ey,String puid){
    // Returns this fixed message without using any parameter or making a request.
    return "设置成功";
  }

  /**
   * 修改球机osd信息
   */
  public static  void setOsdText(String puid,String value,String token,Map<String,Object> map,String Q2HTTPURL){
    try {
      // Only a null token triggers login here. An empty string is used as is, unlike
      // getBallStatuss and getDeviceXh, which also log in on an empty token.
      if (token==null){
        token = login(map,Q2HTTPURL);
      }
      // 水印信息 修改
      String xml = PostXml.getOsDText(value);
      PostXml.sedPostXml(Q2HTTPURL + setDeviceText + puid + "&token=" + token, xml);
    }catch (Exception e){
      log.error(e.toString(),e);
    }

  }




  /**
   * 修改球机osd信息(名称)
   */
  public static  void setOsdName(String puid,String value,String token,Map<String,Object> map,String Q2HTTPURL)  {
    try {
      if (token==null){
        token = login(map,Q2HTTPURL);
      }
      // 名称信息 修改
      String xml = PostXml.getDeviceNameXml(value);
      // Here the XML is wrapped as the "xml" value of a JSON body and sent through HttpClient.
      // setOsdText and setOsCameraName post the raw XML with PostXml instead.
      Map<String,  String> jsonMap  = new HashMap<>(16);
      jsonMap.put("xml",xml);
      JacksonHelper jsonUtil = new JacksonHelper();
      String json = jsonUtil.jsonSerialize(jsonMap);
      System.err.println(Q2HTTPURL + "xml?dstType=201&dstID=" + puid);
      String resultXml = HttpClient.sendPost(Q2HTTPURL + "xml?dstType=201&dstID=" + puid + "&token=" + token,json);
      System.err.println(resultXml);
    }catch (Exception e){
      log.error(e.toString(),e);
    }

  }


  /**
   * 修改球机抓图名称
   */
  public static  void setOsCameraName(String puid,String value,String token,Map<String,Object> map,String Q2HTTPURL){
    try {
      if (token==null){
        token = login(map,Q2HTTPURL);
      }
      // 抓图名称 修改
      String xml = PostXml.getDeviceCameraXml(value);
      PostXml.sedPostXml(Q2HTTPURL + "xml?dstType=201&dstID=" + puid + "&token=" + token, xml);
    }catch (Exception e){
      log.error(e.toString(),e);
    }
  }

  private static final String GPSBALLURL = "GPS/C_GS_QueryLastGPSData";

  /**
   * 获取球机Gps
   */
  public static BallGpsEntity getBallGps(String puid,String token,Map<String,Object> maps,String Q2HTTPURL) {
    try {
      if (token==null){
        token = login(maps,Q2HTTPURL);
      }
      HashMap<String, Object> map = new HashMap<>(16);
      StringBuilder strJson = new StringBuilder();
      // Builds one object followed by a comma; the substring below drops that comma and the
      // brackets make a one-element array. The body becomes
      // {"equipment":[{"puid":"...","idx":0,"type":"ST"}]}.
      strJson.append("{\"puid\":\"").append(puid).append("\",\"idx\": 0,\"type\":\"ST\"},");
      map.put("equipment", JSON.parse("[" + strJson.substring(0, strJson.length() - 1) + "]"));
      String json = JSON.toJSONString(map);
      String res = HttpClient.sendPost(Q2HTTPURL + GPSBALLURL + "?token=" + token,json);
      // A reply without the text "Res" means no data. A null reply throws here, and the catch
      // returns null.
      if (!res.contains("Res")){
        return null;
      }
      return JSON.parseObject(res, BallGpsEntity.class);
    }catch (Exception e){
      log.error(e.toString(),e);
    }
    return null;
  }






  /**
   * Holder for a stored picture record, with seven string fields and hand-written accessors.
   * Lombok generates equals, hashCode and toString from all seven fields.
   */
  @EqualsAndHashCode
  @ToString
  public static class PictureVo {
    private String PUID;
    private String ResIdx;
    private String Name;
    private String Path;
    private String End;
    private String Begin;
    private String ID;

    public String getPUID(){
      return this.PUID;
    }
    public String getResIdx(){
      return this.ResIdx;
    }

    public String getName(){
      return this.Name;
    }

    public String getPath(){
      return this.Path;
    }

    public String getEnd(){
      return this.End;
    }

    public String getBegin(){
      return this.Begin;
    }

    public String getID(){
      return this.ID;
    }


    public void setPUID(String PUID) {
      this.PUID=PUID;
    }

    public void setResIdx(String ResIdx) {
      this.ResIdx=ResIdx;
    }

    public void setName(String Name) {
      this.Name=Name;
    }

    public void setPath(String Path) {
      this.Path=Path;
    }

    public void setEnd(String End) {
      this.End=End;
    }

    public void setBegin(String Begin) {
      this.Begin=Begin;
    }
    public void setID(String ID) {
      this.ID=ID;
    }


  }




}
