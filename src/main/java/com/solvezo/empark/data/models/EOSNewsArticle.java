/*
 * Stores one news article's text, images, links and last-modified date as ORMLite columns. It
 * orders articles by token, with the highest token first.
 */
package com.solvezo.empark.data.models;

import com.solvezo.empark.utils.DateFormatter;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class EOSNewsArticle extends EOSBaseModel implements Comparable<EOSNewsArticle> {

	private static final long serialVersionUID = -3153509365426270975L;

	/**
	 * DataType.SERIALIZABLE stores this object as a serialised blob in one column.
	 */
	@DatabaseField(dataType = DataType.SERIALIZABLE, canBeNull = true)
	private EOSNewsArticleImage regular_image;

	@DatabaseField(dataType = DataType.SERIALIZABLE, canBeNull = true)
	private EOSNewsArticleImage small_image;

	@DatabaseField
	private String text;

	@DatabaseField(dataType = DataType.SERIALIZABLE, canBeNull = true)
	private EOSNewsDate last_modifed;

	@DatabaseField(dataType = DataType.SERIALIZABLE, canBeNull = true)
	private List<EOSNewsArticleLink> links;

	@DatabaseField
	private String title;

	@DatabaseField
	private String sub_title;

	@DatabaseField
	private boolean visible;

	public boolean isVisible() {
		return visible;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return sub_title;
	}

	public String getText() {
		return text;
	}

	public EOSNewsArticleImage getRegularImage() {
		return regular_image;
	}

	public EOSNewsArticleImage getSmallImage() {
		return small_image;
	}

	public List<EOSNewsArticleLink> getLinks() {
		return links;
	}

	public Date getDate() {
		// last_modifed must be set, because its date text is dereferenced and then parsed by the
		// shared DateFormatter.
		return DateFormatter.getInstance().parse(last_modifed.getDate());
	}

	@Override
	public int compareTo(EOSNewsArticle otherArticle) {
		// Stays 0, treating the articles as equal, when either token is null or empty.
		int result = 0;

		if ((!StringUtils.isEmpty(getToken()))
				&& !StringUtils.isEmpty(otherArticle.getToken())) {
			try {
				// The comparison is negated for descending order: "5" against "12" gives -1, which
				// is flipped to 1, so "12" sorts first.
				result = (Integer.valueOf(Integer.parseInt(getToken())).compareTo(Integer.parseInt(otherArticle
						.getToken())) * -1);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				// Tokens that are not int numbers are compared as text, also reversed: "b" against
				// "a" gives 1, which becomes -1, so "b" sorts first.
				result = getToken().compareTo(otherArticle.getToken()) * -1;
			}
		}

		return result;
	}
}
