/*
 * Spring service bean whose only member is its own SLF4J logger.
 */
package com.garteRex.task.service.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class CatchPictureService {
    private static final Logger log = LoggerFactory.getLogger(CatchPictureService.class);

}
