package com.nd.hy.android.hermes.frame.action;

import java.io.Serializable;

/**
 * 无结果动作的结果类型
 */
public class None implements Serializable {
}
