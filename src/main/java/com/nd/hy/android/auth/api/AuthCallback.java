/*
 * Interface for listeners that AuthManager.clearSession notifies after it clears the stored
 * session.
 */
package com.nd.hy.android.auth.api;

public interface AuthCallback {

  /**
   * 会话令牌变化时调用，比如退出时调用
   */
  void onAuthChanged();

}
