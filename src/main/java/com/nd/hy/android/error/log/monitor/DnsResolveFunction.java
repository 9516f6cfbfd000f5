/*
 * Map step used by NetMonitor.resolveDns: it takes the built lookup URL, fetches it with the
 * shared HTTP helper, and passes the response body on to DnsResultAction.
 */
package com.nd.hy.android.error.log.monitor;

import com.nd.hy.android.error.log.util.HttpClientHelper;

import rx.functions.Func1;

class DnsResolveFunction implements Func1 {

    final NetMonitor monitor;

    DnsResolveFunction(NetMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public Object call(Object o) {
        return resolve((String) o);
    }

    public String resolve(String url) {
        return HttpClientHelper.getInstance().get(url);
    }

}
