package com.torridex.callrecorder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests share: the host's service delivery, waiting on tasks, and a contacts provider. */
final class TestSupport {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, giving worker threads time. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/** The service intents started since the last call, taken off the queue. */
	static List<Intent> startedServices() {
		List<Intent> intents = new ArrayList<Intent>();
		Intent intent;
		while ((intent = shadowOf(app()).getNextStartedService()) != null)
			intents.add(intent);
		return intents;
	}

	static List<Integer> codes(List<Intent> intents) {
		List<Integer> codes = new ArrayList<Integer>();
		for (Intent intent : intents)
			codes.add(intent.getIntExtra("code", 0));
		return codes;
	}

	/** Hands the started service intents to the service, as the host does; returns their codes. */
	static List<Integer> deliver(ServiceController<CallRecorderService> service) {
		List<Intent> intents = startedServices();
		for (Intent intent : intents)
			service.withIntent(intent).startCommand(0, 1);
		idle();
		return codes(intents);
	}

	static ContactsProvider serveContacts() {
		return Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
	}

	/** Phone rows (id, number, name, sort key); a phone lookup gets the rows of its number. */
	public static class ContactsProvider extends ContentProvider {
		final List<String[]> rows = new ArrayList<String[]>();

		void add(String id, String number, String name) {
			rows.add(new String[] { id, number, name, name });
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "data1", "display_name", "sort_key" });
			boolean lookup = uri.getPath().startsWith("/phone_lookup/");
			for (String[] row : rows)
				if (!lookup || row[1].equals(uri.getLastPathSegment()))
					cursor.addRow(row);
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
