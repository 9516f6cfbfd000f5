/*
 * Duplicate test handed to each download request: the where clause selects stored tasks with the
 * same extraData and description, and matches accepts every task that clause returns.
 */
package com.nd.hy.android.platform.course.view.download;

import com.nd.hy.android.download.core.DownloadRequest;
import com.nd.hy.android.download.core.data.model.DownloadTask;

final class DownloadTaskMatcher implements DownloadRequest.TaskMatcher {

    final String key;

    DownloadTaskMatcher(String key){
        this.key = key;
    }

    @Override
    public String getWhereClause() {
        // Both values are read when the clause is built; for example, description DOCUMENT_a'b
        // becomes DOCUMENT_a''b, so the quote stays inside the SQL literal.
        return String.format("%s = '%s' and %s = '%s'",
            "extraData", escape(DownloadHelper.extraData),
            "description", escape(key));
    }

    @Override
    public boolean matches(final DownloadTask task, final DownloadTask activeTask) {
        return true;
    }

    /**
     * 转义 SQL 字符串中的单引号
     */
    private static String escape(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}
