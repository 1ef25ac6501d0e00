/*
 * Sends local files and text fields to server endpoints as multipart POST requests and turns the
 * JSON replies into a picture URL, an integer result code or a Gson-parsed ResponseEntity. Each
 * public method follows the same path: check the file, create its own HTTP client, set a 10-second
 * connection-request timeout and a socket timeout, build the multipart body, execute, read the
 * body as UTF-8 only on status 200, then close the client. Errors are printed and reported through
 * a default value (empty string, -1 or null) rather than thrown. No state is shared between calls.
 */
package com.quavedex.utils;

import android.os.Looper;

import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.client.ClientProtocolException;
import ch.boye.httpclientandroidlib.client.config.RequestConfig;
import ch.boye.httpclientandroidlib.client.methods.CloseableHttpResponse;
import ch.boye.httpclientandroidlib.client.methods.HttpPost;
import ch.boye.httpclientandroidlib.entity.ContentType;
import ch.boye.httpclientandroidlib.entity.mime.HttpMultipartMode;
import ch.boye.httpclientandroidlib.entity.mime.MultipartEntityBuilder;
import ch.boye.httpclientandroidlib.entity.mime.content.FileBody;
import ch.boye.httpclientandroidlib.entity.mime.content.StringBody;
import ch.boye.httpclientandroidlib.impl.client.CloseableHttpClient;
import ch.boye.httpclientandroidlib.impl.client.HttpClients;
import ch.boye.httpclientandroidlib.util.EntityUtils;

