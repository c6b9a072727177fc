package com.torridex.callrecorder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.torridex.callrecorderkwmqscjyii.R;

/**
 * Centered loading dialog with a spinning image over a dimmed screen. Home and search keys are
 * consumed; cancel and dismiss are reported to an optional listener.
 */
public class LoadingDialog extends Dialog implements DialogInterface.OnCancelListener {

	private LoadingDialogListener listener = null;
	private TextView messageView = null;
	Animation animation = null;
	private Context context;

	private DialogInterface.OnKeyListener keyListener = new LoadingDialogKeyListener(this);

	private ImageView progressBar;
	
	public LoadingDialog(Context context) {
		super(context, R.style.dialog_style);

		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_process_dialog_anim);
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		lp.gravity = Gravity.CENTER;//gravity确定dialog的位置
		lp.dimAmount = 0.45f;
		this.getWindow().setAttributes(lp);

		messageView = (TextView)this.findViewById(R.id.loading_text);
		
		progressBar = (ImageView) this.findViewById(R.id.loading_process_dialog_progressBar);
		this.context = context;
		animation = AnimationUtils.loadAnimation(this.context, R.anim.loading);
		setOnKeyListener(keyListener);
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
	}

	public void notifyCancel() {
		if (listener != null)
			listener.onCancel();
	}
	
	public void setMessage(String msg)
	{
		messageView.setText(msg);
	}
	
	@Override
	public void cancel() {
		// The listener hears of the cancel before the dialog goes away.
		notifyCancel();
		super.cancel();
	}
	
	@Override
	public void dismiss() {
		// The listener is told before dismissal, even if dismissing then fails.
		if (listener != null) {
			listener.onDismiss();
		}
		// Errors from dismissing, such as when the owning window is already gone, are swallowed.
		try {
			super.dismiss();
		} catch (Exception e) {
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void setOnDismissListener(OnDismissListener listener) {
		
		super.setOnDismissListener(listener);
	}
	
	@Override
	public void show() {

		// add animation
		if (progressBar != null) {
			// Restarts the animation from the beginning on every show.
			progressBar.clearAnimation();
			progressBar.startAnimation(animation);

		}
		// show the dialog      
		try {
			super.show();
		} catch (Exception e) {
		}

	}
	
}
