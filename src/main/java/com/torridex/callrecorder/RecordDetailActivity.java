/*
 * Plays back one saved call recording and offers actions on it. onCreate runs initRecordDetail,
 * which looks the record up by the "item_id" extra, checks that its audio file exists, raises the
 * music stream volume, prepares a MediaPlayer and wires the buttons to their own listener classes.
 * Any failure during that setup shows a data error and closes the screen. The handler, player,
 * record, seek bar and text views are package-visible so those listeners and runnables can drive
 * playback through them. onDestroy clears pending handler work, frees the ads, restores the
 * volume, closes the DAO and releases the player.
 */
package com.torridex.callrecorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.torridex.callrecorderkwmqscjyii.R;

import java.io.File;
import java.text.SimpleDateFormat;

public class RecordDetailActivity extends Activity implements MediaPlayer.OnCompletionListener{

	NativeAd nativeAd;
	LinearLayout adContainer;
	LinearLayout adUnitContainer;
	
	/**
	 * Opened in initRecordDetail and closed and nulled in onDestroy.
	 */
	RecordingDao recordStore = null;
	private Button trashButton = null;
	private Button backButton = null;
	CallRecord record = null;
	private TextView titleText = null;
	private TextView callerNameText = null;
	private TextView callerNumberText = null;
	private TextView totalTimeText = null;
	TextView playedTimeText = null;
	Button playPauseButton = null;
	int dialogId = DIALOG_ENABLE_SPEAKER;
	private Button exportButton = null;
	private Button shareButton = null;
	private Button callButton = null;
	private Button messageButton = null;
	Button noOtherSideVoiceButton = null;
	
	
	SeekBar progressSeekBar = null;
	MediaPlayer mediaPlayer = null;
	String recordPath = null;
	
	Handler handler = null;
	
	/**
	 * Built with this activity when the object is constructed, before onCreate runs; onCompletion
	 * and onDestroy take it off the handler so it stops running.
	 */
	Runnable progressUpdater = new ProgressUpdater(this);
	
	/**
	 * -1 means there is no volume to restore: either raiseVolume has not run, or a wired headset
	 * was on when it ran.
	 */
	private int savedVolume =  -1;
	private AudioManager audioManager;
	
	AdView bannerAdView = null;
	
	private static final int REQUEST_CODE_EXPORT = 0;
	
	/**
	 * IDs passed to onCreateDialog; any other ID gets a null dialog.
	 */
	static final int DIALOG_DELETE = 0;
	static final int DIALOG_ENABLE_SPEAKER = 1;
	
	
	ImageView loadingImage = null;
	Animation loadingAnimation = null;
	boolean loaded = false;
	/**
	 * Player state: 1 at the start, 2 playing, 3 paused.
	 */
	int playState = 1;
	
