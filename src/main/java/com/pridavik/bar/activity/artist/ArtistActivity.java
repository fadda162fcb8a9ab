/*
 * Shows a list of artists and opens the artist detail page when a row is tapped. onCreate inflates
 * the layout, and initTitleBar builds five sample entries, hands them to the adapter and registers
 * this activity as the row click listener.
 */
package com.pridavik.bar.activity.artist;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.adapter.ArtistAdapter;
import com.pridavik.bar.entity.Artist;
import com.pridavik.bar.view.ui.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class ArtistActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private CustomListView listView;
    private ArtistAdapter adapter;
    private List<Artist> artists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist);
        initTitleBar();
    }

    private void initTitleBar() {
        setReturnButtonVisible(true);

        setTitle2("艺术家列表");
        listView = (CustomListView) findViewById(R.id.activity_artist_lv);
        adapter = new ArtistAdapter(activity);

        // Fills the list with sample entries
        artists = new ArrayList<Artist>();
        Artist artist;
        // Builds five entries that differ only in their score, which runs from "0" to "4" with the
        // loop index.
        for (int i = 0; i < 5; i++) {
            artist = new Artist();
            artist.setName("李易峰");
            artist.setInfo("中国男演员、歌手。1987年5月4日出生于四川成都，毕业于四川师范大学电影电视学院。");
            artist.setScore("" + i);
            artists.add(artist);
        }

        // The adapter is attached to the list before it receives its data.
        listView.setAdapter(adapter);
        adapter.setArtists(artists);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bundle carries nothing from the clicked row, so every row opens the detail page the
        // same way.
        if (artists != null) {
            Bundle bundle = new Bundle();
            startPage(activity, ArtistDetailActivity.class, bundle);
        }
    }
}
