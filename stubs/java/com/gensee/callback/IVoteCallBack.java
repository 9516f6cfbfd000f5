package com.gensee.callback;

import com.gensee.card.Card;
import com.gensee.vote.VoteGroup;

/**
 * Stand-in for the live SDK's IVoteCallBack (the SDK jar can't be had): the room's votes and answer cards.
 */
public interface IVoteCallBack {
    void onVoteJoinConfirm(boolean joined);

    void onVoteAdd(VoteGroup vote);

    void onVoteDel(VoteGroup vote);

    void onVotePublish(VoteGroup vote);

    void onVotePublishResult(VoteGroup vote);

    void onVoteSubmit(VoteGroup vote);

    void onVoteDeadline(VoteGroup vote);

    void onVotePostUrl(String url, long optUserId);

    void onCardPublish(Card card);

    void onCardResultPublish(int type, int submitCount, int[] itemIds, int[] itemCounts);

    void onCardSubmit(long userId, int[] itemIds);

    void onCardEnd();
}
