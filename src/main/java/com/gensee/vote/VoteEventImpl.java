/*
 * Relays vote and answer-card events to the registered IVoteCallBack, handing each delivery to
 * postPool. After a successful join confirm, voteConfirm opens a TIMELONG window in which bFirst
 * is true. Add, publish, publish-result and deadline events that arrive during the window go to
 * cacheVote, which keeps one entry per vote id. When the timer fires, its task clears the flag and
 * replays each cached vote once. Delete, submit, post-url and card events are never held back.
 */
package com.gensee.vote;

import com.gensee.callback.IVoteCallBack;
import com.gensee.card.Card;
import com.gensee.room.AbsModule;
import com.gensee.routine.IRTEvent;
import com.gensee.user.UserManager;
import com.gensee.utils.RTLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 投票事件实现
 * 
 */
public class VoteEventImpl extends AbsModule implements IRTEvent.IVoteEvent {
	static final String TAG = VoteEventImpl.class.getSimpleName();

	IVoteCallBack voteCallBack;
	/**
	 * True only between a successful join confirm and the end of the TIMELONG window; while it is
	 * set, state-changing vote events are cached instead of delivered.
	 */
	AtomicBoolean bFirst = new AtomicBoolean();
	List<VoteGroup> cacheVoteList;
	private TimerTask timerTask;
	private Timer timer;

	@Override
	protected String onGetLogTag() {
		return TAG;
	}

	/**
	 * Length of the caching window in milliseconds: 3 * 1000 = 3000, so the replay runs three
	 * seconds after the confirm.
	 */
	private static final int TIMELONG = 3 * 1000;

	public void setVoteCallBack(IVoteCallBack voteCallBack) {
		this.voteCallBack = voteCallBack;
	}

	@Override
	public void OnVoteJoinConfirm(final boolean bRet) {
		RTLog.i(TAG, "OnVoteJoinConfirm bRet " + bRet);
		postPool(new Runnable() {
			@Override
			public void run() {
				voteConfirm(bRet);
			}
		});
	}

	final void voteConfirm(final boolean bRet) {
		if (null != voteCallBack) {
			voteCallBack.onVoteJoinConfirm(bRet);
		}
		if (bRet) {
			bFirst.set(true);
			cacheVoteList = new ArrayList<VoteGroup>();
			// Cancelling the earlier timer means a repeated confirm restarts the window, and only
			// the latest task replays into the fresh list.
			cancelTimer();
			// The task captures this local timer rather than the field, because cancelTimer may
			// null the field. Cancelling the timer from inside its own task lets the timer thread
			// end.
			final Timer confirmTimer = new Timer();
			timer = confirmTimer;
			timerTask = new TimerTask() {
				@Override
				public void run() {
					RTLog.i(TAG, "onVote cache  finish");
					confirmTimer.cancel();
					// The flag is cleared before draining, so events that arrive during the replay
					// skip the cache and reach the callback directly.
					bFirst.set(false);
					synchronized (VoteEventImpl.this) {
						for (int i = 0; i < cacheVoteList.size(); i++) {
							VoteGroup vote = cacheVoteList.get(i);
							// Each cached vote gets at most one callback, chosen by its most
							// advanced state. A published result wins over a deadline, and either
							// one is reported only to host or panelist users; otherwise published
							// wins over merely added. Example: a vote with publish and deadline
							// both set produces no callback at all for a plain attendee.
							if (vote.isM_bPublishResult() || vote.isM_bDeadline()) {
								if (UserManager.getIns().isHost() || UserManager.getIns().isPanlist()) {
									if (vote.isM_bPublishResult()) {
										if (null != voteCallBack) {
											voteCallBack.onVotePublishResult(vote);
										}
									} else {
										if (null != voteCallBack) {
											voteCallBack.onVoteDeadline(vote);
										}
									}
								}
							} else {
								if (vote.isM_bPublish()) {
									if (null != voteCallBack) {
										voteCallBack.onVotePublish(vote);
									}
								} else {
									if (null != voteCallBack) {
										voteCallBack.onVoteAdd(vote);
									}
								}
							}
						}
					}
				}

			};
			timer.schedule(timerTask, TIMELONG);
		}
	}

	@Override
	public void OnVoteAdd(final VoteGroup vote, final long optUser) {
		RTLog.i(TAG, "OnVoteAdd optUser " + optUser);
		postPool(new Runnable() {
			@Override
			public void run() {
				// Outside the window the event passes straight through; inside it the vote is
				// cached and reported later by the replay. Publish, publish-result and deadline
				// use the same check.
				if (!bFirst.get()) {
					if (null != voteCallBack) {
						voteCallBack.onVoteAdd(vote);
					}
				} else {
					cacheVote(vote);
				}
			}
		});
	}

