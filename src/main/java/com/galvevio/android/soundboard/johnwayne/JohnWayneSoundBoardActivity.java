/*
 * Runs a soundboard screen: each numbered button plays its raw sound through the shared
 * SoundManager, and a long press offers to copy that sound to external storage as a ringtone or
 * notification. onCreate resolves the id, raw and string resources named soundN for each index. It
 * registers the raw ID under the index for playback, and a bean under the button's view ID for
 * saving. A save shows the progress dialog and runs SaveSound on a new thread, which stores its
 * result in m_title and posts a message whose what is a PREFIX_MSG ordinal. The handler then
 * dismisses the dialog and reports success or failure.
 */
package com.galvevio.android.soundboard.johnwayne;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

public class JohnWayneSoundBoardActivity extends Activity {
	
	/** Enumeration for message type */
	private enum PREFIX_MSG {
		/**
		 * Each constant's ordinal travels as Message.what from the save thread to the handler,
		 * which treats any value other than RINGTONE's ordinal as a notification.
		 */
		RINGTONE, NOTIFICATION
	}
	
	/** Ringtone path */
	private static String RINGTONE_PATH = "/media/audio/ringtones/";
	
	/** Notification path */
	private static String NOTIFICATION_PATH = "/media/audio/notifications/";
	
	/** Sound manager */
	private SoundManager m_soundManager;
	
	/** Progress bar dialog */
	private ProgressDialog m_progressDialog;
	
	/** Hash map to use when saving */
	private ConcurrentHashMap<Integer, SoundBoardBean> m_soundMap = new ConcurrentHashMap<Integer, SoundBoardBean>();
	
	/** Most recently saved title */
	private String m_title = null;
	
	/** Total number of sounds available */
	private int m_numberOfSounds = 4;
	
	/** Default package name of application, used for getResource functions */
	private String m_defPackage = "";
	
	/** SDCard directory */
	private File sdDir = Environment.getExternalStorageDirectory();
		
	/** Handler for saving thread */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			// m_title was set by SaveSound just before this message was sent; null there means
			// saveAs failed.
			m_progressDialog.dismiss();
			
