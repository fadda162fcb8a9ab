/*
 * Writes bitmaps as JPEG files into the directory held in the static cacheDir, and offers helpers
 * to test, delete and clear files under it. Paths are built by appending names straight onto
 * cacheDir. The save methods swallow every exception and return the path string, which is empty if
 * the failure came before it was computed.
 */
package com.pridavik.bar.utils.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.pridavik.bar.http.image.PicNewUtil;
import com.pridavik.bar.utils.StringUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoFileUtil {


	/**
	 * Within this class only saveJpegToCache assigns it, so any method called earlier builds its
	 * paths from an empty prefix.
	 */
	public static String cacheDir = "";

	
	/**
	 * 将bitmap存入缓存文件,以jpeg方式保存
	 * @param context 
	 * @param mBitmap
	 * @param fileName 文件名
	 * @return 返回保存的文件path
	 */
	public static String saveJpegToCache(Context context, Bitmap mBitmap, String fileName){
	
		String filePath = "";  
		try {  
			if(StringUtils2.isEmpty(cacheDir)){
				cacheDir = PicNewUtil.getDiskCacheDir(context, "/barHelper/image/");
			}
			File mkdir = new File(cacheDir);
			if(!mkdir.exists()){
				mkdir.mkdirs();
			}
			
			//首先保存图片  
			File f =  new File(cacheDir, fileName + ".jpeg");
			// The path is taken before the write, so an exception thrown by compress, flush or
			// close still leaves this path as the result.
			filePath = f.getPath();
			if (f.exists()) {  
				f.delete();  
			}  
			FileOutputStream fos = new FileOutputStream(f);  
			try {
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);  
				fos.flush();  
			} finally {
				fos.close();
			}
		} catch (FileNotFoundException e) {  
			e.printStackTrace();  
		} catch (IOException e) {  
			e.printStackTrace();  
		} catch(Throwable e){

		}
		return filePath;
	}

	/**
	 * 将bitmap存入缓存文件,以jpeg方式保存
	 * @param mBitmap
	 * @param fileName 文件名
	 * @return 返回保存的文件path
	 */
	public static String saveJpeg(Bitmap mBitmap, String fileName){

		String filePath = "";  
		try {  
			//首先保存图片
			if(!cacheFileExists(fileName)){
				// The check tests cacheDir plus fileName without the extension. createCacheDir
				// with an empty name then targets cacheDir itself.
				createCacheDir("");
			}
			// Uses an upper-case .JPEG extension, unlike saveJpegToCache. A failure before the
			// path is taken returns an empty string.
			File f =  new File(cacheDir, fileName + ".JPEG");
			if (f.exists()) {  
				f.delete();  
			}  
			filePath = f.getPath();
			FileOutputStream fos = new FileOutputStream(f);  
			try {
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);  
				fos.flush();  
			} finally {
				fos.close();
			}
		} catch (FileNotFoundException e) {  
			e.printStackTrace();  
		} catch (IOException e) {  
			e.printStackTrace();  
		} catch(Throwable e){

		}
		return filePath;
	}
	
	 /** 
     * 在SD卡上创建缓存文件夹，文件根目录下面 
     * @param dirName
     * @return 
     * @throws IOException 
     */  
    public static File createCacheDir(String dirName) throws IOException{  
        // The name is appended with no separator added: cacheDir /a/b/ and name x give /a/b/x.
        File dir = new File(cacheDir + dirName);  
        // mkdir runs only when external storage is mounted, and the File is returned whether or
        // not it exists.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){       
            System.out.println("createSDDir:"+dir.getAbsolutePath());  
            System.out.println("createSDDir:"+dir.mkdir());  
        }
        return dir;  
    }  
    
    /** 
     * 检查文件是否存在,fileName从文件开始计算,path:cacheDir
     * @param fileName 
     * @return 
     */  
    public static boolean cacheFileExists(String fileName){
        File file = new File(cacheDir + fileName);  
        if (file.isFile()){  
        }  
        return file.exists();  
    }
    
    /** 
     * 删除文件,fileName从文件开始计算,path:cacheDir
     * @param fileName 
     */  
    public static void deleteCacheFile(String fileName){
        File file = new File(cacheDir + fileName);
        if (file.isFile()){  
        	file.delete();
        }
        file.exists();
    }
    
    public static void clearCacheDir(){
        File file = new File(cacheDir);
        if(file == null || !file.exists() || !file.isDirectory())
        	return ;
        for(File temp : file.listFiles()){
        	 if (temp.isFile()){
 	        	temp.delete();
 	        }
        	 else if(temp.isDirectory()){
        		 deleteDir(temp);
        	 }
        }
    	file.delete();
    }

    // 递归删除目录及其内容
    private static void deleteDir(File dir){
        // Deletes depth first, since File.delete removes a directory only when it is empty.
        File[] files = dir.listFiles();
        if(files != null){
            for(File child : files){
                if(child.isDirectory()){
                    deleteDir(child);
                }else{
                    child.delete();
                }
            }
        }
        dir.delete();
    }

	public static boolean fileExists(String path){
		File file;
		try {
			// A null path makes the File constructor throw, which the catch turns into false.
			file = new File(path);
			if(file.exists()){
				return true;
			}else{
				return false;
			}
		} catch (Exception e) {
		}
		
		return false;
	}
}
