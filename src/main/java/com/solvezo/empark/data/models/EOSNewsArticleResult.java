/*
 * Wraps a list of news articles; getResult returns it as held.
 */
package com.solvezo.empark.data.models;

import java.util.List;

public class EOSNewsArticleResult {

	private List<EOSNewsArticle> result;

	public List<EOSNewsArticle> getResult() {
		return result;
	}

}
