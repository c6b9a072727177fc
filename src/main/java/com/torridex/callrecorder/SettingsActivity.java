/*
 * Builds the settings screen from SettingsPrefs: each switch image shows its stored on/off state,
 * the audio source label shows the chosen or detected source, and the volume slider shows the
 * stored level. Every row and switch hands its click to a dedicated listener class that takes this
 * activity and updates the screen through the package-visible views. onCreateDialog builds the
 * rate, feedback and about dialogs for the three DIALOG_ ids.
 */
package com.torridex.callrecorder;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.torridex.callrecorderkwmqscjyii.R;

public class SettingsActivity extends Activity  {

	static final int DIALOG_RATE_US = 1;
	static final int DIALOG_FEEDBACK = 2;
	static final int DIALOG_ABOUT = 3;

	private Button backButton = null;
	ImageView recordSwitchImage = null;
	ImageView noteSwitchImage = null;
	ImageView speakerSwitchImage = null;
	private View ignoreItem = null;
	private View shareItem = null;
	private View rateItem = null;
	private View feedbackItem = null;
	private View aboutItem = null;
	private SeekBar volumeSeekBar = null;
	TextView volumeText = null;
	
	private View audioSourceItem = null;
	TextView audioSourceText = null;
	Spinner audioSourceSpinner = null;
	
