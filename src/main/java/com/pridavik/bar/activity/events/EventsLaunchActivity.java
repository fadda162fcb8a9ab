/*
 * Form for launching a new event: name, headcount, remarks, a pay way, a date and time, a bar and
 * up to 9 photos. The pay way and date popups call back into onPayWaySelected and onTimeSelected,
 * which store the values and update the labels. The bar comes from EventsChoiceBarActivity through
 * onActivityResult with request code 2. Photos from the camera or ImageGridActivity go into the
 * shared static SelectedPhotos.items list. PicGridAdapter shows that list as thumbnails plus an
 * add tile that opens the upload popup.
 */
package com.pridavik.bar.activity.events;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.listener.BarSelectListener;
import com.pridavik.bar.callback.TimeSelectCallback;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.activity.photo.ImageGridActivity;
import com.pridavik.bar.activity.photo.PhotoActivity;
import com.pridavik.bar.command.ErrorMessages;
import com.pridavik.bar.entity.Bar;
import com.pridavik.bar.http.pool.ThreadPoolManager;
import com.pridavik.bar.utils.photo.ImageItem;
import com.pridavik.bar.utils.photo.PhotoFileUtil;
import com.pridavik.bar.utils.photo.SelectedPhotos;
import com.pridavik.bar.view.popupWindow.DatePopupWindow;
import com.pridavik.bar.view.popupWindow.PayWayPopupWindow;
import com.pridavik.bar.view.popupWindow.UploadPicPopupWindow;

/**
 * This activity is used to launch a new events, activity view
 *
 */

public class EventsLaunchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, BarSelectListener, TimeSelectCallback{
	
	/**
	 * Request code for the camera. The bar picker uses 2.
	 */
	private static final int REQUEST_IMAGE_CAPTURE = 1;
	
	private GridView picGridView;
	PicGridAdapter picAdapter;
	
	private UploadPicPopupWindow uploadPicPopup;
	private PayWayPopupWindow payWayPopup;
	private DatePopupWindow datePopup;
	
	private RelativeLayout twoRl;
	private RelativeLayout fourRl;
	private RelativeLayout fiveRl;
	
	private EditText nameEt;
	private EditText numberEt;
	private EditText remarksEt;
	
	private TextView consumeTv;
	private TextView timeTv;
	private TextView barTv;
	private TextView addressTv;
	private TextView submitTv;
	
	/**
	 * Last chosen pay way, given back to the popup so it can preselect it.
	 */
	private int payWay;
	private String date;
	private String time;
	private String period;
	
	private Bar selectedBar;
	
