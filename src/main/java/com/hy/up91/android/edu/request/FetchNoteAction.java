package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.remote.NoteRemote;
import com.hy.up91.android.edu.service.model.note.NoteWithCat;
import com.nd.hy.android.hermes.frame.action.FrameAction;

import java.io.Serializable;

public class FetchNoteAction implements FrameAction {

    private int pageIndex;
    private int userId;
    private int categoryId;
    private boolean flagOne;
    private boolean flagTwo;
    private boolean flagThree;

    public FetchNoteAction(int categoryId, int userId, int pageIndex, boolean flagOne, boolean flagTwo, boolean flagThree) {
        this.categoryId = categoryId;
        this.userId = userId;
        this.pageIndex = pageIndex;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
    }

    public FetchNoteAction() {

    }

    @Override
    public Serializable execute() throws Exception {
        return fetchNote();
    }

    /**
     * The arguments go through in constructor order: categoryId, userId, pageIndex, then the three
     * flags. The no-argument form sends zeros and false.
     */
    public NoteWithCat fetchNote() throws Exception {
        return NoteRemote.fetchNoteWithCat(categoryId, userId, pageIndex, flagOne, flagTwo, flagThree);
    }
}
