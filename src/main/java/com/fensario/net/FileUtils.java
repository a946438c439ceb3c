package com.fensario.net;

import java.io.File;
import java.io.IOException;

public class FileUtils {

	/**
	 * Creates the file, and its missing parent folders, when it does not exist yet.
	 * @return whether the file exists afterwards
	 */
	public static boolean createFile(File file) throws IOException {
		if (file.exists()) {
			return true;
		}
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		return file.createNewFile();
	}
}
