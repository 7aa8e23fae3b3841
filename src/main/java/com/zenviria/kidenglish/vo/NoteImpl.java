/*
 * Stored note. id is the row key DbHelper sets on save, while mNoteId is the server's note id that
 * NetCommandReceiver compares to skip duplicates.
 */
package com.zenviria.kidenglish.vo;

public class NoteImpl {
	private int id;
	private int mNoteId;
	private String mNoteContent;
	private int mRead;

	public int getNoteId() {
		return mNoteId;
	}

	public void setNoteId(int noteId) {
		mNoteId = noteId;
	}

	public String getNoteContent() {
		return mNoteContent;
	}

	public void setNoteContent(String noteContent) {
		mNoteContent = noteContent;
	}

	public void setRead(int read) {
		mRead = read;
	}
}
