/*
 * File helpers for streaming a URL to disk, copying single files or whole trees, and deleting
 * directory trees. The copy and download methods close the streams they open in finally blocks and
 * pass I/O errors to the caller. deleteDir reports nothing.
 */
package com.zenviria.kidenglish.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileUtils {
	/**
	 * Opens an HTTP connection with default settings and hands back its body stream, which the
	 * caller owns and must close.
	 */
	public static InputStream openUrlStream(String url) throws IOException {
		URL downUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) downUrl.openConnection();
		return conn.getInputStream();
	}

	/**
	 * Overwrites dest if it exists, moving the data through a 5 KB buffer.
	 */
	public static void copyFile(File src, File dest) throws IOException {
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try {
			bis = new BufferedInputStream(new FileInputStream(src));
			bos = new BufferedOutputStream(new FileOutputStream(dest));
			
			byte[] buffer = new byte[5 * 1024];
			int readCount = 0;
			while ((readCount = bis.read(buffer)) != -1) {
				bos.write(buffer, 0, readCount);
			}
			bos.flush();
		} finally {
			if (bis != null) {
				bis.close();
			}

			if (bos != null) {
				bos.close();
			}
		}
	}

	/**
	 * The target file is truncated first, since append is false. Errors are logged with their
	 * message and rethrown unchanged, and both streams are closed on every path.
	 */
	public static void downloadFile(String url, String fileName) throws IOException {
		LogUtil.infoTagged("KID_ENGLISH", "FileUtils downFile() from :" + url + " to :" + fileName);
		InputStream in = null;
		OutputStream out = null;
		byte[] buf = new byte[512]; // 512 byte
		try {
			in = openUrlStream(url);
			out = new FileOutputStream(fileName, false);
			int len = 0;
			// read returns -1 at end of stream, which ends the loop.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} catch (MalformedURLException e) {
			LogUtil.warnTagged("KID_ENGLISH", "FileUtils downFile():" + e.toString());
			throw e;
		} catch (IOException e) {
			LogUtil.warnTagged("KID_ENGLISH", "FileUtils downFile():" + e.toString());
			throw e;
		} finally {
			if (in != null) {
				in.close();
			}

			if (out != null) {
				out.close();
			}
		}
	}

	/**
	 * Does nothing when the path is missing or is a plain file. Deletion is depth first: each
	 * subdirectory is emptied and removed by the recursive call, and the directory itself is
	 * deleted last, once it is empty. Failed deletions are ignored.
	 */
	public static void deleteDir(String dirPath) {
		File file = new File(dirPath);
		if (file.exists() && file.isDirectory()) {
			if (file.listFiles().length == 0) {
				file.delete();
			} else {
				File delFile[] = file.listFiles();
				int i = file.listFiles().length;
				for (int j = 0; j < i; j++) {
					if (delFile[j].isDirectory()) {
						deleteDir(delFile[j].getAbsolutePath());
					}
					// For a subdirectory, the recursive call has already removed it, so this
					// delete finds nothing left.
					delFile[j].delete();
				}
				file.delete();
			}

		}
	}

	/**
	 * Mirrors a tree: toPath and any missing parents are created first, then files are copied one
	 * by one and each subdirectory is copied by recursion into the matching subpath. If fromPath
	 * cannot be listed as a directory, listFiles returns null and only the empty target is left.
	 */
	public static void copyDir(String fromPath, String toPath) throws IOException {
		new File(toPath).mkdirs();
		File[] currentFiles;
		File root = new File(fromPath);

		currentFiles = root.listFiles();

		if (currentFiles != null) {
			for (int i = 0; i < currentFiles.length; i++) {
				if (currentFiles[i].isFile()) {
					File copiedFile = new File(new File(toPath).getAbsolutePath() 
                          + File.separator + currentFiles[i].getName());
					copyFile(currentFiles[i], copiedFile);
				} 

				if (currentFiles[i].isDirectory()) {
					copyDir(fromPath + "/" + currentFiles[i].getName(), 
							toPath + "/" + currentFiles[i].getName());
				} 
			} 
		} 
	}
}
