// Stand-in for the maker's common library (com.linkin.common): handle of one asynchronous request, called members only.
package com.linkin.common.net;

import java.util.concurrent.Future;

public class RequestHandle {

    volatile Future<?> future;

    public boolean isCancelled() {
        return future != null && future.isCancelled();
    }
}
