/*
 * Builds the rows for a list of the user's finished races in the current course. call() syncs the
 * races from the server, reads them back from the local database, and puts a date String before
 * each run of races that begin on the same day, so the adapter gets a mix of String headers and
 * FinishRace rows. onItemClick acts only on race rows.
 */
package com.hy.up91.android.edu.view.competition;

import android.support.v7.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.hy.up91.android.edu.service.remote.RaceRemote;
import com.hy.up91.android.edu.view.adapter.FinishRaceAdapter;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.DateUtils;
import com.nd.hy.android.hermes.frame.db.query.WhereBuilder;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的比赛: the races the user took part in, newest first under their dates; each opens its
 * answers.
 */
public class MyCompetitionFragment extends CompetitionListFragment {

    @Override
    RecyclerView.Adapter createAdapter() {
        return new FinishRaceAdapter(getActivity(), items, this);
    }

    @Override
    public List<Object> call() throws Exception {
        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        // The sync runs before the local query so the rows read below reflect the server. An
        // exception thrown here ends call() without any rows.
        RaceRemote.syncMyFinishRaces(courseId, 0, 50, true, false);
        WhereBuilder mine = new WhereBuilder("uid", String.valueOf(AssistModule.INSTANCE.getUserState().getUserId()))
                .and("dataType", "my_finish").and("courseId", courseId);
        List<FinishRace> races = new Select().from(FinishRace.class).where(mine.getWhere(), mine.getArgs()).execute();
        List<Object> rows = new ArrayList<Object>();
        // A header is added only when a race's day differs from the previous race's day. With no
        // order imposed on the query, days A, A, B, A give: header A, two races, header B, one
        // race, header A again, one race.
        String lastDate = null;
        for (FinishRace race : races) {
            String date = DateUtils.formatJsonDate(race.getBeginTime(), "yyyy-MM-dd");
            if (!date.equals(lastDate)) {
                rows.add(date);
                lastDate = date;
            }
            rows.add(race);
        }
        return rows;
    }

    @Override
    public void onItemClick(int position) {
        // items holds both date headers and races, so a tap on a header does nothing.
        Object item = items.get(position);
        if (item instanceof FinishRace) {
            ExerciseNavigator.startFinishRaceExercise(getActivity(), (FinishRace) item);
        }
    }
}
