package com.nd.hy.android.error.log.monitor;

import java.util.concurrent.TimeUnit;

import rx.Observable;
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
        // A null body (offline, or the lookup failing) starts a new lookup with a freshly built
        // random URL a minute later.
        if (result != null) {
            monitor.parseDnsResponse(result);
        }
        else {
            Observable.timer(1, TimeUnit.MINUTES).subscribe(tick -> monitor.resolveDns());
        }
    }

}
