/*
 * Service interface in the task module that declares no methods.
 */
package com.garteRex.task.service;

public interface BallDataService {
}
