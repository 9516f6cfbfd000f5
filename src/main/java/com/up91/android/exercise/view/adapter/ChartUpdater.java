/*
 * Runnable that pushes paper statistics into a rank holder's distribution view: the joined count,
 * the counts of the first four areas, the user's score converted by the owner's scoreToDistribute,
 * and a correct rate.
 */
package com.up91.android.exercise.view.adapter;

import com.up91.android.exercise.service.model.paper.PaperStatistics;
import com.up91.android.exercise.service.model.race.Area;

import java.util.List;

class ChartUpdater implements Runnable
{
    final PaperStatisticsAdapter owner;
    final PaperStatistics statistics;
    final PaperStatisticsAdapter.RankHolder chart;
    final List areas;

    ChartUpdater(PaperStatisticsAdapter owner, PaperStatistics statistics, PaperStatisticsAdapter.RankHolder chart, List areas)
    {
        this.owner = owner;
        this.statistics = statistics;
        this.chart = chart;
        this.areas = areas;
    }

    @Override
    public void run()
    {
        // Defaults to 0.67 when statistics are absent or nobody joined; otherwise it is 1 minus
        // position over joined count, so position 10 of 40 gives 0.75.
        float correctRate = 0.67F;
        if(statistics != null && statistics.getJoinedCount() > 0)
            correctRate = 1.0F - (statistics.getUserPosition() * 1.0F) / statistics.getJoinedCount();
        chart.distributionView.updateScores(statistics.getJoinedCount(), ((Area)areas.get(0)).getCount(), ((Area)areas.get(1)).getCount(), ((Area)areas.get(2)).getCount(), ((Area)areas.get(3)).getCount(), owner.scoreToDistribute((float) statistics.getUserScore()), correctRate);
    }
}
