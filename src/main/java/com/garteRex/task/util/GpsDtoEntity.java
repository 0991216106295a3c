/*
 * Holds one GPS report for a puid, with every value kept as a string. fastjson2 maps the
 * capitalised JSON keys onto these fields, and Lombok @Data generates the accessors.
 */
package com.garteRex.task.util;

import com.alibaba.fastjson2.annotation.JSONField;
import lombok.Data;

@Data
public class GpsDtoEntity {

    /**
     * Has no JSONField annotation, so it binds under its own field name.
     */
    private String puid;

    @JSONField(name = "Latitude")
    private String latitude;

    @JSONField(name = "Longitude")
    private String longitude;

    @JSONField(name = "Bearing")
    private String bearing;

    @JSONField(name = "Speed")
    private String speed;

    @JSONField(name = "Altitude")
    private String altitude;

    @JSONField(name = "State")
    private String state;

    @JSONField(name = "MaxSpeed")
    private String maxSpeed;

    @JSONField(name = "MinSpeed")
    private String minSpeed;

    @JSONField(name = "UTC")
    private String utc;

    /**
     * The JSON key is set explicitly here, so the capitalised field name does not decide the
     * binding.
     */
    @JSONField(name = "Mileage")
    private String Mileage;


}
