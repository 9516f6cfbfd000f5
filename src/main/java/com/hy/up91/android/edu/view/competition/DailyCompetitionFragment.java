/*
 * Daily race tab: call() runs on the io thread and syncs today's races and finished races for the
 * current course from the server. It then reads both back from the local database, filtered by
 * user and course. The result holds the upcoming Race rows, then, only if finished races exist, a
 * header string followed by the FinishRace rows. RaceAdapter shows that list, and onItemClick
 * picks the navigator by item type, so the header does nothing.
 */
package com.hy.up91.android.edu.view.competition;

import android.support.v7.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.hy.up91.android.edu.service.remote.RaceRemote;
import com.hy.up91.android.edu.view.adapter.RaceAdapter;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.DateUtils;
import com.nd.hy.android.hermes.frame.db.query.WhereBuilder;
import com.nd.up91.p137.R;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日比赛: today's races still to come (with their reminders), then the finished ones; a race
 * opens its exercise, a finished one its answers.
 */
public class DailyCompetitionFragment extends CompetitionListFragment {

    @Override
    RecyclerView.Adapter createAdapter() {
        // The adapter gets the shared items list and this fragment as its click listener.
        return new RaceAdapter(getActivity(), items, this);
    }

    @Override
    public List<Object> call() throws Exception {
        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        // The day string comes from server time in yyyy-MM-dd form.
        String today = DateUtils.formatTimestamp(AssistConfig.getInstance().getServerTime(), "yyyy-MM-dd");
        // Both syncs are called before the database reads below, on the same background thread.
        RaceRemote.syncRaces(courseId, today, "", false);
        RaceRemote.syncFinishRaces(courseId, today, "", 0, 20, true, false);
        String uid = String.valueOf(AssistModule.INSTANCE.getUserState().getUserId());
        // The race filter has no dataType condition; the finished filter adds dataType "finish".
        // Both limit rows to this user and course.
        WhereBuilder races = new WhereBuilder("uid", uid).and("courseId", courseId);
        WhereBuilder finished = new WhereBuilder("uid", uid).and("dataType", "finish").and("courseId", courseId);
        List<Object> rows = new ArrayList<Object>();
        List<Race> comingRaces = new Select().from(Race.class).where(races.getWhere(), races.getArgs()).execute();
        rows.addAll(comingRaces);
        List<FinishRace> finishRaces = new Select().from(FinishRace.class)
                .where(finished.getWhere(), finished.getArgs()).execute();
        // The header string is added only when at least one finished race exists, so an empty
        // section leaves no stray header.
        if (!finishRaces.isEmpty()) {
            rows.add(getString(R.string.finished_races));
            rows.addAll(finishRaces);
        }
        return rows;
    }

    @Override
    public void onItemClick(int position) {
        // Header strings match neither type check, so a click on them opens nothing.
        Object item = items.get(position);
        if (item instanceof Race) {
            ExerciseNavigator.startRaceExercise(getActivity(), (Race) item);
        } else if (item instanceof FinishRace) {
            ExerciseNavigator.startFinishRaceExercise(getActivity(), (FinishRace) item);
        }
    }
}
