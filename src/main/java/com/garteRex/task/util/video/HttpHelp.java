/*
 * Sends an HTTP GET with a new Apache client on each call and returns the body as UTF-8 text, or
 * null after logging any failure.
 */
package com.garteRex.task.util.video;

import java.nio.charset.StandardCharsets;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * GET 请求
 */
public class HttpHelp {

    private static final Logger log = LoggerFactory.getLogger(HttpHelp.class);

    /**
     * 发送 GET 请求，query 为 a=1&b=2 形式，返回响应正文，失败返回 null
     */
    public static String sendGet(String url, String query) {
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            // The query is added after a question mark without encoding, so its values must
            // already be URL-safe; an empty query leaves a bare trailing question mark, as
            // Stubs.state sends it.
            HttpGet get = new HttpGet(url + "?" + query);
            try (CloseableHttpResponse response = client.execute(get)) {
                return EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            log.error(e.toString(), e);
            return null;
        }
    }
}
