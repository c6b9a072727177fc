/*
 * Main screen of the call recorder: it lists saved recordings from RecordingDao, lets the user
 * turn recording on or off, select and delete entries, and open a recording's detail screen.
 * onCreate calls initViews, which starts the service, builds the list with a native-ad header and
 * loads banner, interstitial and native ads. onResume reloads the list when the stored count has
 * changed and may offer a rate prompt. The records and selectedRecords lists are handed to
 * CallRecordAdapter, which reports selection changes back through onSelectionChanged. Dialogs use
 * the managed showDialog ids 0 to 4, built in onCreateDialog and refreshed in onPrepareDialog.
 */
package com.torridex.callrecorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAd.MediaCacheFlag;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.torridex.callrecorderkwmqscjyii.R;
import com.torridex.commonlib.dialog.CommonDialog;
import com.torridex.commonlib.dialog.DialogBuilder;
import com.torridex.commonlib.ui.ActivityHelper;
import com.torridex.commonlib.ui.AppWallListActivity;
import com.torridex.commonlib.ui.ExitDialogBuilder;
import com.torridex.commonlib.ui.ExitListener;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
		SelectionListener, ExitListener {

	private ImageView stateImage = null;
	private ListView recordList = null;
	private Button deleteButton = null;
	ImageView checkAllImage = null;

	/**
	 * Mirrors the select-all checkbox; onResume resets it and the checkbox image after a reload,
	 * because reloadRecords clears the selection.
	 */
	boolean allChecked = false;

	private TextView countText = null;
	private Button settingsButton = null;
	private TextView emptyText = null;

	RecordingDao recordManager = null;
	CallRecordAdapter recordAdapter = null;
	/**
	 * The same list instance is given to the adapter, and onItemClick indexes into it directly, so
	 * it must stay in the adapter's order.
	 */
	List records = null;
	List selectedRecords = null;
	private InterstitialAd interstitialAd = null;
	AdView bannerAd = null;

	boolean bannerShown = false;
	boolean nativeAdShown = false;

	/**
	 * Row id of the last clicked record, or -1 before any click.
	 */
	long selectedItemId = -1;
	private Handler handler = new Handler();

	AlertDialog rateDialog = null;
	/**
	 * Set by onItemClick and reset at the end of onResume, so the rate check runs only on the
	 * first resume after a record was opened.
	 */
	private boolean showRatePrompt = false;

	private Dialog createMessageDialog(int msgResId) {
		DialogBuilder builder = new DialogBuilder(this);
		builder.setMessage(msgResId);
		builder.setType(0);
		// Used for the storage and SD-card error dialogs, ids 3 and 4 in onCreateDialog.
		builder.setFirstButton(R.string.common_lang_ok, new FinishActivityListener(this));
		return builder.create();
	}

	private Dialog createDeleteDialog() {
		DialogBuilder builder = new DialogBuilder(this);
		// Left empty here because onCreateDialog runs once per id; onPrepareDialog writes the
		// current selection count each time it is shown.
		builder.setMessage("");
		builder.setType(0);
		builder.setFirstButton(R.string.select_dir_cancel, null);
		builder.setSecondButton(R.string.delete_selected, new DeleteSelectedRecordingsListener(this));
		return builder.create();
	}

	private Dialog createRateDialog() {
		DialogBuilder builder = new DialogBuilder(this);
		builder.setMessage(R.string.rate_5_star_message);
		builder.setType(1);
		builder.setFirstButton(R.string.prompt_dialog_button_later, null);
		builder.setSecondButton(R.string.prompt_dialog_button_never, new RateNeverListener(this));
		builder.setThirdButton(R.string.prompt_dialog_button_rate, new RateNowListener(this));
		return builder.create();
	}

	private Dialog createTipDialog() {
		DialogBuilder builder = new DialogBuilder(this);
		builder.setMessage(R.string.prompt_tip_message);
		builder.setType(0);
		builder.setFirstButton(R.string.prompt_dialog_button_ok, new TipOkListener(this));

		return builder.create();
	}

	/**
	 * Shows managed dialog id 1 only while the prompt-tip preference is true.
	 */
	final void showTipIfNeeded() {
		if (SettingsPrefs.getPromptTip(this))
			showDialog(1);
	}

	/**
	 * Swaps in a fresh getAll() result, empties the selection, pushes both to the adapter and
	 * resets the count label and the delete button to 0.
	 */
	final void reloadRecords() {
		if(records != null) {
			records.clear();
			records = null; }
		records = recordManager.getAll();
		selectedRecords.clear();
		if(recordAdapter != null) {
			recordAdapter.setData(records, selectedRecords); }

		// records.size() is the single format argument, so the label always matches the list just
		// loaded.
		String text = String.format(getString(R.string.records_count), records.size());
		countText.setText(text);
		updateDeleteCount(0);
	}
	
	private void loadBannerAndInterstitial() {
		AdRequest adRequest;
		try {
			// The banner stays hidden until something makes it visible; every ad step is wrapped
			// in catch-all blocks so an ad failure cannot stop screen setup.
			bannerAd = (AdView) findViewById(R.id.ad_main_banner);
			bannerAd.setVisibility(View.GONE);
			adRequest = new AdRequest.Builder().build();
			bannerAd.loadAd(adRequest);

		} catch (Throwable e) {
		}
		// Interstitial ads
		// Create an AdRequest and load the ad.
		try {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			interstitialAd.setAdListener(new AdClosedOpenDetailListener(this));
			adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		} catch (Throwable e) {
		}
	}

	private void initViews() {
		// Sends message code 1 to the service every time the screen is created.
		startService(CallRecorderService.newIntent(this, 1));

		// ####Facebook Ad Mini####
		adContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.ad_unit_facebook_mini, null);
		// Opened here and closed in onDestroy; every list load and the new-item flag update go
		// through it.
		recordManager = new RecordingDao(this, true);
		records = recordManager.getAll();
		selectedRecords = new ArrayList();

		boolean switchOn = SettingsPrefs.getSwitchState(this);
		stateImage = (ImageView) findViewById(R.id.image_switch_state);
		// The icon is taken from the stored switch state, not from any field, so it matches what
		// the service was last told.
		stateImage.setImageResource(switchOn ? R.drawable.ic_turn_on : R.drawable.ic_turn_off);
		stateImage.setOnClickListener(this);

		settingsButton = (Button) findViewById(R.id.btn_settings);
		settingsButton.setOnClickListener(new OpenSettingsListener(this));
		deleteButton = (Button) findViewById(R.id.button_record_list_delete);
		deleteButton.setOnClickListener(new ShowDeleteDialogListener(this));
		checkAllImage = (ImageView) findViewById(R.id.check_record_list_checkall);
		checkAllImage.setOnClickListener(new SelectAllToggleListener(this));

		countText = (TextView) findViewById(R.id.text_record_list_count);

		String text = String.format(getString(R.string.records_count), records.size());
		countText.setText(text);

		recordAdapter = new CallRecordAdapter(this, this, records, selectedRecords);
		recordList = (ListView) findViewById(R.id.list_records);
		// ####Facebook Ad Mini####
		recordList.addHeaderView(adContainer);
		// ####
		recordList.setAdapter(recordAdapter);
		recordList.setOnItemClickListener(this);
		// The ad area inside the header is hidden, so the header takes no visible space until an
		// ad is bound into it.
		adContainer.findViewById(R.id.ad_mini_container).setVisibility(View.GONE);

		emptyText = (TextView) findViewById(R.id.text_no_records);

		updateDeleteCount(0);

		showTipIfNeeded();
		
        // Ads are only requested on API 9 and newer; a runnable is posted to the main-thread
        // handler to run 12000 ms later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			// ####Admob Banner####
			loadBannerAndInterstitial();
			// ####Facebook Ad Mini####
			loadNativeAd();
			handler.postDelayed(new AdTimeoutRunnable(this), 12000);
        }

	}

	private void loadNativeAd() {
		try {
			nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
			nativeAd.setMediaViewAutoplay(false);
			nativeAd.setAdListener(new FacebookAdListener(this));
			nativeAd.loadAd(MediaCacheFlag.ALL);
		} catch (Throwable e) {
		}
	}

	/**
	 * Fills a view holding the nativeAdIcon, nativeAdTitle, nativeAdBody, nativeAdCallToAction and
	 * adChoicesView ids from the ad's data, then registers the whole view for ad clicks; each call
	 * appends another AdChoicesView to the container.
	 */
	public static void bindNativeAdView(NativeAd nativeAd, View adView, Context context) {

		ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
		TextView nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
		TextView nativeAdBody = (TextView) adView.findViewById(R.id.nativeAdBody);
		Button nativeAdCallToAction = (Button) adView.findViewById(R.id.nativeAdCallToAction);

		// Add the AdChoices icon
		LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.adChoicesView);
		AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd);
		adChoicesContainer.addView(adChoicesView);
		// Setting the Text
		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		nativeAdCallToAction.setVisibility(View.VISIBLE);
		nativeAdTitle.setText(nativeAd.getAdTitle());
		nativeAdBody.setText(nativeAd.getAdBody());

		// Download and display the ad icon.
		NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);

		// Register the ad view for click events
		nativeAd.registerViewForInteraction(adView);
	}

	/**
	 * The label is rebuilt from the resource each time, for example a count of 2 gives the
	 * delete_selected text followed by "(2)".
	 */
	final void updateDeleteCount(int count) {
		String text = getString(R.string.delete_selected);
		deleteButton.setText(text + "(" + count + ")");
	}

	/**
	 * Any earlier rate dialog is dismissed first so repeated prompts never stack.
	 */
	private void showRateDialog() {
		if(rateDialog != null) {
			rateDialog.dismiss();
			rateDialog = null;
		}

		rateDialog = new AlertDialog.Builder(this).create();

		rateDialog.setCanceledOnTouchOutside(true);
		rateDialog.show();
		Window window = rateDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		lp.gravity = Gravity.CENTER;
		lp.dimAmount = 0.45f;

		window.setAttributes(lp);
		// The content is set after show(), since the dialog installs its own layout when first
		// shown and would replace a layout set earlier.
		window.setContentView(R.layout.common_rate_5star_dialog);

		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		ImageView rateImage = (ImageView) window.findViewById(R.id.rate_5star_img);
		rateImage.setOnClickListener(new RateStarClickListener(this));

		Button okButton = (Button) window.findViewById(R.id.rate_5star_dialog_ok_sure);
		okButton.setOnClickListener(new RateOkClickListener(this));

		Button cancelButton = (Button) window.findViewById(R.id.rate_5star_dialog_no_thanks);
		cancelButton.setOnClickListener(new DismissDialogListener(this));
	}
	
	/**
	 * The builder gets three package names and the exit label; when it returns null the activity
	 * finishes at once without a dialog.
	 */
	public void showExitDialog() {
		ExitDialogBuilder dialogBuilder = new ExitDialogBuilder(this, this);
		Dialog dialog = dialogBuilder.create("com.torridex.photocollage", "com.torridex.effectsvideo", "com.torridex.audiorecorder", getString(R.string.common_lang_exit));
		if (dialog == null) {
			finish();
		} else {
			dialog.show();
		}
	}

	/**
	 * <p> called by SelectionListener interface
	 * to update the count on the delete button
	 */
	@Override
	public void onSelectionChanged() {
		// The adapter mutates selectedRecords before calling back, so its size is the current
		// selection count.
		updateDeleteCount(selectedRecords.size());
	}

	@Override
	public void onExitRequested() {
		finish();
	}

	/**
	 * <p> called by OnClickListener interface
	 */
	@Override
	public void onClick(View v) {

		// Writes the inverse of the stored state, updates the icon and sends code 2 to the service
		// when turning on, code 3 when turning off.
		if(v.equals(stateImage)) {
			boolean switchOn = SettingsPrefs.getSwitchState(this);
			SettingsPrefs.setSwitchState(this, !switchOn);
			stateImage.setImageResource(
					!switchOn ? R.drawable.ic_turn_on : R.drawable.ic_turn_off);

			startService(CallRecorderService.newIntent(this
					, !switchOn ? 2 : 3));
		}
	}

	/**
	 * Public with a single View parameter, the signature an android:onClick layout attribute
	 * needs.
	 */
	public void onClickAppWallIcon(View view) {
		startActivity(new Intent(this, AppWallListActivity.class));
	}

	/**
	 * <p> called by OnItemClickListener interface
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// do nothing when ListView is empty or header selected
		if(records == null || (recordList.getHeaderViewsCount() > 0 && position <= recordList.getHeaderViewsCount() - 1))
			return;

		// Header rows come first, so with one header a click at position 3 maps to records index
		// 2.
		int index = recordList.getHeaderViewsCount() > 0 ? position - recordList.getHeaderViewsCount() : position;

		CallRecord record = (CallRecord) records.get(index);
		// A record is marked not-new in memory and in the database, and the clicked row's holder
		// hides the marker right away without rebuilding the list.
		if(record.isNewItem()) {
			record.setNewItem(false);
			recordManager.setNewItem(record.getRowId(), false);

			RecordViewHolder holder = (RecordViewHolder) view.getTag();
			holder.newIndexIcon.setVisibility(View.GONE);
		}

		showRatePrompt = true;

		selectedItemId = record.getRowId();
		// When a loaded interstitial is shown, the detail activity is not started from this
		// method; the row id stays in selectedItemId.
		if(null != interstitialAd && interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			Intent intent = new Intent(this, RecordDetailActivity.class);
			intent.putExtra("item_id", selectedItemId);
			startActivity(intent);
		}
	}

	/**
	 * <p> called by dialog framework
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Unknown ids fall through and return null.
		Dialog dialog = null;

		switch(id) {
		case 0 : // delete confirmation
			dialog = createDeleteDialog();
			break;
		case 1 : // tip
			dialog = createTipDialog();
			break;
		case 2 : // rate
			dialog = createRateDialog();
			break;
		case 3 : // not enough storage
			dialog = createMessageDialog(R.string.common_lang_not_enough_storage);
			break;
		case 4 : // no SD card
			dialog = createMessageDialog(R.string.common_lang_no_sd_card);
			break;
		}

		return dialog;
	}

	/**
	 * <p> called by Activity framework
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, which looks up all views by id.
		setContentView(R.layout.activity_main);
		initViews();
		ActivityHelper.onCreate(this);
	}

	/**
	 * <p> called by Activity framework
	 * 
	 * @param menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * <p> called by Activity framework
	 */
	@Override
	protected void onDestroy() {
		// Dialog and ads go first, then the shared lists are emptied, the adapter released and the
		// DAO closed before handing back to the framework.
		if(rateDialog != null) {
			rateDialog.dismiss();
			rateDialog = null;
		}
		if(null != bannerAd) {
			bannerAd.destroy();
			bannerAd = null;
		}
		if (null != nativeAd) {
			nativeAd.destroy();
			nativeAd = null;
		}
		if(stateImage != null)
			stateImage = null;

		if(selectedRecords != null) {
			selectedRecords.clear();
			selectedRecords = null;
		}
		if(records != null) {
			records.clear();
			records = null;
		}
		if(recordAdapter != null) {
			recordAdapter.release();
			recordAdapter = null;
		}
		if(recordManager != null) {
			recordManager.close();
			recordManager = null;
		}

		super.onDestroy();
	}

	/**
	 * <p> called by Activity framework
	 * 
	 * @param keyCode
	 * @param event
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed and routed to the exit dialog; all other keys go to the default
		// handling.
		boolean handled = false;

		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK :
			showExitDialog();
			handled = true;
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}

		return handled;
	}

	/**
	 * <p> called by dialog framework
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch(id) {
		case 0 : // delete confirmation
			String text = getString(R.string.delete_selected_confirm_msg);
			// The count is the selection at the moment the dialog is shown.
			String message = String.format(text, selectedRecords.size());
			((CommonDialog)dialog).setMessage(message);
			break;
		}

		super.onPrepareDialog(id, dialog);
	}

	/**
	 * <p> called by Activity framework
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// reload only when the number of saved records changed
		if(records != null
				&& records.size() != recordManager.countAll()) {
			reloadRecords();
			if(allChecked) {
				checkAllImage.setBackgroundResource(R.drawable.ic_checkbox_unchecked);
				allChecked = false;
			}
		}

		// refresh the switch state image
		if(stateImage != null) {
			boolean switchOn = SettingsPrefs.getSwitchState(this);
			stateImage.setImageResource(
					switchOn ? R.drawable.ic_turn_on : R.drawable.ic_turn_off);
		}

		ActivityHelper.onResume(this);

		// chance is saved as chance + 1 before testing, so the dialog shows at chances 0, 3 and 6,
		// and at chance 7 the prompt is switched off for good.
		if(showRatePrompt && SettingsPrefs.getPromptRate(this)) {
			int chance = SettingsPrefs.getPromptRateChanceCount(this);
			SettingsPrefs.setPromptRateChanceCount(this, chance + 1);
			if(chance > 6) {
				SettingsPrefs.setPromptRate(this, false);
			} else if(chance % 3 == 0) {
				showRateDialog();
			}
		}

		showRatePrompt = false;
	}

	// ####Facebook ###
	LinearLayout adContainer;
	NativeAd nativeAd;
	// ####Facebook###
}
