/*
 * Fetches course join status for the logged-in user, throwing a BizException when the server
 * reports an error.
 */
package com.hy.up91.android.edu.service.remote;

import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.hy.up91.android.edu.service.api.AppClient;
import com.hy.up91.android.edu.service.model.CourseJoinedStatus;
import com.nd.hy.android.hermes.assist.AssistModule;

import java.util.ArrayList;

public class JoinedCourseRemote {

    public static ArrayList<CourseJoinedStatus> getJoinedCourses(int state) throws BizException {
        // The API takes lists, so the user id and the state argument are each wrapped as the only
        // entry of the uid and product-code lists. The untyped data is then cast to
        // ArrayList<CourseJoinedStatus>.
        ArrayList<Long> uids = new ArrayList<>();
        ArrayList<Integer> productCodes = new ArrayList<>();
        uids.add(AssistModule.INSTANCE.getUserState().getUserId());
        productCodes.add(state);
        BaseEntry baseEntry = AppClient.INSTANCE.getApi().getCourseJoinedStatus(uids, productCodes);
        baseEntry.throwExceptionIfError();
        return (ArrayList<CourseJoinedStatus>) baseEntry.getData();
    }

}
