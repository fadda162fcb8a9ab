/*
 * Shows a bar's comments in a pull-to-refresh list, paged six at a time. loadComments sends the
 * current page, type and bar id through RequestCommand. CommentListHandler stores the reply in
 * commentInfo and calls showComments. CommentListRefreshListener resets or advances page before
 * calling loadComments again. The helpers reach the package-private fields page, listView,
 * comments, commentInfo and hintView directly.
 */
package com.pridavik.bar.activity.comment;

import android.os.Bundle;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.adapter.CommentAdapter;
import com.pridavik.bar.entity.Comment;
import com.pridavik.bar.entity.CommentInfo;
import com.pridavik.bar.http.data.RequestCommand;
import com.pridavik.bar.http.net.HttpHandler;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.view.ui.refresh.PullToRefreshBase;
import com.pridavik.bar.view.ui.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 评论列表
 */
public class CommentListActivity extends BaseActivity {

	PullToRefreshListView listView;// 评论列表
	private CommentAdapter adapter;
	private String eventsId;
	private String barId;

	/**
	 * 1-based page number. Pull-down sets it to 1, and pull-up adds 1.
	 */
	protected int page = 1;
	/**
	 * Can be overwritten with an empty string from the intent. loadComments then sends "1"
	 * instead.
	 */
	private String type = "1";
	CommentInfo commentInfo;
	List<Comment> comments = new ArrayList<Comment>();
	/**
	 * Created at construction with this activity as both owner and context.
	 */
	HttpHandler handler = new CommentListHandler(this, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_list);
		initViews();
		loadComments();
	}

	/**
	 * Shown by CommentListHandler when no comments are held.
	 */
	TextView hintView;// 无评论显示

	/**
	 * 初始化组建
	 */
	private void initViews() {
		setReturnButtonVisible(true);
		setTitle2(activity.getString(R.string.comment));

		hintView = (TextView) findViewById(R.id.activity_comment_list_hint_tv);
		listView = (PullToRefreshListView) findViewById(R.id.activity_comment_list_lv);
		adapter = new CommentAdapter(activity);
		listView.setAdapter(adapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		listView.setOnTouchListener(new CommentListTouchListener(this));
		listView.setOnRefreshListener(new CommentListRefreshListener(this));

		if (getIntent() != null) {
			barId = StringUtils.trimNullToEmpty(getIntent().getStringExtra("barID"));
			eventsId = StringUtils.trimNullToEmpty(getIntent().getStringExtra("eventsID"));
			type = StringUtils.trimNullToEmpty(getIntent().getStringExtra("type"));
		}
	}

	/**
	 * 获取评论列表
	 */
	protected void loadComments() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		listView.setLoading(true);
		params.add(new BasicNameValuePair("page", "" + page));
		// The page size is fixed at 6. The server takes page 3 as the 13th–18th comments.
		params.add(new BasicNameValuePair("rows", "6"));
		params.add(new BasicNameValuePair("type", type.length() == 0 ? "1" : type));
		params.add(new BasicNameValuePair("providerId", barId));
		// List loads run with show set to false, unlike the comment submit, which sets it to true.
		handler.setShow(false);
		RequestCommand.getInstance().requestCommentList(activity, handler, params);
	}

	/**
	 * 显示评论列表
	 */
	protected void showComments() {
		// A later page is appended when comments already exist. For example, page 2 on top of 6
		// comments gives 12. Page 1, or an empty list, replaces the list with the new result.
		if (comments != null && !comments.isEmpty() && page != 1) {
			comments.addAll(commentInfo.getResultlist());
		} else {
			if (comments == null)
				comments = new ArrayList<Comment>();
			comments = commentInfo.getResultlist();
		}
		// The merged list is handed to the adapter on every call.
		adapter.setComments(comments);
	}

}
