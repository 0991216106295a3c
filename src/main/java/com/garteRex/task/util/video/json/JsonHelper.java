/*
 * The JSON conversion contract that JacksonHelper implements.
 */
package com.garteRex.task.util.video.json;

public interface JsonHelper {
    public String jsonSerialize(Object o);
    public <T> T jsonDeserialize(String s, Class<?> clazz);
}
