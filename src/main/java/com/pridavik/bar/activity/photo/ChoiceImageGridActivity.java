/*
 * Shows every photo on the device in a grid and lets the user pick, returning the image path of
 * the first finished pick as the activity result. onCreate asks PhotoManager for the folders,
 * joins all their images into one list and puts an "all" folder holding that list in front.
 * initTitleBar then wires the grid, the finish and cancel buttons, and a folder popup fed by the
 * same folders. Picks live in two static lists, pendingPhotos and selectedPhotos, which are
 * emptied on creation. GridImageAdapter reads both lists to mark each cell, and the finish button
 * moves pending picks into the finished list before building the result.
 */
package com.pridavik.bar.activity.photo;

import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片页面
 */
public class ChoiceImageGridActivity extends BaseActivity implements View.OnClickListener {

    private PhotoManager photoManager;

    private RelativeLayout titleLayout;
    /**完成按钮*/
    Button finishButton;
    /**选择图片数量*/
    private int selectedCount;
    /**取消按钮*/
    private TextView cancelView;
    /**标题栏*/
    private TextView contentView;

    /**
     * Drop-down holding the folder list; built in initTitleBar, opened from the title text and
     * closed by any touch the activity itself receives.
     */
    PopupWindow folderPopup = null;
    /**图片文件夹*/
    List<ImageBucket> folders;
    /**图片列表*/
    List<ImageItem> photos;
    /**选择图片文件夹列表*/
    private ListView folderListView = null;
    int columnCount = 1;
    /**完成选择的图片*/
    public static List<ImageItem> selectedPhotos = new ArrayList<ImageItem>();
    /**等待选择的列表*/
    public static List<ImageItem> pendingPhotos = new ArrayList<ImageItem>();
    /**显示图片列表*/
    private GridView gridView;
    /**图片列表适配器*/
    GridImageAdapter gridAdapter;
    /**初始化图片缓存*/
    private BitmapCache bitmapCache = new BitmapCache();
    Handler handler = new ChoiceImageGridHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_grid);
        setTopBarVisible(false);
        
        // Both lists are static and outlive any one instance, so clearing them here starts every
        // visit with no picks carried over from an earlier one.
        if (selectedPhotos != null) {
            selectedPhotos.clear();
        }
        if (pendingPhotos != null) {
            pendingPhotos.clear();
        }
        photoManager = PhotoManager.getInstance();
        photoManager.init(getApplicationContext());
        folders = photoManager.getBuckets(false);

        // photos joins every folder's images in folder order; for example, folders of 3 and 5
        // images give 8 entries, and the first 3 come from the first folder.
        photos = new ArrayList<ImageItem>();
        for (int i = 0; i < folders.size(); i++) {
            photos.addAll(folders.get(i).images);
        }
        // The combined folder holds the photos list object itself, not a copy, and its count is
        // fixed here (8 in the example above). Inserting it at index 0 makes it the first row of
        // the folder popup.
        ImageBucket mImageBucket = new ImageBucket();
        mImageBucket.name = activity.getString(R.string.photo_all);
        mImageBucket.images = photos;
        mImageBucket.count = mImageBucket.images.size();
        folders.add(0, mImageBucket);

        // Must run after folders and photos are filled, because both adapters created inside read
        // them.
        initTitleBar();
    }

    private void initTitleBar() {
        titleLayout = (RelativeLayout) findViewById(R.id.title);
        gridView = (GridView) findViewById(R.id.gridview);
        // A transparent selector hides the default press highlight; each cell draws its own picked
        // state instead.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridAdapter = new GridImageAdapter();
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new ChoiceGridRefreshListener(this));
        finishButton = (Button) findViewById(R.id.bt);
        // With two finished picks the button shows the finish label followed by "(2)"; with none
        // it keeps the text from the layout.
        if (selectedPhotos.size() != 0) {
            selectedCount = selectedPhotos.size();
            finishButton.setText(activity.getString(R.string.photo_finish) + "(" + selectedCount + ")");
        }
        finishButton.setOnClickListener(this);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
        contentView = (TextView) findViewById(R.id.tv_content);
        contentView.setOnClickListener(this);
        View popLayout = getLayoutInflater().inflate(R.layout.poplayout, null);
        // The empty BitmapDrawable background together with setOutsideTouchable lets a tap outside
        // the popup close it, and setFocusable lets the list inside take focus.
        folderPopup = new PopupWindow(popLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        folderPopup.setBackgroundDrawable(new BitmapDrawable());
        folderPopup.setFocusable(true);
        folderPopup.setOutsideTouchable(true);
        folderPopup.setAnimationStyle(R.style.PopupAnimation);
        folderListView = (ListView) popLayout.findViewById(R.id.lv_content);
        folderListView.setAdapter(new FolderAdapter());
        folderListView.setOnItemClickListener(new ChoiceGridItemSelectListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_content:
                folderPopup.showAsDropDown(titleLayout);
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.bt://点击完成
                // Pending picks are merged into the finished list first, so the result can come
                // from either list.
                selectedPhotos.addAll(pendingPhotos);
                pendingPhotos.clear();
                if (null != selectedPhotos && selectedPhotos.size() > 0) {
                    Intent intent = new Intent();
                    // Only the first path goes into the result, under "selectedBitmap" with result
                    // code 10. The finished list is then emptied. When nothing was picked, no
                    // result is set before the activity closes.
                    intent.putExtra("selectedBitmap", selectedPhotos.get(0).imagePath);
                    setResult(10, intent);
                    selectedPhotos.clear();
                }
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
        // The default handling still runs, so dismissing the popup does not consume the touch.
        return super.onTouchEvent(event);
    }

    /**
     * 文件夹列表适配器
     */
    class FolderAdapter extends BaseAdapter {

        public FolderAdapter() {

        }

        @Override
        public int getCount() {
            // The count includes the combined "all" folder at index 0.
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
            // Each row reads name(count), for example "name(5)", using the count stored when the
            // folder was built.
            textView.setText(folders.get(i).name + "(" + folders.get(i).count + ")");
            return view;
        }
    }

    /**异步加载图片和选择图片适配器*/
    class GridImageAdapter extends BaseAdapter {
        final ChoiceImageGridActivity activity = ChoiceImageGridActivity.this;

        BitmapCache.BitmapCallback loadCallback = new ChoiceGridBitmapCallback(this);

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
            // A new row inflates the cell once and caches its child views in the tag; a recycled
            // row reuses them.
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
            // The selected flag sits on the shared ImageItem and is worked out again each time the
            // cell binds, by matching ids against the two pick lists.
            photos.get(position).selected = false;

            if (pendingPhotos.size() != 0) {//当选中未完成的数量不为0时
                for (int i = 0; i < pendingPhotos.size(); i++) {
                    //当该图片已经被选
                    if (photos.get(position).id.equals(pendingPhotos.get(i).id)) {
                        photos.get(position).selected = true;
                        break;
                    } else {
                        photos.get(position).selected = false;
                    }
                }
            } else {
                photos.get(position).selected = false;
            }

            // Second pass over the finished list, again matching on id. The flag left after this
            // pass is the one the cell draws.
            if (selectedPhotos.size() != 0) {//当选中完成待选列表不为0时
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    //当该图片已经被选
                    if (photos.get(position).id.equals(selectedPhotos.get(i).id)) {
                        photos.get(position).selected = true;
                        break;
                    } else {
                        photos.get(position).selected = false;
                    }
                }
            } else {
                photos.get(position).selected = false;
            }

            final ImageItem imageItem = photos.get(position);
            // The view is tagged with the full image path before the load is asked for, tying the
            // view to the photo it is bound to now.
            holder.imageView.setTag(imageItem.imagePath);
            // Both thumbnail and full path go to the cache. The single loadCallback is shared by
            // every cell.
            bitmapCache.display(holder.imageView, imageItem.thumbPath, imageItem.imagePath, loadCallback);

            if (imageItem.selected) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.selectedIcon.setImageResource(R.drawable.icon_data_select);
                holder.titleText.setBackgroundResource(R.drawable.bgd_relatly_line);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so cells keep one layout
                // whether picked or not.
                holder.selectedIcon.setVisibility(View.INVISIBLE);
                holder.titleText.setBackgroundColor(Color.TRANSPARENT);
            }

            // A fresh listener on each bind carries the current position and holder, so a recycled
            // view acts on the photo it now shows.
            holder.imageView.setOnClickListener(new ChoiceGridSelectClickListener(this, position, holder));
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
