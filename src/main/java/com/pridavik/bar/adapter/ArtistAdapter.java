/*
 * Backs a list of Artist entries, one row each with name, info text, a star rating and a cover
 * image. setArtists swaps in a new list and asks the list to redraw. getView then inflates a row
 * once, keeps its child views in an ArtistViewHolder stored as the row's tag, and on later calls
 * rebinds those cached views from the artist at that position. getItem and getItemId carry no
 * data, so callers read from the list they supplied.
 */
package com.pridavik.bar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.entity.Artist;
import com.pridavik.bar.http.image.AsynImageLoaderOld;
import com.pridavik.bar.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 名人堂
 *
 */
public class ArtistAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Starts empty rather than null. setArtists may still store null, which getCount turns into
	 * zero rows.
	 */
	private List<Artist> artists = new ArrayList<Artist>();
	   
	public ArtistAdapter(Context context){
		this.context = context;
	}
	
	public void setArtists(List<Artist> artists) {
		this.artists = artists;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return artists != null ? artists.size() : 0;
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
		// A recycled convertView already carries its holder as tag, so the child views are looked
		// up only when a row is first inflated.
		ArtistViewHolder holder = null;
		if(convertView == null){
			holder = new ArtistViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_artist_item, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.adapter_artist_name_tv);
			holder.coverView = (ImageView)convertView.findViewById(R.id.adapter_artist_cover_iv);
			holder.scoreBar = (RatingBar)convertView.findViewById(R.id.adapter_artist_score_rb);
			holder.infoView = (TextView)convertView.findViewById(R.id.adapter_artist_info_tv);
			convertView.setTag(holder);
		}else{
			holder = (ArtistViewHolder) convertView.getTag();
		}
		Artist artist = artists.get(position);
		// A null entry skips binding, so a recycled row keeps the content of the artist it showed
		// before.
		if(artist != null){
			holder.nameView.setText(StringUtils.toStringOrEmpty(artist.getName()));
			holder.infoView.setText(StringUtils.toStringOrEmpty(artist.getInfo()));
			// The score text becomes the star value through parseFloatOrZero.
			holder.scoreBar.setRating(StringUtils.parseFloatOrZero(artist.getScore()));
			//加载图片
			AsynImageLoaderOld.getInsatnce().showImageAsyn(holder.coverView,StringUtils.toStringOrEmpty(artist.getCover()));
		}
		return convertView;
	}
	
	class ArtistViewHolder{
		
		private TextView nameView;
		private ImageView coverView;
		private RatingBar scoreBar;
		private TextView infoView;
	}

}
