/*
 * Copies the server's live schedule for one course into the local ActiveAndroid table, tagged with
 * the current user's uid. syncLiveSchedules fetches the list through getLiveSchedules and sets
 * status 1 and the uid on each entry. It then copies the alarm flag from any stored row with the
 * same live id and saves the list. An empty or null result deletes the user's stored rows instead.
 */
package com.nd.android.lesson.service.api.course;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.hy.android.hermes.assist.base.ModelSaver;
import com.nd.hy.android.hermes.frame.db.query.WhereBuilder;

import java.util.ArrayList;
import java.util.List;

public class LiveScheduleService {
	
	/**
	 * 获取直播日程
	 */
	public static ArrayList<LiveCourseSchedules> getLiveSchedules(int courseId) throws BizException {
		return AppClient.INSTANCE.getApi().getSpecialLiveSchedules(Integer.MAX_VALUE, courseId);
	}
	
	/**
	 * 同步直播日程
	 */
	public static void syncLiveSchedules(int courseId) throws BizException{
		ArrayList<LiveCourseSchedules> liveCourseSchedules = getLiveSchedules(courseId);
		if(liveCourseSchedules != null && liveCourseSchedules.size() > 0){
			final WhereBuilder uid = new WhereBuilder("uid", AssistModule.INSTANCE.getUserState().getUserId() + "");
			// Old rows are read before the save so that alarm flags set on the device survive the
			// overwrite. The filter is the uid alone, not the course.
			List<LiveCourseSchedules> oldLiveCourseSchedules = new Select().from(LiveCourseSchedules.class).where(uid.getWhere(), uid.getArgs()).execute();
			for(LiveCourseSchedules course : liveCourseSchedules){
				course.setStatus(1);
				course.setUid(AssistModule.INSTANCE.getUserState().getUserId() + "");
				if(oldLiveCourseSchedules != null && oldLiveCourseSchedules.size() > 0){
					// 保留本地已设置的提醒
					for(int i = 0; i < oldLiveCourseSchedules.size(); i ++){
						// If several stored rows share a live id, the last match in the loop
						// decides the flag.
						if(course.getLiveId() == oldLiveCourseSchedules.get(i).getLiveId()){
							course.setIsSetAlarm(oldLiveCourseSchedules.get(i).isSetAlarm());
						}
					}
				}
			}
			// ModelSaver gets the same uid where-clause that was used for the read.
			ModelSaver<LiveCourseSchedules> liveCourseDao = new ModelSaver<>(LiveCourseSchedules.class, uid.getWhere(), uid.getArgs());
			liveCourseDao.saveList(liveCourseSchedules);
		}else {
			// Only uid is matched here, so an empty fetch for one course clears this user's stored
			// schedules for every course.
			new Delete().from(LiveCourseSchedules.class).where("uid = ?", AssistModule.INSTANCE.getUserState().getUserId()).execute();
		}
	}
}
