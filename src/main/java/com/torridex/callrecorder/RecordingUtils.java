/*
 * Static helpers used around recording: choosing a writable recordings or export folder, copying
 * streams, files and assets, asking the media scanner to index a file, running a command,
 * formatting durations, looking up and listing phone contacts, and stripping separators from phone
 * numbers. None keeps state; each call queries storage, the file system or the contacts provider
 * afresh.
 */
package com.torridex.callrecorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordingUtils {
	/**
	 * Prefers a folder on mounted external storage where a test file can be created, otherwise
	 * uses the app's internal files folder; both results end with a slash. The check may create
	 * the external folder.
	 */
	public static String getRecordingsDir(Context context) {
		String path = null;
		boolean sdCardExist = android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);

		if (sdCardExist) {
			path = android.os.Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/MhmCallRecorder/Recordings/";

			if (!isDirWritable(path))
				path = context.getFilesDir().getAbsolutePath()
						+ "/Recordings/";
		} else {
			path = context.getFilesDir().getAbsolutePath()
					+ "/Recordings/";
		}

		return path;

	}

	/**
	 * Unlike getRecordingsDir there is no internal fallback: null when external storage is not
	 * mounted or the folder is not writable.
	 */
	public static String getExportDir(Context context) {
		String path = null;
		boolean sdCardExist = android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);

		if (sdCardExist) {
			path = android.os.Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/CallRecorderExport/";

			if (!isDirWritable(path))
				return null;
		} else
			return null;

		return path;
	}

	/**
	 * Linear search comparing each unboxed element with key; returns the first matching index or
	 * -1.
	 */
	public static int indexOf(List<Integer> ints, int key) {

		for (int i = 0; i < ints.size(); i++) {
			if (ints.get(i) == key)
				return i;
		}

		return -1;
	}

	/**
	 * Creates missing parent folders, then copies in 4 KB chunks. Also closes `in`, so the caller
	 * hands over the stream. Errors during the copy are printed and then thrown, so a
	 * caller never takes a partial file for a finished copy.
	 */
	public static void copyStreamToFile(Context context, InputStream in,
			File outFile) throws IOException {
		String desPath = outFile.getAbsolutePath();
		// The parent is the text before the last slash: /a/b/c.mp3 gives /a/b.
		int idx = desPath.lastIndexOf("/");
		File parent = new File(desPath.substring(0, idx));

		if (!parent.exists())
			parent.mkdirs();

		BufferedInputStream bufin = null;
		FileOutputStream fout = null;
		BufferedOutputStream bufout = null;

		try {
			bufin = new BufferedInputStream(in);
			fout = new FileOutputStream(outFile);
			bufout = new BufferedOutputStream(fout);

			byte[] buffer = new byte[4096];
			int readLen = 0;
			while ((readLen = bufin.read(buffer)) != -1)
				bufout.write(buffer, 0, readLen);

			bufout.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
			// Rethrown after printing; the finally block still closes every stream before the
			// caller sees it.
			throw ex;
		} finally {
			if (bufin != null)
				bufin.close();
			if (bufout != null)
				bufout.close();
			if (fout != null)
				fout.close();
			if (in != null)
				in.close();
		}
	}

	/**
	 * The API check keeps older releases from calling scanFile; no MIME types or callback are
	 * passed, so the scan result is not reported back.
	 */
	@SuppressLint("NewApi")
	public static void scanMediaFile(Context context, String path) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
			MediaScannerConnection.scanFile(context.getApplicationContext(),
					new String[] { path }, null, null);
	}

	/**
	 * A missing source throws FileNotFoundException before any copying; otherwise the opened
	 * stream goes to copyStreamToFile, which closes it.
	 */
	public static void copyFile(Context context, String fromPath, String desPath)
			throws IOException {
		InputStream is = new FileInputStream(fromPath);
		File outFile = new File(desPath);
		copyStreamToFile(context, is, outFile);
	}

	/**
	 * dir must end with a separator, since the test name is appended directly: /x/y/ gives
	 * /x/y/crTesting.tmp. The folder is created if missing, an existing test file counts as
	 * writable without a create attempt, the test file is then deleted, and exceptions are
	 * swallowed.
	 */
	public static boolean isDirWritable(String dir) {
		boolean writable = false;
		try {
			File dirFile = new File(dir);
			if (!dirFile.exists())
				dirFile.mkdirs();

			File testFile = new File(dir + "crTesting.tmp");
			writable = true;
			if (!testFile.exists())
				writable = testFile.createNewFile();

			testFile.delete();
		} catch (Throwable ex) {
		}
		return writable;
	}

	/**
	 * Runtime.exec splits the string on whitespace and runs it without a shell; returns the exit
	 * status, or -1 when starting or waiting fails. If exec throws, process is null and the
	 * exception from destroy is swallowed.
	 */
	public static int execCommand(String cmdstr) {
		Process process = null;
		int exitValue = -1;
		try {
			process = Runtime.getRuntime().exec(cmdstr);
			exitValue = process.waitFor();
		} catch (Exception ex) {
		} finally {
			try {
				process.destroy();
			} catch (Exception ex) {
			}
		}

		return exitValue;
	}

	/**
	 * Hours appear only when nonzero and are not wrapped: 3725 gives 01:02:05, 125 gives 02:05.
	 */
	public static String formatDuration(int seconds) {

		String durationStr;

		int secs = seconds % 60;
		int mins = (seconds / 60) % 60;
		int hour = seconds / 3600;

		if (hour > 0) {
			durationStr = String.format("%02d:%02d:%02d", hour, mins, secs);
		} else {
			durationStr = String.format("%02d:%02d", mins, secs);
		}

		return durationStr;
	}

	/**
	 * Returns the display name of the first PhoneLookup match for the encoded number, or null when
	 * nothing matches or the query throws.
	 */
	public static String lookupContactName(Context context, String number) {

		String name = null;
		Cursor cursor = null;
		try {
			Uri uri = Uri.withAppendedPath(
					ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
					Uri.encode(number));
			cursor = context.getContentResolver().query(uri,
					new String[] { BaseColumns._ID, Phone.DISPLAY_NAME },
					null, null, null);

			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToNext();
				name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
			}
		} catch (Exception ex) {

		} finally {
			if (cursor != null)
				cursor.close();
		}

		return name;
	}

	/**
	 * Creates the parent folder, then copies in 4 KB chunks. IO errors are swallowed, so a failed
	 * copy can leave a missing or partial file without telling the caller.
	 */
	public static void copyAssetToFile(Context context, String inPath, String outPath) {

		InputStream is = null;
		FileOutputStream fs = null;
		
		int idx=outPath.lastIndexOf("/");
		String dir=outPath.substring(0, idx);
		File dirFile=new File(dir);
		if(!dirFile.exists())
			dirFile.mkdirs();
		
		try {
			is = context.getResources().getAssets().open(inPath);
			fs = new FileOutputStream(outPath);

			byte bt[] = new byte[4096];
			int len = 0;
			while ((len = is.read(bt)) > 0)
				fs.write(bt, 0, len);

		} catch (IOException e) {
		} finally {
			try {
				if (fs != null)
					fs.close();

				if (is != null)
					is.close();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Lists phone rows sorted by display name, keeping the first row for each number string. An
	 * exception ends the scan and returns the contacts gathered so far.
	 */
	public static List<Contact> loadContacts(Context context) {
		List<Contact> contacts = new ArrayList<Contact>();
		Cursor cursor = null;

		try {
			cursor = context.getContentResolver().query(Phone.CONTENT_URI,
					new String[] { BaseColumns._ID, Phone.NUMBER,
							Phone.DISPLAY_NAME, "sort_key" }, null, null,
					Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
			// Numbers already added, used to skip duplicates
			Map<String, String> numbers = new HashMap<String, String>();
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					String number = cursor.getString(cursor
							.getColumnIndex(Phone.NUMBER));
					String displayName = cursor.getString(cursor
							.getColumnIndex(Phone.DISPLAY_NAME));
					String sortKey = cursor.getString(cursor
							.getColumnIndex("sort_key"));
					String id = cursor.getString(cursor
							.getColumnIndex(BaseColumns._ID));
					// Matching is on the exact string, so numbers differing only in spaces or
					// dashes are both kept.
					if (numbers.containsKey(number)) {
						continue;
					}
					Contact contact = new Contact();
					contact.setNumber(number);
					contact.setName(displayName);
					contact.setSortKey(sortKey);
					contact.setId(Long.valueOf(id));

					contacts.add(contact);

					numbers.put(number, number);
				}
			}

			numbers.clear();
		} catch (Exception ex) {

		} finally {
			if (cursor != null)
				cursor.close();
		}

		return contacts;
	}

	/**
	 * Drops spaces and hyphens and keeps every other character: "+1 234-5" becomes "+12345". Null
	 * or empty input yields an empty string.
	 */
	public static String normalizePhoneNumber(String number) {
		String normalizedNumber = "";
		if (!TextUtils.isEmpty(number)) {
			final String PHONE_NUMBER_STRIP_PATTERN = " -";
			for (int i = 0; i < number.length(); i++) {
				char ch = number.charAt(i);
				if (PHONE_NUMBER_STRIP_PATTERN.indexOf(ch) != -1) {
					continue;
				}
				normalizedNumber = normalizedNumber + ch;
			}
		}
		return normalizedNumber;
	}
}
