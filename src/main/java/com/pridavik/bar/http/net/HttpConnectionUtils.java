/*
 * Runs one HTTP request and reports its progress as DID_START, DID_ERROR or DID_SUCCEED messages
 * to a Handler. The public get, post, put, delete, upload, uploadList and json methods store the
 * request in fields and end in create(), which hands this object to ConnectionManager.push. run()
 * later reads those fields, executes the request and passes the body text to Operation.packJson.
 * It also stores that text in CacheManager under cacheUrl. Because every request setting lives in
 * instance fields, one instance holds one pending request at a time.
 */
package com.pridavik.bar.http.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pridavik.bar.cache.CacheManager;
import com.pridavik.bar.http.data.Command;
import com.pridavik.bar.http.data.Operation;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.utils.LogUtils;
import com.pridavik.bar.utils.StringUtils2;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;

public class HttpConnectionUtils implements Runnable{
	/**
	 * These are the message codes sent to the handler, and HttpHandler switches on the same
	 * constants.
	 */
	public static final int DID_START = 0;
	public static final int DID_ERROR = 1;
	public static final int DID_SUCCEED = 2;
	private final String TAG=this.getClass().getSimpleName();  
	/**
	 * These private codes choose the branch in run(), and they are stored in method by create().
	 */
	private static final int  GET = 0;
	private static final int POST = 1;
	private static final int PUT = 2;
	private static final int DELETE = 3;
	private static final int UPLOAD = 4;
	private static final int UPLOAD_LIST = 5;
	private static final int JSON = 6;
	private Handler handler;

	private String url;
	private List<NameValuePair> data;
	private int method;
	private Class cls;
	private Context context;
	private int methodKey;
	private DefaultHttpClient httpClient;
	private String result;
	private int operationType;
	private String listName;
	private String imagePath;
	private List<String> imageList;
	private String json;
	/**
	 * Used as the CacheManager key for the response body and in the non-200 log line. get and post
	 * build it from the url plus encoded parameters.
	 */
	private String cacheUrl;

	public HttpConnectionUtils(Handler handler){
		this.handler=handler;
	}
	public HttpConnectionUtils(){
		this(new Handler());
	}
	
