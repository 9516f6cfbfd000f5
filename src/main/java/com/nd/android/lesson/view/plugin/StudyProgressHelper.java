/*
 * Saves study progress locally and uploads unsynced progress records to the server in a background
 * job. The form with arguments stores one record, then starts the upload; the no-argument form
 * only starts the upload. An upload that sends at least one record clears the unsynced set and
 * posts UPDATE_COURSE_PROGRESS. When offline, that event is posted right away.
 */
package com.nd.android.lesson.view.plugin;

import com.nd.android.lesson.helper.LocalStudyDataHelper;
import com.nd.android.lesson.model.NativeStudyProgress;
import com.nd.android.lesson.model.StudyProgress;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.AsyncJob;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.frame.base.FrameContext;

import java.util.List;

public enum  StudyProgressHelper {
    INSTANCE;

    public void updateStudyProgress(long courseId, int resourceType, long mainId, String resourceTitle, long progress,
                                    int isFinished, long resourceId) {

        LocalStudyDataHelper.saveStudyProgress(new StudyProgress(courseId, progress, mainId, resourceTitle,
                resourceType, isFinished), resourceId);
        /** 保存到本地 */

        new UpdateProgressTask().execute();

        // The upload job is started even offline; posting here lets listeners refresh from the
        // local record without waiting for the job.
        if (!AssistUtils.isNetworkConnected(FrameContext.getContext())) {
            EventBus.post("UPDATE_COURSE_PROGRESS");
        }
    }

    public void updateStudyProgress()  {
        new UpdateProgressTask().execute();
    }


    class UpdateProgressTask extends AsyncJob<Boolean> {

        @Override
        protected void onPreExecute() throws Exception {
            super.onPreExecute();
        }

        @Override
        protected void onException(Exception e) throws RuntimeException {
            super.onException(e);
        }

        @Override
        protected void onSuccess(Boolean o) throws Exception {
            super.onSuccess(o);

            // Only true, meaning at least one record was submitted, clears the unsynced set and
            // notifies listeners.
            if (o) {
                //更新成功后清除未同步
                LocalStudyDataHelper.clearUnsynced();
                EventBus.post("UPDATE_COURSE_PROGRESS");
            }
        }

        @Override
        public Boolean call() throws Exception {
            return uploadLocalProgress();
        }

        /**
         * Submits every unsynced record in turn, and returns false when there are none. Clearing
         * happens only in onSuccess, so after a submit throws, all records stay unsynced,
         * including those already sent.
         */
        public Boolean uploadLocalProgress() throws Exception {

            /** 提交本地纪录到服务器 */
            List<NativeStudyProgress> progresses = LocalStudyDataHelper.getUnsyncedProgresses();

            if (progresses != null && progresses.size() > 0) {
                for (NativeStudyProgress p : progresses) {
                    AppClient.INSTANCE.getApi().submitStudyProgress(p.getProgress());
                }
            } else {
                return false;
            }
            return true;
        }
    }
}
