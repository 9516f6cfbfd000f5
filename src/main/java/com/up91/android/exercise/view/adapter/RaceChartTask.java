/*
 * A Runnable that feeds the score distribution chart held in an AnalysisAdapter view holder. It
 * derives the user's rank share and correct ratio from the race statistics, and reads counts from
 * the first four Area entries.
 */
package com.up91.android.exercise.view.adapter;

import com.up91.android.exercise.service.model.race.Area;
import com.up91.android.exercise.service.model.race.RaceStatistics;

import java.util.List;

class RaceChartTask implements Runnable {
    final AnalysisAdapter.AnalysisViewHolder chart;
    final RaceStatistics statistics;
    final List areas;
    final AnalysisAdapter adapter;

    RaceChartTask(AnalysisAdapter analysisadapter, RaceStatistics racestatistics, AnalysisAdapter.AnalysisViewHolder chartholder, List list)
    {
        adapter = analysisadapter;
        statistics = racestatistics;
        chart = chartholder;
        areas = list;
    }

    @Override
    public void run()
    {
        float f = 0.67F;
        if (statistics != null && statistics.getJoinCount() > 0)
        {
            // Rank 3 of 10 joiners gives 1 - 3/10 = 0.7; without joiners the share stays 0.67.
            f = 1.0F - ((float)statistics.getUserPosition() * 1.0F) / (float)statistics.getJoinCount();
        }
        double d = (double)statistics.getUserCorrectCount() / (double)statistics.getTotalQuestionCount();
        chart.scoreDistributeView.updateScores(statistics.getJoinCount(), ((Area)areas.get(0)).getCount(), ((Area)areas.get(1)).getCount(), ((Area)areas.get(2)).getCount(), ((Area)areas.get(3)).getCount(), adapter.scoreToDistribute(d), f);
    }
}
