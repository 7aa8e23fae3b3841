/*
 * One word of a category with its picture and voice paths. DbHelper stores it with a column per
 * field name, so queries such as where("mCategoryId", ...) depend on these exact names. id is the
 * row key filled in on save.
 */
package com.zenviria.kidenglish.vo;

public class Resource {
	private int id;
	private int mResourceId;
	private int mCategoryId;
	private String mWordCn;
	private String mWordEn;
	private String mPicPath;
	private String mVoicePath;
	private long mCreateDate;

	public int getResourceId() {
		return mResourceId;
	}

	public void setResourceId(int resourceId) {
		mResourceId = resourceId;
	}

	public int getCategoryId() {
		return mCategoryId;
	}

	public void setCategoryId(int categoryId) {
		mCategoryId = categoryId;
	}

	public String getWordCn() {
		return mWordCn;
	}

	public void setWordCn(String wordCn) {
		mWordCn = wordCn;
	}

	public String getWordEn() {
		return mWordEn;
	}

	public void setWordEn(String wordEn) {
		mWordEn = wordEn;
	}

	public String getPicPath() {
		return mPicPath;
	}

	public void setPicPath(String picPath) {
		mPicPath = picPath;
	}

	public String getVoicePath() {
		return mVoicePath;
	}

	public void setVoicePath(String voicePath) {
		mVoicePath = voicePath;
	}

	public void setCreateDate(long createDate) {
		mCreateDate = createDate;
	}
}
