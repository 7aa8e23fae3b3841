/*
 * Category record that DbHelper stores with one column per field, with id as the generated key; it
 * also travels between components as a Parcelable. writeToParcel and CREATOR must handle the same
 * six fields in the same order and types, or every later field reads shifted.
 */
package com.zenviria.kidenglish.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class Category implements Parcelable {
	/**
	 * Filled by DbHelper.save from the new row id; zero on an object never saved.
	 */
	private int id;
	private int mCategoryId;
	private String mCategoryName;
	private String mCategoryIconPath;
	private int isAvailable;
	private long mCreateDate;

	/**
	 * Rebuilds a Category by reading id, category id, name, icon path, availability and create
	 * date in exactly writeToParcel's order.
	 */
	public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
		@Override
		public Category createFromParcel(Parcel in) {
			Category category = new Category();
			category.id = in.readInt();
			category.mCategoryId = in.readInt();
			category.mCategoryName = in.readString();
			category.mCategoryIconPath = in.readString();
			category.isAvailable = in.readInt();
			category.mCreateDate = in.readLong();
			return category;
		}

		@Override
		public Category[] newArray(int size) {
			return new Category[size];
		}
	};

	public int getCategoryId() {
		return mCategoryId;
	}

	public void setCategoryId(int categoryId) {
		mCategoryId = categoryId;
	}

	public String getCategoryName() {
		return mCategoryName;
	}

	public void setCategoryName(String categoryName) {
		mCategoryName = categoryName;
	}

	public String getCategoryIconPath() {
		return mCategoryIconPath;
	}

	public void setCategoryIconPath(String categoryIconPath) {
		mCategoryIconPath = categoryIconPath;
	}

	public void setAvailable(int available) {
		isAvailable = available;
	}

	public void setCreateDate(long createDate) {
		mCreateDate = createDate;
	}

	@Override
	public int describeContents() {
		// 0: the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(id);
		out.writeInt(mCategoryId);
		out.writeString(mCategoryName);
		out.writeString(mCategoryIconPath);
		out.writeInt(isAvailable);
		out.writeLong(mCreateDate);
	}
}
