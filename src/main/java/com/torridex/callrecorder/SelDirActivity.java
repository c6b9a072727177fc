/*
 * Lets the user walk through folders and pick one, optionally with a file name, and returns the
 * choice to the caller. onCreate reads three extras: "default_name" (empty or absent hides the
 * name field), "default_folder" (created if needed, then opened) and "result_class_name", the
 * class the reply intent targets. Row taps open entries through FolderListAdapter and refresh the
 * path label. OK returns the folder, or the folder plus "/" plus the name, in the "path" extra.
 */
package com.torridex.callrecorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torridex.callrecorderkwmqscjyii.R;

import java.io.File;

public class SelDirActivity extends Activity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener
{
    FolderListAdapter dirAdapter;
	ListView fileList;
	TextView pathText;
	EditText fileNameEdit;
	
	String resultClassName;
	boolean fileNameHidden = false;
	/**
	 * Returns true for a path that already exists, or else the result of mkdirs, which also
	 * creates missing parents. False stops onCreate from switching to the folder.
	 */
	public boolean ensureDirectory(String path)
	{
		File f = new File(path);
		if (!f.exists()) {
			return f.mkdirs();
		} else {
			return true;
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		fileNameHidden = false;
		setContentView(R.layout.activity_selectdir);
		
		//Get the details of saved file.
		String fileName = getIntent().getStringExtra("default_name");
		String defaultFolder = getIntent().getStringExtra("default_folder");
		if (fileName == null || fileName.length() == 0) {
			fileNameHidden = true;
		}

		resultClassName = getIntent().getStringExtra("result_class_name");

		//Get the resource
		fileList = (ListView)findViewById(R.id.sel_dir_file_list);
		pathText = (TextView)findViewById(R.id.sel_dir_path);
		pathText.requestFocus();
		fileNameEdit = (EditText)findViewById(R.id.sel_dir_file_name);
		
		if (!fileNameHidden) {
			// The watcher is added before setText, so setting the default name already fires
			// afterTextChanged.
			fileNameEdit.addTextChangedListener(this);
			fileNameEdit.setText(fileName);
			fileNameEdit.clearFocus();
		} else {
			fileNameEdit.setVisibility(View.GONE);
		}

		//Add listener
		findViewById(R.id.sel_dir_ok).setOnClickListener(this);
		findViewById(R.id.sel_dir_cancel).setOnClickListener(this);
		
		fileList.setOnItemClickListener(this);
		
		//Load folders
		dirAdapter = new FolderListAdapter(this, this);

		fileList.setAdapter(dirAdapter);
		
		if (defaultFolder != null) {
			if(ensureDirectory(defaultFolder)) {
				// If the folder can't be created, the adapter keeps its own starting path.
				dirAdapter.setCurrentPath(defaultFolder);
			}
		}
		
		pathText.setText(dirAdapter.currentPath);
	}

	@Override
	protected void onDestroy()
	{
		if (dirAdapter != null) {
			dirAdapter.release();
			dirAdapter = null;
		}
		super.onDestroy();
	}

	@Override
	public void afterTextChanged(Editable s)
	{		
		// dirAdapter is still null when setText in onCreate fires this callback, since the adapter
		// is created afterwards.
		if (dirAdapter != null) {
			pathText.setText(dirAdapter.currentPath);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		
	}

	@Override
	public void onBackPressed()
	{
    	// Away from rootPath (compared ignoring case), Back opens row 0 instead of closing; only
    	// at the root does it leave the screen.
    	if (!dirAdapter.currentPath.equalsIgnoreCase(dirAdapter.rootPath)) {
			dirAdapter.openItem(0);
			pathText.setText(dirAdapter.currentPath);
    	} else {
	    	super.onBackPressed();
    	}
	}

	@Override
	public void onClick(View view)
	{
		switch(view.getId()) {
		case R.id.sel_dir_ok:
		{			
			// Without a name field, the reply carries just the current folder.
			if (fileNameHidden) {
				if (resultClassName != null) {
					try {
						Class<?> cls = Class.forName(resultClassName);
						Intent intent = new Intent(this, cls);
						intent.putExtra("path", dirAdapter.currentPath);
						setResult(RESULT_OK, intent);
					} catch(Exception ex) {
						
					}
				}
			} else if (fileNameEdit != null) {
				// An empty name, or one starting with a dot such as ".amr", is refused with a
				// toast and the screen stays open.
				if (fileNameEdit.getText() == null || fileNameEdit.getText().length() == 0 || fileNameEdit.getText().toString().startsWith(".")) {
					Toast.makeText(this, R.string.select_dir_specify_file_name, Toast.LENGTH_SHORT).show();
					
					return;
				}
				
				if (resultClassName != null) {
					try {
						Class<?> cls = Class.forName(resultClassName);
						Intent intent = new Intent(this, cls);
						// E.g. folder /sdcard/Rec and name call.amr give /sdcard/Rec/call.amr.
						intent.putExtra("path", dirAdapter.currentPath + "/" + fileNameEdit.getText());
						setResult(RESULT_OK, intent);
					} catch(Exception ex) {
						
					}

				}
			}
			
			// This is reached even when no result was set, either because there is no class name
			// or because Class.forName failed. The caller then sees Activity's default
			// RESULT_CANCELED.
			finish();
			break;
		}
		case R.id.sel_dir_cancel:
		{
			try {
				if (resultClassName != null) {
					Class<?> cls = Class.forName(resultClassName);
					Intent intent = new Intent(this, cls);
					setResult(RESULT_CANCELED, intent);
				}
			} catch(Exception ex) {
				
			}
			finish();
			break;
		}
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id)
	{
		dirAdapter.openItem(position);
		pathText.setText(dirAdapter.currentPath);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		
	}
}