	private RelativeLayout stageRl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_events_launch);

		initTitleViews();
	}
	
	private void initTitleViews() {
		setReturnButtonVisible(true);
		setTitle2("发起活动");
		
		twoRl = (RelativeLayout) findViewById(R.id.activity_events_launch_two_rl);
		fourRl = (RelativeLayout) findViewById(R.id.activity_events_launch_four_rl);
		fiveRl = (RelativeLayout) findViewById(R.id.activity_events_launch_five_rl);
		
		stageRl = (RelativeLayout) findViewById(R.id.activity_events_launch_stage_rl);
		
		nameEt = (EditText) findViewById(R.id.activity_events_launch_name_right_et);
		numberEt = (EditText) findViewById(R.id.activity_events_launch_number_right_et);
		remarksEt = (EditText) findViewById(R.id.activity_events_launch_remarks_et);
		
		consumeTv = (TextView) findViewById(R.id.activity_events_launch_consume_right_tv);
		timeTv = (TextView) findViewById(R.id.activity_events_launch_time_right_tv);
		barTv = (TextView) findViewById(R.id.activity_events_launch_bar_right_tv);
		addressTv = (TextView) findViewById(R.id.activity_events_launch_address_tv);
		submitTv = (TextView) findViewById(R.id.activity_events_launch_submit_tv);
		
		picGridView = (GridView) findViewById(R.id.activity_events_launch_upload_pic_gv);
		
		picAdapter = new PicGridAdapter(this);
		// Starts background thumbnail loading before the grid gets its adapter.
		picAdapter.refresh();
		picGridView.setAdapter(picAdapter);
		picGridView.setOnItemClickListener(this);
		
		twoRl.setOnClickListener(this);
		fourRl.setOnClickListener(this);
		fiveRl.setOnClickListener(this);
		
		uploadPicPopup = new UploadPicPopupWindow(activity);
		uploadPicPopup.setClickListener(this);
		payWayPopup = new PayWayPopupWindow(activity);
		payWayPopup.setCallback(this);
		datePopup = new DatePopupWindow(activity);
		datePopup.setCallback(this);
	}
	
	@Override
	protected void onRestart() {
		// Reloads on return from another screen, so the grid reflects changes to SelectedPhotos
		// made meanwhile.
		picAdapter.refresh();
		super.onRestart();
	}

	@Override
	public void onClick(View v) {
		// A fresh bundle on every click; only the bar case fills it.
		Bundle data = new Bundle();
		
		switch (v.getId()) {
			case R.id.activity_events_launch_two_rl:
				payWayPopup.setPayPoint(payWay);
				payWayPopup.show(stageRl);
				break;
			case R.id.activity_events_launch_four_rl:
				datePopup.setData(date, time, period);
				datePopup.show(stageRl);
				break;
			case R.id.activity_events_launch_five_rl:
				if (selectedBar != null) {
					// Passes the current bar's id so the picker receives it as "barID".
					data.putString("barID", selectedBar.getId());
				}
				
				// Request code 2 is the one onActivityResult handles for the bar.
				startPageForResult(activity, EventsChoiceBarActivity.class, data, 2);
				break;
				
			case R.id.popup_upload_pic_camera:
				openCamera();
				uploadPicPopup.dismiss();
				break;
				
			case R.id.popup_upload_pic_Photo:
				startPageSimple(activity, ImageGridActivity.class);
				uploadPicPopup.dismiss();
				break;

			default:
				break;
		}	
	}
	
	public void openCamera(){
		// Without an output file, the capture app returns a small Bitmap in the "data" extra,
		// which onActivityResult reads.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String picId = "";
		
		switch (requestCode) {
			case REQUEST_IMAGE_CAPTURE:
				// 最多选择9张图片
				if (SelectedPhotos.items.size() < 9 && resultCode == RESULT_OK) {
					// The current time in milliseconds names the saved JPEG.
					picId = String.valueOf(System.currentTimeMillis());
		            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
		            // The photo is saved to a file and also kept in memory as an ImageItem in the
		            // shared list. A capture made when 9 photos already exist is dropped.
		            PhotoFileUtil.saveJpeg(bitmap, picId);
		            
		            ImageItem item = new ImageItem();
		            item.setBitmap(bitmap);
		            
		            SelectedPhotos.items.add(item);
		       }
				break;
			// Checks only the request code. A null data intent, as when the picker is left without
			// confirming, leaves the current bar unchanged.
			case 2:
				if (data != null) {
					selectedBar = (Bar) data.getSerializableExtra("bar");
					
					if (selectedBar != null) {
						barTv.setText(selectedBar.getName());
						addressTv.setText(selectedBar.getAddr());
					}
				}
				
				break;

			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position equal to the photo count is the add tile, which opens the upload popup. Any
		// other cell opens the photo viewer with its index as "ID".
		if (position == SelectedPhotos.items.size()) {
			uploadPicPopup.show(stageRl);
		}else {
			Bundle data = new Bundle();
			data.putInt("ID", position);
			
			startPage(activity, PhotoActivity.class, data);
		}
	}

	@Override
	public void onPayWaySelected(int payPoint) {
		// Stores the choice for the next popup opening and shows its text from
		// ErrorMessages.getTicketOption.
		payWay = payPoint;
		consumeTv.setText(ErrorMessages.getTicketOption(payPoint));
	}
	
	@SuppressLint("HandlerLeak")
	public class PicGridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private boolean selected;		
		private int position = -1;
		
		Handler handler = new RefreshHandler(this);
		
		public boolean isSelected() {
			return selected;
		}
		public void setSelected(boolean selected) {
			this.selected = selected;
		}
		
		public PicGridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		
		public void refresh() {
			loadThumbnails();
		}

		@Override
		public int getCount() {
			// One cell per photo plus an add tile, capped at 9. Example: 3 photos give 4 cells
			// with the tile last; 9 photos give 9 cells and no tile.
			return (SelectedPhotos.items.size() == 9) ? 9 : SelectedPhotos.items.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		public void setPosition(int position) {
			this.position = position;
		}

		public int getPosition() {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			
			// Rows are inflated once and reused, with the image view cached in a ViewHolder tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.adapter_upload_pic_gv_item, parent, false);
				
				holder = new ViewHolder();
				
				holder.thumbnailIv = (ImageView) convertView.findViewById(R.id.adapter_upload_pic_gv_item_iv);
				
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// 最后一项为添加图片按钮
			if (position == SelectedPhotos.items.size()) {
				// The add-tile icon is decoded from resources on each bind.
				holder.thumbnailIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused));
			   
				if (position == 9) {
					holder.thumbnailIv.setVisibility(View.GONE);
				}
			}else {
				// Positions below the photo count show that photo's in-memory bitmap.
				holder.thumbnailIv.setImageBitmap(SelectedPhotos.items.get(position).getBitmap());
			}
			
			return convertView;
		}
		
		public class ViewHolder {
			public ImageView thumbnailIv;
		}
		
		public void loadThumbnails() {
			// Runs PhotoLoadRunnable for this adapter on the shared thread pool.
			ThreadPoolManager.getIntance().execute(new PhotoLoadRunnable(this));
		}
	}

	@Override
	public void onTimeSelected(String date, String time, String period) {
		this.date = date;
		this.time = time;
		this.period = period;
		
		// Shown as "date time:period".
		timeTv.setText(date+" "+time+":"+period);
	}

	@Override
	public void onBarSelected(Bar bar) {
	}
}
