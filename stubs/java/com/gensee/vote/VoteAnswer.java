package com.gensee.vote;

/**
 * Stand-in for the live SDK's VoteAnswer (the SDK jar can't be had): one choice of a vote question,
 * whether this user chose it, whether it is the right one, and how many chose it in all.
 */
public class VoteAnswer {
    private String m_strId = "";
    private String m_strText = "";
    private boolean m_bChoose = false;
    private boolean m_bCorrect = false;
    private int m_nTotal = 0;

    public VoteAnswer() {
    }

    public VoteAnswer(String id, String text) {
        m_strId = id;
        m_strText = text;
    }

    public VoteAnswer cloneData() {
        VoteAnswer answer = new VoteAnswer(m_strId, m_strText);
        answer.m_bChoose = m_bChoose;
        answer.m_bCorrect = m_bCorrect;
        answer.m_nTotal = m_nTotal;
        return answer;
    }

    public String getM_strId() {
        return m_strId;
    }

    public String getM_strText() {
        return m_strText;
    }

    public boolean isM_bChoose() {
        return m_bChoose;
    }

    public void setM_bChoose(boolean choose) {
        m_bChoose = choose;
    }

    public int getM_nTotal() {
        return m_nTotal;
    }

    public void setM_nTotal(int total) {
        m_nTotal = total;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VoteAnswer)) {
            return false;
        }
        VoteAnswer a = (VoteAnswer) o;
        return a.m_strId.equals(m_strId) && a.m_strText.equals(m_strText) && a.m_bChoose == m_bChoose
                && a.m_bCorrect == m_bCorrect && a.m_nTotal == m_nTotal;
    }

    @Override
    public int hashCode() {
        return m_strId.hashCode();
    }
}