			if (m_title == null)
			{
				getFailedAlertDialog().show();
			}
			else
			{
				String s = "";
				
				if (msg.what == PREFIX_MSG.RINGTONE.ordinal())
				{
					s = getString(R.string.ringtone_saved_as);
				}
				else
				{
					s = getString(R.string.notification_save_as);
				}
				
				getCompleteAlertDialog(s + " " + m_title).show();
			}
		}
	};
	
	/**
	 * Base constructor
	 */
	public JohnWayneSoundBoardActivity()
	{
		super();
		
		// Overrides the field default of 4, so onCreate expects resources named sound1 through
		// sound14.
		m_numberOfSounds = 14;
		m_defPackage = getClass().getPackage().getName();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// Volume keys adjust the music stream while this screen is shown, and that stream is
		// raised to its maximum with no UI flag.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
        
		m_soundManager = new SoundManager(getBaseContext());
		
		m_progressDialog = new ProgressDialog(this);
		m_progressDialog.setMessage(getString(R.string.progress_message));
		
		// For i = 3 the name "sound3" resolves to R.id.sound3, R.raw.sound3 and R.string.sound3;
		// the string serves as both file name and media title. A missing name yields 0, and the
		// lookups below then fail.
		for (int i = 1; i <= m_numberOfSounds; i++) 
		{
			String buttonID = "sound" + i;
			
			int resID = getResources().getIdentifier(buttonID, "id", m_defPackage);
			int resRAW = getResources().getIdentifier(buttonID, "raw", m_defPackage);
			int resSTRING = getResources().getIdentifier(buttonID, "string", m_defPackage);
			
			addSound(i, resID, resRAW, getString(resSTRING), getString(resSTRING));
			
			Button soundButton = (Button) findViewById(resID);
			registerForContextMenu(soundButton);
			soundButton.setOnClickListener(new SoundButtonOnClickListener(i));
			// This sets button transparency
			soundButton.getBackground().setAlpha(155);
		}
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
	    super.onCreateContextMenu(menu, v, menuInfo);
	    menu.setHeaderTitle(getString(R.string.menu_header_title));
	    // Every item carries the long-pressed button's view ID as its item ID, which later selects
	    // the bean in m_soundMap; the three items differ only by title.
	    menu.add(0, v.getId(), 0, getString(R.string.save_as_ringtone));
	    menu.add(0, v.getId(), 0, getString(R.string.save_as_notification));
	    menu.add(0, v.getId(), 0, getString(R.string.cancel));
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
	    // Items are matched by their displayed title, so these strings must come from the same
	    // resources as the menu's. Cancel falls to the false branch, leaving the event to default
	    // handling.
	    if(item.getTitle().equals(getString(R.string.save_as_ringtone)))
	    {
	        saveRingtone(item.getItemId());
	    }
	    else if(item.getTitle().equals(getString(R.string.save_as_notification)))
	    {
	    	saveNotification(item.getItemId());
	    }
	    else
	    {
	        return false;
	    }
	    
	    return true;
	}
	
	@Override
	public void onBackPressed()
	{
		// Stops and releases any playing sound before the activity finishes.
		if (m_soundManager != null)
		{
			m_soundManager.stopSound();
		}
		
		JohnWayneSoundBoardActivity.this.finish();
		super.onBackPressed();
	}
	
	public void saveRingtone(int id)
	{		
		// Shown on the UI thread before the worker starts and dismissed only by the handler, once
		// per save. The target folder is the external storage root plus "/media/audio/ringtones/".
		m_progressDialog.show();
		
		String path = sdDir.getAbsolutePath() + RINGTONE_PATH;
		Thread thread = new Thread(new SaveSound(this, id, path, PREFIX_MSG.RINGTONE)); 
		thread.start();
	}
	
	public void saveNotification(int id)
	{		
		m_progressDialog.show();
		
		String path = sdDir.getAbsolutePath() + NOTIFICATION_PATH;
		Thread thread = new Thread(new SaveSound(this, id, path, PREFIX_MSG.NOTIFICATION)); 
		thread.start();
	}
	
	public Dialog getCompleteAlertDialog(String message)
	{
		TextView centeredMessage = new TextView(this); 
		centeredMessage.setText(message);
		centeredMessage.setGravity(Gravity.CENTER_HORIZONTAL);
		
		// The OK listener does nothing; the neutral button closes the dialog by itself.
		return new AlertDialog.Builder(this)
        	.setView(centeredMessage)
        	.setNeutralButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {}})
            .create();
	}
	
	public Dialog getFailedAlertDialog()
	{
		return new AlertDialog.Builder(this)
			.setTitle(R.string.alert_dialog_failed)
			.setNeutralButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {}})
			.create();
	}
	
	/**
     * Inner class to assign button click listeners
     * 
     */
	class SoundButtonOnClickListener implements View.OnClickListener
	{
		private int mIndex = 0;
		
		public SoundButtonOnClickListener(int index)
		{
			this.mIndex = index;
		}

		public void onClick(View v) 
		{
			m_soundManager.playSound(mIndex);
		}
	}
	
	/**
	 * index keys playback in SoundManager while viewID keys the save data, which is how a context
	 * menu's item ID (a view ID) finds its sound.
	 */
	public void addSound(int index, int viewID, int soundID, String soundName, String soundTitle)
	{
		m_soundManager.addSound(index, soundID);
		
		m_soundMap.put(viewID, new SoundBoardBean(soundID, soundName, soundTitle));
	}
	
	/**
	 * Carries one save request; n_id is a button view ID, not the 1-based index.
	 */
	class SaveSound implements Runnable
	{
		Context n_context = null;
		int n_id = 0;
		String n_path = RINGTONE_PATH;
		PREFIX_MSG n_prefix = PREFIX_MSG.RINGTONE;
		
		public SaveSound(Context context, int id, String path, PREFIX_MSG prefix)
		{
			this.n_context = context;
			this.n_id = id;
			this.n_path = path;
			this.n_prefix = prefix;
		}
		
		public void run() 
		{			
			// m_title is written before the message is sent so the handler reads this save's
			// result. If n_id has no bean, get returns null and saveAs ends in its catch,
			// returning null.
			m_title = saveAs(m_soundMap.get(n_id), n_path);
			handler.sendEmptyMessage(n_prefix.ordinal());
		}
		
		/**
		 * Saves selected sound as ringtone/notification so it can be set for use by user
		 * 
		 * @param sbBean is the SoundBoardBean to save
		 * @param path is the path to save to
		 * @return The sounds title if successful
		 */
		public String saveAs(SoundBoardBean sbBean, String path)
		{	
			String soundTitle = null;
			
			try
			{
				int soundID = sbBean.getId();
			    String soundName = sbBean.getName();
			    soundTitle = sbBean.getTitle();
			    
				InputStream fis = getBaseContext().getResources().openRawResource(soundID);
			    
				// The buffer is sized by available() and filled with a single read call, then
				// written out whole.
				byte[] buffer = new byte[fis.available()];
			    
				fis.read(buffer);
			    fis.close();
				
				// Example: a name string "Duke" with the ringtone path gives <external
				// storage>/media/audio/ringtones/Duke.ogg.
				String filename = soundName + ".ogg";
				
				// mkdirs also creates any missing parent folders.
				if (!(new File(path).exists()))
				{
					new File(path).mkdirs();
				}
			    
				FileOutputStream save = new FileOutputStream(path + filename);
			    try
			    {
			    	save.write(buffer);
			    	save.flush();
			    }
			    finally
			    {
			    	save.close();
			    }
			    
			    // Asks the media scanner to index the new file through its file: URI.
			    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path + filename)));
				
	            File soundFile = new File(path, filename);
	            
	            // The row is flagged as ringtone, notification and alarm whichever menu item was
	            // chosen; only the folder differs between the two saves.
	            ContentValues values = new ContentValues();
	            values.put(MediaStore.MediaColumns.DATA, soundFile.getAbsolutePath());
	            values.put(MediaStore.MediaColumns.TITLE, soundTitle);
	            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
	            values.put(MediaStore.MediaColumns.ARTIST, getString(R.string.artist_name));
	            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
	            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
	            values.put(MediaStore.Audio.Media.IS_ALARM, true);
	            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
				
				n_context.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(soundFile.getAbsolutePath()), values);
			}
			catch ( Exception e )
			{
				// Any failure, such as a missing bean or an I/O error, yields null, which makes
				// the handler show the failure dialog.
				e.printStackTrace();
				soundTitle = null;
			}
			
			return soundTitle;
		}
	}
}