	/**
	 * A stored 0 means no choice was saved. In that case, API 16+ devices whose lowercased
	 * manufacturer starts with one of the five listed prefixes get 1, and every other device gets
	 * 2. Any non-zero stored value is returned unchanged.
	 */
	final int detectAudioSource()
	{
		int source = SettingsPrefs.getAudioSource(this);
		if (source == 0)
		{
			String manufacturer = Build.MANUFACTURER;
			String m = manufacturer.toLowerCase();
			
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && (m.startsWith("sony") ||
					m.startsWith("xiaomi") || 
					m.startsWith("huawei") || 
					m.startsWith("samsung") || 
					m.startsWith("lenovo"))){
				source = 1;
			} else {
				source = 2;
			}
		}
		return source;
	}

	boolean spinnerReady = false;
	private void initViews()
	{
		//Back button
		backButton = (Button)findViewById(R.id.btn_settings_back);
		backButton.setOnClickListener(new SettingsCloseListener(this));
		
		//Recording switch
		boolean switchState = SettingsPrefs.getSwitchState(this);
		recordSwitchImage = (ImageView)findViewById(R.id.img_setting_switch_state);
		recordSwitchImage.setImageResource(switchState ? R.drawable.ic_setting_on : R.drawable.ic_setting_off);
		recordSwitchImage.setOnClickListener(new ToggleRecordSwitchListener(this));
		
		boolean showNote = SettingsPrefs.getPromptRecording(this);
		noteSwitchImage = (ImageView)findViewById(R.id.img_setting_show_note);
		noteSwitchImage.setImageResource(showNote ? R.drawable.ic_setting_on : R.drawable.ic_setting_off);
		noteSwitchImage.setOnClickListener(new TogglePromptRecordingListener(this));
		
		boolean autoSpeaker = SettingsPrefs.getAutoSpeaker(this);
		speakerSwitchImage = (ImageView)findViewById(R.id.img_setting_auto_turn_on_speaker);
		speakerSwitchImage.setImageResource(autoSpeaker ? R.drawable.ic_setting_on : R.drawable.ic_setting_off);
		speakerSwitchImage.setOnClickListener(new ToggleAutoSpeakerListener(this));
		
		// Reset on every initViews call, before the spinner gets its listener.
		spinnerReady = false;
		audioSourceSpinner = (Spinner)findViewById(R.id.spinner_audio_source_select);
		audioSourceSpinner.setOnItemSelectedListener(new AudioSourceSpinnerListener(this));
		audioSourceItem = findViewById(R.id.settings_audio_source);
		audioSourceItem.setOnClickListener(new SpinnerArrowListener(this));
		audioSourceText = (TextView)findViewById(R.id.text_audio_source_selected);
		// The source is shifted by one before naming. 1 becomes 2 and shows the voice-call label,
		// 2 becomes 3 and falls to the default mic 1 label, and 3 becomes 4 and shows mic 2.
		audioSourceText.setText(audioSourceName(detectAudioSource()+1));
		
		ignoreItem = findViewById(R.id.settings_item_ignore_list);
		ignoreItem.setOnClickListener(new OpenIgnoreListListener(this));
		
		shareItem = findViewById(R.id.settings_item_share);
		shareItem.setOnClickListener(new ShareAppListener(this));
		
		rateItem = findViewById(R.id.settings_item_rate);
		rateItem.setOnClickListener(new ShowRateUsDialogListener(this));
		
		feedbackItem = findViewById(R.id.settings_item_feedback);
		feedbackItem.setOnClickListener(new ShowFeedbackDialogListener(this));
		
		aboutItem = findViewById(R.id.settings_item_about);
		aboutItem.setOnClickListener(new ShowAboutDialogListener(this));
		
		int currentVolume = SettingsPrefs.getRecordVolume(this);
		volumeText = (TextView)findViewById(R.id.record_volume_text);
		
		// The label reads one above the stored value, so a stored 0 shows as 1, while the seek bar
		// gets the raw value.
		String volumeDesc = String.format(getString(R.string.common_lang_record_volume_string),
				currentVolume + 1
				);
		volumeText.setText(volumeDesc);
		
		volumeSeekBar = (SeekBar)findViewById(R.id.seekbar_record_volume);
		volumeSeekBar.setProgress(currentVolume);
		volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
	}

	/**
	 * Values without a case, such as 0 or 3, keep the mic 1 string.
	 */
	public String audioSourceName(int source)
	{
		int resId = R.string.setting_mic_1;
		switch(source)
		{
			case 2:
				resId = R.string.setting_voice_call;
				break;
			case 1:
				resId = R.string.setting_mic_1;
				break;
			case 4:
				resId = R.string.setting_mic_2;
				break;
		}
		return getString(resId);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		initViews();
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
		switch(id) {
		case DIALOG_RATE_US:
			// As in the other custom dialogs here, cancel is the positive button with no listener
			// and the action sits on the negative button.
			dialog = new CustomDialogBuilder(this)
				.setMessage(R.string.rate_5_star_message)
				.setDefaultButton(2)
				.setPositiveButton(R.string.select_dir_cancel, null)
				.setNegativeButton(R.string.custom_dialog_rate_us, new RateUsListener(this))
				.build();
			break;
		case DIALOG_FEEDBACK:
			dialog = new CustomDialogBuilder(this)
				.setMessage(R.string.feedback_message)
				.setDefaultButton(2)
				.setPositiveButton(R.string.select_dir_cancel, null)
				.setNegativeButton(R.string.custom_dialog_mail, new FeedbackMailListener(this))
				.build();
			break;
		case DIALOG_ABOUT:
			// The format string receives the app name and two fixed literals as its arguments.
			String aboutInfo = String.format(getString(R.string.common_lang_about_message)
					, getString(R.string.app_name), "1.6.20", "support@app.example");
			
			dialog = new CustomDialogBuilder(this)
				.setMessageText(aboutInfo)
				.setDefaultButton(0)
				.setPositiveButton(R.string.prompt_dialog_button_ok, null)
				.build();
			break;
		}
		// Any id other than the three constants returns null.
		return dialog;
	}

	@Override
	protected void onDestroy() {
		
		// Only references are dropped here; no listener is detached and no preference is written.
		volumeSeekBar = null;
		volumeText = null;
		
		ignoreItem = null;
		aboutItem = null;
		feedbackItem = null;
		rateItem = null;
		shareItem = null;
		
		noteSwitchImage = null;
		recordSwitchImage = null;
		backButton = null;
		speakerSwitchImage = null;
		audioSourceSpinner = null;
		
		super.onDestroy();
	}
}
