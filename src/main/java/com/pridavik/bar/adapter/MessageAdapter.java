/*
 * Lists messages as rows with a name, date, info text and a cover image fetched in the background
 * through the older asynchronous loader. The message list starts empty and is either swapped by
 * setMessages or edited through the list returned by getMessages, which is the adapter's own list.
 * Row views are recycled through a holder kept in the tag.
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
import com.pridavik.bar.entity.Message;
import com.pridavik.bar.http.image.AsynImageLoaderOld;
import com.pridavik.bar.utils.ValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息Adapter
 * 
 *
 */
public class MessageAdapter extends BaseAdapter {
	
	private Context context;
	
	/**
	 * getCount reads the size directly, so this list must not be set to null.
	 */
	private List<Message> messages = new ArrayList<Message>();
	
	public MessageAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return messages.size();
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
		MessageViewHolder holder = null;
		if(null == convertView) {
			// A plain new works here because getView is an instance method of the enclosing class.
			holder = new MessageViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_message_item, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.adapter_message_name_tv);
			holder.coverView = (ImageView)convertView.findViewById(R.id.adapter_message_cover_iv);
			holder.dateView = (TextView)convertView.findViewById(R.id.adapter_message_date_tv);
			holder.infoView = (TextView)convertView.findViewById(R.id.adapter_message_info_tv);
			convertView.setTag(holder);
		}else{
			holder=(MessageViewHolder)convertView.getTag();
		}
		
		Message message = messages.get(position);
		if(null != message) {
			holder.nameView.setText(ValueUtils.toStr(message.getName()));
			holder.dateView.setText(ValueUtils.toStr(message.getDate()));
			holder.infoView.setText(ValueUtils.toStr(message.getInfo()));
			
			//加载消息封面图片
			AsynImageLoaderOld.getInsatnce().showImageAsyn(holder.coverView, ValueUtils.toStr(message.getCover()), R.drawable.default_image_small);
		}
		
		return convertView;
	}
	
	/**
	 * Returns the live list, so changes the caller makes show up on the next redraw.
	 */
	public List<Message> getMessages() {
		return messages;
	}

	/**
	 * Does not notify observers; a notifyDataSetChanged call is needed afterwards to refresh the
	 * list.
	 */
	public void setMessages(List<Message> messages) {
		this.messages = messages;
	}

	class MessageViewHolder{
		private TextView nameView;
		private ImageView coverView;
		private TextView subtitleView;
		private TextView dateView;
		private TextView infoView;
	}

}
