/*
 * Text watcher on the chat input that swaps the plus and send buttons after every edit, judging
 * only by the text's length.
 */
package cn.xiaoneng.uiview;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The send button stands in the plus button's place while the input holds text.
 */
class MessageTextWatcher implements TextWatcher
{
    final FaceRelativeLayout owner;

    MessageTextWatcher(FaceRelativeLayout owner)
    {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Spaces count as text here: any non-zero length, even a single blank, shows send and
        // hides plus.
        boolean empty = s.length() == 0;
        // INVISIBLE rather than GONE keeps each button's space in the layout, so the two swap in
        // place without moving their neighbours.
        owner.plusButton.setVisibility(empty ? View.VISIBLE : View.INVISIBLE);
        owner.sendButton.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
    }
}
