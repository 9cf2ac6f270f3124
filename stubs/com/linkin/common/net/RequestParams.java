// Stand-in for the maker's common library (com.linkin.common): request parameters, called members only.
package com.linkin.common.net;

import android.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {

    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    /**
     * A null value is not added; a repeated key replaces the earlier value.
     */
    public void put(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    protected List<Pair<String, String>> getParamsList() {
        List<Pair<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            list.add(new Pair<>(entry.getKey(), entry.getValue()));
        }
        return list;
    }
}
