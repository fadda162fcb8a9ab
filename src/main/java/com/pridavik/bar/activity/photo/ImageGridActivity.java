/*
 * Shows every photo on the device in a grid and lets the user pick several, keeping the picks in
 * the shared SelectedPhotos lists rather than returning a result. onCreate joins all folders'
 * images into one list behind an "all" folder at index 0. initTitleBar wires the grid, the finish
 * and cancel buttons and the folder popup. Taps build up SelectedPhotos.pending. Finishing moves
 * these picks into SelectedPhotos.selected, which is not cleared here and so carries over between
 * visits. GridImageAdapter marks a cell when its photo's id is in either list.
 */
package com.pridavik.bar.activity.photo;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.utils.photo.BitmapCache;
import com.pridavik.bar.utils.photo.ImageBucket;
import com.pridavik.bar.utils.photo.ImageItem;
import com.pridavik.bar.utils.photo.PhotoManager;
import com.pridavik.bar.utils.photo.SelectedPhotos;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片页面
 */
public class ImageGridActivity extends BaseActivity implements View.OnClickListener {

    public static final String IMAGE_LIST_KEY = "imagelist";
    private PhotoManager photoManager;

    private RelativeLayout titleLayout;

    Button finishButton;
    /**已选数量*/
    private int selectedCount;

    private TextView cancelView;
    private TextView contentView;

    PopupWindow folderPopup = null;
    /**
     * Folder list shown in the popup; index 0 is the combined folder added in onCreate.
     */
    List<ImageBucket> folders;
    /**
     * Every image of every folder, in folder order; the combined folder holds this same list
     * object.
     */
    List<ImageItem> photos;
    private ListView folderListView = null;
    int columnCount = 4;

