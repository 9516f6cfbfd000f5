/*
 * Framework action that fetches notes together with their catalog as a NoteWithCat from
 * NoteRemote. It uses a catalog, note type, page and three flags, all fixed at construction.
 */
package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.remote.NoteRemote;
import com.hy.up91.android.edu.service.model.note.NoteWithCat;
import com.nd.hy.android.hermes.frame.action.FrameAction;

import java.io.Serializable;

public class FetchNoteAction implements FrameAction {

    private int pageIndex;
    private int noteType;
    private int catalogId;
    /**
     * The three flags are forwarded as they are; this class does not read or combine them.
     */
    private boolean isGetQuestionIds;
    private boolean useScenarioMode;
    private boolean filterMockPaper;

    /**
     * catalogId comes first even though pageIndex is declared first among the fields; the fetch
     * call follows this constructor order, not the field order.
     */
    public FetchNoteAction(int catalogId, int noteType, int pageIndex, boolean isGetQuestionIds, boolean useScenarioMode, boolean filterMockPaper) {
        this.catalogId = catalogId;
        this.noteType = noteType;
        this.pageIndex = pageIndex;
        this.isGetQuestionIds = isGetQuestionIds;
        this.useScenarioMode = useScenarioMode;
        this.filterMockPaper = filterMockPaper;
    }

    public FetchNoteAction() {

    }

    @Override
    public Serializable execute() throws Exception {
        return fetchNote();
    }

    /**
     * The arguments go through in constructor order: catalogId, noteType, pageIndex, then the three
     * flags. The no-argument form sends zeros and false.
     */
    public NoteWithCat fetchNote() throws Exception {
        return NoteRemote.fetchNoteWithCat(catalogId, noteType, pageIndex, isGetQuestionIds, useScenarioMode, filterMockPaper);
    }
}
