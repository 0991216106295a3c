/*
 * Declares two instance methods for pluggable serialization, which JacksonHelpers implements with
 * Jackson. It also offers static helpers built on fastjson version 1 (com.alibaba.fastjson), which
 * convert between JSON text, JSONObject, JSONArray, beans and bean lists. These JSONObject and
 * JSONArray types are not the fastjson2 classes used in InterfaceUtils and QxWebUtil.
 */
package com.garteRex.task.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public interface JsonHelper {

    //序列化
    public String jsonSerialize(Object value);

    //反序列化
    public <T> T jsonDeserialize(String value, Class<?> tClass);


    /**
     * 传入bean类将其转化为jsonStr
     *
     * @param bean 传入Bean类
     */
    public static <T> String beanToJsonStr(T bean) {
        return JSON.toJSONString(bean);
    }

    /**
     * 将json格式的字符串转换成相应的bean类
     *
     * @param str   josn格式的字符串
     * @param clazz 转换的bean类
     * @return 返回转换成功的bean类
     */
    public static <T> T jsonStrToBean(String str, Class<T> clazz) {
        return JSON.parseObject(str, clazz);
    }

    /**
     * 将json格式对象转换成指定的bean类
     *
     * @param jsonObj json格式对象
     * @param clazz   转换后的类对象
     */
    public static <T> T jsonObjToBean(JSONObject jsonObj, Class<T> clazz) {
        // Converts by round-tripping through JSON text, so the JSONObject's field names must match
        // the bean's properties.
        return JSON.parseObject(jsonObj.toJSONString(), clazz);
    }

    /**
     * 将一个指定的bean类实例转换为JsonObject对象
     *
     * @param bean 被转换的bean类
     * @return 返回JsonObject对象
     */
    public static <T> JSONObject beanToJsonObj(T bean) {
        // The cast holds only when the bean converts to a JSON object; a value that converts to a
        // string, number or array fails here.
        return (JSONObject) JSON.toJSON(bean);
    }

    /**
     * 将json格式的字符串转换成json对象
     *
     * @param str 被转换的json字符串
     * @return 返回json对象
     */
    public static JSONObject jsonStrToJsonObj(String str) {
        return JSON.parseObject(str);
    }

    /**
     * 将json对象转换成json格式的字符串
     *
     * @param jsonObj 被转换的对象
     * @return 返回json格式的字符串
     */
    public static String jsonObjToJsonStr(JSONObject jsonObj) {
        return jsonObj.toJSONString();
    }

    /**
     * Performs the same conversion as beanListToJsonArr: each bean is converted and the result is
     * collected in a JSONArray.
     */
    public static <T> JSONArray beanListToJsonArrStr(List<T> beanList) {
        return (JSONArray) JSON.toJSON(beanList);
    }

    public static <T> List<T> jsonArrStrToBeanList(String jsonArrStr, Class<T> clazz) {
        return JSON.parseArray(jsonArrStr, clazz);
    }

    public static String jsonArrToJsonArrStr(JSONArray jsonArr) {
        return JSON.toJSONString(jsonArr);
    }

    public static JSONArray jsonArrStrToJsonArr(String jsonArrStr) {
        // The cast requires the text to be a top-level JSON array; an object such as {"a":1} fails
        // the cast.
        return (JSONArray) JSON.parse(jsonArrStr);
    }

    public static <T> List<T> jsonArrToBeanList(JSONArray jsonArr, Class<T> clazz) {
        // Serializes the array and parses it back so that each element is bound to clazz.
        return JSON.parseArray(JSON.toJSONString(jsonArr), clazz);
    }

    public static <T> JSONArray beanListToJsonArr(List<T> beanList) {
        return (JSONArray) JSON.toJSON(beanList);
    }
}
