/*
 * Lombok-generated data holder for one device record: identifying codes, name, file path, state
 * and storage id, with catchTime written by Jackson as yyyy-MM-dd HH:mm:ss.
 */
package com.garteRex.task.domain.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;

@Data
public class DeviceVo {

    private String gbCode;
    private String puId;
    private String macId;
    private String devName;
    private String tCode;
    private String tName;
    private String twCode;
    private String tdCode;
    private String filePath;
    private String state;
    private String storageId;
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date catchTime;
}
