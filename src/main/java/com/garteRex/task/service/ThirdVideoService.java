/*
 * Spring service that passes three video jobs (device-list sync, picture capture and picture
 * download) to the remote proteam client, each with the source value "inner".
 */
package com.garteRex.task.service;

import com.garteRex.system.api.RemoteProteamService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ThirdVideoService {

    @Autowired
    private RemoteProteamService remoteProteamService;

    public void asyncDeviceList(){
        remoteProteamService.asyncDeviceList("inner");
    }

    public void catchPicture(){
        remoteProteamService.catchPicture("inner");
    }

    public void downloadPic(){
        remoteProteamService.downloadPic("inner");
    }

}
