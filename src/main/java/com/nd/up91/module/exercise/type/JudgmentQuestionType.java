/*
 * Renders a true/false question as a two-option single choice. Its options and its answer strings
 * are the two labels, with letter prefixes turned off.
 */
package com.nd.up91.module.exercise.type;

import com.nd.up91.module.exercise.data.Question;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 判断题
 * 
 */
public class JudgmentQuestionType extends SingleChoiceRenderer {
	private final static String[] labels = {"对","错"};
	
	@Override
	protected List<String> getOptions(Question question) {
		return Arrays.asList(labels);
	}

	@Override
	protected boolean isShowAlpha() {
		return false;
	}
	
	@Override
	public String indicesToLetters(List<Integer> indices) {
		String s = "";
		if (indices != null && indices.size() > 0) {
			// Only the first index counts; any value other than 0 or 1 gives an empty string.
			int n = indices.get(0);
			if (n >= 0 && n <= 1) {
				s = labels[n];
			}
		}

		return s;
	}

	
	@Override
	public List<Integer> lettersToIndices(String letters) {
		List<Integer> ret = new ArrayList<Integer>();
		// Exact match only, so null or unknown text gives an empty list.
		for (int i = 0; i < labels.length; ++i) {
			if (labels[i].equals(letters)) {
				ret.add(i);
			}
		}
		return ret;
	}
}
