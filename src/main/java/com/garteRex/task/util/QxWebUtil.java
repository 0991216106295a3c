/*
 * Calls a device web server's REST API through Apache HttpClient, with credentials that apply only
 * to the configured host and port. Configuration lives in static fields set by Spring through
 * instance setters, so the static methods depend on this bean having been created. Query calls
 * build a GET URL with query parameters, while change calls post a JSON body. Every request
 * carries epid "system". Only the first line of a 200 response is read, and the JSON helpers
 * re-serialize it with fastjson2. Each request builds and closes its own client.
 */
package com.garteRex.task.util;

import com.alibaba.fastjson2.JSON;
import com.garteRex.common.core.utils.aes.StringHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class QxWebUtil {
    private final static Logger log = LoggerFactory.getLogger(QxWebUtil.class);
    //web客户端ip地址
    private static String HOST;
    //port
    private static Integer PORT;
    //web客户端名称
    private static String USER_NAME;
    //web客户端密码
    private static String PASS_WORD;
    /**
     * Base address that every API path below is appended to.
     */
    private static String URL;

    @Value("${webDev.url}")
    public void setUrl(String URL){
        QxWebUtil.URL = URL;
    }
    @Value("${webDev.ip}")
    public void setHOST(String HOST){
        QxWebUtil.HOST = HOST;
    }
    @Value("${webDev.webPort}")
    public void setPORT(Integer PORT){
        QxWebUtil.PORT = PORT;
    }
    @Value("${webDev.webName}")
    public void setUSER_NAME(String USER_NAME){
        QxWebUtil.USER_NAME = USER_NAME;
    }
    @Value("${webDev.webPassword}")
    public void setPASS_WORD(String PASS_WORD){
        QxWebUtil.PASS_WORD = PASS_WORD;
    }


    /**
     * Compared with the int status code after unboxing.
     */
    public final static Integer SUCCESS = 200;

    /**
     * web服务接口URL
     */
    //查询DI信息
    private static final String PU = "/rest/v1.2/pu";
    //解绑DI信息
    private static final String PU_REMOVE = "/rest/v1.2/group/node/pu/remove";
    //组态资源
    private static final String PU_SET = "/rest/v1.2/group/node/pu/set";
    //逻辑组删除
    private static final String NODE_REMOVE = "/rest/v1.2/group/node/remove";
    //查询逻辑组
    private static final String GROUP_NODE = "/rest/v1.2/group/node";
    //查询设备树
    private static final String GROUP_PU = "/rest/v1.2/group/node/pu";
    //新增逻辑组
    private static final String NODE_ADD = "/rest/v1.2/group/node/add";
    //编辑逻辑组
    private static final String NODE_SET = "/rest/v1.2/group/node/set";


    /**
     * 描述: http客户端认证
     */
    private static CloseableHttpClient getHttpClient() {
        // The credentials are registered only for HOST and PORT, so they are offered only when URL
        // points at that same host and port.
        CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
        //host地址和port
        credentialsProvider.setCredentials(new AuthScope(HOST, PORT), new UsernamePasswordCredentials(USER_NAME, PASS_WORD));
        // A new client is built per request; callers close it in try-with-resources.
        return org.apache.http.impl.client.HttpClients.custom().setDefaultCredentialsProvider(credentialsProvider).build();
    }
    /**
     * 功能描述: 带认证的发送get请求
     */
    public static String sendGetAuthenticate(String url) {
        String result = "";
        try (CloseableHttpClient httpClient = getHttpClient()) {
            HttpGet httpGet = new HttpGet(url);
            httpGet.setHeader("Content-type", "application/json; charset=utf-8");
            httpGet.setHeader("Accept", "application/json; charset=utf-8");
            // 执行请求操作，并拿到结果（同步阻塞）
            HttpResponse response = httpClient.execute(httpGet);
            StatusLine statusLine = response.getStatusLine();
            // 非200直接返回null
            int responseCode = statusLine.getStatusCode();
            // A non-200 status returns null, and the try-with-resources still closes the client.
            if (responseCode != SUCCESS) {
                return null;
            }
            // 获取结果实体
            HttpEntity entity = response.getEntity();
            InputStream input = entity.getContent();
            BufferedReader br = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
            // 只读取第一行
            result = br.readLine();
            br.close();
            // 关闭输入流
            input.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so GET reports failure as null.
        return null;
    }

    /**
     * 带认证的发送post请求
     */
    public static String sendPostAuthenticate(String url, String param) {
        // POST reports a non-200 status or an exception as "", unlike sendGetAuthenticate, which
        // returns null.
        String result = "";
        try (CloseableHttpClient httpClient = getHttpClient()) {
            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader("Connection", "keep-alive");
            // 传参
            HttpEntity entityParam;
            // The body is sent as application/json in UTF-8.
            entityParam = new StringEntity(param, ContentType.create("application/json", StandardCharsets.UTF_8));
            httpPost.setEntity(entityParam);
            // 发送请求并获取响应内容
            HttpResponse response = httpClient.execute(httpPost);
            StatusLine statusLine = response.getStatusLine();
            int responseCode = statusLine.getStatusCode();
            // 仅状态码为200时读取结果
            if (responseCode == SUCCESS) {
                HttpEntity entity = response.getEntity();
                InputStream input = entity.getContent();
                BufferedReader br = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
                // 只读取返回数据的第一行
                result = br.readLine();
                br.close();
                // 关闭输入流
                input.close();
            } else {
                System.out.println("响应失败");
            }
        } catch (Exception e) {
            System.out.println("发送 POST 请求出现异常！" + e);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 描述:拼接url和参数
     */
    public static String getAppendUrl(String url, Map<String, Object> map) {
        // A null or empty map returns the URL unchanged.
        if (map != null && !map.isEmpty()) {
            StringBuilder buffer = new StringBuilder();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // The first pair gets "?" and later pairs get "&". For example, puid=p1 and page=1
                // give "?puid=p1&page=1", though HashMap does not fix the order. Values are
                // appended as they are, without URL encoding, and the URL is assumed to have no
                // query string yet.
                if (StringHelper.isEmpty(buffer.toString())) {
                    buffer.append("?");
                } else {
                    buffer.append("&");
                }
                buffer.append(entry.getKey()).append("=").append(entry.getValue());
            }
            url += buffer.toString();
        }
        return url;
    }

    /**
     * 功能描述:查询逻辑组
     */
    public static String getGroupNode() {
        try {
            Map<String, Object> map = new HashMap<>(1);
            map.put("epid", "system");
            String appendUrl = getAppendUrl(URL+GROUP_NODE, map);
            // Parsing and then serializing turns the raw first line into compact JSON; errors are
            // logged and yield null.
            return JSON.toJSONString(JSON.parse(sendGetAuthenticate(appendUrl)));
        }catch (Exception e){
            log.error(e.toString(), e);
        }
        return null;
    }

    /**
     * 功能描述:查询DI
     */
    public static String getPu(String puId) {
        // Asks for a fixed first page of 100 rows. There is no try here, so parse exceptions reach
        // the caller.
        Map<String, Object> map = new HashMap<>(4);
        map.put("puid", puId);
        map.put("page",1);
        map.put("rows",100);
        map.put("epid","system");
        String appendUrl = getAppendUrl(URL+PU, map);
        return JSON.toJSONString(JSON.parse(sendGetAuthenticate(appendUrl)));
    }

    /**
     * puIds is passed as a single string, and the body looks like
     * {"puids":"...","nodeIndex":"...","epid":"system"}. Errors are logged and yield "".
     */
    public static String getPuSet(String puIds,String nodeIndex) {
        try {
            Map<String, Object> map = new HashMap<>(3);
            map.put("puids", puIds);
            map.put("nodeIndex", nodeIndex);
            map.put("epid", "system");
            String param = JSON.toJSONString(map);
            return JSON.toJSONString(JSON.parseObject(sendPostAuthenticate(URL + PU_SET, param)));
        } catch (Exception e){
            log.error(e.toString(), e);
        }
        return "";
    }


    /**
     * Sends the same body as getPuSet to the remove path, but without a catch, so exceptions reach
     * the caller.
     */
    public static String getPuRemove(String puIds,String nodeIndex) {
        Map<String, Object> map = new HashMap<>(3);
        map.put("puids", puIds);
        map.put("nodeIndex", nodeIndex);
        map.put("epid", "system");
        String param = JSON.toJSONString(map);
        return JSON.toJSONString(JSON.parseObject(sendPostAuthenticate(URL+PU_REMOVE, param)));
    }

}
