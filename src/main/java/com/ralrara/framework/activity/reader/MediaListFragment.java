/*
 * Shows a list of songs fetched from the network and controls their playback through a bound
 * PlaybackService. onCreateView inflates and binds the views, then initViews sets up the adapter
 * and its click handlers and requests the song list, and bindPlaybackService connects to the
 * service. Once connected, the service becomes `playback` and this fragment registers as its
 * callback, so play and pause changes come back through onPlayStatusChanged and update the row
 * states. loadSongs fills `songs` and passes it to both `playList` and the adapter. onDestroy
 * cancels the pending request, unregisters the callback and unbinds the service.
 */
package com.ralrara.framework.activity.reader;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hkcd.news.R;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.ralrara.framework.adapter.MediaListAdapter;
import com.ralrara.framework.model.PlayList;
import com.ralrara.framework.model.Song;
import com.ralrara.framework.model.SongListModel;
import com.ralrara.framework.musicplayer.IPlayback;
import com.ralrara.framework.musicplayer.PlaybackService;
import com.ralrara.framework.permission.PermissionEvent;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.decoration.DividerItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import api.ApiConstants;

public class MediaListFragment extends Fragment implements IPlayback.Callback{

	@BindView(R.id.recyclerView)
	RecyclerView rcv;

	private View rootView;

	/**
	 * The pending song-list request, kept so onDestroy can cancel it.
	 */
	Call call;
	private MediaListAdapter songAdapter;
	
	/**
	 * Filled by loadSongs and handed to both playList and the adapter; row positions from adapter
	 * clicks are used as indexes into playList's songs.
	 */
	ArrayList<Song> songs = new ArrayList<Song>();
	
	PlayList playList = new PlayList();
	Progress loadingProgress;
	int position;

	private PlaybackService playbackService;
	private boolean serviceBound;
	private IPlayback playback;
	/**
	 * On connect, the binder is cast to PlaybackService.LocalBinder to reach the service itself,
	 * which then becomes `playback`; on disconnect the service reference is cleared.
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			playbackService = ((PlaybackService.LocalBinder) service).getService();
			onPlaybackServiceBound(playbackService);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			playbackService = null;
			onPlaybackServiceUnbound();
		}
	};

	/**
	 * Does nothing for a null list; otherwise sets play mode 1 on the list and asks the service to
	 * start at the given index.
	 */
	private void playSong(PlayList playList, int position) {
		if (playList == null) {
			return;
		}
		playList.setPlayMode(1);
		playback.play(playList, position);
	}
	/**
	 * Stores the type string under "videoType" in the arguments, so it survives the fragment being
	 * recreated.
	 */
	public static MediaListFragment newInstance(String videoType){

		MediaListFragment mediaListFragment = new MediaListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("videoType",videoType);
		mediaListFragment.setArguments(bundle);

		return mediaListFragment;
	}

	/**
	 * BIND_AUTO_CREATE starts the service if needed, but the connection arrives later, so
	 * `playback` stays null until onServiceConnected runs and the click handlers check for that.
	 */
	public void bindPlaybackService() {
		getActivity().bindService(new Intent(getActivity(), PlaybackService.class), serviceConnection, Context.BIND_AUTO_CREATE);
		serviceBound = true;
	}

