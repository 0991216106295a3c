/*
 * Implements BallDataService, which declares no methods, so this class has no members.
 */
package com.garteRex.task.service.impl;

import com.garteRex.task.service.BallDataService;

public class BallDataServiceImpl implements BallDataService {

}
