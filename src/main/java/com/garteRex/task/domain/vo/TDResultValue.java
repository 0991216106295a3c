/*
 * Carries one device or unit entry as plain public String fields. Lombok's @Data adds the
 * accessors, equals and hashCode, while the hand-written toString below is used in place of a
 * generated one.
 */
package com.garteRex.task.domain.vo;

import lombok.Data;

@Data
public class TDResultValue {

    public String  id;
    //单位
    public String devCode;
    //单位资源类型
    public String  devType;
    //平台推送的单位名称
    public String  devName;
    //平台推送的单位简称
    public String  devShortName;
    //单位路径
    public String  path;
    //单位层级
    public String nodeCode ;
    //状态  1.在线  2离线
    public String  status;
    //设备绑定的视图IP
    public String  sDecodeTag;

    /**
     * lng and lat are kept as text, and nothing here parses or range-checks them.
     */
    public String  lng;

    public String  lat;

    public String sysinfoCode;

    public String gisPeerCode;

    public String  isAuthorized;
    //最后上线的时间
    public String lastActiveTime;
    //最后下线的时间
    public String lastOfflineTime;
    //平台回显过来的核心设备
    public String dvrCode;
    //是否布控
    public String isCheck;
    //类型
    public String fontTypeCode;

    @Override
    public String toString() {
        // Joins the fields in declaration order as name='value'. A null field prints as 'null'
        // inside the quotes, which looks the same as the text null.
        return "TDResultValue{" +
                "id='" + id + '\'' +
                ", devCode='" + devCode + '\'' +
                ", devType='" + devType + '\'' +
                ", devName='" + devName + '\'' +
                ", devShortName='" + devShortName + '\'' +
                ", path='" + path + '\'' +
                ", nodeCode='" + nodeCode + '\'' +
                ", status='" + status + '\'' +
                ", sDecodeTag='" + sDecodeTag + '\'' +
                ", lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                ", sysinfoCode='" + sysinfoCode + '\'' +
                ", gisPeerCode='" + gisPeerCode + '\'' +
                ", isAuthorized='" + isAuthorized + '\'' +
                ", lastActiveTime='" + lastActiveTime + '\'' +
                ", lastOfflineTime='" + lastOfflineTime + '\'' +
                ", dvrCode='" + dvrCode + '\'' +
                ", isCheck='" + isCheck + '\'' +
                ", fontTypeCode='" + fontTypeCode + '\'' +
                '}';
    }
}
