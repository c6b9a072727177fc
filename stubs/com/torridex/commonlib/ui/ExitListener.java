// Small replacement for the maker's common library (not served here): told when the user
// confirms leaving the app.
package com.torridex.commonlib.ui;

public interface ExitListener {
	void onExitRequested();
}
