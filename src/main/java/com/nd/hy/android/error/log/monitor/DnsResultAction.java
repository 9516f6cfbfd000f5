package com.nd.hy.android.error.log.monitor;

import rx.functions.Action1;

class DnsResultAction implements Action1 {
    final NetMonitor monitor;

    DnsResultAction(NetMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void call(Object o) {
        handleResult((String) o);
    }

    public void handleResult(String result) {
        // A null body starts a new lookup with a freshly built random URL.
        if (result != null) {
            monitor.parseDnsResponse(result);
        }
        else {
            monitor.resolveDns();
        }
    }

}
