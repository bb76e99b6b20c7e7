/*
 * Robolectric tests that drive the soundboard activity through its fourteen buttons, its
 * long-press save menu and the back key, and check the players, dialogs, files and media-store
 * rows that result. setUp gives each raw clip a fake 400 ms length and records every MediaPlayer
 * in the order it is created, so tests find a tap's player by its position in mPlayers. Saving is
 * checked after awaitResultDialog has run the main looper until the worker's result dialog
 * replaces the progress dialog. Small helpers find buttons and resources by name.
 */
package com.galvevio.android.soundboard.johnwayne;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.TextView;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class JohnWayneSoundBoardActivityTest
{
    /**
     * Used both to build the android.resource URIs and to look up ids by name, so it must equal
     * the app package or every lookup yields 0.
     */
    private static final String PACKAGE = "com.galvevio.android.soundboard.johnwayne";

    /**
     * Filled by the create listener, so index 0 is the first player made in a test and index 1 the
     * second.
     */
    private final List<MediaPlayer> mPlayers = new ArrayList<MediaPlayer>();
    private JohnWayneSoundBoardActivity mActivity;

    @Before
    public void setUp()
    {
        // Robolectric's MediaPlayer decodes nothing: each clip gets a length of 400 ms here.
        for (int i = 1; i <= 14; i++)
        {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + PACKAGE + "/" + resource("sound" + i, "raw")),
                    new MediaInfo(400, 0));
        }
        // Set before the activity is built so that players created during setup are recorded too.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayers.add(player));
        mActivity = Robolectric.buildActivity(JohnWayneSoundBoardActivity.class).setup().get();
    }

    @Test
    public void startShowsFourteenLabelledButtonsAtFullMusicVolume()
    {
        for (int i = 1; i <= 14; i++)
        {
            Button button = button(i);
            assertEquals(mActivity.getString(resource("sound_button" + i + "_text", "string")), button.getText().toString());
            // 155 out of 255, so every button background is drawn partly transparent.
            assertEquals(155, button.getBackground().getAlpha());
        }
        AudioManager audioManager = mActivity.getSystemService(AudioManager.class);
        // The music stream must have been raised to its maximum, not just selected for the volume
        // keys.
        assertEquals(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(AudioManager.STREAM_MUSIC, mActivity.getVolumeControlStream());
    }

    @Test
    public void tapPlaysTheButtonsClipAndANewTapReleasesThePlayingOne()
    {
        button(3).performClick();
        ShadowMediaPlayer first = shadowOf(mPlayers.get(0));
        assertEquals(R.raw.sound3, first.getSourceResId());
        assertEquals(State.STARTED, first.getState());

        // The second tap must end the first player and start a new one, so one clip plays at a
        // time.
        button(12).performClick();
        ShadowMediaPlayer second = shadowOf(mPlayers.get(1));
        assertEquals(State.END, first.getState());
        assertEquals(R.raw.sound12, second.getSourceResId());
        assertEquals(State.STARTED, second.getState());

        // One second is past the 400 ms clip length, so completion runs and the second player ends
        // as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(State.END, second.getState());
    }

    @Test
    public void longPressShowsTheSaveMenu()
    {
        AlertDialog menu = longPress(2);
        assertEquals(mActivity.getString(R.string.menu_header_title), shadowOf(menu).getTitle().toString());
        Adapter items = menu.getListView().getAdapter();
        // The order ringtone, notification, cancel fixes the item indices that assertSaved and the
        // cancel test use.
        assertEquals(3, items.getCount());
        assertEquals(mActivity.getString(R.string.save_as_ringtone), ((MenuItem) items.getItem(0)).getTitle().toString());
        assertEquals(mActivity.getString(R.string.save_as_notification), ((MenuItem) items.getItem(1)).getTitle().toString());
        assertEquals(mActivity.getString(R.string.cancel), ((MenuItem) items.getItem(2)).getTitle().toString());
    }

    @Test
    public void saveAsRingtoneWritesTheClipAndAddsItToTheMediaStore() throws Exception
    {
        assertSaved(0, "ringtones", R.string.ringtone_saved_as);
    }

    @Test
    public void saveAsNotificationWritesTheClipAndAddsItToTheMediaStore() throws Exception
    {
        assertSaved(1, "notifications", R.string.notification_save_as);
    }

    @Test
    public void aSaveForAnUnknownIdFailsAndWritesNothing() throws Exception
    {
        // A view id that is not a sound button must end in the failure dialog and must not create
        // the ringtones folder.
        mActivity.saveRingtone(R.id.scrollview1);
        assertEquals(mActivity.getString(R.string.alert_dialog_failed), shadowOf(awaitResultDialog()).getTitle().toString());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "media/audio/ringtones").exists());
    }

    @Test
    public void cancelIsNotHandledAndSavesNothing()
    {
        MenuItem cancel = (MenuItem) longPress(5).getListView().getAdapter().getItem(2);
        // Returning false means the cancel item is left unhandled.
        assertFalse(mActivity.onContextItemSelected(cancel));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "media").exists());
        assertTrue(contentResolver().getInsertStatements().isEmpty());
    }

    @Test
    public void backStopsTheClipAndFinishes()
    {
        button(7).performClick();
        mActivity.onBackPressed();
        assertEquals(State.END, shadowOf(mPlayers.get(0)).getState());
        assertTrue(mActivity.isFinishing());
    }

    private void assertSaved(int item, String folder, int messageID) throws Exception
    {
        // Long-presses button 4 and picks item 0 (ringtone) or 1 (notification).
        shadowOf(longPress(4)).clickOnItem(item);
        TextView message = (TextView) shadowOf(awaitResultDialog()).getView();

        // The sound4 title is both the file name stem and the TITLE column.
        String title = mActivity.getString(R.string.sound4);
        // For example folder "ringtones" gives <external
        // storage>/media/audio/ringtones/<title>.ogg.
        File file = new File(Environment.getExternalStorageDirectory(), "media/audio/" + folder + "/" + title + ".ogg");
        try (InputStream clip = mActivity.getResources().openRawResource(R.raw.sound4))
        {
            // The saved file must equal the raw clip byte for byte.
            assertArrayEquals(clip.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        // Only the first insert is checked.
        ContentValues values = contentResolver().getInsertStatements().get(0).getContentValues();
        assertEquals(file.getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(title, values.getAsString(MediaStore.MediaColumns.TITLE));
        assertEquals("audio/ogg", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals(mActivity.getString(R.string.artist_name), values.getAsString(MediaStore.MediaColumns.ARTIST));
        // All three flags are expected whichever menu item was chosen, with IS_MUSIC false.
        assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
        assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
        assertFalse(values.getAsBoolean(MediaStore.Audio.Media.IS_MUSIC));
        // The message is the result string, one space, then the title.
        assertEquals(mActivity.getString(messageID) + " " + title, message.getText().toString());
    }

    /** Waits for the save's worker thread to post its result, then returns the dialog that shows it. */
    private AlertDialog awaitResultDialog() throws InterruptedException
    {
        // Ten seconds caps the wait, so a stuck worker ends the loop and the latest alert dialog
        // is returned anyway.
        long deadline = System.currentTimeMillis() + 10000;
        // Sleeping lets the worker thread run, and idle then runs the main-thread tasks it posted,
        // which is where the result dialog appears.
        while (ShadowDialog.getLatestDialog() instanceof ProgressDialog && System.currentTimeMillis() < deadline)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private AlertDialog longPress(int index)
    {
        // performLongClick returns true only if a long-click handler consumed it.
        assertTrue(button(index).performLongClick());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private Button button(int index)
    {
        // Buttons have ids sound1 to sound14, so index is 1-based.
        return mActivity.findViewById(resource("sound" + index, "id"));
    }

    private ShadowContentResolver contentResolver()
    {
        return shadowOf(mActivity.getContentResolver());
    }

    private static int resource(String name, String type)
    {
        // getIdentifier returns 0 when no resource has that name and type.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, type, PACKAGE);
    }
}
