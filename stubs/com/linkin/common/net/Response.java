// Stand-in for the maker's common library (com.linkin.common): HTTP status and parsed body, called members only.
package com.linkin.common.net;

public class Response<T> {

    private final int code;
    private final T body;

    Response(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }
}
