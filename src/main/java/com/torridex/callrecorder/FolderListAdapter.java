/*
 * Lists the subfolders of a current path for the folder chooser, starting at the external storage
 * root. reload rebuilds the name list from disk. openItem either goes up through a leading ".."
 * entry or appends the chosen name to currentPath, and both paths reload and notify the list.
 * setCurrentPath reloads without notifying, so its caller must refresh the view.
 */
package com.torridex.callrecorder;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torridex.callrecorderkwmqscjyii.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class FolderListAdapter extends BaseAdapter 
{
	final SelDirActivity activity;
	
	Context context;
	LayoutInflater inflater;
	List folderNames;
	/**
	 * Root used when external storage gives no usable path.
	 */
	String rootPath = "/";
	String currentPath;
	int selectedIndex = -1; 
	
	FolderListAdapter(SelDirActivity activity, Context context)
	{
		this.activity = activity;
		folderNames = new ArrayList();
		
		this.context = context;
		inflater = LayoutInflater.from(context);
		
        String str = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The root stays "/" when the storage path is null or empty.
        if (str != null)
        	if (!str.equals(""))
        		rootPath = str;
        
        currentPath = rootPath;
		reload();        
	}
	
	void reload()
	{
        // listFiles gives null for an unreadable path or a non-directory. Only ".." is then
        // listed, or nothing at the root.
        File[] files = (new File(currentPath)).listFiles();
        folderNames.clear();
        // At the root there is no "..", so index 0 there is a real folder.
        if (!currentPath.equals(rootPath))
        	folderNames.add("..");
        
        if (files != null)
            for (File f : files)
                if (f.isDirectory())
                	folderNames.add(f.getName());
        
        // Only folder names are sorted and ".." stays first: for [.., b, a], the sublist from
        // index 1 becomes [a, b].
        if (folderNames.size() >= 2)
        	Collections.sort(folderNames.subList(currentPath.equals(rootPath) ? 0 : 1, folderNames.size()));
	}
	
	void openItem(int index)
	{
		// Index 0 means "parent" only when ".." is listed, that is, away from the root.
		if ((index == 0) && !currentPath.equals(rootPath))
			goToParent();
		else
			enterFolder((String) folderNames.get(index));
	}
	
    public void setCurrentPath(String path) 
    {
    	currentPath = path;
    	reload();
    }

	void goToParent()
	{
		// Moves one level up: /sd/Music becomes /sd.
		currentPath = (new File(currentPath)).getParentFile().getAbsolutePath();
		reload();
		this.notifyDataSetChanged();
	}
	
	void enterFolder(String folder)
	{
		// The name is joined with a slash: /sd plus Music gives /sd/Music.
		currentPath += "/";
		currentPath += folder;
		reload();
		this.notifyDataSetChanged();
	}    	

	public void release()
	{
		if (folderNames != null)
		{
			folderNames.clear();
			folderNames = null;
		}
		inflater = null;
		context = null;
	}
	
	public int getCount() 
	{
		return folderNames.size();
	}

	public Object getItem(int position) 
	{
		return folderNames.get(position);
	}

	public long getItemId(int position) 
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) 
	{
		TextView folderNameText = null;

		if (convertView == null) 
		{
			convertView = inflater.inflate(R.layout.select_dir_item, null);
			folderNameText = (TextView) convertView.findViewById(R.id.folder_name);
			convertView.setTag(folderNameText);
		} 
		else 
		{
			folderNameText = (TextView) convertView.getTag();
		}

		if (folderNameText != null)
		{
			// A position outside the list leaves the row text unchanged.
			if ((position >= 0) && (folderNames.size() > position))
			{
				folderNameText.setText((String) folderNames.get(position));
			}
		}

		return convertView;
	}
}
