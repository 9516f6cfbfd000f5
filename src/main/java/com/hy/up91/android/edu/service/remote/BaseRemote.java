/*
 * Gives subclasses a shared static getApi() shortcut to AppClient's EduApi.
 */
package com.hy.up91.android.edu.service.remote;

import com.hy.up91.android.edu.service.api.EduApi;
import com.hy.up91.android.edu.service.api.AppClient;

public class BaseRemote {

  protected static EduApi getApi() {
    return AppClient.INSTANCE.getApi();
  }
}
