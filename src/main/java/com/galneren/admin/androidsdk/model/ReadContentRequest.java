/*
 * Mutable bean describing one article's read state, built up through its setters and printed by
 * toString. It carries no @SerializedName keys, so any name-based JSON mapping uses the field
 * names as written.
 */
package com.galneren.admin.androidsdk.model;

import java.io.Serializable;

/**
 * This class provides model class for the read content request.
 */
public class ReadContentRequest implements Serializable {
	private String articletitle;

	/**
	 * Defaults to false until setIsread is called, and its getter is named getIsread rather than
	 * isIsread.
	 */
	private boolean isread;

	private String articleurl;

	private String category;

	private String titlehash;

	public String getArticletitle() {
		return articletitle;
	}

	public void setArticletitle(String articletitle) {
		this.articletitle = articletitle;
	}

	public boolean getIsread() {
		return isread;
	}

	public void setIsread(boolean isread) {
		this.isread = isread;
	}

	public String getArticleurl() {
		return articleurl;
	}

	public void setArticleurl(String articleurl) {
		this.articleurl = articleurl;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getTitlehash() {
		return titlehash;
	}

	public void setTitlehash(String titlehash) {
		this.titlehash = titlehash;
	}

	@Override
	public String toString() {
		// Null fields appear as the text null, because string concatenation converts them.
		return "ClassPojo [articletitle = " + articletitle + ", isread = "
				+ isread + ", articleurl = " + articleurl + ", category = "
				+ category + ", titlehash = " + titlehash + "]";
	}
}
