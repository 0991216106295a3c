/*
 * Calls an HTTP API that needs ak, token, timestamp and nonce query parameters. It gets the token
 * lazily and caches it in the token field, which all callers of this bean share. postUvp and
 * getUvp fetch a token first if none is cached, build the URL, send the request through
 * RestTemplate and parse the body as JSON. On resultCode 403 they clear the token and throw, so
 * the next call re-authenticates; the failing call is not retried.
 */
package com.garteRex.task.service.impl;

import com.alibaba.fastjson2.JSONObject;

import java.util.HashMap;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * uvp接口调用服务
 */
@Service
public class VideoService {

    private static final Logger log = LoggerFactory.getLogger(VideoService.class);

    @Autowired
    private RestTemplate restTemplate;

    @Value("${tvideo.uvpUrl}")
    private String uvpUrl;
    @Value("${tvideo.uvpAk}")
    private String uvpAk;
    @Value("${tvideo.uvpSk}")
    private String uvpSk;
    /**
     * Null until the first getToken call, and reset to null after a 403 response.
     */
    private String token;


    /**
     * 发送包含参数的post uvp请求
     */
    public JSONObject postUvp(String funName, HashMap map) throws Exception {
        // Delegates with no extra query text.
        return postUvp(funName, map, null);
    }

    /**
     * 发送包含参数的post uvp请求
     */
    public JSONObject postUvp(String funName, HashMap map, String urlBody) throws Exception {
        // A token is fetched only when none is cached, so an expired token is noticed only through
        // a 403 response.
        if (this.token == null) {
            getToken();
        }
        //时间戳
        String timeStamp = String.valueOf(System.currentTimeMillis());
        //随机串
        String nonce = UUID.randomUUID().toString();
        // urlBody is appended raw after the nonce, so extra parameters must start with "&", e.g.
        // "&id=5"; otherwise the text joins onto the nonce value.
        String url = uvpUrl + funName + "?ak=" + uvpAk + "&token=" + this.token + "&timestamp=" + timeStamp + "&nonce=" + nonce;
        if (urlBody != null) {
            url += urlBody;
        }
        System.out.println(uvpUrl + funName);
        HttpHeaders headers = new HttpHeaders();
        //设置请求参数类型
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The map is sent as the JSON request body.
        HttpEntity<HashMap<String, Object>> request = new HttpEntity(map, headers);
        ResponseEntity<String> responseEntity1 = restTemplate.postForEntity(url, request, String.class);
        JSONObject jsonObject = JSONObject.parseObject(responseEntity1.getBody());
        // Only 403 is handled here; every other result code is returned to the caller inside the
        // JSON.
        if (jsonObject.containsKey("resultCode") && (int) jsonObject.get("resultCode") == 403) {
            // Clearing the token makes the next call authenticate again; this call still throws,
            // so the caller has to retry.
            this.token = null;
            System.out.println(responseEntity1.getStatusCodeValue());
            throw new Exception("token过期,请重新请求");
        }
        return jsonObject;
    }

    /**
     * 发送get请求
     */
    public JSONObject getUvp(String funName, String urlBody) throws Exception {
        if (this.token == null) {
            getToken();
        }
        //时间戳
        String timeStamp = String.valueOf(System.currentTimeMillis());
        //随机串
        String nonce = UUID.randomUUID().toString();
        String url = uvpUrl + funName + "?ak=" + uvpAk + "&token=" + this.token + "&timestamp=" + timeStamp + "&nonce=" + nonce;
        if (urlBody != null) {
            url += urlBody;
        }
        System.out.println(uvpUrl + funName);
        // A GET carries no body, so all parameters travel in the URL.
        ResponseEntity<String> responseEntity1 = restTemplate.getForEntity(url, String.class);
        JSONObject jsonObject = JSONObject.parseObject(responseEntity1.getBody());
        if (jsonObject.containsKey("resultCode") && (int) jsonObject.get("resultCode") == 403) {
            this.token = null;
            throw new Exception("token过期,请重新请求");
        }
        System.out.println(jsonObject.toJSONString());
        return jsonObject;
    }

    /**
     * 获取uvp token
     */
    public String getToken() {
        HashMap<String, String> map = new HashMap<>(16);
        map.put("ak", uvpAk);
        map.put("sk", uvpSk);
        String AuthUrl = uvpUrl + "/uvp-backend-common/api/v1/authorization";
        // The ak and sk pair is posted to the authorization path. If the response has no
        // resultValue object, the call fails with an exception that reaches the caller of postUvp
        // or getUvp.
        ResponseEntity<HashMap> responseEntity = restTemplate.postForEntity(AuthUrl, map, HashMap.class);
        HashMap<String, String> resultValue = (HashMap<String, String>) responseEntity.getBody().get("resultValue");
        // The token is stored in the shared field as well as returned.
        token = resultValue.get("token");
        System.out.println("鉴权接口调用成功");
        return token;
    }

}
