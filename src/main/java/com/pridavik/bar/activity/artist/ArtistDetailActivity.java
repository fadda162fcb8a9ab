/*
 * Shows an artist's profile and a list of tracks that play one at a time. initTitleBar binds the
 * views and fills the adapter with two fixed tracks. onItemClick keeps playingPosition and playing
 * in step with the adapter and drives the player. onDestroy releases the player taken from
 * MusicPlayer.getInstance in onCreate.
 */
package com.pridavik.bar.activity.artist;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.adapter.MusicAdapter;
import com.pridavik.bar.player.MusicPlayer;
import com.pridavik.bar.entity.Music;
import com.pridavik.bar.utils.CommonUtil;
import com.pridavik.bar.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ArtistDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TextView titleTv;
    private TextView infoTv;
    private TextView heightTv;
    private TextView constellationTv;
    private TextView birthTv;
    private TextView signatureTv;

    private ListView musicListView;
    private MusicAdapter musicAdapter;
    private List<Music> musicList = new ArrayList<Music>();
    private MusicPlayer player;
    /**
     * Index of the track the adapter marks as current. It starts at the first row, though nothing
     * plays until a tap.
     */
    private int playingPosition = 0;
    /**
     * True while the current track should be playing. It is handed to the adapter with the
     * position.
     */
    private boolean playing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist_detail);
        initTitleBar();
        player = MusicPlayer.getInstance(activity);
    }

    private void initTitleBar() {
        setReturnButtonVisible(true);
        setTitle2("艺术家详细");

        titleTv = (TextView) findViewById(R.id.activity_artist_detail_title_tv);
        infoTv = (TextView) findViewById(R.id.activity_artist_detail_info_tv);
        heightTv = (TextView) findViewById(R.id.activity_artist_detail_height_tv);
        constellationTv = (TextView) findViewById(R.id.activity_artist_detail_constellation_tv);
        birthTv = (TextView) findViewById(R.id.activity_artist_detail_birth_tv);
        signatureTv = (TextView) findViewById(R.id.activity_artist_detail_signature_tv);

        musicListView = (ListView) findViewById(R.id.activity_artist_detail_music_lv);
        musicAdapter = new MusicAdapter(activity);
        musicListView.setAdapter(musicAdapter);

        Music music = new Music();
        music.setName("逝去的爱情");
        music.setUrl("http://qzone.haoduoge.com/music2/2015-03-17/1426573875.mp3");
        musicList.add(music);

        music = new Music();
        music.setName("有你的happy");
        music.setUrl("http://qzone.haoduoge.com/music2/2015-03-17/1426568836.mp3");
        musicList.add(music);

        musicAdapter.setMusics(musicList);
        // The adapter starts with row 0 marked and not playing, matching the field defaults.
        musicAdapter.setPosition(playingPosition);
        musicAdapter.setPlaying(playing);

        // Runs after setMusics, so both tracks are in the adapter when the list is measured.
        CommonUtil.measureListViewHeight(musicListView);
        musicListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Playback is paused on every tap, before the range check, so a tap past the last track
        // still stops the music.
        player.pause();
        if (position >= musicList.size()) {
            return;
        }

        Music music = musicList.get(position);

        musicAdapter.setPosition(position);
        // Clicking the current track toggles playback, another track starts playing
        if (playingPosition == position) {
            if (playing) {
                playing = false;
            } else {
                playing = true;
            }
        }
        // The toggle block never changes playingPosition, so exactly one of the two blocks runs
        // for each tap.
        if (playingPosition != position) {
            playingPosition = position;
            playing = true;
        }

        musicAdapter.setPosition(playingPosition);
        musicAdapter.setPlaying(playing);
        musicAdapter.notifyDataSetChanged();
        // No call is needed when stopping, because the pause at the top has already run. A null
        // URL goes through StringUtils.trimNullToEmpty before play.
        if (playing) {
            player.play(StringUtils.trimNullToEmpty(music.getUrl()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player obtained in onCreate when the page is destroyed.
        if (player != null) {
            player.release();
        }
    }
}
