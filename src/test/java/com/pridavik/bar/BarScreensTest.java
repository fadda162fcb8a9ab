package com.pridavik.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pridavik.bar.activity.artist.ArtistActivity;
import com.pridavik.bar.activity.artist.ArtistDetailActivity;
import com.pridavik.bar.activity.bar.BarSearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The bar search screen, and the artist list with an artist's songs played through MusicPlayer.
 */
@RunWith(RobolectricTestRunner.class)
public class BarScreensTest {

	@Rule
	public final ServerRule server = new ServerRule();

	@Test
	public void searchScreenShowsItsLayout() {// 应用里没有页面打开搜索页，只能直接建
		BarSearchActivity search = Robolectric.buildActivity(BarSearchActivity.class).setup().get();
		assertTrue(search.findViewById(android.R.id.content) != null && ((android.view.ViewGroup) search.findViewById(android.R.id.content)).getChildCount() == 1);
	}

	@Test
	public void artistSongsPlayAndPause() {// 应用里没有页面打开艺人列表，只能直接建
		ArtistActivity artists = Robolectric.buildActivity(ArtistActivity.class).setup().get();
		ListView list = (ListView) artists.findViewById(R.id.activity_artist_lv);
		assertEquals(5, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(artists).getNextStartedActivity();
		assertEquals(ArtistDetailActivity.class.getName(), open.getComponent().getClassName());

		ArtistDetailActivity detail = Robolectric.buildActivity(ArtistDetailActivity.class, open).setup().get();
		ListView songs = (ListView) detail.findViewById(R.id.activity_artist_detail_music_lv);
		assertEquals(2, songs.getAdapter().getCount());
		songs.performItemClick(null, 1, 1);// 换一首：播放
		View row = songs.getAdapter().getView(1, null, songs);
		assertEquals(View.VISIBLE, row.findViewById(R.id.adapter_music_pause_iv).getVisibility());
		songs.performItemClick(null, 1, 1);// 再点同一首：暂停
		row = songs.getAdapter().getView(1, null, songs);
		assertEquals(View.VISIBLE, row.findViewById(R.id.adapter_music_play_iv).getVisibility());
	}
}
