/*
 * Lombok-generated holder for a single device identifier, puid, with an explicit no-argument
 * constructor.
 */
package com.garteRex.task.domain.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode
@ToString
public class BallDataEntity {

	 private String puid; 
	 
	 
	 public BallDataEntity(){
		 
	 }
}