	/**
	 * Hides the loading spinner and marks the service's current song as playing in the list; does
	 * nothing before the service is connected.
	 */
	@Override
	public void onAsycStart() {

		if(playback != null) {
			if (loadingProgress != null)
				loadingProgress.hide();
			songAdapter.setPlayingSong(playback.getPlayingSong());
			updateSongState(playback.getPlayingSong(), true);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

			// Views are bound before initViews, which uses rcv, and loadingProgress is created
			// before it because the click handlers show it.
			rootView = inflater.inflate(R.layout.fragment_medialist, container, false);
			ButterKnife.bind(this, rootView);
			loadingProgress = new Progress(getActivity(),"");
			initViews();
			bindPlaybackService();
			return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling first keeps a late response from writing into the adapter after the fragment
		// is gone.
		if(call!=null) {
			call.cancel();
		}
		if(serviceConnection!=null) {
			// The callback is removed before unbinding so the service stops calling this fragment.
			if(playback != null) {
				playback.unregisterCallback(this);
				playback = null;
			}
			getActivity().unbindService(serviceConnection);
		}

	}

	@Override
	public void onComplete(@Nullable Song next) {


	}

	@Override
	public void onSwitchLast(@Nullable Song last) {

	}

	@Override
	public void onSwitchNext(@Nullable Song next) {

	}

	/**
	 * Updates the row states and posts "audio_stop_suc" or "audio_play_suc" on the default
	 * EventBus so other parts of the app can react; stopping also hides the spinner.
	 */
	@Override
	public void onPlayStatusChanged(boolean isPlaying) {
		if(!isPlaying){
			if(loadingProgress != null) {
				loadingProgress.hide();
			}
			updateSongState(playback.getPlayingSong(),false);
			EventBus.getDefault().post(new PermissionEvent("","audio_stop_suc"));
		}else {
			updateSongState(playback.getPlayingSong(),true);
			EventBus.getDefault().post(new PermissionEvent("","audio_play_suc"));
		}
	}

	/**
	 * The service itself is used as the IPlayback, and this fragment registers with it so playback
	 * events reach the callbacks above.
	 */
	public void onPlaybackServiceBound(PlaybackService service) {
		playback = service;
		service.registerCallback(this);
	}

	public void onPlaybackServiceUnbound() {
		playback.unregisterCallback(this);
		playback = null;
	}

	@TargetApi(Build.VERSION_CODES.M)
	public void initViews() {

		// The downloader is set up before the download handler below calls
		// FileDownloader.getImpl().
		FileDownloader.setup(getActivity());


		songAdapter = new MediaListAdapter(getActivity(), songs);
		// A row tap opens MusicPlayerActivity with the whole list and the tapped index.
		songAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				Intent intent = new Intent(getActivity(), MusicPlayerActivity.class);
				intent.putParcelableArrayListExtra("songList", songs);
				intent.putExtra("index", position);
				getActivity().startActivity(intent);
			}
		});
		songAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// Songs are matched by audio URL. If the tapped song is the one already playing,
				// it is paused; if it is the paused current song, play() resumes it. Otherwise the
				// spinner is shown and the tapped song is started.
				if (view.getId() == R.id.iv_play) {
					if(playback != null) {
						if(playback.isPlaying()) {
							if(playback.getPlayingSong().getVoiceInfo().getUrl().equals(playList.getSongs().get(position).getVoiceInfo().getUrl())) {

								playback.pause();
							}else {
								loadingProgress.show();
								playSong(playList, position);
							}
						}else {
							if(playback.getPlayingSong()!=null && playback.getPlayingSong().getVoiceInfo()!=null && playList.getSongs().get(position).getVoiceInfo()!=null && playback.getPlayingSong().getVoiceInfo().getUrl()
									.equals(playList.getSongs().get(position).getVoiceInfo().getUrl())) {
								playback.play();
							}else {
								loadingProgress.show();
								playSong(playList,position);
							}
						}
					}
				} else if (view.getId() == R.id.tv_download) {
					// Saves the song's audio under its voice id, with no extension, in the app's
					// external music directory.
					Song mSong = playList.getSongs().get(position);

					String filename = String.valueOf(mSong.getVoiceId());
					String path = getMusicDirectory(getActivity()) + File.separator + filename;
					FileDownloader.getImpl().create(mSong.getVoiceInfo().getUrl())
							.setPath(path)
							.setListener(new FileDownloadLargeFileListener() {
								@Override
								protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

								}

								@Override
								protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

								}

								@Override
								protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
									// Logs the percentage done; for example, 512 of 2048 bytes
									// logs 25.
									Log.e("tag", "progress" + soFarBytes*100/totalBytes);
								}

								@Override
								protected void warn(BaseDownloadTask task) {

								}

								@Override
								protected void completed(BaseDownloadTask task) {
									Log.e("tag", "completed");
								}

								@Override
								protected void error(BaseDownloadTask task, Throwable e) {

								}
							}).start();

				}
			}
		});

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
		rcv.setLayoutManager(linearLayoutManager);
		rcv.setAdapter(songAdapter);
		rcv.addItemDecoration(new DividerItemDecoration(getContext(), 1));

		Bundle mBundle = getArguments();
		int id=mBundle.getInt("id");
		// The list is requested only when a network is connected; otherwise it stays empty.
		if(CommonUtils.isNetworkConnected(getActivity())){

			loadSongs(id);
		}

	}

	/**
	 * Uses the app's own external music folder, which is removed when the app is uninstalled.
	 */
	public String getMusicDirectory(Activity activity) {
		return activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getPath();
	}

	/**
	 * Pauses when playing. Otherwise it resumes the current song if the service has one, or starts
	 * the list from index 0 with the spinner shown. It returns without acting when the list holds
	 * one song or fewer.
	 */
	public void togglePlayback() {
		if (playback != null) {
			if (playback.isPlaying()) {
				playback.pause();
			} else {
				if(playList == null || playList.getSongs().size() <=1) {
					return;
				}
				if (playback != null && playback.getPlayingSong() != null && playback.getPlayingSong().getVoiceInfo() != null) {
					playback.play();
				} else {
					if(!getActivity().isFinishing()) {
						loadingProgress.show();
					}
					playSong(playList, 0);
				}
			}
		}
	}

	/**
	 * The request path is built from three parts in this order: the id, "1" and "lst". On success,
	 * the loaded songs replace the old ones, and the play list count and the adapter are updated.
	 * Failures are only logged.
	 */
	public void loadSongs(int id) {


		ArrayList<String> myHeaderList = new ArrayList<String>();
		final String url = ApiUrls.getApiUrl(ApiConstants.SONG_LIST_PATH);
		myHeaderList.add(String.valueOf(id));
		myHeaderList.add("1");
		myHeaderList.add("lst");


		call = NetworkClient.getInstance(getActivity()).getPathParsed(url,SongListModel.class, myHeaderList,new NetworkClient.ResultCallback<Object>() {
			@Override
			public void onSuccess(Object re) {

				SongListModel articleListModel = (SongListModel)re;
				if(articleListModel!=null) {
					List<Song> data = articleListModel.getData();

					songs.clear();
					songs.addAll(data);
					playList.setSongs(songs);
					playList.setNumOfSongs(songs.size());
					songAdapter.setNewData(songs);

				}
			}

			@Override
			public void onError(String str, int code) {
				Log.e("tag","onReqFailed");
			}
		});
	}

	/**
	 * Rows are matched by audio URL, and setNewData is called again so the adapter redraws the new
	 * states.
	 */
	public void updateSongState(Song playingSong,boolean isPlaying) {
		for(int i=0; i<songs.size();i++) {
			// The playing song's row gets state isPlaying?1:0 and every other row gets 0.
			if(songs.get(i).getVoiceInfo().getUrl().equals(playingSong.getVoiceInfo().getUrl())) {
				songs.get(i).setState(isPlaying?1:0);
			}else {
				songs.get(i).setState(0);
			}
		}
		songAdapter.setNewData(songs);
	}
}
