package com.nd.hy.android.hermes.frame.data;

/**
 * 结果回调, 使用单线程模型处理结果, 防止多线程环境下数据冲突
 *
 */
public interface ResultCallback<T> {

	/**
	 * This can get null, on loader reset or from a null cursor.
	 */
	void onResult(T result);
}
