// Stand-in for the maker's common library (com.linkin.common): JSON through com.google.code.gson, called members only.
package com.linkin.common.gson;

public class Gson {

    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
