package com.up91.android.exercise.service.ad;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.hy.android.hermes.assist.base.ModelSaver;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.db.query.WhereBuilder;
import com.up91.android.exercise.service.api.AppClient;
import com.up91.android.exercise.service.cache.UserExerciseCache;
import com.up91.android.exercise.service.model.Note;
import com.up91.android.exercise.service.model.NoteListResult;
import com.up91.android.exercise.service.model.RequestIntResult;
import com.up91.android.exercise.service.model.SaveMyNote;
import com.up91.android.exercise.service.model.question.Question;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目服务: single questions and the notes on them, in the current course.
 */
public class QuestionService {

    /**
     * The question as cached, else fetched (and cached).
     */
    public static Question getQuestion(int questionId) throws BizException {
        Question question = UserExerciseCache.getQuestion(questionId);
        if (question != null && question.getSubQuestions() != null) {
            return question;
        }
        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        return QuestionPageLoader.loadSingleQuestion(courseId, questionId, "", 0);
    }

    /**
     * Caches the questions around questionId among questionIds.
     */
    public static None syncQuestionIds(List<Integer> questionIds, int questionId) throws BizException {
        QuestionPageLoader.loadQuestionPage(questionIds, questionIds.indexOf(questionId));
        return null;
    }

    /**
     * A page of notes on a question: the user's own notes followed by a page of the others';
     * the count is of all. The notes are cached for the user, course and question.
     */
    public static NoteListResult getNoteList(int questionId, int pageIndex, int pageSize) throws BizException {
        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        List<Note> notes = new ArrayList<Note>(getMyNotes(courseId, questionId));
        int myCount = notes.size();
        NoteListResult others = getOtherNoteList(questionId, pageIndex, pageSize);
        if (others.getNoteList() != null) {
            notes.addAll(others.getNoteList());
        }
        String uid = "" + AssistModule.INSTANCE.getUserState().getUserId();
        for (Note note : notes) {
            note.setUid(uid);
            note.setCourseId(courseId);
        }
        WhereBuilder where = new WhereBuilder("uid", uid).and("courseId", courseId).and("questionId", questionId);
        ModelSaver<Note> saver = new ModelSaver<Note>(Note.class, where.getWhere(), where.getArgs());
        if (pageIndex == 0) {
            saver.saveList(notes);
        } else {
            saver.savePage(notes, pageSize, pageIndex * pageSize);
        }
        return new NoteListResult(myCount + others.getTotalCount(), notes);
    }

    /**
     * A page of the other users' notes on a question, with their count.
     */
    public static NoteListResult getOtherNoteList(int questionId, int pageIndex, int pageSize) throws BizException {
        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        BaseEntry<NoteListResult> result = AppClient.INSTANCE.getApi().getOtherNotePaging(courseId, questionId, pageIndex, pageSize);
        result.throwExceptionIfError();
        return result.getData() != null ? result.getData() : new NoteListResult(0, new ArrayList<Note>());
    }

    /**
     * 我的笔记 on a question.
     */
    public static ArrayList<Note> getMyNotes(int courseId, int questionId) throws BizException {
        BaseEntry<List<Note>> result = AppClient.INSTANCE.getApi().getNoteList(courseId, questionId, 0, 20);
        result.throwExceptionIfError();
        return result.getData() != null ? new ArrayList<Note>(result.getData()) : new ArrayList<Note>();
    }

    /**
     * 保存笔记: the user's note on a question of the given course, new or changed.
     */
    public static RequestIntResult fetchIntResult(int courseId, int questionId, String content) throws BizException {
        BaseEntry<RequestIntResult> result = AppClient.INSTANCE.getApi().saveNote(courseId, new SaveMyNote(questionId, content));
        result.throwExceptionIfError();
        return result.getData();
    }
}
