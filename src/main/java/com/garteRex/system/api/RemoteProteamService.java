package com.garteRex.system.api;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;

/**
 * 工程服务：视频设备同步、抓图、图片下载
 */
@FeignClient(contextId = "remoteProteamService", value = "proteam", url = "${proteam.url}")
public interface RemoteProteamService {

    /**
     * 同步设备列表
     */
    @PostMapping("/video/asyncDeviceList")
    String asyncDeviceList(@RequestHeader("from-source") String source);

    /**
     * 抓图
     */
    @PostMapping("/video/catchPicture")
    String catchPicture(@RequestHeader("from-source") String source);

    /**
     * 下载图片
     */
    @PostMapping("/video/downloadPic")
    String downloadPic(@RequestHeader("from-source") String source);
}
