/*
 * Request body that streams the wrapped body through a gzip sink while keeping the original media
 * type.
 */
package com.nd.hy.android.error.log.util;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/*package*/ class GzipRequestBody extends RequestBody {

    final GzipInterceptor gzipInterceptor;
    final RequestBody originalBody;

    GzipRequestBody(GzipInterceptor gzipInterceptor, RequestBody originalBody) {
        this.gzipInterceptor = gzipInterceptor;
        this.originalBody = originalBody;
    }

    @Override public MediaType contentType() {
        return originalBody.contentType();
    }

    /**
     * -1 tells OkHttp the length is unknown, so the body is sent chunked rather than with a
     * Content-Length header.
     */
    @Override
    public long contentLength() {
        // We can't know the compressed length in advance!
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));

        originalBody.writeTo(gzipSink);
        // Closing the gzip sink flushes the remaining compressed data and writes the gzip trailer;
        // without it the receiver gets an incomplete stream.
        gzipSink.close();
    }

}
