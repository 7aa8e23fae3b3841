/*
 * Extracts every entry of a zip file under a target directory. Each entry's path is checked
 * against the target first. Then its parent folders are made and its bytes are copied out, while
 * directory entries only produce folders.
 */
package com.zenviria.kidenglish.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {
	/**
	 * descDir is joined to entry names without adding a separator: "/sd/app/" with "a/b.mp3" gives
	 * "/sd/app/a/b.mp3". Any "*" in the result becomes "/".
	 */
	public static void unzip(File zipFile, String descDir) throws IOException	{				
		File pathFile = new File(descDir);				
		if(!pathFile.exists()) {
			pathFile.mkdirs();
		}			
		
		ZipFile zip = new ZipFile(zipFile);			
		try {
			for (Enumeration entries = zip.entries(); entries.hasMoreElements();) {			
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String zipEntryName = entry.getName();
				InputStream in = zip.getInputStream(entry);	 			
				String outPath = (descDir + zipEntryName).replaceAll("\\*", "/");
				// Compares canonical paths, so an entry like "../x.mp3" that resolves outside
				// descDir stops the whole extraction with an IOException. Entries already written
				// stay on disk.
				if (!isInside(pathFile, new File(outPath))) {
					in.close();
					throw new IOException("Zip entry outside of target directory: " + zipEntryName);
				}
			
				// 判断路径是否存在,不存在则创建文件路径
				File file = new File(outPath.substring(0, outPath.lastIndexOf('/')));
				if (!file.exists()) {
					file.mkdirs();
				}
				// 判断文件全路径是否为文件夹
				if (new File(outPath).isDirectory()) {
					in.close();
					continue;
				}
			
				LogUtil.info("unZipFiles:" + outPath);
				OutputStream out = new FileOutputStream(outPath);
				try {
					byte[] buf1 = new byte[1024];
					int len;
					while ((len = in.read(buf1)) > 0) {
						out.write(buf1, 0, len);
					}
				} finally {
					in.close();
					out.close();
				}						
			}
		} finally {
			zip.close();
		}
		
		LogUtil.info("******************解压完毕********************");		
	}

	/**
	 * The separator added to base keeps a sibling such as "/sd/app2" from counting as inside
	 * "/sd/app". A target equal to the directory itself also counts as inside.
	 */
	private static boolean isInside(File dir, File target) throws IOException {
		String base = dir.getCanonicalPath();
		String path = target.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return path.equals(base) || path.startsWith(prefix);
	}
}
