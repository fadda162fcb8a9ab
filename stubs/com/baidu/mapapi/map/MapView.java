package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map), which is not served here. A
 * plain view holding a BaiduMap that records what it is given; it draws the centre, zoom and
 * marker count as text instead of map tiles.
 */
public class MapView extends View {

	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
		map.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xE8, 0xE4, 0xD8));
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(14 * getResources().getDisplayMetrics().density);
		String centre = map.target == null ? "-" : map.target.latitude + ", " + map.target.longitude;
		float y = paint.getTextSize() * 2;
		canvas.drawText(centre + "  zoom " + map.zoom, paint.getTextSize(), y, paint);
		canvas.drawText("markers " + map.overlays.size(), paint.getTextSize(), y * 1.6f, paint);
	}
}
