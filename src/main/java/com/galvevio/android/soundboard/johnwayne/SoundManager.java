/*
 * Plays raw audio resources by index with one MediaPlayer at a time: addSound maps an index to a
 * raw resource ID, and each playSound releases any current player before creating one for the new
 * sound. The player releases itself on completion, and stopSound stops and releases it early; both
 * leave the field null so a later call starts fresh.
 */
package com.galvevio.android.soundboard.johnwayne;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.HashMap;

public class SoundManager 
{ 
	/* Raw sound resource IDs by index */
    private HashMap<Integer, Integer> mSoundPoolMap; 
    private Context mContext;
    
    private MediaPlayer mMediaPlayer; 
    
    /**
     * Base constructor
     */
    public SoundManager(Context theContext)  
    { 
        mContext = theContext;
        mSoundPoolMap = new HashMap<Integer, Integer>(); 
    } 
 
    public void addSound(int Index, int soundID)
    { 
        mSoundPoolMap.put(Index, soundID);
    } 
 
    public void playSound(int index) 
    { 
    	if (mMediaPlayer != null)
    	{
    		mMediaPlayer.reset();
    		mMediaPlayer.release();
    	}

    	// index must have been registered with addSound; otherwise get returns null and unboxing
    	// it throws. create returns null if the resource can't be prepared, and then no sound
    	// plays.
    	mMediaPlayer = MediaPlayer.create(mContext, mSoundPoolMap.get(index));

    	if (mMediaPlayer != null)
    	{
    		mMediaPlayer.setVolume(1, 1);
    		// Make sure to release our media player when finished playing to free up resources.
    		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
    			public void onCompletion(MediaPlayer mp) {
    				mp.release();
    				mMediaPlayer = null;
    			}
    		});

    		mMediaPlayer.start(); // the sound starts playing
    	} 
    }
    
    public void stopSound()
    {
    	if (mMediaPlayer != null)
    	{
    		mMediaPlayer.stop();
    		mMediaPlayer.release();
    		mMediaPlayer = null;
    	}
    } 
}
