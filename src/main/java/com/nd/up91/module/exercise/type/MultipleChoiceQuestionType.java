/*
 * Multiple-choice variant of the single-choice renderer, with single mode turned off.
 */
package com.nd.up91.module.exercise.type;

import java.util.List;

/**
 * 多选题
 * 
 */
public class MultipleChoiceQuestionType extends SingleChoiceRenderer {

	@Override
	protected boolean isSingleMode() {
		return false;
	}

	@Override
	public String indicesToLetters(List<Integer> indices) {
		String s = "";
        if (indices != null && indices.size() > 0) {
            for (int i = 0; i < indices.size(); i++) {
                // Indices become letters in list order; for example, [0, 2] gives "AC".
                s += String.valueOf((char) (indices.get(i) + 'A'));
            }
        }

		return s;
	}
}
