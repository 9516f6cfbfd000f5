/*
 * Synchronizes race data from the server into the local database for the current user and a
 * product code. syncRaces keeps only races that have not ended and copies each stored race's alarm
 * setting onto the fresh copy before saving. When no races remain, it clears the stored races
 * instead. syncFinishRaces and syncMyFinishRaces store paged finished-race lists in one FinishRace
 * table, kept apart by a dataType of "finish" or "my_finish", and return the server's total count.
 * syncRaceHonor stores one honor record per user and course.
 */
package com.hy.up91.android.edu.service.remote;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.hy.up91.android.edu.service.api.AppClient;
import com.hy.up91.android.edu.service.model.RaceHonor;
import com.hy.up91.android.edu.service.model.race.FinishRaceList;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.ModelSaver;
import com.nd.hy.android.hermes.assist.util.DateUtils;
import com.nd.hy.android.hermes.frame.db.query.WhereBuilder;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;

import java.util.Iterator;
import java.util.List;

public class RaceRemote {

    public static void syncRaces(int productCode, String date, String districtId, boolean isFinish) throws BizException {
        BaseEntry<List<Race>> baseEntry = AppClient.INSTANCE.getApi().getRaces(productCode, date, districtId, isFinish);
        baseEntry.throwExceptionIfError();
        List<Race> races = baseEntry.getData();
        Iterator<Race> it = races.iterator();
        // 去掉已结束的比赛
        while (it.hasNext()) {
            Race race = it.next();
            // outTime is server time minus end time. A race that ended 1000 ms ago gives 1000 and
            // is removed; one ending exactly now gives 0 and is kept.
            long outTime = AssistConfig.getInstance().getServerTime() - DateUtils.parseJsonDate(race.getEndTime()).getTime();
            if (outTime > 0){
                it.remove();
            }
        }
        if (races != null && races.size() > 0) {
            WhereBuilder where = new WhereBuilder("uid", "" + AssistModule.INSTANCE.getUserState().getUserId()).and("courseId", productCode);
            // The stored races for this user and course are read before saving so their alarm
            // choices can be copied onto the downloaded races.
            List<Race> raceList = new Select().from(Race.class).where(where.getWhere(), where.getArgs()).execute();
            for (Race race : races) {
                race.setUid("" + AssistModule.INSTANCE.getUserState().getUserId());
                race.setCourseId(productCode);
                if (raceList != null && raceList.size() > 0) {
                    for (int i = 0; i < raceList.size(); i++)
                        if (race.getRaceId() == raceList.get(i).getRaceId()){
                            race.setSetAlarm(raceList.get(i).isSetAlarm());
                        }
                }
            }

            new ModelSaver<>(Race.class, where.getWhere(), where.getArgs()).saveList(races);
        } else {
            // With no current races left, every stored race for this user and course is deleted.
            new Delete().from(Race.class)
                    .where("uid = ? and courseId = ?", AssistModule.INSTANCE.getUserState().getUserId(), productCode)
                    .execute();

        }
    }

    public static Integer syncFinishRaces(int productCode, String date, String districtId, int pageIndex, int pageSize, boolean isPaged, boolean isJoin) throws BizException {
        BaseEntry<FinishRaceList> baseEntry = AppClient.INSTANCE.getApi().getFinishRaces(productCode, date, districtId, pageIndex, pageSize, isPaged, isJoin);
        baseEntry.throwExceptionIfError();
        FinishRaceList finishRaceList = baseEntry.getData();
        if (finishRaceList != null) {
            List<FinishRace> races = finishRaceList.getRaces();
            if (races != null && races.size() > 0) {
                for (FinishRace race : races) {
                    race.setCourseId(productCode);
                    race.setUid("" + AssistModule.INSTANCE.getUserState().getUserId());
                    // The "finish" tag separates these rows from the "my_finish" rows that
                    // syncMyFinishRaces writes to the same table.
                    race.setDataType("finish");
                }
                WhereBuilder where = new WhereBuilder("uid", "" + AssistModule.INSTANCE.getUserState().getUserId())
                        .and("dataType", "finish")
                        .and("courseId", productCode);
                ModelSaver finishRaces = new ModelSaver<>(FinishRace.class, where.getWhere(), where.getArgs());
                // Page 0 is saved with saveList, and later pages with savePage at offset
                // pageIndex*pageSize; for example, page 2 of size 20 starts at 40.
                if (pageIndex == 0) {
                    finishRaces.saveList(races);
                } else {
                    finishRaces.savePage(races, pageSize, pageIndex * pageSize);
                }
            }
        }
        return baseEntry.getData().getTotalCount();
    }

    public static Integer syncMyFinishRaces(int productCode, int pageIndex, int pageSize, boolean isJoin, boolean isCache) throws BizException {
        // The API takes isCache before isJoin, which is the reverse of this method's parameter
        // order.
        BaseEntry<FinishRaceList> baseEntry = AppClient.INSTANCE.getApi().getMyFinishRaces(productCode, pageIndex, pageSize, isCache, isJoin);
        baseEntry.throwExceptionIfError();
        FinishRaceList finishRaceList = baseEntry.getData();
        if (finishRaceList != null) {
            List<FinishRace> races = finishRaceList.getRaces();
            for (FinishRace race : races) {
                race.setUid("" + AssistModule.INSTANCE.getUserState().getUserId());
                race.setCourseId(productCode);
                race.setDataType("my_finish");
            }
            WhereBuilder where = new WhereBuilder("uid", "" + AssistModule.INSTANCE.getUserState().getUserId())
                    .and("dataType", "my_finish")
                    .and("courseId", productCode);
            ModelSaver finishRaces = new ModelSaver<>(FinishRace.class, where.getWhere(), where.getArgs());
            // Same page handling as syncFinishRaces, but scoped to the "my_finish" rows.
            if (pageIndex == 0) {
                finishRaces.saveList(races);
            } else {
                finishRaces.savePage(races, pageSize, pageIndex * pageSize);
            }

        }
        return baseEntry.getData().getTotalCount();
    }

    public static void syncRaceHonor(int productCode) throws BizException {
        BaseEntry<RaceHonor> baseEntry = AppClient.INSTANCE.getApi().getRaceHonor(productCode);
        baseEntry.throwExceptionIfError();
        if (baseEntry != null) {
            RaceHonor raceHonor = baseEntry.getData();
            raceHonor.setUid("" + AssistModule.INSTANCE.getUserState().getUserId());
            raceHonor.setCourseId(productCode);
            // The filter arguments are strings built from the user id and productCode, matching
            // the uid and courseId set on the record just above.
            new ModelSaver<>(RaceHonor.class, "uid = ? and courseId = ?", new String[]{AssistModule.INSTANCE.getUserState().getUserId() + "", productCode + ""}).save(raceHonor);
        }
    }

}
