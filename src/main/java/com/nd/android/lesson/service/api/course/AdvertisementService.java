/*
 * Fetches carousel advertisements through the NET_API_ENDPOINT proxy. The configured special id
 * and the installed app's version code are added to the caller's paging and filter arguments.
 */
package com.nd.android.lesson.service.api.course;

import android.content.pm.PackageManager;

import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.frame.base.FrameContext;

public class AdvertisementService {
    public static Advertisement getAdvertisement(int type, int pageIndex, int pageSize, boolean enabled, int position) throws BizException, PackageManager.NameNotFoundException {
        int clientver;
        int specialId;
        specialId = AssistConfig.getInstance().getSpecialId();
        // Uses the versionCode of this app's own package; a failed lookup surfaces as the declared
        // NameNotFoundException.
        clientver = FrameContext.getContext().getPackageManager().getPackageInfo(FrameContext.getContext().getPackageName(), 0).versionCode;
        BaseEntry<Advertisement> advertisement = AppClient.INSTANCE.getNetApi().searchAdvertisements(type, pageIndex, pageSize, enabled, specialId, position, clientver);
        // The wrapper's error check runs before getData, so data is returned only after that check
        // passes.
        advertisement.throwExceptionIfError();
        return advertisement.getData();
    }
}