	/**
	 * Fills an inflated ad layout from a loaded native ad: texts, call-to-action, icon and a
	 * choices view. It then sizes the media view to the full screen width and registers the whole
	 * view for clicks. It is static and uses the context only for the window manager and the
	 * choices view.
	 */
	public static void bindNativeAd(NativeAd nativeAd, View adView, Context context) {
		ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
		TextView nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
		TextView nativeAdBody = (TextView) adView.findViewById(R.id.nativeAdBody);
		MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.nativeAdMedia);
		Button nativeAdCallToAction = (Button) adView.findViewById(R.id.nativeAdCallToAction);
		LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.adChoicesView);
		AdChoicesView aView = new AdChoicesView(context, nativeAd);
		adChoicesContainer.addView(aView);
		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
	    nativeAdCallToAction.setVisibility(View.VISIBLE);
	    nativeAdTitle.setText(nativeAd.getAdTitle());
	    nativeAdBody.setText(nativeAd.getAdBody());
	    // Downloading and setting the ad icon.
	    NativeAd.Image adIcon = nativeAd.getAdIcon();
	    NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

	    NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
	    
	    int width = adCoverImage.getWidth();
	    int height = adCoverImage.getHeight();
	     
	    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();
	    DisplayMetrics displayMetrics = new DisplayMetrics();
	    display.getMetrics(displayMetrics);
	    int screenWidth = displayMetrics.widthPixels;
	    int screenHeight = displayMetrics.heightPixels;
	    // The cover keeps its aspect ratio at full screen width: a 1200x628 cover on a
	    // 1080-pixel-wide screen gives scale 0.9 and a height of 565.
	    double scale = (double)screenWidth / width;
	    int targetHeight = (int) (scale * height);

	    // 这里希望对该广告图片做一个限制，最大高度不多于屏幕高度1/3. 
	    int maxHeight = screenHeight / 3;
	    // On a 1920-pixel-high screen the cap is 640, so 565 stays; a 600x600 cover (scale 1.8,
	    // height 1080) is cut to 640. The width stays the full screen width either way.
	    targetHeight = Math.min(targetHeight, maxHeight);
	    
	    LinearLayout.LayoutParams adMediaLP = new LinearLayout.LayoutParams(screenWidth, targetHeight);
		nativeAdMedia.setLayoutParams(adMediaLP);
		 // Wire up native ad with the layout.
	    nativeAdMedia.setNativeAd(nativeAd);
	    nativeAd.registerViewForInteraction(adView);
	}
	
	
	
	
	
	/**
	 * Each step that can fail throws, and onCreate turns any exception into a toast and finish().
	 * Fields set before the failure remain set, which is why onDestroy checks each one for null.
	 */
	private void initRecordDetail() throws Exception {
		
		
		handler = new Handler();
		
		recordStore = new RecordingDao(this, true);
		
		// -1 is the default when the extra is absent, so a missing id fails before any DAO lookup.
		long id = getIntent().getLongExtra("item_id", -1);
		
		if (id == -1) {
			throw new Exception("no record was found");
		}
		
		record = recordStore.getRecording(id);
		
		if (record == null) {
			throw new Exception("record is null");
		}

		
		// The file name is appended with no separator added, so the path is only right if the
		// directory string already ends with one.
		recordPath = RecordingUtils.getRecordingsDir(this) + record.getFileName();
		
		File recFile = new File(recordPath);
		if (!recFile.exists()) {
			throw new Exception("no record file was found");
		}
		
		loaded = false;
		loadingImage = (ImageView) findViewById(R.id.loading_img);
		loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.common_anim_rounding);
		
		adContainer = (LinearLayout) findViewById(R.id.detail_nativeAdContainer);
		// Inflating with adContainer as root attaches the layout to it and returns the root, so
		// adUnitContainer refers to the same view as adContainer.
		adUnitContainer = (LinearLayout)getLayoutInflater()
				.inflate(R.layout.ad_unit_facebook_full, adContainer);
		adContainer.setVisibility(View.GONE);
		
		audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		// This runs before the player is prepared. If prepare then throws, audioManager is already
		// set, so onDestroy still puts the old volume back.
		raiseVolume();
		
		mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(recordPath);
        // prepare() is synchronous and throws on an unreadable file, which sends the activity to
        // the error toast; getDuration below relies on it having succeeded.
        mediaPlayer.prepare();
        mediaPlayer.setOnCompletionListener(this);
        
        backButton = (Button)findViewById(R.id.btn_back);
        backButton.setOnClickListener(new RecordDetailCloseListener(this));
        trashButton = (Button)findViewById(R.id.btn_trash);
        trashButton.setOnClickListener(new ShowDeleteRecordDialogListener(this));
	
        titleText = (TextView)findViewById(R.id.text_record_detail_title);
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		titleText.setText(sdf.format(record.getStartTime()));
		callerNameText = (TextView)findViewById(R.id.text_caller_name);
		callerNumberText = (TextView)findViewById(R.id.text_caller_number);
		String callName = record.getContactName();
		String callNumber = record.getContactNumber();
	
		callerNameText.setText(callName);

		// When the stored name equals the number, ignoring case, the number line is hidden so the
		// same text is not shown twice. A null number falls to the else branch and is set as is.
		if (callNumber != null && callNumber.equalsIgnoreCase(callName)) {
			callerNumberText.setVisibility(View.GONE);
		} else {
			callerNumberText.setText(callNumber);
		}
		
		totalTimeText = (TextView) findViewById(R.id.text_palyer_total_time);
		// getDuration is in milliseconds, and integer division drops the remainder: 75,500 ms
		// gives 75 seconds.
		totalTimeText.setText(RecordingUtils.formatDuration(mediaPlayer.getDuration()/1000));
		
		playedTimeText = (TextView) findViewById(R.id.text_palyer_played_time);
		playedTimeText.setText(RecordingUtils.formatDuration(0));
		
		progressSeekBar = (SeekBar)findViewById(R.id.seekbar_play_progress);
		progressSeekBar.setOnSeekBarChangeListener(new PlaybackSeekListener(this));
		
		playPauseButton = (Button)findViewById(R.id.btn_player_play_pause);
		playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
		
		exportButton = (Button)findViewById(R.id.btn_record_detail_export);
		exportButton.setOnClickListener(new ChooseSaveFolderListener(this));
		
		shareButton = (Button)findViewById(R.id.btn_record_detail_share);
		shareButton.setOnClickListener(new ShareRecordingListener(this));
		
		callButton = (Button)findViewById(R.id.btn_record_detail_call);
		callButton.setOnClickListener(new CallContactListener(this));
		
		noOtherSideVoiceButton = (Button)findViewById(R.id.btn_no_other_side_voice);
		noOtherSideVoiceButton.setOnClickListener(new ShowSpeakerDialogListener(this));
		
		messageButton = (Button)findViewById(R.id.btn_record_detail_message);
		messageButton.setOnClickListener(new SendSmsClickListener(this));
		
		// Ads load only from API level 9 up. The same check guards ResetViewsRunnable, posted
		// 12,000 ms later on the handler that onDestroy clears.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			loadBannerAd();
			loadNativeAd();
		
			handler.postDelayed(new ResetViewsRunnable(this), 12*1000);
		}
		
	}
	
	/**
	 * Any exception while finding or loading the banner is swallowed and can leave bannerAdView
	 * null, so onPause, onResume and onDestroy check it before use. The view is hidden right after
	 * the request is sent.
	 */
	private void loadBannerAd()
	{
		try {
			bannerAdView = (AdView)findViewById(R.id.ad_detail_banner);
			AdRequest adRequest = new AdRequest.Builder().build();
			bannerAdView.loadAd(adRequest);
			bannerAdView.setVisibility(View.GONE);
		} catch(Exception ex) {
			
		}
	}
	
	private void raiseVolume()
	{
		// With a wired headset on, the volume is left alone and savedVolume is set to -1.
		// Otherwise the current music volume is saved and the stream is set to its maximum, e.g. 7
		// of 15 is saved and 15 applied, with the flag that drops queued sound and vibration.
		if (!audioManager.isWiredHeadsetOn()) {
			savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		} else {
			savedVolume = -1;
		}
	}

	private void restoreVolume()
	{
		// Restores only when a volume was saved and no wired headset is on at this moment, so
		// plugging one in during playback keeps the raised volume.
		if (savedVolume != -1 && 
				!audioManager.isWiredHeadsetOn()) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		}
	}
	
	/**
	 * Starts the loading animation, then requests the native ad with all media cached;
	 * DetailAdListener receives the outcome. Exceptions are swallowed, so an ad failure does not
	 * interrupt the playback setup that follows.
	 */
	private void loadNativeAd() 
	{
		try {
			if (loadingImage != null) {
				loadingImage.setVisibility(View.VISIBLE);
				// Clearing first makes the animation restart from the beginning if it was already
				// running.
				loadingImage.clearAnimation();
				loadingImage.startAnimation(loadingAnimation);
			}
			nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
			nativeAd.setMediaViewAutoplay(false);
			// Set a listener to get notified on changes or when the native ad is clicked.
			nativeAd.setAdListener(new DetailAdListener(this));
			// Initiate a request to load the ad.
			nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
			
		} catch(Exception ex) {
			
		}
		
	}
	
	/**
	 * Cancel sits on the positive button with no listener, so it only closes the dialog; deletion
	 * is on the negative button.
	 */
	public Dialog createDeleteDialog()
	{		
		return new CustomDialogBuilder(this)
			.setMessage(R.string.delete_record_confirm_msg)
			.setDefaultButton(0)
			.setPositiveButton(R.string.select_dir_cancel, null)
			.setNegativeButton(R.string.delete_selected, new DeleteRecordingListener(this))
			.build();
	}
	
	/**
	 * OK carries EnableAutoSpeakerListener; cancel just closes the dialog.
	 */
	public Dialog createSpeakerDialog() {	
		return new CustomDialogBuilder(this)
			.setMessage(R.string.prompt_turn_on_speaker)
			.setDefaultButton(0)
			.setPositiveButton(R.string.common_lang_ok, new EnableAutoSpeakerListener(this))
			.setNegativeButton(R.string.common_lang_cancel, null)
			.build();
	}
	

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
		// The result's "path" extra is the export destination, the same key SelDirActivity fills
		// when OK is pressed.
		case REQUEST_CODE_EXPORT:
		{
			// A cancelled result or a missing intent leaves the recording where it is.
			if (resultCode == RESULT_OK && data != null) {
				String path = data.getStringExtra("path");
				
				try {
					RecordingUtils.copyFile(this, recordPath, path);
					Toast.makeText(this, String.format(getString(R.string.export_finished), path), Toast.LENGTH_SHORT).show();
				} catch(Exception ex) {
					Toast.makeText(this, R.string.error_save_file_failed, Toast.LENGTH_SHORT).show();
					// A failed copy stops here, so the media scan runs only for a file that was
					// written. A scan failure is ignored because the export has already succeeded.
					break;
				}
				
				try {
					RecordingUtils.scanMediaFile(this, path);
				} catch(Exception ex) {
					
				}
			}
			break;
		}
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Removing the updater stops it from rescheduling itself; the reset runs 10 ms later on
		// the same handler.
		handler.removeCallbacks(progressUpdater);
		
		handler.postDelayed(new PlaybackResetRunnable(this), 10);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recorddetail);
		
		try {
			// Any exception from setup, including a missing id, record or file, ends in the
			// data-corrupted toast and finish().
			initRecordDetail();
		} catch(Exception ex) {			
			Toast.makeText(this, R.string.error_data_corrupted, Toast.LENGTH_SHORT).show();
			finish();
		}
		
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// DIALOG_DELETE and DIALOG_ENABLE_SPEAKER map to their builders; any other id returns
		// null.
		switch (id) {
		case DIALOG_DELETE:
			dialog = createDeleteDialog();
			break;
		case DIALOG_ENABLE_SPEAKER:
			dialog = createSpeakerDialog();
			break;
		}
		return dialog;
	}
	
	@Override
	protected void onDestroy() {
		
		// Pending progress updates and delayed resets are removed before the handler is dropped,
		// so none can run after destroy.
		if (handler != null && progressUpdater != null) {
			// Passing null removes everything posted to this handler, not only progressUpdater.
			handler.removeCallbacksAndMessages(null);
		}
		handler = null;
		
		if (bannerAdView != null) {
			bannerAdView.destroy();
			bannerAdView = null;
		}
		
		if (nativeAd != null) {
			nativeAd.destroy();
			nativeAd = null;
		}
		
		if (audioManager != null) {
			// audioManager is nulled only after restoreVolume, which reads it.
			restoreVolume();
			audioManager = null;
		}
		
		if (recordStore != null) {
			recordStore.close();
			recordStore = null;
		}
		if (mediaPlayer != null) {
			// release() frees the player's native resources, and the field is then nulled.
			mediaPlayer.release();
			mediaPlayer = null;
		}
		
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (bannerAdView != null) {
			bannerAdView.pause();
		}
		
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		if (bannerAdView != null) {
			bannerAdView.resume();
		}
		// This is read on each resume, so switching auto speaker on in settings hides this prompt
		// button when the user returns.
		if (SettingsPrefs.getAutoSpeaker(this)) {
			noOtherSideVoiceButton.setVisibility(View.GONE);
		} else {
			noOtherSideVoiceButton.setVisibility(View.VISIBLE);
		}
	}
	
	
	
}
