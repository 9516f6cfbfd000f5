package com.gensee.vote;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live SDK's VoteQuestion (the SDK jar can't be had): one question of a vote, of
 * type single, multi or text, with its choices or the text this user answered.
 */
public class VoteQuestion {
    public static final String TYPE_SINGLE = "single";
    public static final String TYPE_MULTI = "multi";
    public static final String TYPE_TEXT = "text";

    private String m_strId = "";
    private String m_strText = "";
    private String m_strType = TYPE_SINGLE;
    private boolean m_bMust = false;
    private String m_strAnswer = "";
    private List<VoteAnswer> m_answers = new ArrayList<VoteAnswer>();

    public VoteQuestion() {
    }

    public VoteQuestion(String id, String text, String type) {
        m_strId = id;
        m_strText = text;
        m_strType = type;
    }

    public VoteQuestion cloneData() {
        VoteQuestion question = new VoteQuestion(m_strId, m_strText, m_strType);
        question.m_bMust = m_bMust;
        question.m_strAnswer = m_strAnswer;
        for (VoteAnswer answer : m_answers) {
            question.m_answers.add(answer.cloneData());
        }
        return question;
    }

    /**
     * A text question is answered by a text, the others by at least one choice.
     */
    public boolean haveAnswer() {
        if (TYPE_TEXT.equals(m_strType)) {
            return null != m_strAnswer && !"".equals(m_strAnswer);
        }
        for (VoteAnswer answer : m_answers) {
            if (answer.isM_bChoose()) {
                return true;
            }
        }
        return false;
    }

    public String getM_strId() {
        return m_strId;
    }

    public String getM_strText() {
        return m_strText;
    }

    public List<VoteAnswer> getM_answers() {
        return m_answers;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VoteQuestion)) {
            return false;
        }
        VoteQuestion q = (VoteQuestion) o;
        return q.m_strId.equals(m_strId) && q.m_strText.equals(m_strText) && q.m_strType.equals(m_strType)
                && q.m_bMust == m_bMust && q.m_strAnswer.equals(m_strAnswer) && q.m_answers.equals(m_answers);
    }

    @Override
    public int hashCode() {
        return m_strId.hashCode();
    }
}
