/*
 * Loads a race ranking for the user's current course and marks the current user's row. If the user
 * is not among the returned rows, a second call fetches the user's own rank and appends it. For
 * example, with top 10 and the user ranked 25th, the result holds 11 rows with the user's rank
 * last.
 */
package com.up91.android.exercise.service.ad;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.up91.android.exercise.service.api.AppClient;
import com.up91.android.exercise.service.model.race.Rank;

import java.util.ArrayList;
import java.util.List;

public class RaceRankService {

    public static ArrayList<Rank> fetchRaceRankList(int raceId, int top) throws BizException {

        // 查询我的当前用户id
        long userId = AssistModule.INSTANCE.getUserState().getUserId();
        // 查询排行榜
        BaseEntry<List<Rank>> rankListResult = AppClient.INSTANCE.getApi().getRaceRank(
                AssistModule.INSTANCE.getUserState().getCurrentCourseId(), raceId, top);
        rankListResult.throwExceptionIfError();
        List<Rank> rankList = rankListResult.getData();
        // 若无数据直接返回
        if (rankList == null || rankList.size() <= 0) return (ArrayList<Rank>)rankList;
        // 若排行榜上标记出了当前用户
        if (markUserRank(rankList, userId)) {
            return (ArrayList<Rank>)rankList;
        }
        // 重新查询当前用户排名
        BaseEntry<Rank> execute = AppClient.INSTANCE.getApi().getMyRank(AssistModule.INSTANCE.getUserState().getCurrentCourseId(), raceId);
        if (execute.getData() != null) {
            rankList.add(execute.getData());
        }
        return (ArrayList<Rank>)rankList;
    }


    /**
     * 标记排名列表中的当前用户
     *
     * @param rankList 排名列表
     * @param userId   当前用户id
     * @return 是否标记出了当前用户
     */
    private static boolean markUserRank(List<Rank> rankList, long userId) {
        for (Rank rank : rankList) {
            // Ids are compared by their string forms, and only the first matching row is marked
            // before returning.
            if (String.valueOf(rank.getUserId()).equals(String.valueOf(userId))) {
                rank.setFormal(true);
                return true;
            }
        }
        return false;
    }

}
