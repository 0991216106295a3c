/*
 * Supplies the connection settings for the video service. Spring injects property values into
 * static fields through the @Value setters. getMaps, getUrl and getConfig each read fields of the
 * "video" Redis entry and prefer a non-empty Redis value over the configured one. getMaps joins
 * the settings into a query string, encrypts it with AesEncryptUtils and returns it under
 * "params". On an exception each method logs it and falls back to configured values, or to "bns"
 * for getConfig. The statics hold null, or 0 for BFIX, until Spring has built this bean.
 */
package com.garteRex.task.util.video;

import com.garteRex.common.core.utils.aes.StringHelper;
import com.garteRex.common.redis.service.RedisService;
import com.garteRex.task.util.AesEncryptUtils;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class TVideoConfigUtil {
	private static final Logger log = LoggerFactory.getLogger(TVideoConfigUtil.class);
	/**
	 * Configured defaults, written only by the setters below; the getters fall back to them
	 * whenever Redis has no value.
	 */
	public static String IPADDRESS;

	public static String PORT;
	public static String USER;
	public static String PASSWORD;
	public static String Q2HTTPURL;

	public static String EPID;

	/**
	 * Held as an int, while the Redis "bfix" value is a string that getMaps parses.
	 */
	public static int BFIX;

	@Resource
	private RedisService redisService;

	@Value("${video.ip}")
	public void setIPADDRESS(String IPADDRESS) {
		TVideoConfigUtil.IPADDRESS = IPADDRESS;
	}

	@Value("${video.port}")
	public void setPORT(String PORT) {
		TVideoConfigUtil.PORT = PORT;
	}

	@Value("${video.name}")
	public void setUSER(String USER) {
		TVideoConfigUtil.USER = USER;
	}

	@Value("${video.key}")
	public void setPASSWORD(String PASSWORD) {
		TVideoConfigUtil.PASSWORD = PASSWORD;
	}

	@Value("${video.url}")
	public void setQ2HTTPURL(String q2HTTPURL) {
		Q2HTTPURL = q2HTTPURL;
	}

	@Value("${video.epid}")
	public void setEPID(String EPID) {
		TVideoConfigUtil.EPID = EPID;
	}

	@Value("${video.bfix}")
	public void setBFIX(int BFIX) {
		TVideoConfigUtil.BFIX = BFIX;
	}


	/**
	 * Values stored in Redis override the configured defaults; on any error the defaults are used.
	 */
	public Map<String, Object> getMaps(){
		Map<String, Object> params = new HashMap<>(16);
		Map<String, Object> map = new HashMap<>(16);
		try {
			String ip = redisService.get("video","ip");
			String port = redisService.get("video","port");
			String user = redisService.get("video","user");
			String key = redisService.get("video","pwd");
			String bfix = redisService.get("video","bfix");
			String epid = redisService.get("video","epid");
			// Each field is chosen on its own: if Redis holds only "port", the port comes from
			// Redis and the other five come from the properties.
			if (StringHelper.isEmpty(ip)){
				map.put("address",IPADDRESS);
			}else {
				map.put("address",ip);
			}
			if (StringHelper.isEmpty(port)){
				map.put("port",PORT);
			}else {
				map.put("port",port);
			}
			if (StringHelper.isEmpty(user)){
				map.put("user",USER);
			}else {
				map.put("user",user);
			}
			if (StringHelper.isEmpty(key)){
				map.put("password",PASSWORD);
			}else {
				map.put("password",key);
			}
			if (StringHelper.isEmpty(epid)){
				map.put("epid",EPID);
			}else {
				map.put("epid",epid);
			}
			if (StringHelper.isEmpty(bfix)){
				map.put("fixaddr",BFIX);
			}else {
				// A non-numeric Redis "bfix" throws NumberFormatException here, and the catch
				// block then rebuilds every field from the properties, not just fixaddr.
				map.put("fixaddr",Integer.parseInt(bfix));
			}
			// Values are joined as key=value pairs with "&" and are not URL-encoded, so a value
			// containing "&" or "=" changes the pairs.
			String rucan = "address="+
					map.get("address").toString()+
					"&port="+map.get("port").toString()+
					"&user="+map.get("user").toString()+
					"&epid="+map.get("epid").toString()+
					"&password="+map.get("password").toString()+
					"&fixaddr="+map.get("fixaddr").toString();
			String data = AesEncryptUtils.encrypt(rucan,"AES_KEY_16_CHARS");
			params.put("params",data);
		}catch (Exception e) {
			map.put("address",IPADDRESS);
			map.put("port",PORT);
			map.put("user",USER);
			map.put("password",PASSWORD);
			map.put("epid",EPID);
			map.put("fixaddr",BFIX);
			String rucan = "address="+
					map.get("address").toString()+
					"&port="+map.get("port").toString()+
					"&user="+map.get("user").toString()+
					"&epid="+map.get("epid").toString()+
					"&password="+map.get("password").toString()+
					"&fixaddr="+map.get("fixaddr").toString();
			String data = AesEncryptUtils.encrypt(rucan,"AES_KEY_16_CHARS");
			params.put("params",data);
			log.error(e.toString(),e);
		}
		// Holds exactly one entry, "params", on both paths.
		return params;
	}


	/**
	 * Returns the Redis "url" field when it is non-empty, and Q2HTTPURL otherwise or when Redis
	 * throws.
	 */
	public String getUrl(){
		try {
			String url = redisService.get("video","url");
			if (!StringHelper.isEmpty(url)){
				return url;
			}else {
				return Q2HTTPURL;
			}
		}catch (Exception e) {
			log.error(e.toString(),e);
			return Q2HTTPURL;
		}
	}

	/**
	 * "bns" is the result both when Redis has no "config" value and when the lookup fails.
	 */
	public String getConfig(){
		try {
			String config = redisService.get("video","config");
			if (StringHelper.isNotEmpty(config)){
				return config;
			}else {
				return "bns";
			}
		}catch (Exception e) {
			log.error(e.toString(),e);
			return "bns";
		}
	}



}
