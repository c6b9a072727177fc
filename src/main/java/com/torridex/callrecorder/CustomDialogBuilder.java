/*
 * Builds a themed dialog from an inflated layout that has up to three buttons and either a text
 * message or a custom content view. The setters record texts, listeners and the default button.
 * build() then shows or hides each button, styles the highlighted one and wires clicks to helper
 * listener classes. Those classes read the listener fields from this builder when clicked and then
 * dismiss the dialog. build() nulls the context and the texts, so each builder is single-use.
 */
package com.torridex.callrecorder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torridex.callrecorderkwmqscjyii.R;

public class CustomDialogBuilder {
    private String message;
    private String positiveText;
    private String negativeText;
    private String neutralText;
    private Context context;
    private View contentView;
    
    /**
     * Index of the highlighted button: 0 is positive, 1 is neutral and 2 is negative. The default,
     * -1, highlights none.
     */
    int defaultButton = -1;
    /**
     * Chooses the green rather than the red style for the highlighted button.
     */
    boolean greenStyle = true;

    /**
     * These are not cleared by build(), because the button click classes read them from the
     * builder when a button is clicked.
     */
    DialogInterface.OnClickListener positiveListener, negativeListener, neutralListener;
    
    public CustomDialogBuilder(Context context) {
        this.context = context;
    }

    public CustomDialog build() {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final CustomDialog dialog = new CustomDialog(context,
                R.style.Custom_Dialog);
        // Inflated without a parent, then attached to the dialog at full width and wrapped height.
        View layout = layoutInflater.inflate(R.layout.custom_dialog, null);

        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        
    	/**
         * set the positive button
         */
        if (positiveText != null) {
            Button positiveBtn = (Button) layout
                    .findViewById(R.id.positiveButton);
            positiveBtn.setText(positiveText);
            // The positive button is highlighted when defaultButton is 0.
            styleButton(defaultButton==0, positiveBtn);
            positiveBtn.setOnClickListener(new PositiveButtonListener(this, dialog));
        } else {
            // if no positive button text is provided hide the button
            layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
        }
        
        if (neutralText != null) {
            Button neutralBtn = (Button) layout
                    .findViewById(R.id.neutralButton);
            neutralBtn.setText(neutralText);
            // The neutral button is highlighted when defaultButton is 1.
            styleButton(defaultButton==1, neutralBtn);
            neutralBtn.setOnClickListener(new NeutralButtonListener(this, dialog));
        } else {
            // if no neutral button text is provided hide the button
            layout.findViewById(R.id.neutralButton).setVisibility(View.GONE);
        }

        /**
         * set the negative button
         */
        if (negativeText != null) {
            Button negativeBtn = (Button) layout
                    .findViewById(R.id.negativeButton);
            negativeBtn.setText(negativeText);
            // The negative button is highlighted when defaultButton is 2.
            styleButton(defaultButton==2, negativeBtn);
            negativeBtn.setOnClickListener(new NegativeButtonListener(this, dialog));
            
        } else {
            // if no negative button text is provided hide the button
            layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
        }

        /**
         * set the content message
         */
        if (message != null) {
            ((TextView) layout.findViewById(R.id.dlg_msg)).setText(message);
        } else if (contentView != null) {
            // if no message set
            // add the contentView to the dialog body
            ((LinearLayout) layout.findViewById(R.id.dlg_content))
                    .removeAllViews();
            ((LinearLayout) layout.findViewById(R.id.dlg_content)).addView(
                    contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    		ViewGroup.LayoutParams.FILL_PARENT));
        }
        // Set as the dialog content only after its buttons and body are configured.
        dialog.setContentView(layout);
        
        Window wind = dialog.getWindow();
        // Removing the window background lets the layout's own drawables define how the dialog
        // looks.
        wind.setBackgroundDrawable(null);
        wind.setFormat(PixelFormat.RGBA_8888);
        
        // After this, another build() call or any setter that reads a resource text would
        // dereference the null context, so the builder must not be reused.
        context = null;
        message=null;
        positiveText=null;
        negativeText=null;
        neutralText=null;
        contentView=null;
        
        return dialog;
    }

    // show a text message
    public CustomDialogBuilder setMessage(int messageResID) {
        // The resource must be plain text, because getText returns a CharSequence that is cast to
        // String.
        this.message = (String)context.getText(messageResID);
        return this;
    }
    
    // show a text message
    public CustomDialogBuilder setMessageText(String message) {
        // In build(), a non-null message takes priority over any content view.
        this.message = message;
        return this;
    }
    
    /**
     * Only 0, 1 or 2 highlight a button; any other value leaves every button in the white style.
     */
    public CustomDialogBuilder setDefaultButton(int defaultButton) {
    	this.defaultButton = defaultButton;
    	return this;
    }
    
    /**
     * The highlighted button gets the green or red background and text color according to
     * greenStyle; the others get the white style. This reads context, so it works only inside
     * build(), before context is cleared.
     */
    void styleButton(boolean bold, Button btn) {
    	if (bold) {
            if (this.greenStyle) {
            	btn.setBackgroundResource(R.drawable.common_dlg_btn_green_sel);
            	btn.setTextColor(context.getResources().getColor(R.color.custom_dialog_green_button_color));
            } else {
            	btn.setBackgroundResource(R.drawable.common_dlg_btn_red_sel);
            	btn.setTextColor(context.getResources().getColor(R.color.custom_dialog_red_button_color));
            }
    	} else {
    		btn.setBackgroundResource(R.drawable.common_dlg_btn_white_sel);
    		btn.setTextColor(context.getResources().getColor(R.color.custom_dialog_white_button_color));
    	}
    }

    /**
     * Set the positive button resource and it's listener
     */
    public CustomDialogBuilder setPositiveButton(int positiveButtonText,
            DialogInterface.OnClickListener listener) {
        
        // Must be called before build(), because the text is resolved through context.
        this.positiveText = (String)context.getText(positiveButtonText);
        this.positiveListener = listener;
        return this;
    }
    
    public CustomDialogBuilder setNegativeButton(int negativeButtonText,
            DialogInterface.OnClickListener listener) {
        this.negativeText = (String)context.getText(negativeButtonText);
        
        // A null listener still gives a visible button that only dismisses the dialog.
        this.negativeListener = listener;
        return this;
    }
}
