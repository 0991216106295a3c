/*
 * Implements JsonHelper with Jackson, creating a new ObjectMapper for each call; any IOException
 * is printed and the method returns null.
 */
package com.garteRex.task.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class JacksonHelpers implements JsonHelper {

    @Override
    public  String jsonSerialize(Object value) {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            return objectMapper.writeValueAsString(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return  null;
    }

    @Override
    public <T> T jsonDeserialize(String value, Class<?> tClass) {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            return (T) objectMapper.readValue(value, tClass);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A TypeReference keeps generic element types, for example new TypeReference<List<Foo>>(){} to
     * get a typed list back.
     */
    public <T> T jsonDeserialize(String value, TypeReference<T> typeReference) {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            return objectMapper.readValue(value, typeReference);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
