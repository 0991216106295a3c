/*
 * Holds one device record as string fields plus two integer ids. Lombok's @Data on the class
 * generates getters, setters, equals, hashCode and toString from every field, so the class has no
 * behavior beyond that.
 */
package com.garteRex.task.domain.vo;

import lombok.Data;

@Data
public class ReturnBallListEntity {
    private String  name;
    private String  mac;
    private String  puid;
    private String  nationalStandardCode;
    private String  source;
    private String  updateStatus;
    private String  status;
    private String  position;
    private String  puInfoIndex;
    private String  onlineStatus;
    private String  epIndex;
    private String  EPID;
    private String  csPuid;
    private String  deviceID;
    private String  puName;
    private String  modelType;
    private String  modelName;
    private String  puModelIndex;
    private String  qxPuid;
    /**
     * Fields whose names start with a capital letter still get ordinary Lombok accessor names, for
     * example getAllowFlag and setAllowFlag.
     */
    private String  AllowFlag;
    private String  Longitude;
    private String  Latitude;
    private String  Remark;
    private String  qxName;
    private String  Description;
    private String  Enable;
    private String  OnlineFlag;
    private String  Model;
    private String  Type;
    private String  ProducerID;
    private String  HardType;
    private String  HardwareVersion;
    private String  SoftwareVersion;
    private String  qxDeviceID;
    private String  mainPlatformId;
    private String  platformName;
    private String  platformIp;
    private String  platformPort;
    private String  platformLogin;
    private String  platformPassword;
    /**
     * These two fields are primitives, unlike the rest, so a new instance holds 0 rather than null
     * until they are set.
     */
    private int     manufactorId;
    private int     ballTypeId;
}
