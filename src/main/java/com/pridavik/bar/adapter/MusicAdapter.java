/*
 * Renders a song list in which one row, chosen by the position field, can show a playing state.
 * Callers set the current row with setPosition and the state with setPlaying. getView first resets
 * every row to the idle look, then shows the animation and pause icons and hides the play icon
 * only for that row, and only while playing. Neither setter notifies observers, so a change
 * appears after the next redraw.
 */
package com.pridavik.bar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.entity.Music;
import com.pridavik.bar.utils.ValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌曲列表Adapter
 * 
 */
public class MusicAdapter extends BaseAdapter {

	private Context context;

	private List<Music> musics = new ArrayList<Music>();
	/**
	 * Index of the current song, defaulting to the first row; getView's parameter of the same name
	 * shadows it, hence this.position there.
	 */
	private int position = 0;
	private boolean playing = false;

	public MusicAdapter(Context context) {
		this.context = context;
	}

	public void setMusics(List<Music> musics) {
		this.musics = musics;
		notifyDataSetChanged();
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
	}

	@Override
	public int getCount() {
		return musics != null ? musics.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MusicViewHolder holder = null;
		if (null == convertView) {
			holder = this.new MusicViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_music_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.adapter_music_name_tv);
			holder.animView = (ImageView) convertView
					.findViewById(R.id.adapter_music_anim_iv);
			holder.playView = (ImageView) convertView
					.findViewById(R.id.adapter_music_play_iv);
			holder.pauseView = (ImageView) convertView
					.findViewById(R.id.adapter_music_pause_iv);
			convertView.setTag(holder);
		} else {
			holder = (MusicViewHolder) convertView.getTag();
		}
		// The reset comes first because recycled rows may still show the playing icons of another
		// song.
		holder.playView.setVisibility(View.VISIBLE);
		holder.pauseView.setVisibility(View.GONE);
		holder.animView.setVisibility(View.GONE);

		Music music = musics.get(position);
		if (null != music) {
			holder.nameView.setText(ValueUtils.toStr(music.getName()));

			// With position 3 and playing true, row 3 shows the animation and pause icons while
			// every other row keeps the play icon; with playing false, row 3 looks like all the
			// others.
			if (this.position == position) {
				if (playing) {
					holder.animView.setVisibility(View.VISIBLE);
					holder.pauseView.setVisibility(View.VISIBLE);
					holder.playView.setVisibility(View.GONE);
				} else {
					holder.playView.setVisibility(View.VISIBLE);
					holder.pauseView.setVisibility(View.GONE);
					holder.animView.setVisibility(View.GONE);
				}
			}
		}

		return convertView;
	}

	class MusicViewHolder {
		private TextView nameView;
		private ImageView animView;
		private ImageView playView;
		private ImageView pauseView;
	}

}
