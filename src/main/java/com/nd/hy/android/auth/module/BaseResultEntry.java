package com.nd.hy.android.auth.module;

import com.nd.hy.android.hermes.assist.base.BaseEntry;

/**
 * 授权服务器返回的结果: the same envelope as the app's other servers (code, 0 on success; message;
 * data).
 */
public class BaseResultEntry<T> extends BaseEntry<T> {
}
