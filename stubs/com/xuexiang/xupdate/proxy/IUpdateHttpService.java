// Stand-in for XUpdate's IUpdateHttpService: the app's own network access that XUpdate asks the
// update URL through (GET or POST with the parameters set on XUpdate).
package com.xuexiang.xupdate.proxy;

import java.util.Map;

public interface IUpdateHttpService {

    void asyncGet(String url, Map<String, Object> params, Callback callBack);

    void asyncPost(String url, Map<String, Object> params, Callback callBack);

    /** Answer of a request; may be called on any thread. */
    interface Callback {
        void onSuccess(String result);

        void onError(Throwable error);
    }
}
