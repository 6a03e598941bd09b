/*
 * Copies a bundled asset database into a directory under the app's files area, opens the copy with
 * SQLiteDatabase and keeps each opened handle by name. openDatabase first calls migrateLegacyDb,
 * then builds the target directory from the static dbDirFormat template and creates it if needed.
 * It then overwrites the target with the asset and opens the result. The constructor must run
 * before either public method, since both read dbDirFormat, and each construction overwrites that
 * static for every instance.
 */
package com.galvivo.clean.cleancache.boost.jnk.cleaner;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class DatabaseManager {
	private Context context = null;
	private static String pathSuffix = StringDecoder.decode("");
	/**
	 * Maps a database name to the handle openDatabase opened for it; opening the same name again
	 * replaces the entry.
	 */
	private Map databases;
	private static String dbDirFormat = "";
	private static DatabaseManager inst = null;

	public DatabaseManager(Context context) {
		this.databases = new HashMap();
		this.context = context;
		File filesDir = context.getFilesDir();
		dbDirFormat = filesDir.getAbsolutePath() + StringDecoder.decode("");
	}

	/**
	 * Streams the named asset to targetPath in 1 KB chunks, truncating any existing file there.
	 * Returns true only after the copy loop and both closes finish, and false when the asset can't
	 * be opened, the target can't be created or a read or write throws.
	 */
	private boolean copyAsset(String assetName, String targetPath) {
		boolean copied = false;
		try {
			InputStream inputStream = this.context.getAssets().open(assetName);
			OutputStream fileOutputStream;
			try {
				fileOutputStream = new FileOutputStream(targetPath);
			} catch (Exception e) {
				e.printStackTrace();
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
				return copied;
			}
			try {
				byte[] buffer = new byte[1024];
				while (true) {
					int read = inputStream.read(buffer);
					if (read <= 0) {
						break;
					}
					fileOutputStream.write(buffer, 0, read);
				}
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
				fileOutputStream.close();
				copied = true;
			} catch (Throwable th) {
				if (inputStream != null) {
					inputStream.close();
				}
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			}
		} catch (Throwable th) {
		}
		return copied;
	}

	/**
	 * Fills the template's format specifiers with the package name through String.format; a
	 * template without specifiers comes back unchanged.
	 */
	private String getDbDir() {
		return String.format(dbDirFormat,
				new Object[] { this.context.getApplicationInfo().packageName });
	}

	public final SQLiteDatabase openDatabase(String name) {
		if (this.context != null) {
			String dbDir;
			String dbPath;
			migrateLegacyDb();
			dbDir = getDbDir();
			dbPath = getDbDir() + StringDecoder.decode("") + name;
			File file = new File(dbDir);
			// The directory has to exist or be created, otherwise null is returned and nothing is
			// copied.
			if (file.exists() || file.mkdirs()) {
				// The asset is copied on every call, so the file on disk is replaced by the
				// bundled version each time; a failed copy yields null.
				if (copyAsset(name, dbPath)) {
					SQLiteDatabase openDatabase = SQLiteDatabase.openDatabase(
							dbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
					if (openDatabase != null) {
						this.databases.put(name, openDatabase);
					}
					return openDatabase;
				}
				return null;
			}
			return null;
		}
		return null;
	}

	/**
	 * Runs only when the checked file is absent and the legacy file exists: copies the legacy file
	 * to targetPath in 1444-byte chunks, then deletes it. An IO error is printed, and if it
	 * happens before the copy finishes the legacy file is left in place.
	 */
	public final void migrateLegacyDb() {
		String targetPath = this.context.getFilesDir().getPath() + StringDecoder.decode("")
				+ this.context.getPackageName() + StringDecoder.decode("");
		File file = new File(StringDecoder.decode(""));
		File legacyFile = new File(dbDirFormat + StringDecoder.decode(""));
		if (!file.exists() && legacyFile.exists()) {
			try {
				InputStream fileInputStream = new FileInputStream(legacyFile.getAbsolutePath());
				FileOutputStream fileOutputStream = new FileOutputStream(
						targetPath);
				byte[] buffer = new byte[1444];
				while (true) {
					int read = fileInputStream.read(buffer);
					if (read == -1) {
						break;
					}
					fileOutputStream.write(buffer, 0, read);
				}
				fileInputStream.close();
				fileOutputStream.close();
				legacyFile.delete();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}
	}
}
