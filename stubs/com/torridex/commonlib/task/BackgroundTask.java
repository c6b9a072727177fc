// Small replacement for the maker's common library (not served here). start() runs the pre hook
// on the calling thread, doInBackground on a worker thread, then the post hook on the main
// thread. Each hook is served under both names the tasks override.
package com.torridex.commonlib.task;

import android.os.Handler;
import android.os.Looper;

public abstract class BackgroundTask {

	protected void preExecute() {
	}

	protected void onPreExecute() {
	}

	protected abstract void doInBackground();

	protected void postExecute() {
	}

	protected void onPostExecute() {
	}

	public void start() {
		preExecute();
		onPreExecute();
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				doInBackground();
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						postExecute();
						onPostExecute();
					}
				});
			}
		}.start();
	}
}
