/*
 * Calls a remote data-center service over HTTP, where each request and each reply is AES-encrypted
 * with the configured key. Each public call first runs login() to refresh the shared static token.
 * It then encrypts a one-field JSON payload, posts it under "data" together with the token,
 * decrypts the reply and reads its "type" and "data" fields. The address and key are static fields
 * filled by Spring through instance setters, so the static methods only have them once this bean
 * has been created. Failures are logged and turned into null, or into "0" for the attendance
 * count.
 */
package com.garteRex.task.util;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.garteRex.common.core.utils.aes.StringHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class InterfaceUtils {

    private static final Logger log = LoggerFactory.getLogger(InterfaceUtils.class);
    //外网地址
    private static final String ip = "gateway.example:20080";
    //内网地址，取自配置 datacenter.address
    private static String ip1;

    /**
     * Spring calls this on the bean instance, but it writes a static field; until then ip1 is null
     * and every request URL would contain "null".
     */
    @Value("${datacenter.address}")
    public void setIp1(String ip1) {
        InterfaceUtils.ip1 = ip1;
    }
    //AES 密钥，取自配置 datacenter.aesKey
    private static String aesKey;

    /**
     * Same pattern as setIp1: the static key used by every encrypt and decrypt call is set only
     * once Spring has created this bean.
     */
    @Value("${datacenter.aesKey}")
    public void setAesKey(String aesKey) {
        InterfaceUtils.aesKey = aesKey;
    }

//token认证请求连接
    private static final String token_url = "/jjqgcApp/datacenter/request/token.do";
//票面图片请求连接
    private static final String ZBH_IMAGE_URL = "/jjqgcApp/datacenter/request/queryPicId.do";
//ticketId图片请求连接
    private static final String TICKET_IMAGE_URL = "/jjqgcApp/datacenter/request/downTicket.do";
//bidNo 下载施工方案图片连接
    private static final String PROJECT_SG_FA = "/jjqgcApp/datacenter/request/downSgfaFile.do";

    private static final String KQREN_URL = "/jjqgcApp/datacenter/bns/getKqNum";

    /**
     * Shared by all calls: it is set only by a successful login and is never cleared, so a failed
     * login leaves the earlier value in place.
     */
    private static String token = null;

    //token登录认证
    private static String login() {
        try {
            // The login payload is today's date from DateTimeHelper, wrapped as {"date":"..."} and
            // encrypted.
            String rucan = getJMCSData("date", DateTimeHelper.getNowDate());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", rucan);  //请求参数
            // The current token goes along with the login request itself; before the first success
            // it is null.
            String jm = HttpClientUtils.doHttpPost("http://" + ip1 + token_url, jsonObject, token);

            String str = AesEncryptUtils.decrypt(jm, aesKey);
            // An empty decrypted reply ends the login with null and leaves the token field
            // unchanged.
            if (!StringHelper.isNotEmpty(str)) {
                return null;
            }
            JSONObject object = JSONObject.parseObject(str);
            String type = object.getString("type");
            // Only a reply whose "type" equals "success" replaces the stored token; any other
            // type, including a missing one, returns null.
            if (!"success".equals(type)) {
                return null;
            }
            token = object.getString("token");
            return token;
        } catch (Exception e) {
            log.error(e.toString(), e);
            return null;
        }
    }

    /**
     * Builds the JSON text by concatenation, putting key and value between quotes as they are,
     * without escaping. For example key "picId" and value "A1" give {"picId":"A1"}, which is then
     * encrypted with aesKey.
     */
    public static String getJMCSData(String key, String value) {
        String in = "{\"" + key + "\":\"" + value + "\"}";
        return AesEncryptUtils.encrypt(in, aesKey);
    }

    public static String getZbhImageData(String imageId) {
        try {
            // The return value is ignored; the check below reads the static token, which can still
            // hold a value from an earlier successful login.
            login();
            if (token == null) {
                log.error("token为空");
                return null;
            }
            String rucan = getJMCSData("picId", imageId);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", rucan);  //请求参数
            String jmsj = HttpClientUtils.doHttpPost("http://" + ip1 + ZBH_IMAGE_URL, jsonObject, token);
            String str = AesEncryptUtils.decrypt(jmsj, aesKey);
            System.out.println("解密数据:" + str);
            if (!StringHelper.isNotEmpty(str)) {
                return null;
            }
            JSONObject object = JSONObject.parseObject(str);
            String type = object.getString("type");
            if (!"success".equals(type)) {
                return null;
            }

            // On success the reply's "data" field is returned as text, for example "abc" from
            // {"type":"success","data":"abc"}.
            return object.getString("data");
        } catch (Exception e) {
            log.error(e.toString(), e);
            return null;
        }
    }

    //根据ticketId获取票面图片
    public static String getTicketImageData(String ticketId) {
        // Same steps as getZbhImageData, except that the payload key is "ticketId" and the
        // endpoint is different.
        try {
            login();
            if (token == null) {
                log.error("token为空");
                return null;
            }
            String rucan = getJMCSData("ticketId", ticketId);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", rucan);  //请求参数
            String jmsj = HttpClientUtils.doHttpPost("http://" + ip1 + TICKET_IMAGE_URL, jsonObject, token);
            String str = AesEncryptUtils.decrypt(jmsj, aesKey);
            if (!StringHelper.isNotEmpty(str)) {
                return null;
            }
            JSONObject object = JSONObject.parseObject(str);
            String type = object.getString("type");
            if (!"success".equals(type)) {
                return null;
            }

            return object.getString("data");
        } catch (Exception e) {
            log.error(e.toString(), e);
            return null;
        }
    }


    //bidNO获取施工方案图片地址
    public static JSONArray getSgFa(String bidNo) {
        try {
            // Unlike the two image calls, this one does not stop when the token is null; it posts
            // with whatever the token field holds.
            login();
            String rucan = getJMCSData("bidNo", bidNo);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", rucan);  //请求参数
            String jm = HttpClientUtils.doHttpPost("http://" + ip1 + PROJECT_SG_FA, jsonObject, token);

            String str = AesEncryptUtils.decrypt(jm, aesKey);
            if (!StringHelper.isNotEmpty(str)) {
                return null;
            }
            JSONObject object = JSONObject.parseObject(str);
            String type = object.getString("type");
            if (!"success".equals(type)) {
                return null;
            }
            // "data" must be a JSON array here. If it is absent, the logging call on the next line
            // throws, and the catch turns that into null.
            JSONArray data = object.getJSONArray("data");
            log.info(data.toJSONString());
            return data;
        } catch (Exception e) {
            log.error(e.toString(), e);
            return null;
        }
    }

    //获取考勤人数，日期传当前日期
    public static String getKqRyData() {
        try {
            // The payload is today's date, as in login, and the reply's "type" field is not
            // checked.
            login();
            String rucan = getJMCSData("date", DateTimeHelper.getNowDate());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", rucan);  //请求参数
            String jmsj = HttpClientUtils.doHttpPost("http://" + ip1 + KQREN_URL, jsonObject, token);
            String str = AesEncryptUtils.decrypt(jmsj, aesKey);
            if (!StringHelper.isNotEmpty(str)) {
                // An empty reply yields "0" rather than null, so callers always get a count-like
                // string.
                return "0";
            }
            JSONObject object = JSONObject.parseObject(str);
            // "data" is itself JSON text, so it is parsed a second time. For example, data
            // "{\"DCRY\":12}" yields "12".
            String data = object.getString("data");
            JSONObject obj = JSONObject.parseObject(data);
            return obj.get("DCRY").toString();
        } catch (Exception e) {
            log.error(e.toString(), e);
            return "0";
        }
    }


}
