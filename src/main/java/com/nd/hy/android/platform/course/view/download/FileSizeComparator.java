/*
 * Orders document file items by file size, smallest first, using the difference of their int
 * values: sizes 300 and 500 give -200, so the 300 item comes first.
 */
package com.nd.hy.android.platform.course.view.download;

import com.nd.hy.android.platform.course.data.model.DocFileItem;

import java.util.Comparator;

/**
 * 课件文件大小比较器
 */
class FileSizeComparator implements Comparator<DocFileItem> {

    final DocFileFilter owner;

    FileSizeComparator(DocFileFilter owner) {
        this.owner = owner;
    }

    @Override
    public int compare(DocFileItem lhs, DocFileItem rhs) {
        return compareFileSize(lhs, rhs);
    }

    public int compareFileSize(DocFileItem lhs, DocFileItem rhs) {
        return lhs.getFileSize().intValue() - rhs.getFileSize().intValue();
    }
}
