/*
 * Base for race list pages: a subclass supplies the adapter and, as the Callable, the rows.
 * onBaseCreate attaches that adapter and runs call() on the io scheduler. The result arrives on
 * the main thread, where it replaces items and shows the "no race" text if empty. An error shows
 * its message as a toast, and onDestroyView unsubscribes so a late result does not touch views
 * that are gone.
 */
package com.hy.up91.android.edu.view.competition;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hy.up91.android.edu.view.listener.ItemClickListener;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.up91.p137.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A page of races: its rows are loaded in the background (synced from the server, read from the
 * database), then listed; with none, the page says so.
 */
abstract class CompetitionListFragment extends AssistFragment implements ItemClickListener, Callable<List<Object>> {

    private RecyclerView rvCompetition;
    private TextView tvNoRace;
    /**
     * Shared with the adapter by reference, so it is only changed in place, never reassigned.
     */
    final List<Object> items = new ArrayList<Object>();
    private Subscription loadSubscription;

    /**
     * The adapter should wrap items so it sees rows replaced after loading.
     */
    abstract RecyclerView.Adapter createAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_competition_list;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        rvCompetition = (RecyclerView) contentView.findViewById(R.id.rv_competition);
        tvNoRace = (TextView) contentView.findViewById(R.id.tv_no_race);
        rvCompetition.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCompetition.setAdapter(createAdapter());
        // fromCallable(this) runs call() once on subscription; subscribeOn moves that work off the
        // main thread and observeOn brings the rows back for view updates.
        loadSubscription = Observable.fromCallable(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Object>>() {
                    @Override
                    public void call(List<Object> rows) {
                        // Clearing and refilling on the main thread keeps the adapter from reading
                        // the list while it changes.
                        items.clear();
                        items.addAll(rows);
                        rvCompetition.getAdapter().notifyDataSetChanged();
                        tvNoRace.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showToast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // The subscription is null if onBaseCreate never ran, hence the check.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
