// Stand-in for the maker's common library (com.linkin.common): hands the body on as text on the given Looper.
package com.linkin.common.net;

import android.os.Looper;

public abstract class TextHttpResponseHandler extends BeanHttpResponseHandler<String> {

    public TextHttpResponseHandler(Looper looper) {
        super(looper);
    }

    @Override
    protected String parse(String body) {
        return body;
    }
}
