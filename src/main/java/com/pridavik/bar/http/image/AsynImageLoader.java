/*
 * Loads images into ImageViews from a URL through three tiers: an in-memory LruCache keyed by the
 * URL, a DiskLruCache keyed by a name PicNewUtil derives from the URL, and an HTTP download that
 * fills the disk entry. A showImageAsyn call tags the view with the URL. It then either sets a
 * memory hit at once, or shows a default drawable and starts a DownloadTask on a shared pool of
 * seven threads. In the background the task downloads only when the disk entry is absent, decodes
 * the file at the requested size and puts the bitmap in memory. On the main thread it either
 * requeues a failed request or hands the memory-cached bitmap to the view's callback. taskQueue
 * records started tasks so that cancelRequest and cancelTask can stop them.
 */
package com.pridavik.bar.http.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pridavik.bar.R;
import com.pridavik.bar.command.CommandKeys;
import com.pridavik.bar.utils.LogUtils;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.StringUtils2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared instance owns both caches and taskQueue, a plain ArrayList changed by the public
 * methods and by deliverResult, which AsyncTask runs on the main thread.
 */
@SuppressLint("NewApi")
public class AsynImageLoader {

	private final static String TAG = "AsynImageLoader";
	/**
	 * Created on the first getInsatnce call and returned by every later call.
	 */
	private static AsynImageLoader mInstance = null;
	/**
	 * Replaced by each getInsatnce call, so it holds the most recent caller's context.
	 */
	private Context context;
	private LruCache<String, Bitmap> lruCache;
	/**
	 * Disk cache directory, filled in by getInsatnce before the constructor reads it.
	 */
	private static String imagePath;
	/**
	 * Tasks that have started and are not yet delivered or cancelled.
	 */
	List<DownloadTask> taskQueue;
    /**
     * Stays null if open fails; download then skips all cache work and leaves cacheMiss false, so
     * the callback gets whatever memory holds for the URL.
     */
    private DiskLruCache diskLruCache;

