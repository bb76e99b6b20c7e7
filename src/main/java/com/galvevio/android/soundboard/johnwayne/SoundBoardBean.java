/*
 * Each bean keeps the id, name and title it was given, since no member reassigns the fields after
 * the constructor and the getters only read them.
 */
package com.galvevio.android.soundboard.johnwayne;

/**
 * Holds a sound's raw resource id, the file name it is saved under and its media title.
 */
public class SoundBoardBean
{
    private int mId;
    private String mName;
    private String mTitle;

    public SoundBoardBean(int id, String name, String title)
    {
        mId = id;
        mName = name;
        mTitle = title;
    }

    public int getId()
    {
        return mId;
    }

    public String getName()
    {
        return mName;
    }

    public String getTitle()
    {
        return mTitle;
    }
}
