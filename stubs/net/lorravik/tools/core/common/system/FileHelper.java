// Stand-in for the ad SDK: file helpers.
package net.lorravik.tools.core.common.system;

import java.io.File;

public class FileHelper {
	public static boolean delete(File file) {
		return file.delete();
	}
}