	@Override
	public void OnVoteDel(final VoteGroup vote, final long optUser) {
		RTLog.i(TAG, "OnVoteDel optUser " + optUser);
		postPool(new Runnable() {
			@Override
			public void run() {
				if (null != voteCallBack) {
					voteCallBack.onVoteDel(vote);
				}
			}
		});
	}

	@Override
	public void OnVotePublish(final VoteGroup vote, final long optUser) {
		RTLog.i(TAG, "OnVotePublish optUser " + optUser);
		postPool(new Runnable() {
			@Override
			public void run() {
				if (!bFirst.get()) {
					if (null != voteCallBack) {
						voteCallBack.onVotePublish(vote);
					}
				} else {
					cacheVote(vote);
				}
			}
		});
	}

	@Override
	public void OnVotePublishResult(final VoteGroup vote, final long optUser) {
		RTLog.i(TAG, "OnVotePublishResult optUser " + optUser);
		postPool(new Runnable() {
			@Override
			public void run() {
				if (!bFirst.get()) {
					if (null != voteCallBack) {
						voteCallBack.onVotePublishResult(vote);
					}
				} else {
					cacheVote(vote);
				}
			}
		});
	}

	@Override
	public void OnVoteSubmit(final VoteGroup vote, final long optUser) {
		RTLog.i(TAG, "OnVoteSubmit optUser " + optUser);
		// Here and in the post-url, card-publish and card-end handlers, the null check happens
		// before posting, so nothing is queued if no callback is set at call time.
		if (null != voteCallBack) {
			postPool(new Runnable() {
				@Override
				public void run() {
					voteCallBack.onVoteSubmit(vote);
				}
			});
		}
	}

	@Override
	public void OnVoteDeadline(final VoteGroup vote, final long optUser) {
		RTLog.i(TAG, "OnVoteDeadline optUser " + optUser);
		postPool(new Runnable() {
			@Override
			public void run() {
				if (!bFirst.get()) {
					if (null != voteCallBack) {
						voteCallBack.onVoteDeadline(vote);
					}
				} else {
					cacheVote(vote);
				}
			}
		});
	}

	@Override
	public void OnVotePostUrl(final String url, final long optUser) {
		RTLog.i(TAG, "OnVotePostUrl optUser " + optUser);
		if (null != voteCallBack) {
			postPool(new Runnable() {
				@Override
				public void run() {
					voteCallBack.onVotePostUrl(url, optUser);
				}
			});
		}
	}

	public void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Runs synchronously on the caller's thread despite the Runnable wrapper, holding the same
	 * lock as the replay. Votes are matched by getM_strId: a later event for an id already cached
	 * overwrites that entry in its original position, and a new id is appended.
	 */
	final void cacheVote(final VoteGroup vote) {
		RTLog.i(TAG, "cacheVote enter");
		new Runnable() {
			@Override
			public void run() {
				synchronized (VoteEventImpl.this) {
					boolean note = false;
					for (int i = 0; i < cacheVoteList.size(); i++) {
						VoteGroup oldVote = cacheVoteList.get(i);
						if (oldVote.getM_strId().equals(vote.getM_strId())) {
							note = true;
							cacheVoteList.set(i, vote);
							break;
						}
					}
					if (!note) {
						cacheVoteList.add(vote);
					}
				}
			}
		}.run();
	}

	@Override
	public void onCardPublish(final Card card) {
		RTLog.i(TAG, "onCardPublish card " + card);
		if (null != voteCallBack) {
			postPool(new Runnable() {
				@Override
				public void run() {
					voteCallBack.onCardPublish(card);
				}
			});
		}
	}

	@Override
	public void onCardResultPublish(final int voteType, final int nSubmit, final int[] itemIds,
			final int[] itemCounts) {
		postPool(new Runnable() {
			@Override
			public void run() {
				// Builds an id string only for logging: itemIds {3, 7} gives nSize 2 and " 3 7".
				int nSize = itemIds.length;
				String ids = "";
				for (int id : itemIds) {
					ids += " " + id;
				}
				RTLog.i(TAG, "onCardResultPublish nSize " + nSize + " ids = " + ids);

				if (null != voteCallBack) {
					voteCallBack.onCardResultPublish(voteType, nSubmit, itemIds, itemCounts);
				}
			}
		});
	}

	@Override
	public void onCardSubmit(final long userId, final int[] itemIds) {
		postPool(new Runnable() {
			@Override
			public void run() {
				int nSize = itemIds.length;
				String ids = "";
				for (int id : itemIds) {
					ids += " " + id;
				}
				RTLog.i(TAG, "onCardSubmit nSize " + nSize + " ids = " + ids);

				if (null != voteCallBack) {
					voteCallBack.onCardSubmit(userId, itemIds);
				}
			}
		});
	}

	@Override
	public void onCardEnd() {
		RTLog.i(TAG, "onCardEnd ");
		if (null != voteCallBack) {
			postPool(new Runnable() {
				@Override
				public void run() {
					voteCallBack.onCardEnd();
				}
			});
		}
	}

}
