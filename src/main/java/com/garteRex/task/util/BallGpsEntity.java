/*
 * Maps a JSON payload whose "Res" array holds device entries onto Java objects, with fastjson2
 * field names bridging the JSON's capitalised keys.
 */
package com.garteRex.task.util;

import com.alibaba.fastjson2.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@EqualsAndHashCode
@ToString
public class BallGpsEntity implements Serializable {
   @JSONField(name="Res")
   private List<ResDTO> res;
   /**
    * Lombok generates accessors, equality and toString here as on the outer class.
    */
   @Setter
   @Getter
   @EqualsAndHashCode
   @ToString
   public static class ResDTO implements Serializable {
      @JSONField(name="PUID")
      private String puid;
      @JSONField(name="Type")
      private String type;
      @JSONField(name="Idx")
      private String idx;
      @JSONField(name="GPS")
      private GpsDtoEntity gps;
   }
}