    private GridView gridView;
    GridImageAdapter gridAdapter;
    private BitmapCache bitmapCache = new BitmapCache();//初始化图片缓存
    Handler handler = new ImageGridHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_grid);
        setTopBarVisible(false);
        
        photoManager = PhotoManager.getInstance();
        photoManager.init(getApplicationContext());
        // The folder list is grown by one entry below, so FolderAdapter counts the combined folder
        // too.
        folders = photoManager.getBuckets(false);

        photos = new ArrayList<ImageItem>();
        for (int i = 0; i < folders.size(); i++) {
            photos.addAll(folders.get(i).images);
        }
        ImageBucket mImageBucket = new ImageBucket();
        mImageBucket.name = activity.getString(R.string.photo_all);
        mImageBucket.images = photos;
        mImageBucket.count = mImageBucket.images.size();
        // Index 0 makes the combined folder the first popup row; its count is fixed at the size
        // taken just above.
        folders.add(0, mImageBucket);

        initTitleBar();
    }

    private void initTitleBar() {
        titleLayout = (RelativeLayout) findViewById(R.id.title);
        gridView = (GridView) findViewById(R.id.gridview);
        // Transparent selector: the picked state is drawn by each cell, not by the grid's press
        // highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridAdapter = new GridImageAdapter();
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new ImageGridRefreshListener(this));
        finishButton = (Button) findViewById(R.id.bt);
        // The finished list persists across visits, so three earlier picks show the finish label
        // followed by "(3)" right away.
        if (SelectedPhotos.selected.size() != 0) {
            selectedCount = SelectedPhotos.selected.size();
            finishButton.setText(activity.getString(R.string.photo_finish) + "(" + selectedCount + ")");
        }
        finishButton.setOnClickListener(this);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
        contentView = (TextView) findViewById(R.id.tv_content);
        contentView.setOnClickListener(this);
        View popLayout = getLayoutInflater().inflate(R.layout.poplayout, null);
        // The empty background with outside touch enabled lets a tap outside close the popup.
        folderPopup = new PopupWindow(popLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        folderPopup.setBackgroundDrawable(new BitmapDrawable());
        folderPopup.setFocusable(true);
        folderPopup.setOutsideTouchable(true);
        folderPopup.setAnimationStyle(R.style.PopupAnimation);
        folderListView = (ListView) popLayout.findViewById(R.id.lv_content);
        folderListView.setAdapter(new FolderAdapter());
        folderListView.setOnItemClickListener(new ImageGridItemSelectListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_content:
                folderPopup.showAsDropDown(titleLayout);
                break;
            // Cancel leaves both shared lists untouched, so pending picks stay in
            // SelectedPhotos.pending.
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.bt://点击完成操作
                // Pending picks join the finished list and pending is emptied; no Intent result is
                // set, so callers read SelectedPhotos.selected.
                SelectedPhotos.selected.addAll(SelectedPhotos.pending);
                SelectedPhotos.pending.clear();
                finish();
                break;
        }
    }

    /**触摸时隐藏文件夹弹窗*/
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (folderPopup.isShowing()) {
            folderPopup.dismiss();
        }
        // The default handling still runs after the popup is dismissed.
        return super.onTouchEvent(event);
    }

    /**适配文件夹弹出窗list*/
    class FolderAdapter extends BaseAdapter {

        public FolderAdapter() {

        }

        @Override
        public int getCount() {
            return folders.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
            if (null == view) {
                view = getLayoutInflater().inflate(R.layout.poplayoutitem, null);
            }
            TextView textView = (TextView) view.findViewById(R.id.tv_content);
            // Each row reads name(count), for example "name(12)".
            textView.setText(folders.get(i).name + "(" + folders.get(i).count + ")");
            return view;
        }
    }

    /**图片列表适配器*/
    class GridImageAdapter extends BaseAdapter {
        final ImageGridActivity activity = ImageGridActivity.this;

        BitmapCache.BitmapCallback loadCallback = new ImageGridBitmapCallback(this);
        
        public GridImageAdapter() {

        }

        @Override
        public int getCount() {
            return photos != null ? photos.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            // Cells are addressed by position only; no item object is handed out.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewgroup) {
            ImageViewHolder holder;
            // View-holder reuse: child views are looked up once per inflated cell and kept in its
            // tag.
            if (null == view) {
                holder = new ImageViewHolder();
                view = getLayoutInflater().inflate(R.layout.item_image_grid, null);
                holder.imageView = (ImageView) view.findViewById(R.id.image);
                holder.selectedIcon = (ImageView) view.findViewById(R.id.isselected);
                holder.titleText = (TextView) view.findViewById(R.id.item_image_grid_text);
                view.setTag(holder);
            } else {
                holder = (ImageViewHolder) view.getTag();
            }
            // The flag lives on the shared ImageItem, so it is worked out again on every bind
            // rather than trusted from an earlier one.
            photos.get(position).selected = false;

            if (SelectedPhotos.pending.size() != 0) {//当选中未完成的数量不为0时
                for (int i = 0; i < SelectedPhotos.pending.size(); i++) {
                    //当该图片已经被选
                    if (photos.get(position).id.equals(SelectedPhotos.pending.get(i).id)) {
                        photos.get(position).selected = true;
                        break;
                    } else {
                        photos.get(position).selected = false;
                    }
                }
            } else {
                photos.get(position).selected = false;
            }

            // Keeps the outcome of the pending pass, because the next pass writes the same flag
            // again.
            boolean pendingPicked = photos.get(position).selected;
            if (SelectedPhotos.selected.size() != 0) {//当选中完成待选的列表不为0时
                for (int i = 0; i < SelectedPhotos.selected.size(); i++) {
                    //当该图片已经被选
                    if (photos.get(position).id.equals(SelectedPhotos.selected.get(i).id)) {
                        photos.get(position).selected = true;
                        break;
                    } else {
                        photos.get(position).selected = false;
                    }
                }
            } else {
                photos.get(position).selected = false;
            }

            // OR-ing gives a cell marked when its photo is in either list. For example, an id
            // found in pending but not in selected leaves pendingPicked true and the second pass
            // false, so the flag ends true.
            photos.get(position).selected |= pendingPicked;
            final ImageItem imageItem = photos.get(position);
            // Tags the view with the full path before loading, tying it to the photo now bound.
            holder.imageView.setTag(imageItem.imagePath);
            // The cache gets both thumbnail and full path; one loadCallback serves every cell.
            bitmapCache.display(holder.imageView, imageItem.thumbPath, imageItem.imagePath, loadCallback);
            if (imageItem.selected) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.selectedIcon.setImageResource(R.drawable.icon_data_select);
                holder.titleText.setBackgroundResource(R.drawable.bgd_relatly_line);
            } else {
                holder.selectedIcon.setVisibility(View.INVISIBLE);
                holder.titleText.setBackgroundColor(Color.TRANSPARENT);
            }
            // A fresh listener per bind carries the position, item and holder now shown, so a
            // recycled view never acts on its previous photo.
            holder.imageView.setOnClickListener(new ImageGridCheckClickListener(this, position, imageItem, holder));
            return view;
        }
        class ImageViewHolder {
            ImageView selectedIcon;
            TextView titleText;
            private ImageView imageView;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
