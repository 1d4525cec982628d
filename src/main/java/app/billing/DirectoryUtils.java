package app.billing;

import java.io.File;

public abstract class DirectoryUtils {

	/***
	 * Creates a directory if it doesn't exist.
	 * @param directoryPath path to the directory
	 * @return true on success
	 */
	public static boolean createDirectory(final String directoryPath) {
		return ensureDirectory(directoryPath);
	}

	/***
	 * Creates a directory if it doesn't exist.
	 * @param directoryPath path to the directory
	 * @return true on success
	 */
	public static boolean ensureDirectory(final String directoryPath) {
		boolean success = true;
		File dir = new File(directoryPath);
		if (!dir.exists()) {
			success = dir.mkdirs();
		}
		return success;
	}
	
}
