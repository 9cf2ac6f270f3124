/*
 * Flattens the inherited request parameters into a HashMap from key to value.
 */
package com.qb.adsdk;

import android.util.Pair;

import com.linkin.common.net.RequestParams;

import java.util.HashMap;
import java.util.List;

public class AdRequestParams extends RequestParams {

    public HashMap<String, String> toMap() {
        HashMap<String, String> params = new HashMap<>();
        List<Pair<String, String>> list = getParamsList();
        if (list == null || list.isEmpty()) {
            return params;
        }
        // A repeated key keeps the later pair's value; a null or empty list gives an empty map.
        for (Pair<String, String> kv : list) {
            params.put(kv.first, kv.second);
        }
        return params;
    }

    @Override
    public List<Pair<String, String>> getParamsList() {
        return super.getParamsList();
    }
}
