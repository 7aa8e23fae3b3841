/*
 * Stored resource version string, with id as the row key DbHelper fills on save.
 */
package com.zenviria.kidenglish.vo;

public class ResourceVersion {
	private int id;
	private String mVersion;

	public String getVersion() {
		return mVersion;
	}

	public void setVersion(String version) {
		mVersion = version;
	}
}