	private AsynImageLoader() {
		// The int cast holds for heaps below 2 GB; e.g. a 268435456-byte limit gives 26843545, and
		// BitmapLruCache decides how entries count against it.
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		int cacheSize = maxMemory / 10;
		lruCache = new BitmapLruCache(this, cacheSize);

		// Runs only when getInsatnce has not already set imagePath.
		if (StringUtils2.isEmpty(imagePath)) {
			imagePath = PicNewUtil.getDiskCacheDir(context, "/barHelper/image/");
		}

        File file = new File(imagePath);
        // DiskLruCache.open is given this directory, so it is created first.
        if(!file.exists()){
            file.mkdirs();
        }

        /**
         * 每个key对应的缓存文件数，一般设置为1。
         */
        int valueCount = 1;
        /**
         * 缓存最大容量，默认设置为10MB，可以根据业务特点调整。
         */
        long cacheMaxSize = 10 * 1024 * 1024;

        int appVersion = CommandKeys.DISK_CACHE_VERSION;
        try {
            // valueCount 1 gives each entry one file, which download reads and writes as index 0.
            diskLruCache = DiskLruCache.open(file, appVersion, valueCount, cacheMaxSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

		taskQueue = new ArrayList<DownloadTask>();
	}

	/**
	 * 获取图片加载实例对象
	 * 
	 * @return
	 */
	public static AsynImageLoader getInsatnce(Context context) {
		// Only the first call computes imagePath and builds the instance.
		if (mInstance == null) {
			imagePath = PicNewUtil
					.getDiskCacheDir(context, "/barHelper/image/");
			mInstance = new AsynImageLoader();
		}
		mInstance.setContext(context);
		return mInstance;
	}

    /**
     * For each key, cancels and drops matching tasks and then removes the key from memory, so a
     * later request reloads from disk.
     */
    public void cancelRequest(List<String> list){
        if(list == null || list.isEmpty() || taskQueue == null || taskQueue.isEmpty()){
            return;
        }
        for( int i=0; i<list.size(); i++ ){
            String key = list.get(i);
            Iterator<DownloadTask> iterator = taskQueue.iterator();
            while( iterator.hasNext() ){
                DownloadTask task = iterator.next();
                if(task != null){
                    // task.url is set only once doInBackground starts, so a task still waiting in
                    // the pool has an empty url and is cancelled by any key.
                    if( StringUtils2.isEmpty(task.url) || StringUtils.trimNullToEmpty(task.url).equals(key)){
                        // cancel(false) does not interrupt a running download, which still commits
                        // its disk entry, but AsyncTask then skips onPostExecute, so the callback
                        // never fires.
                        task.cancel(false);
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // during the loop.
                        iterator.remove();
                    }
                }
            }
            if(lruCache != null){
                lruCache.remove(key);
            }
        }
    }

    /**
     * 显示普通大小图片，失败重试，保持比例
     * @param imageView
     * @param url
     * @param defaultImg
     */
    public void showImageAsyn(ImageView imageView, String url, int defaultImg) {
        // The tag is set even for an empty URL, replacing any URL an earlier call left on a reused
        // view.
        if (TextUtils.isEmpty(url)) {
            imageView.setTag(url);
            LogUtils.w(TAG, "showImageAsyn--url = null");
            imageView.setImageResource(defaultImg);
        } else {

            // Width and height are passed raw, so MATCH_PARENT (-1) or WRAP_CONTENT (-2) reach the
            // decoder unchanged.
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            imageView.setTag(url);
            // Returns a memory hit, or null after queuing a download whose callback replaces the
            // default later.
            Bitmap bitmap = loadImageAsyn(
                    url,
                    getImageCallback(imageView, defaultImg),
                    layoutParams.width, layoutParams.height, true, true);
            if (bitmap == null) {
                imageView.setImageResource(defaultImg);
            } else {
                imageView.setImageBitmap(bitmap);
            }

        }
    }

	/**
	 * 显示普通大小图片，失败重试，保持比例
	 * @param imageView
	 * @param url
	 */
	public void showImageAsyn(ImageView imageView, String url) {
		// Same as the overload above, with default_image_small as the default drawable.
		if (TextUtils.isEmpty(url)) {
			imageView.setTag(url);
			LogUtils.w(TAG, "showImageAsyn--url = null");
			imageView.setImageResource(R.drawable.default_image_small);
		} else {
			// 显示缓存图片 和从网络下载图片
			ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
			imageView.setTag(url);
			Bitmap bitmap = loadImageAsyn(
					url,
					getImageCallback(imageView, R.drawable.default_image_small),
					layoutParams.width, layoutParams.height, true, true);
			if (bitmap == null) {
				imageView.setImageResource(R.drawable.default_image_small);
			} else {
				imageView.setImageBitmap(bitmap);
			}
		}
	}

    /**
     * 显示普通大小图片，保持比例
     * @param imageView
     * @param url
     * @param retryOnFailure
     */
    public void showImageAsyn(ImageView imageView, String url, boolean retryOnFailure) {
        // Like the two-argument form, but the caller chooses whether failed loads are retried.
        if (TextUtils.isEmpty(url)) {
            imageView.setTag(url);
            LogUtils.w(TAG, "showImageAsyn--url = null");
            imageView.setImageResource(R.drawable.default_image_small);
        } else {
            // 显示缓存图片 和从网络下载图片
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            imageView.setTag(url);
            Bitmap bitmap = loadImageAsyn(
                    url,
                    getImageCallback(imageView, R.drawable.default_image_small),
                    layoutParams.width, layoutParams.height, retryOnFailure, true);
            if (bitmap == null) {
                imageView.setImageResource(R.drawable.default_image_small);
            } else {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * 显示图片，可指定默认图、是否重试及是否保持比例
     * @param imageView
     * @param url
     * @param defaultImg
     * @param retryOnFailure
     * @param keepRatio
     */
    public void showImageAsyn(ImageView imageView, String url, int defaultImg,
                              boolean retryOnFailure, boolean keepRatio) {
        // The general form; the other overloads differ only in which of these values they fix.
        if (TextUtils.isEmpty(url)) {
            imageView.setTag(url);
            LogUtils.w(TAG, "showImageAsyn--url = null");
            imageView.setImageResource(defaultImg);
        } else {
            // 显示缓存图片 和从网络下载图片
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            imageView.setTag(url);
            Bitmap bitmap = loadImageAsyn(
                    url,
                    getImageCallback(imageView, defaultImg),
                    layoutParams.width, layoutParams.height,  retryOnFailure,
                    keepRatio);
            if (bitmap == null) {
                imageView.setImageResource(defaultImg);
            } else {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
	/**
	 * No check is made for a task already running for the same URL, so each miss starts its own
	 * task.
	 */
	private Bitmap loadImageAsyn(String path, ImageCallback callback,int reqWidth, int reqHeight,
							    boolean retryOnFailure, boolean keepRatio) {
		if (lruCache != null && StringUtils2.isNotEmpty(path)) {
			Bitmap bitmap = lruCache.get(path);

			if (bitmap != null) {
				LogUtils.i(TAG, "lruCache get  ," + path);
				return bitmap;
			} else {
				lruCache.remove(path);
				notifyDownload(path, callback,reqWidth,reqHeight,retryOnFailure,keepRatio);
			}
		} else {
			// Reached when lruCache is null or the path is empty; an empty path queues nothing.
			if (StringUtils2.isEmpty(path))
				return null;
			// 利用异步加载来加载图片
			notifyDownload(path, callback,reqWidth,reqHeight,retryOnFailure,keepRatio);
		}

		return null;
	}

    /**
     * 通知开启新的图片下载线程
     *
     * @param url
     * @param callback
     */
	private void notifyDownload(String url, ImageCallback callback,int reqWidth, int reqHeight,
							    boolean retryOnFailure, boolean keepRatio) {
		// 添加request
		DownloadRequest request = new DownloadRequest();
		request.reqWidth =reqWidth;
		request.reqHeight=reqHeight;
		request.retryOnFailure=retryOnFailure;
		// A fresh request starts with cacheMiss false and downloadCount 3.
		request.cacheMiss=false;
		request.keepRatio=keepRatio;
		request.url = url;
		request.callback = callback;

		LogUtils.i(TAG, "new Task ," + url);

		if (taskQueue != null && request != null) {
			DownloadTask task = new DownloadTask();
			// From API 11 tasks run on the seven-thread pool; older releases use AsyncTask's
			// default executor.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				task.executeOnExecutor(LIMITED_TASK_EXECUTOR, request);
			} else {
				task.execute(request);
			}
			taskQueue.add(task);
		}

	}

    /**
     * 界面回调加载图片.
     * @return
     */
	private ImageCallback getImageCallback(ImageView imageView, int defaultImg) {
		// The callback is bound to this view and default drawable.
		return new ViewImageCallback(this, imageView, defaultImg);
	}

	/**
	 * 回收Bitmap
	 * 
	 * @param imagePath
	 */
	public void releaseImage(String imagePath) {
		// Recycling frees the pixel memory, so no view may still be drawing this bitmap when it is
		// called.
		if (lruCache != null && StringUtils2.isNotEmpty(imagePath)) {
			Bitmap bitmap = lruCache.get(imagePath);
			if (bitmap != null) {
				bitmap.recycle();
			}
			lruCache.remove(imagePath);
		}
	}

	/**
	 * 设置Context
	 * 
	 * @param context
	 */
	public void setContext(Context context) {
		this.context = context;
	}

    /**
     * 图片加载完成回调接口.
     */
    public interface ImageCallback {
        /**
         * 加载图片.
         */
        void loadImage(String url, Bitmap bitmap);
    }

    /**
     * Carries the parameters from notifyDownload through doInBackground to deliverResult, and the
     * same object is reused for each retry.
     */
    class DownloadRequest {
        int reqWidth;
        int reqHeight;
        boolean retryOnFailure;  //失败是否重试
        /**
         * Set by download when nothing was decoded or an exception was thrown; cleared before a
         * retry.
         */
        boolean cacheMiss;
        //如果长宽过小时有效，强制等比例显示
        boolean keepRatio; 
        String url;
        ImageCallback callback;
        /**
         * Retries left; starting at 3, one request runs at most four times.
         */
        int downloadCount = 3;

        /*
         * (non-Javadoc)
         * 
         * @see java.lang.Object#equals(java.lang.Object) 覆写该方法时只拿了url进行比较（即
         * url相同则同一个request），其它属性不进行比较
         */
        @Override
        public boolean equals(Object o) {
            DownloadRequest req = (DownloadRequest)o;
            // Only the URL is compared, and two requests with null URLs are never equal.
            if(req != null && req.url != null && this.url != null){
                return req.url.equals(this.url);
            }
            return false;
        }

    }

	/**
	 * A fixed pool of seven threads shared by all tasks; extra tasks wait in its queue.
	 */
	private static ExecutorService LIMITED_TASK_EXECUTOR = Executors
			.newFixedThreadPool(7);

    /**
     * doInBackground runs download on a pool thread; onPostExecute runs deliverResult on the main
     * thread.
     */
    class DownloadTask extends AsyncTask<DownloadRequest, Void, DownloadRequest> {

        /**
         * Written in the background from the request and read on the main thread by cancelRequest
         * and deliverResult.
         */
        String url = null;

        @Override
        protected DownloadRequest doInBackground(DownloadRequest... params) {
            return download( params );
        }

        @Override
        protected void onPostExecute(DownloadRequest task) {
            deliverResult(task);
        }

        protected DownloadRequest download(DownloadRequest... params) {
            DownloadRequest request = params[0];
            // Null is returned only for a missing request or empty URL, and deliverResult then
            // does nothing.
            if(request == null || StringUtils2.isEmpty(request.url)){
                return null;
            }
            url = request.url;
            String cacheKey = PicNewUtil.getSavePathName(url);
            DiskLruCache.Snapshot snapShot = null;
            DiskLruCache.Editor editor = null;
            OutputStream outputStream = null;
            FileInputStream fis = null;
            Bitmap bitmap = null;
            try{
                if (diskLruCache != null) {
                    // A null snapshot means no committed entry exists for the key, so the file
                    // must be downloaded.
                    snapShot = diskLruCache.get(cacheKey);
                    if (snapShot == null) {
                        editor = diskLruCache.edit(cacheKey);
                        // When edit returns null nothing is downloaded here, and the second get
                        // below picks up whatever entry is committed by then.
                        if (editor != null) {
                            outputStream = editor.newOutputStream(0);
                            // Only a complete download is committed; abort discards a partial
                            // file.
                            if (downloadToStream(url, outputStream)) {
                                LogUtils.i(TAG, "download file success:"+url);
                                editor.commit();
                            } else {
                                editor.abort();
                            }
                        }
                    }
                    // Re-reads the entry just committed; still null after a failed download.
                    if (snapShot == null) {
                        snapShot = diskLruCache.get(cacheKey);
                    }
                    if (snapShot != null) {
                        // The cast takes the entry stream to be a FileInputStream, whose
                        // descriptor lets the decoder read the file directly.
                        fis = (FileInputStream) snapShot.getInputStream(0);
                        /**
                         * 在这里读取数据文件入缓存。
                         */
                        if(fis != null){
                            bitmap = PicNewUtil.decodeSampledBitmapFromDescriptor(fis.getFD(),request.reqWidth,request.reqHeight,request.keepRatio);
                        }
                        LogUtils.i(TAG, "diskLruCache get:"+url);
                    }
                    if(bitmap != null){
                        // Stored under the URL, not the disk key, so loadImageAsyn and
                        // deliverResult find it.
                        lruCache.put(url,bitmap);
                    }else{
                        // Marks a miss so deliverResult may retry.
                        request.cacheMiss = true;
                        diskLruCache.flush();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including a failed cast or decode, counts as a miss.
                request.cacheMiss = true;
            } finally {
                if (snapShot != null) {
                    snapShot.close();
                }
                // downloadToStream normally already closed this stream through its buffer; closing
                // here covers paths where it did not run or threw first.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The request comes back even on failure, so deliverResult can decide whether to
            // retry.
            return request;
        }

        protected void deliverResult(DownloadRequest result) {
            // The base AsyncTask.onPostExecute does nothing.
            super.onPostExecute(result);
            if (result != null) {
                if(taskQueue!=null){
                    // The finished task leaves the queue whether or not it is retried.
                    taskQueue.remove(this);
                }
                // Example: with count 3 a failure retries with 2, then 1, then 0, and after a
                // fourth failure the else branch delivers.
                if( result.cacheMiss && result.retryOnFailure && result.downloadCount > 0){  //重新加入处理队列中
                    result.downloadCount--;
                    result.cacheMiss = false;
                    result.url = url;
                    LogUtils.i(TAG, "isfailure new Task --task.downloadCount:"+result.downloadCount+","+url);
                    if (taskQueue != null && result != null) {
                        // A new task is needed because an AsyncTask instance can execute only
                        // once.
                        DownloadTask task = new DownloadTask();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            task.executeOnExecutor(LIMITED_TASK_EXECUTOR, result);
                        } else {
                            task.execute(result);
                        }
                        taskQueue.add(task);
                    }
                }else{
                    if( result.url.equals(url) ){
                        if(lruCache != null){
                            // The bitmap is read from memory, so after a final failure or with
                            // retry off the callback receives null.
                            result.callback.loadImage(result.url, lruCache.get(url));
                        }
                    }
                }
            }
        }

        /**
         * 下载URL指向的文件并写入输出流
         */
        private boolean downloadToStream(String urlStr,  OutputStream outstream) {
            BufferedInputStream in = null;
            BufferedOutputStream out = null;
            HttpURLConnection urlConnection = null;
            // 8 KB buffers keep the byte-at-a-time loop from hitting the connection or file for
            // each byte.
            final int IO_BUFFER_SIZE = 8 * 1024;
            try {
                final URL url = new URL(urlStr);
                // getInputStream throws an IOException for error statuses such as 404, which ends
                // in the catch and returns false.
                urlConnection = (HttpURLConnection) url.openConnection();
                in = new BufferedInputStream(urlConnection.getInputStream(),
                        IO_BUFFER_SIZE);
                out = new BufferedOutputStream(outstream, IO_BUFFER_SIZE);

                int b;
                while ((b = in.read()) != -1) {
                    out.write(b);
                }
                // The finally block runs before this value is returned, so closing out flushes all
                // buffered bytes before the caller commits the entry.
                return true;
            } catch (final IOException e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    }

    /**
     * Cancelled tasks never reach deliverResult, so they are removed from taskQueue here. The
     * memory cache is emptied but disk entries remain.
     */
    public void cancelTask(){
	    for(DownloadTask task:taskQueue){
	        if(task != null){
                // cancel(false) lets a running download finish writing its disk entry.
                task.cancel(false);
            }
        }
        taskQueue.clear();
        if(lruCache != null){
	        lruCache.evictAll();
        }
    }

    /**
     * 将磁盘缓存写入文件
     */
    public void flushCache(){
        // Writes the disk cache's pending state; does nothing when the cache failed to open.
        if(diskLruCache != null){
            try{
                diskLruCache.flush();
            }catch (IOException e){
                e.printStackTrace();
            }
        }
    }


}
