/*
 * Implements JsonHelper with Jackson 1.x. Each call builds a new ObjectMapper. An IOException is
 * printed and turned into a null result, so a null from deserialising can mean either bad input or
 * a JSON null.
 */
package com.garteRex.task.util.video.json;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class JacksonHelper implements JsonHelper {
    @Override
    public String jsonSerialize(Object o) {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            return objectMapper.writeValueAsString(o);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public <T> T jsonDeserialize(String s, Class<?> clazz) {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            // The cast is unchecked, so a mismatched T fails with ClassCastException at the
            // caller.
            return (T)objectMapper.readValue(s, clazz);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Needed for generic targets such as lists, which a Class cannot describe; this overload is
     * not part of JsonHelper.
     */
    public  <T>T jsonDeserialize(String s, TypeReference<T> typeReference) {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            return objectMapper.readValue(s, typeReference);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
