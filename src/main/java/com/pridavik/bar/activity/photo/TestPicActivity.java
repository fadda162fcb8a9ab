/*
 * Lists the device's photo folders in a grid. onCreate initialises PhotoManager and then calls
 * initTitleBar, which loads the folders and decodes a placeholder bitmap. It then calls
 * initTitleViews, which binds the folders to the grid through ImageBucketAdapter. The two calls
 * must keep this order, because the adapter is built from the folders list.
 */
package com.pridavik.bar.activity.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.GridView;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.utils.photo.ImageBucket;
import com.pridavik.bar.utils.photo.ImageBucketAdapter;
import com.pridavik.bar.utils.photo.PhotoManager;

import java.util.List;

/**
 * 图片文件夹列表页面
 */
public class TestPicActivity extends BaseActivity {
    /**
     * Key constant offered to other classes.
     */
    public static final String IMAGE_LIST_KEY = "imagelist";

    /**文件夹列表*/
    List<ImageBucket> folders;
    /**图片文件夹列表*/
    GridView gridView;
    ImageBucketAdapter bucketAdapter;
    /**照片操作*/
    PhotoManager photoManager;
    
    /**默认图片*/
    public static Bitmap placeholderBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_bucket);//文件夹
        setTopBarVisible(false);
       
        photoManager = PhotoManager.getInstance();
        photoManager.init(getApplicationContext());
        
        initTitleBar();
        initTitleViews();
    }

    private void initTitleBar() {
        folders = photoManager.getBuckets(false);
        // Kept in a static field so other classes can read it without this instance; it is decoded
        // again on each creation.
        placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused);
    }

    private void initTitleViews() {
        gridView = (GridView) findViewById(R.id.gridview);
        bucketAdapter = new ImageBucketAdapter(this, folders);
        gridView.setAdapter(bucketAdapter);
        // Taps on a folder are handled by TestPicItemClickListener, which is given this activity.
        gridView.setOnItemClickListener(new TestPicItemClickListener(this));
    }

}
