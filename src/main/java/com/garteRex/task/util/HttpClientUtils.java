/*
 * Sends a JSON body by HTTP POST with a new Apache client on each call, and returns the response
 * body as UTF-8 text. A token, when given, goes in a header named token. Any failure is logged and
 * turned into null.
 */
package com.garteRex.task.util;

import com.alibaba.fastjson2.JSONObject;

import java.nio.charset.StandardCharsets;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JSON POST 请求，token 不为空时放在请求头
 */
public class HttpClientUtils {

    private static final Logger log = LoggerFactory.getLogger(HttpClientUtils.class);

    /**
     * 发送 JSON 请求，返回响应正文，失败返回 null
     */
    public static String doHttpPost(String url, JSONObject json, String token) {
        // try-with-resources closes the client after each call, so no connections are pooled
        // between calls.
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            HttpPost post = new HttpPost(url);
            // Only null skips the header; an empty token is still sent as an empty header value.
            if (token != null) {
                post.setHeader("token", token);
            }
            // A null json throws NullPointerException here, which the catch below turns into null.
            post.setEntity(new StringEntity(json.toJSONString(), ContentType.APPLICATION_JSON));
            try (CloseableHttpResponse response = client.execute(post)) {
                // The body is returned for any status code, error statuses included; a response
                // with no entity ends in the catch block and returns null.
                return EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            log.error(e.toString(), e);
            return null;
        }
    }
}
