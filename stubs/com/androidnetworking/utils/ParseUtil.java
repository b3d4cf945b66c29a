// Stand-in for Fast Android Networking, which no registry serves: its JSON parser, through Gson.
package com.androidnetworking.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ParseUtil {
    private static final GsonParserFactory FACTORY = new GsonParserFactory();

    public static GsonParserFactory getParserFactory() {
        return FACTORY;
    }

    public static class GsonParserFactory {
        private final Gson gson = new Gson();

        /** The JSON text as an object of the type; null for empty text, a Gson exception for bad JSON. */
        public Object getObject(String json, Type type) {
            return gson.fromJson(json, type);
        }
    }
}