	/**
	 * 
	 * @param method 请求类型
	 * @param url 请求地址
	 * @param methodKey 请求标识
	 * @param data 请求上传参数
	 * @param cls 返回JSON解析类
	 * @param operationType 请求解析类型
	 */
	public void create(int method,Context context,String url,int methodKey,List<NameValuePair> data,
			Class cls,int operationType,String listName) {
		this.method = method;
		this.context=context;
		this.url=url;
		this.data=data;
		this.methodKey=methodKey;
		this.cls=cls;
		this.operationType = operationType;
		this.listName = listName;
		// Queue the request only after every field is set, because run() reads them all.
		ConnectionManager.getInstance().push(this);
	}
	public void get(
			Context context,
			String url,
			int methodKey,
			List<NameValuePair> data,
			Class cls,
			int operationType,
			String listName){
		// 根据请求参数生成cache需要的url
		if(data!=null&&data.size()>0)
		{
			// A GET has no body, so each pair is appended as &name=value with the value
			// URL-encoded. A pair whose encoding throws is left out.
			String params="";
			for(NameValuePair nv:data){
				try {
					params+="&"+StringUtils.trimNullToEmpty(nv.getName())+"="+URLEncoder.encode(StringUtils.trimNullToEmpty(nv.getValue()), "utf-8");
					
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
			if(url.indexOf("?")==-1){
				params=params.replaceFirst("&", "?");
			}
			url+=params;
		}
		LogUtils.log("get:URL",url);
		cacheUrl=url;
		// data is passed as null because the parameters already travel in the url.
		create(GET, context, url, methodKey, null, cls, operationType, listName);
	}
	/**
	 * 
	 * @param cls 解析类
	 * @param operationType 操作类型
	 */
	public void get(
			Context context,
			String url,
			int methodKey,
			Class cls,
			int operationType,
			String listName) {
		cacheUrl=url;
		create(GET, context, url, methodKey, null, cls, operationType, listName);
	}
	/**
	 * Only the cache key gets the query string. The request goes to the plain url and sends all
	 * pairs as a form body.
	 */
	public void post(Context context,String url,int methodKey,List<NameValuePair> data,Class cls,int operationType,String listName) {
		// 根据请求参数生成cache需要的url，请求本身仍使用原始url
		String fullUrl=url;
		if(data!=null&&data.size()>0)
		{
			String params="";
			for(NameValuePair nv:data){
				try {
					// 只把较短的参数拼进cache的url
					if(StringUtils.trimNullToEmpty(nv.getValue()).length()<=50){
						params+="&"+StringUtils.trimNullToEmpty(nv.getName())+"="+URLEncoder.encode(StringUtils.trimNullToEmpty(nv.getValue()), "utf-8");
					}
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
			if(url.indexOf("?")==-1){
				params=params.replaceFirst("&", "?");
			}
			fullUrl+=params;
		}
		LogUtils.log("post:URL",fullUrl);
		cacheUrl=fullUrl;
		// The original url is passed here, not fullUrl, so the parameters are not sent twice.
		create(POST, context, url, methodKey, data, cls, operationType, listName);
	}
	public void put(Context context,String url,int methodKey,List<NameValuePair> data,Class cls,int operationType,String listName) {
		create(PUT, context, url, methodKey, data, cls, operationType, listName);
	}
	public void delete(Context context,String url,int methodKey,Class cls,int operationType,String listName) {
		create(DELETE, context, url, methodKey, null, cls, operationType, listName);
	}
	public void upload(Context context,String url,int methodKey,String imagePath,List<NameValuePair> data,Class cls,int operationType,String listName) {
		// imagePath must be set before create() queues the request, since the UPLOAD branch of
		// run() reads it.
		this.imagePath = imagePath;
		cacheUrl=url;
		create(UPLOAD, context, url, methodKey, data, cls, operationType, listName);
	}


	public void uploadList(Context context,String url,int methodKey,List<String> imageList,List<NameValuePair> data,Class cls,int operationType,String listName) {
		this.imageList = imageList;
		cacheUrl=url;
		create(UPLOAD_LIST, context, url, methodKey, data, cls, operationType, listName);
	}
	
	public void json(Context context,String url,int methodKey,String json,List<NameValuePair> data,Class cls,int operationType,String listName) {
		this.json = json;
		if(data!=null&&data.size()>0)
		{
			String params="";
			for(NameValuePair nv:data){
				try {
					params+="&"+StringUtils.trimNullToEmpty(nv.getName())+"="+URLEncoder.encode(StringUtils.trimNullToEmpty(nv.getValue()), "utf-8");
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
			if(url.indexOf("?")==-1){
				params=params.replaceFirst("&", "?");
			}
			url+=params;
		}
		LogUtils.log("json:URL",url);
		create(JSON, context, url, methodKey, data, cls, operationType, listName);
	}

	@Override
	public void run() {
		// DID_START goes out before any network work, so the handler can show its progress dialog
		// first.
		handler.sendMessage(Message.obtain(handler,DID_START));
		httpClient=new DefaultHttpClient();
		httpClient.setRedirectHandler(new SpaceRedirectHandler());
		// Both the connect timeout and the socket read timeout are 60000 ms, which is one minute
		// each.
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);  
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);  
		HttpResponse response=null;
		try {
			switch (method) {
			case GET:
				response = httpClient.execute(new HttpGet(url));
				break;
			case POST:
				HttpPost postMethod = new HttpPost(url);
				postMethod.setEntity(new UrlEncodedFormEntity(data, HTTP.UTF_8));
				response = httpClient.execute(postMethod);
				break;
			case PUT:
				HttpPut putMethod = new HttpPut(url);
				putMethod.setEntity(new UrlEncodedFormEntity(data, HTTP.UTF_8));
				response = httpClient.execute(putMethod);
				break;
			case DELETE:
				HttpDelete deleteMethod = new HttpDelete(url);
				response = httpClient.execute(deleteMethod);
				break;
			case UPLOAD:
				MultipartEntity multipartEntity=new MultipartEntity();
				// Empty or null values are skipped, and each remaining pair becomes a text part.
				// The file, if any, is added under the part name "file".
				if (data != null && !data.isEmpty()) {
					for (NameValuePair noi : data) {
						if(noi!=null&&StringUtils2.isNotEmpty(noi.getValue())){
							StringBody stringBody = new StringBody(noi.getValue());
							multipartEntity.addPart(noi.getName(), stringBody);
						}
					}
				}
				if(StringUtils2.isNotEmpty(imagePath)){
					multipartEntity.addPart("file", new FileBody(new File(imagePath)));
				}
				HttpPost httpPost = new HttpPost(url);
				httpPost.setEntity(multipartEntity);
				response=httpClient.execute(httpPost);
				break;
			case UPLOAD_LIST:
				// This inner catch only prints the exception and leaves response null. The
				// getEntity call after the status check then throws, and the outer catch sends
				// DID_ERROR.
				try {
					MultipartEntity multipartEntity1=new MultipartEntity();
					if (data != null && !data.isEmpty()) {
						for (NameValuePair pair : data) {
							if(pair!=null){
								StringBody body = new StringBody(pair.getValue(), Charset.defaultCharset());
								multipartEntity1.addPart(pair.getName(), body);
							}
						}
					}
					// Each path that exists on disk is added as an image/jpg part, all under the
					// same name "file". Missing or empty paths are skipped.
					for(String str:imageList){
						if(StringUtils2.isNotEmpty(str)){
							File file = new File(str);
							if(file.exists()){
								FileBody fileBody = new FileBody(file,"image/jpg");
								multipartEntity1.addPart("file", fileBody);
							}
						}
					}
					HttpPost httpPost1 = new HttpPost(url);
					httpPost1.setEntity(multipartEntity1);
					response=httpClient.execute(httpPost1);
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					System.gc();
				}
				
				break;
			case JSON:
				HttpPost httpPost2 = new HttpPost(url);

				httpPost2.addHeader("Content-Type", "application/json");

				// The stored json string is sent as the UTF-8 body. Any pairs in data were already
				// appended to the url by json().
				StringEntity entity = new StringEntity(json, HTTP.UTF_8);

				entity.setContentType("text/json");

				entity.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,"application/json"));

				httpPost2.setEntity(entity);

				response=httpClient.execute(httpPost2);
				break;
			// An unknown method code also leaves response null and ends in DID_ERROR.
			default:
				break;
			}
			
			// A status other than 200 throws, so the body is neither parsed nor cached and the
			// outer catch reports DID_ERROR.
			if (response != null && response.getStatusLine().getStatusCode()!=200) {
				LogUtils.log("cacheUrl:"+response.getStatusLine().getStatusCode(), cacheUrl);
				throw new RuntimeException("请求失败"+response.getStatusLine().getReasonPhrase());
			}
			processEntity(response.getEntity());
		} catch (Exception e) {
			LogUtils.log(TAG,"url:"+url);
			e.printStackTrace();
			handler.sendMessage(Message.obtain(handler,DID_ERROR));
		}finally{
			if(response!=null){int code= response.getStatusLine().getStatusCode();}
			if(httpClient!=null) httpClient.getConnectionManager().shutdown();
			ConnectionManager.getInstance().didComplete(this);
		}
		
	}
	/**
	 * The body is read as UTF-8, line by line, and appended without separators, so line breaks are
	 * dropped. An IOException propagates to run(), which reports DID_ERROR.
	 */
	private void processEntity(HttpEntity entity)
			throws IllegalStateException, IOException {
		
		BufferedReader ir=new BufferedReader(new InputStreamReader(entity.getContent(),"UTF-8"));
		
		StringBuffer sb=new StringBuffer();
		try{
			
		
		String line;
		while((line=ir.readLine())!=null) {
			sb.append(line);
		}
		}catch(IOException e){
			throw e;
			
		}catch (OutOfMemoryError e) {
			if(e!=null)
			LogUtils.log(TAG,"OutOfMemoryError："+e.getCause());
		}finally{
			if(ir!=null){
				try {
					ir.close();
				} catch (IOException e) {
				}
			}
		}
		String fot = sb.toString();
		// DID_SUCCEED is sent before caching, so a cache failure only prints a trace and does not
		// affect what the handler receives.
		dealStr(fot,1);
		LogUtils.log("CacheManager--cacheUrl--:"+cacheUrl, fot);
		try {
			CacheManager cacheManager=new CacheManager(context);
			cacheManager.putContent(context, cacheUrl, fot);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Wraps the body and request settings in a Command for Operation.packJson. The returned
	 * message's what is then overwritten with DID_SUCCEED, so HttpHandler routes it to succeed().
	 */
	private void dealStr(String jsonStr,int code){
		Command command=new Command(methodKey,handler);
		command.jsonStr = jsonStr;
		command._cmdKey=methodKey;
		command._code=code;
		command._context=context;
		command._cmdClass=cls;
		command.operationType=operationType;
		command.listName=listName;
		
		Operation operation=Operation.getInstance();
		android.os.Message message=operation.packJson(command);
		message.what = DID_SUCCEED;
		handler.sendMessage(message);
	}
}
