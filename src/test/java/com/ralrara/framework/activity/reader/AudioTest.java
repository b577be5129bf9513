/*
 * Exercises the audio list, hosted in a bare activity, against one server started for the whole
 * class. It plays and pauses a row through the playback service, downloads a row's file into the
 * app's music folder, and opens the player screen from a row. Before each test, the playback and
 * download services are created in this process and registered for binding. The media player
 * shadow is also told about the server's audio files. The playback instance kept here is the one
 * the app binds to, so the test can read its state directly.
 */
package com.ralrara.framework.activity.reader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hkcd.news.R;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.musicplayer.PlaybackService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stub.StubServer;

/** The audio list: play and pause in the list, download a file, and the player screen. */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    private static StubServer server;
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Replaced before every test by services, so each test sees the instance bound for it.
     */
    private PlaybackService playback;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    /** The device side: bound services run in this process, and the media player knows the stub's audio. */
    @Before
    public void services() {
        playback = bindable(PlaybackService.class);
        bindable(FileDownloadService.SeparateProcessService.class);
        for (String file : new String[]{"1.mp3", "2.mp3"}) {
            // ShadowMediaPlayer needs media info for a data source before it can play it. Here the
            // info is a 60000 ms duration with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "files/voice/" + file), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
    }

    @Test
    public void listPlaysDownloadsAndOpensThePlayer() throws Exception {
        // no screen in the app holds the list: a plain screen holds it, with the section id its caller adds
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The id is added to the arguments before the commit, so the fragment has it when it
        // loads.
        MediaListFragment list = MediaListFragment.newInstance("1");
        list.getArguments().putInt("id", 1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        View content = host.findViewById(android.R.id.content);
        TestSupport.waitFor("songs", () -> TestSupport.texts(content).contains("晨早新聞"));
        List<String> shown = TestSupport.texts(content);
        assertTrue(shown.contains("午間財經"));
        assertFalse(shown.contains("粵語長片"));

        RecyclerView rows = content.findViewById(R.id.recyclerView);
        rows.getChildAt(0).findViewById(R.id.iv_play).performClick();
        // Starting playback is polled, but the pause below is asserted at once, so the test relies
        // on the pause taking effect within the click.
        TestSupport.waitFor("playing", () -> playback.isPlaying());
        assertEquals("晨早新聞", playback.getPlayingSong().getVoiceName());
        rows.getChildAt(0).findViewById(R.id.iv_play).performClick();
        assertFalse(playback.isPlaying());

        // the adapter hides the row's download button and leaves it without a click: wired as the
        // play button is, its tap reaches the list's download handler
        ((BaseViewHolder) rows.getChildViewHolder(rows.getChildAt(1))).addOnClickListener(R.id.tv_download);
        // The second row's download is expected in the music folder under the name 2.
        rows.getChildAt(1).findViewById(R.id.tv_download).performClick();
        File file = new File(host.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "2");
        // The path is relative to the test's working directory, which must contain the server's
        // files.
        byte[] audio = Files.readAllBytes(Paths.get("stubs/server/files/voice/2.mp3"));
        // Waiting for the full length avoids reading a file that is only partly written; the byte
        // comparison then checks the content.
        TestSupport.waitFor("download", () -> file.length() == audio.length);
        assertArrayEquals(audio, Files.readAllBytes(file.toPath()));

        // The tap is on the row body, not its play button. Robolectric records the start, and the
        // player is built from that intent.
        rows.getChildAt(1).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class, open).setup().get();
        TestSupport.waitFor("player", () -> playback.isPlaying());
        assertEquals("午間財經", ((TextView) player.findViewById(R.id.tv_song_name)).getText().toString());
    }

    private <T extends Service> T bindable(Class<T> type) {
        T service = Robolectric.buildService(type).create().get();
        // Registers the service's binder for intents naming this class, so bindService from the
        // app connects to this in-process instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type), new ComponentName(app, type), service.onBind(new Intent(app, type)));
        return service;
    }
}
