/*
 * Posts a JSON string that is already built, using a new Apache client on each call, and returns
 * the response body as UTF-8 text, or null after logging any failure.
 */
package com.garteRex.task.util.video;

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
 * JSON POST 请求
 */
public class HttpClient {

    private static final Logger log = LoggerFactory.getLogger(HttpClient.class);

    /**
     * 发送 JSON 请求，返回响应正文，失败返回 null
     */
    public static String sendPost(String url, String json) {
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            HttpPost post = new HttpPost(url);
            // The string is sent as it is with content type application/json and is not checked
            // for valid JSON.
            post.setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
            try (CloseableHttpResponse response = client.execute(post)) {
                // Status codes are not checked, so an error response comes back as an ordinary
                // body.
                return EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            log.error(e.toString(), e);
            return null;
        }
    }
}
