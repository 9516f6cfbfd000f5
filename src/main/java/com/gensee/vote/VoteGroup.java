/*
 * Holds one vote's questions, the ids of users who have submitted, and its owner, id, text, type
 * and state flags. Helpers report whether the local room user has submitted and whether any or all
 * questions carry an answer, delegating to VoteQuestion.haveAnswer. cloneData makes an independent
 * copy and isEqual compares two groups. The plain setters store the given list or array reference
 * as is.
 */
package com.gensee.vote;

import com.gensee.room.RTRoom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 投票模型类
 * 
 */
public class VoteGroup {

	/**
	 * 投票类型
	 */
	public static final class VoteGroupType {
		/**
		 * 标准投票
		 */
		public static final String VOTE_GROUP_STANDAR = "STANDAR";
		public static final String VOTE_GROUP_OTHER = "OTHER";
	}

	private String type = VoteGroupType.VOTE_GROUP_STANDAR;
	private List<VoteQuestion> m_questions = new ArrayList<VoteQuestion>();
	/**
	 * Starts empty, so isVoteSubmmit returns false until a users array is set.
	 */
	private long[] m_users = new long[] {};
	private long m_owner = 0;
	private boolean m_bForce = false;
	private boolean m_bPublish = false;
	private boolean m_bPublishResult = false;
	private boolean m_bDeadline = false;
	private String m_strId = "";
	private String m_strText = "";

	/**
	 * True when the room's current user id appears in m_users; an empty array gives false.
	 */
	public boolean isVoteSubmmit() {
		boolean submitted = false;
		for (int i = 0; i < m_users.length; i++) {
			if (m_users[i] == RTRoom.getIns().getUserId()) {
				submitted = true;
				break;
			}
		}
		return submitted;
	}

	public Object[] getArrayQuestions() {
		return m_questions.toArray();
	}

	/**
	 * Appends to the existing question list rather than replacing it, so calling it twice keeps
	 * both batches.
	 */
	public void setArrayQuestions(VoteQuestion[] vqs) {
		m_questions.addAll(Arrays.asList(vqs));
	}

	public void setArrayUsers(long[] users) {
		m_users = users;
	}

	/**
	 * Questions are copied one by one through VoteQuestion.cloneData, and the users array is
	 * copied element by element. Changing the clone's list or array therefore leaves this group
	 * untouched.
	 */
	public VoteGroup cloneData() {
		VoteGroup group = new VoteGroup();
		group.m_bDeadline = m_bDeadline;
		group.m_bForce = m_bForce;
		group.m_bPublish = m_bPublish;
		group.m_bPublishResult = m_bPublishResult;
		group.m_owner = m_owner;
		for (int i = 0; i < m_questions.size(); i++) {
			group.m_questions.add(m_questions.get(i).cloneData());
		}
		group.m_strId = m_strId;
		group.m_strText = m_strText;
		group.m_users = new long[m_users.length];
		for (int i = 0; i < m_users.length; i++) {
			group.m_users[i] = m_users[i];
		}
		group.type = type;
		return group;
	}

	/**
	 * m_users is not compared, so two groups that differ only in who has submitted count as equal.
	 * Questions must match in count and pass containsAll, which relies on VoteQuestion equality.
	 */
	public boolean isEqual(VoteGroup group) {
		if (!(group.m_bDeadline == m_bDeadline && group.m_bForce == m_bForce && group.m_bPublish == m_bPublish
				&& group.m_bPublishResult == m_bPublishResult && group.m_owner == m_owner
				&& group.m_strId.equals(m_strId) && group.m_strText.equals(m_strText) && group.type
					.equals(type))) {
			return false;
		}
		if (m_questions.size() == group.m_questions.size()) {
			if (m_questions.containsAll(group.m_questions)) {
				return true;
			}
		}
		return false;
	}

	public boolean haveAnswer() {
		boolean bAns = false;
		for (int i = 0; i < m_questions.size(); i++) {
			VoteQuestion vq = m_questions.get(i);
			if (vq.haveAnswer()) {
				bAns = true;
				break;
			}
		}
		return bAns;
	}

	/**
	 * Unlike haveAnswer, an empty question list yields true here, since no question lacks an
	 * answer.
	 */
	public boolean haveAllAnswer() {
		boolean bAllAns = false;
		for (int i = 0; i < m_questions.size(); i++) {
			VoteQuestion vq = m_questions.get(i);
			if (!vq.haveAnswer()) {
				return bAllAns;
			}
		}
		bAllAns = true;
		return bAllAns;
	}

	public long getM_owner() {
		return m_owner;
	}

	public void setM_owner(long mOwner) {
		m_owner = mOwner;
	}

	public String getM_strId() {
		return m_strId;
	}

	public void setM_strId(String mStrId) {
		m_strId = mStrId;
	}

	public String getM_strText() {
		return m_strText;
	}

	public void setM_strText(String mStrText) {
		m_strText = mStrText;
	}

	public boolean isM_bForce() {
		return m_bForce;
	}

	public void setM_bForce(boolean force) {
		this.m_bForce = force;
	}

	public boolean isM_bPublish() {
		return m_bPublish;
	}

	public void setM_bPublish(boolean mBPublish) {
		this.m_bPublish = mBPublish;
	}

	public boolean isM_bPublishResult() {
		return m_bPublishResult;
	}

	public void setM_bPublishResult(boolean mBPublishResult) {
		this.m_bPublishResult = mBPublishResult;
	}

	public boolean isM_bDeadline() {
		return m_bDeadline;
	}

	public void setM_bDeadline(boolean mBDeadline) {
		this.m_bDeadline = mBDeadline;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<VoteQuestion> getM_questions() {
		return m_questions;
	}

	public void setM_questions(List<VoteQuestion> mQuestions) {
		m_questions = mQuestions;
	}

	public long[] getM_users() {
		return m_users;
	}

	public void setM_users(long[] mUsers) {
		m_users = mUsers;
	}
}
