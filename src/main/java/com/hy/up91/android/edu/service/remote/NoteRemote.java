/*
 * Loads the user's notes for a catalog of the current course, optionally with the full list of
 * note question ids. fetchNoteWithCat requests one page of notes and, when asked, calls
 * fetchNoteQuestionIds. That method pages through the id endpoint 50 at a time until it has
 * covered the total count.
 */
package com.hy.up91.android.edu.service.remote;

import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.hy.up91.android.edu.service.api.AppClient;
import com.hy.up91.android.edu.service.model.note.NoteQuestionList;
import com.hy.up91.android.edu.service.model.note.NoteWithCat;
import com.nd.hy.android.hermes.assist.AssistModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔记
 *
 */
public class NoteRemote {
    /**
     * 根据catalogId、noteType、pageIndex获取笔记
     */
    public static NoteWithCat fetchNoteWithCat(int catalogId, int noteType,
                                               int pageIndex, boolean isGetQuestionIds, boolean useScenarioMode,
                                               boolean filterMockPaper) throws BizException {
        // The user's current course and the catalogId argument are sent. Returns null when the
        // response has no data.
        int currentCourseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        BaseEntry<NoteWithCat> baseEntry = AppClient.INSTANCE.getApi()
                .getNoteWithCat(currentCourseId, catalogId, noteType, pageIndex, useScenarioMode, filterMockPaper);
        baseEntry.throwExceptionIfError();
        NoteWithCat note = null;
        if (baseEntry.getData() != null) {
            note = baseEntry.getData();
            // The ids are attached only when at least one is found; otherwise the note keeps
            // whatever question ids it already had.
            if (isGetQuestionIds) {
                List<Integer> questionIds = fetchNoteQuestionIds(catalogId, useScenarioMode, filterMockPaper);
                if (questionIds != null && questionIds.size() > 0) {
                    note.setQuestionIds(questionIds);
                }
            }
        }
        return note;
    }

    private static final int NOTE_QUESTIONIDS_PAGESIZE = 50;

    public static List<Integer> fetchNoteQuestionIds(int catalogId, boolean useScenarioMode,
                                                     boolean filterMockPaper) throws BizException {
        int currentCourseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        int pageIndex = 0;
        int pageCount = 0;
        List<Integer> questionIds = new ArrayList<>();
        do {
            BaseEntry<NoteQuestionList> baseEntry = AppClient.INSTANCE.getApi()
                    .getNoteQuestionIds(currentCourseId, catalogId, pageIndex, NOTE_QUESTIONIDS_PAGESIZE, useScenarioMode, filterMockPaper);
            baseEntry.throwExceptionIfError();
            // A page with no data or no ids leaves pageCount unchanged, so an empty first page
            // ends the loop after a single request.
            if (baseEntry.getData() != null) {
                NoteQuestionList data = baseEntry.getData();
                if (data.getQuestionIds() != null && data.getQuestionIds().size() > 0) {
                    // pageCount is the last page index. A total of 120 gives (120-1)/50 = 2, so
                    // pages 0, 1 and 2 are requested. Any total up to 50 gives 0, and the loop
                    // stops after the first request.
                    pageCount = (data.getTotalCount() - 1) / NOTE_QUESTIONIDS_PAGESIZE;
                    questionIds.addAll(data.getQuestionIds());
                }
            }
            pageIndex++;
        } while (pageCount > 0 && pageIndex <= pageCount);
        return questionIds;
    }
}
