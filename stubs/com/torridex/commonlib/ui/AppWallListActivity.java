// Stand-in for the maker's common library (not served here): the cross-promotion app wall, an
// empty screen here.
package com.torridex.commonlib.ui;

import android.app.Activity;

public class AppWallListActivity extends Activity {
}