import com.google.gson.Gson;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.HttpHelper;
import com.quavedex.net.BZDApi;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClientUtils{
	
	
	/**
	 * Returns the "picurl" value from the nested "query" JSON string when the reply's "result" is
	 * 1, and "" in every other case. Nothing is sent when the path is missing or names a
	 * directory, or when url is empty. For example, the reply
	 * {"result":1,"query":"{\"picurl\":\"a.jpg\"}"} gives "a.jpg".
	 */
	public static String uploadFile(final String token,String url,String filepath,int type){
		
		Mylog.e("url="+url+" filepath="+filepath+" type="+type);
		
		
		// This stays empty until a successful reply is parsed, so each early return yields "".
		String attachUrl="";
		
		// A new client is created for each request below and closed before returning.
		
		File file = new File(filepath);
		
		
		
		if(file.exists() && file.isFile()){
			
			if(!StringUtils.isEmptyString(url)){
				CloseableHttpClient httpClient = HttpClients.createDefault();
				HttpPost httpPost = new HttpPost(url);

				RequestConfig requestConfig;
				// Type 3, the short-video form built in constructEntity, gets a 60-second socket
				// timeout. Every other type gets 40 seconds.
				if(type==3)
				{
				 requestConfig = RequestConfig.custom()
						.setConnectionRequestTimeout(10000)
						.setSocketTimeout(60000)
						.build();
				}
				else
				{
				 requestConfig = RequestConfig.custom()
							.setConnectionRequestTimeout(10000)
							.setSocketTimeout(40000)
							.build();
				}
				httpPost.setConfig(requestConfig);
				
				// The type also selects the multipart field names and extra parts (see
				// constructEntity).
				HttpEntity reqEntity = constructEntity(token,filepath,type);
				
				
				httpPost.setEntity(reqEntity);
				CloseableHttpResponse response;
				// If execute fails, the client is closed here because the finally block below only
				// covers the later try.
				try {
					response = httpClient.execute(httpPost);
				} catch (ClientProtocolException e) {

					e.printStackTrace();
					closeClient(httpClient);
					return attachUrl;
				} catch (IOException e) {
					
					e.printStackTrace();
					closeClient(httpClient);
					return attachUrl;
				}
				
				try{
				// A non-200 reply has its body logged and leaves the result as "".
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity resEntity = response.getEntity();
	            	if (resEntity != null) {
	            		String result = EntityUtils.toString(resEntity,"UTF-8");
	      			  // The body is only logged here (a body that is not JSON is skipped). The value
	      			  // actually returned comes from the org.json parse below.
	      			  HttpHelper.logPrettyJson(result);

		            	JSONObject jsonObject = new JSONObject(result);
						int state = jsonObject.getInt("result");
						// Any other result value leaves attachUrl empty. "query" holds JSON as a
						// string, so it is parsed a second time to reach "picurl".
						if(state==1){
							String query=jsonObject.getString("query");
							
							JSONObject object = new JSONObject(query);
							attachUrl = object.getString("picurl");
						}
		        	}
					// This releases the entity's stream. On the non-null path the body was already
					// read fully by toString.
					EntityUtils.consume(resEntity);
				}
				else{
					Mylog.i(EntityUtils.toString(response.getEntity(),"UTF-8"));
				}
				}catch (IOException e) {
					
					// Returning from this catch still runs the finally block, so the response and
					// the client are closed.
					return attachUrl;
				}catch (JSONException e) {
				
					
				}
				finally{
					 // A JSONException from a malformed reply or a missing key falls through to
					 // the final return, which gives whatever attachUrl held, usually "".
					 if(response!=null)
					   try {
						response.close();
					} catch (IOException e) {

						e.printStackTrace();
					}
					closeClient(httpClient);
				}
			}
			
		}
		
		return attachUrl;
	}
	
	/**
	 * Closes the client and only prints an IOException, so callers can return straight after
	 * calling it.
	 */
	private static void closeClient(CloseableHttpClient httpClient){
		try {
			httpClient.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the multipart body. Every variant sends the token as plain text and uses
	 * BROWSER_COMPATIBLE mode. The variants differ only in the file field name and the optional
	 * video flag.
	 */
	private static HttpEntity constructEntity(String token,String filepath,int requestType){
		FileBody Filed = new FileBody(new File(filepath));
		
		StringBody Token = new StringBody(token, ContentType.TEXT_PLAIN);
		
		HttpEntity reqEntity = null;
		
		// Type 1 sends the file under "picurl", the same field name that uploadStorePic and the
		// category methods use.
		if(requestType==1){
			Boolean isJpg=filepath.toLowerCase().endsWith(".jpg");
			Boolean isPng=filepath.toLowerCase().endsWith(".png");
			Boolean isJpeg=filepath.toLowerCase().endsWith(".jpeg");
			Boolean isGif=filepath.toLowerCase().endsWith(".gif");
			String suffix="";
			if(isJpg)
				suffix=".jpg";
			
			if(isPng)
				suffix=".png";
			
			if(isJpeg)
				suffix=".jpeg";
			
			if(isGif)
				suffix=".gif";
			
			StringBody type = new StringBody(suffix,ContentType.TEXT_PLAIN);
			
			reqEntity = MultipartEntityBuilder.create().addPart("token", Token)
					.addPart("picurl", Filed).setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
					.build();
		}else
		if(requestType==2){
			reqEntity = MultipartEntityBuilder.create().addPart("token", Token)
					.addPart("Filed", Filed).setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
					.build();
		}else
		if(requestType==3){//短视频
			// Type 3 adds an "isvideo" text part with the value "1" beside the "Filed" file part.
			StringBody Is_video = new StringBody(String.valueOf(1),
					ContentType.TEXT_PLAIN);
			reqEntity = MultipartEntityBuilder.create().addPart("token", Token)
					.addPart("Filed", Filed).addPart("isvideo",Is_video).setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
					.build();
		}
		else{
			reqEntity = MultipartEntityBuilder.create().addPart("token", Token)
					.addPart("Filed", Filed).setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
					.build();
		}
	
		
		return reqEntity;
	}
	
	/**
	 * 上传文件
	 * @param token
	 * @param url
	 * @param filepath
	 * @return the server's "result" value, or -1 on failure
	 */
	public static int uploadCrashFile(final String token, String url,
			String filepath) {

		// The value stays -1 when the url or token is empty, the file is missing, the status is
		// not 200, or any exception is caught. Otherwise it is the server's integer "result"
		// value.
		int resultCode = -1;

		// These checks run before a client is created, so nothing needs closing on this return.
		if (StringUtils.isEmptyString(url) || StringUtils.isEmptyString(token))
			return resultCode;

		Mylog.e("url=" + url + " filepath=" + filepath);

		CloseableHttpClient httpClient = HttpClients.createDefault();

		File file = new File(filepath);

		if (file.exists() && file.isFile()) {
			try {

				HttpPost httpPost = new HttpPost(url);

				RequestConfig requestConfig = RequestConfig.custom()
						.setConnectionRequestTimeout(10000)
						.setSocketTimeout(60000).build();
				
				httpPost.setConfig(requestConfig);

				FileBody Filed = new FileBody(new File(filepath));

				StringBody Token = new StringBody(token, ContentType.TEXT_PLAIN);
				
				// Unlike the other uploads, the file goes under "file" and the builder's charset
				// is set to UTF-8 for the part headers.
				HttpEntity reqEntity = MultipartEntityBuilder.create()
						.addPart("token", Token).addPart("file", Filed)
						.setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
						.setCharset(Charset.forName("UTF-8"))
						.build();
				
				
				httpPost.setEntity(reqEntity);

				CloseableHttpResponse response = httpClient.execute(httpPost);

				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity resEntity = response.getEntity();
					if (resEntity != null) {

						String resultString = EntityUtils.toString(resEntity,
								"UTF-8");
						HttpHelper.logPrettyJson(resultString);

						JSONObject object = new JSONObject(resultString);

						// A missing or non-integer "result" key throws a JSONException. That is
						// caught below, and resultCode stays -1.
						resultCode = object.getInt("result");
					}
					EntityUtils.consume(resEntity);
				}

				response.close();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				try {
					httpClient.close();
				} catch (Exception e) {

					e.printStackTrace();
				}
			}

		}

		return resultCode;
	}
	
	
	/**
	 * Reply handling matches uploadFile: "picurl" comes from the nested "query" string when
	 * "result" is 1. The body adds a "store_id" text part, and the socket timeout is always 60
	 * seconds.
	 */
	public static String uploadStorePic(final String token, String url, String storeID,String filepath) {

		
		Mylog.e("url="+url+"storeId="+storeID+" filepath="+filepath);
		
		
		String attachUrl="";
		
		CloseableHttpClient httpClient = HttpClients.createDefault();
		
		File file = new File(filepath);
		
		
		
		if(file.exists() && file.isFile()){
			try{
				
				// The url is used as given. Any exception from here on is caught below, and the
				// method then returns "".
				HttpPost httpPost = new HttpPost(url);
				
				
				RequestConfig requestConfig = RequestConfig.custom()
						.setConnectionRequestTimeout(10000)
						.setSocketTimeout(60000)
						.build();
				httpPost.setConfig(requestConfig);
				
				FileBody Filed = new FileBody(new File(filepath));

				StringBody Token = new StringBody(token, ContentType.TEXT_PLAIN);
				
				HttpEntity reqEntity = MultipartEntityBuilder.create()
						.addPart("token", Token).addPart("picurl", Filed)
						.addPart("store_id",new StringBody(storeID,
										ContentType.TEXT_PLAIN))
						.setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
						.build();

				httpPost.setEntity(reqEntity);
				
				
				CloseableHttpResponse response = httpClient.execute(httpPost);
				
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity resEntity = response.getEntity();
					if (resEntity != null) {
						
						  String resultString = EntityUtils.toString(resEntity,Charset.forName("UTF-8"));
						  Mylog.i(resultString);
						 
						  JSONObject obj=  new JSONObject(resultString);
						  
							int state = obj.getInt("result");
							// Any other result value leaves attachUrl as "". A missing key or
							// malformed JSON is caught by the catch-all below.
							if(state==1){
								String query=obj.getString("query");
								
								
									JSONObject object = new JSONObject(query);
									attachUrl = object.getString("picurl");
								}
							
			              
	      				}

				         EntityUtils.consume(resEntity);
			         }
			     
			         response.close();
			}catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (Exception e) {
				
				e.printStackTrace();
				 
			   } finally{
				   try{
				   httpClient.close();
				   }catch (Exception e) {
						
						e.printStackTrace();
					}
			   }
		
			
		}else{
			attachUrl= "";
		}
		
		return attachUrl;
	}
	
	/**
	 * Posts a new category and passes the Gson-parsed reply to the listener. The listener gets
	 * null when the file is missing, the status is not 200, the body is empty or an exception
	 * occurs. Unlike uploadFile, no return value is used.
	 */
	public static void addCategory(String token,String storeID,String name,String nav_id,String filepath,BZDApi.AddCategoryListener listener){
		
		ResponseEntity baseEntity=null;
		
		String url= StringUtils.formatApi("%s/api/brand/add");
		
		Mylog.e("url="+url+"storeId="+storeID+" nav_id="+nav_id+" filepath="+filepath);
		
		
		CloseableHttpClient httpClient = HttpClients.createDefault();
		
		File file = new File(filepath);
		
		
		
		if(file.exists() && file.isFile()){
			try{
				
				HttpPost httpPost = new HttpPost(url);
				
				
				RequestConfig requestConfig = RequestConfig.custom()
						.setConnectionRequestTimeout(10000)
						.setSocketTimeout(60000)
						.build();
				httpPost.setConfig(requestConfig);
				
				// "name" and "nav_id" are sent as UTF-8 text so that non-ASCII names keep their
				// characters. "token" and "store_id" use the plain TEXT_PLAIN content type.
				HttpEntity reqEntity = MultipartEntityBuilder.create()
						.addPart("token", new StringBody(token, ContentType.TEXT_PLAIN)).addPart("store_id",new StringBody(storeID,
										ContentType.TEXT_PLAIN)).addPart("name",new StringBody(name,ContentType.TEXT_PLAIN.withCharset("UTF-8"))).addPart("nav_id", new StringBody(nav_id,
												ContentType.TEXT_PLAIN.withCharset("UTF-8")))
						.addPart("picurl", new FileBody(new File(filepath)))
						.setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
						.build();

				httpPost.setEntity(reqEntity);
				
				
				CloseableHttpResponse response = httpClient.execute(httpPost);
				
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity resEntity = response.getEntity();
					if (resEntity != null) {
						
						  String resultString = EntityUtils.toString(resEntity,Charset.forName("UTF-8"));
						  Mylog.i(resultString);
						 
						  Gson gson = new Gson(); 
						   // Gson maps the reply's keys onto ResponseEntity's fields. Malformed
						   // JSON throws and is caught below, so baseEntity stays null.
						   baseEntity = gson.fromJson(resultString, ResponseEntity.class);
					
	      				}

				         EntityUtils.consume(resEntity);
			         }
			     
			         response.close();
			}catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (Exception e) {
				
				e.printStackTrace();
				 
			   } finally{
				   try{
				   httpClient.close();
				   }catch (Exception e) {
						
						e.printStackTrace();
					}
			   }
		
			
		}
		// Looper.prepare throws if the current thread already has a Looper. This method therefore
		// has to run on a worker thread that has none, and only once on that thread, before the
		// listener is called.
		Looper.prepare();
		listener.addCategory(baseEntity);
	}
	
	/**
	 * Edits a category by its "id". The request is sent even when filepath names no existing file;
	 * in that case the "picurl" part is left out, so the edit only changes the text fields.
	 */
	public static void modifyCategory(String token,String id,String name,String nav_id,String filepath,BZDApi.AddCategoryListener listener){
		ResponseEntity baseEntity=null;
		
		String url= StringUtils.formatApi("%s/api/brand/edit");
		
		Mylog.e("url="+url+"id="+id+" nav_id="+nav_id+" filepath="+filepath);
		
		CloseableHttpClient httpClient = HttpClients.createDefault();
		
		try{
			HttpPost httpPost = new HttpPost(url);
			
			
			RequestConfig requestConfig = RequestConfig.custom()
					.setConnectionRequestTimeout(10000)
					.setSocketTimeout(60000)
					.build();
			httpPost.setConfig(requestConfig);
			
			 HttpEntity reqEntity;
			// A null filepath makes the File constructor throw a NullPointerException inside this
			// try. The catch-all below handles it, and the listener then receives null.
			File file = new File(filepath);
			// the picture part is only sent when a new file was chosen
			if(file.exists() && file.isFile())
			{
			 reqEntity = MultipartEntityBuilder.create()
					.addPart("token", new StringBody(token, ContentType.TEXT_PLAIN)).addPart("id",new StringBody(id,
									ContentType.TEXT_PLAIN)).addPart("name",new StringBody(name,ContentType.TEXT_PLAIN.withCharset("UTF-8"))).addPart("nav_id", new StringBody(nav_id,
											ContentType.TEXT_PLAIN.withCharset("UTF-8")))
											.addPart("picurl", new FileBody(new File(filepath)))
					.setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
					.build();
			}
			else
			{
					 reqEntity = MultipartEntityBuilder.create()
								.addPart("token", new StringBody(token, ContentType.TEXT_PLAIN)).addPart("id",new StringBody(id,
												ContentType.TEXT_PLAIN)).addPart("name",new StringBody(name,ContentType.TEXT_PLAIN.withCharset("UTF-8"))).addPart("nav_id", new StringBody(nav_id,
														ContentType.TEXT_PLAIN.withCharset("UTF-8")))
								.setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
								.build();
			}
	          

			httpPost.setEntity(reqEntity);
			
			
			// The remaining steps match addCategory: a 200 body is parsed by Gson, and anything
			// else leaves baseEntity null for the listener.
			CloseableHttpResponse response = httpClient.execute(httpPost);
			
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					
					  String resultString = EntityUtils.toString(resEntity,Charset.forName("UTF-8"));
					  Mylog.i(resultString);
					 
					  Gson gson = new Gson(); 
					   baseEntity = gson.fromJson(resultString, ResponseEntity.class);
				
      				}

			         EntityUtils.consume(resEntity);
		         }
		     
		         response.close();
		}catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (Exception e) {
			
			e.printStackTrace();
			 
		   } finally{
			   try{
			   httpClient.close();
			   }catch (Exception e) {
					
					e.printStackTrace();
				}
		   }
	    // The same Looper rule as in addCategory applies: the calling thread must not already have
	    // a Looper.
	    Looper.prepare();
		listener.addCategory(baseEntity);
	}
	
}
