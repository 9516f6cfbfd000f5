/*
 * Downloads the course list for the current user and stores it locally. One of two endpoints is
 * used depending on Config. Each course in the result is stamped with the user id, and the list is
 * saved through ModelSaver scoped to that user id.
 */
package com.hy.up91.android.edu.service.remote;

import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.service.model.Course;
import com.hy.up91.android.edu.service.model.CourseSpecial;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.ModelSaver;
import com.nd.hy.android.hermes.frame.db.query.WhereBuilder;

import java.util.ArrayList;
import java.util.List;

public class CourseRemote extends BaseRemote {

    public static void syncCourses(int productCode) throws BizException {
        String uid = String.valueOf(AssistModule.INSTANCE.getUserState().getUserId());
        List<Course> courses = null;
        // In all-course or spec builds, the courses come from the CourseSpecial for productCode.
        // Otherwise the request carries a one-element list holding Config.getPackageId().
        if (Config.IS_ALL || Config.isSpec()) {
            BaseEntry<CourseSpecial> courseByProductCode;
            courseByProductCode = getApi().getCourseSpecial(productCode, true);
            courseByProductCode.throwExceptionIfError();

            CourseSpecial courseSpecial = courseByProductCode.getData();
            courses = courseSpecial.getCourses();

        } else {
            BaseEntry<List<Course>> courseByProduct;
            List<Integer> productCodeList = new ArrayList<>();
            int productId = Config.getPackageId();
            productCodeList.add(productId);
            courseByProduct = getApi().getCourseList(productCodeList);
            courseByProduct.throwExceptionIfError();
            courses = courseByProduct.getData();
        }

        // The user id is set on every course so the rows match the userId filter given to
        // ModelSaver below.
        for (Course course : courses) {
            course.setUserId(uid);
        }


        WhereBuilder where = new WhereBuilder("userId", uid);
        new ModelSaver<>(Course.class, where.getWhere(), where.getArgs()).saveList(courses);

    }
}
