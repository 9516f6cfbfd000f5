/*
 * Text watcher for PersonalInfoEditDialog's edit field. It restores the title as the hint when the
 * text becomes empty, and enables the commit button only for a non-empty value that differs from
 * the current one.
 */
package com.hy.up91.android.edu.view.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class PersonalInfoTextWatcher implements TextWatcher
{
    final PersonalInfoEditDialog dialog;

    PersonalInfoTextWatcher(PersonalInfoEditDialog dialog)
    {
        this.dialog=dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count)
    {
        if (charSequence == "" || charSequence.length() == 0)
        {
            dialog.cetEditContent.getEditText().setHint(dialog.title);
        }
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // With content "Tom", typing "Tom" or clearing the field disables commit, while "Tomy"
        // enables it.
        if (editable.length() != 0 && !editable.toString().equals(dialog.content))
        {
            dialog.tvCommit.setEnabled(true);
        }
        else
        {
            dialog.tvCommit.setEnabled(false);
        }
    }
}
