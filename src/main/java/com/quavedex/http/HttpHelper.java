/*
 * Sends a BaseTask over one of four transports chosen by task.type and turns the outcome into a
 * ResponseEntity or ResponseListEntity passed to task.responseListener's onSuccess or onFail.
 * addTask checks connectivity first; when offline, no request is made and a RESULT_NET_ERROR
 * entity is posted to onFail after 500 ms. Types 1 and 2 send a Volley POST with task.params and
 * parse the string reply. Types 3 and 4 post task.requestParams through the shared async or sync
 * HTTP clients with a two-minute timeout. A reply counts as success only when its JSON "result"
 * equals RESULT_OK; the whole body is then deserialized with task.typeToken.
 */
package com.quavedex.http;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.quavedex.AppContext;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.utils.Mylog;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.simple.JSONValue;

public class HttpHelper {

	/**
	 * Message set on locally built failures: unparseable Volley replies, Volley errors, empty
	 * upload bodies and upload transport failures.
	 */
	private final static String jsonErrorMessage = "JSONException!";

	/**
	 * Message placed on the offline failure entities built in addTask.
	 */
	private final static String noNetworkMessage = "无网络连接";

	/**
	 * Shared Gson that pretty-prints and keeps null fields; it is used only for logging here, in
	 * logPrettyJson and in the request-params dump before uploads.
	 */
	protected static Gson gsonPrettyPrint = new GsonBuilder()
			.serializeNulls().setPrettyPrinting().create();

	/**
	 * Parses with json-simple first and only reparses its toString with Gson when that yields a
	 * value, so null or empty text logs nothing, and neither does text for which JSONValue.parse
	 * returns null.
	 */
	public static void logPrettyJson(String result) {
		if (!StringUtils.isEmptyString(result)) {
			Object parsed = JSONValue.parse(result);
			if (null != parsed) {
				JsonParser parser = new JsonParser();
				JsonElement json = parser
						.parse(parsed.toString());
				String prettyJson = gsonPrettyPrint.toJson(json);
				Mylog.i("result-------------" + prettyJson);
			}
		}
	}

	/**
	 * 
	 * 保持要求：
	 * 
	 * 回调返回的都为穿进原始的对象任务。 task 里面包含 responseListener
	 * progressResponseListener 由业务执行，HttpHelper 在 执行任务之后执行回调任务。
	 */
	public static <T> void addTask(final BaseTask<T> task) {
		// When offline, the failure is built locally so that callers get the same onFail contract
		// as for a failed request.
		if (!NetWorkUtils.isNetConnect(task.context)) {
			// 1: JSON 对象请求, 2: JSON 列表请求, 3: 异步上传, 4: 同步上传
			switch (task.type) {
			case 1:
			case 3:
			case 4:
				final ResponseEntity<T> objectResponse = new ResponseEntity<T>();
				objectResponse.result = HttpResultCode.RESULT_NET_ERROR;
				objectResponse.message = noNetworkMessage;
				if (null != task.responseListener) {
					// new Handler() binds to the calling thread's Looper, so an offline addTask
					// must run on a Looper thread such as the main thread; the 500 ms delay makes
					// onFail arrive after addTask has returned rather than inside it.
					new Handler().postDelayed(new Runnable() {

						public void run() {
							task.responseListener.onFail(task, objectResponse);
						}
					}, 500);
				}

				break;

			// List requests get a ResponseListEntity, matching the entity type of the online list
			// path.
			case 2:

				final ResponseListEntity<T> arrayResponse = new ResponseListEntity<T>();
				arrayResponse.result = HttpResultCode.RESULT_NET_ERROR;
				arrayResponse.message = noNetworkMessage;
				if (null != task.responseListener) {
					new Handler().postDelayed(new Runnable() {

						public void run() {
							task.responseListener.onFail(task, arrayResponse);
						}
					}, 500);
				}
				break;

			// An unknown type throws even when offline, so it never reaches the listener.
			default:
				throw new IllegalArgumentException(
						"Task type invalid : type=" + task.type);
			}
		} else {
			// Online dispatch accepts the same four types as the offline switch, and any other
			// value throws.
			if (task.type == 1) {
				jsonObjectRequest(task);
			} else if (task.type == 2) {
				jsonArrayRequest(task);
			} else if (task.type == 3) {
				uploadFileAsync(task);
			} else if (task.type == 4) {
				uploadFileSync(task);
			} else {
				throw new IllegalArgumentException(
						"Task type invalid : type=" + task.type);
			}
		}
	}

	/**
	 * Posts task.params as form fields through AppContext's Volley queue. It routes the reply by
	 * its "result" field: RESULT_OK deserializes the full body into a ResponseEntity, and any
	 * other code yields an entity holding the server's result and message. The raw
	 * Response.Listener is why the unchecked suppression and the String cast are needed.
	 */
	@SuppressWarnings("unchecked")
	public static <T> void jsonObjectRequest(final BaseTask<T> task) {

		StringRequest stringRequest = new StringRequest(Request.Method.POST, task.url,
				new Response.Listener() {

					public void onResponse(Object arg0) {
						parseResponse((String) arg0);
					}

					public void parseResponse(String arg0) {

						try {
							JSONObject jsonObject = new JSONObject(arg0);
							// getInt throws when "result" is missing or not numeric, and
							// getString("message") below throws when "message" is absent. Either
							// lands in the catch. For example, {"result":-3} with no message
							// reaches onFail as RESULT_FAIL with jsonErrorMessage, not -3.
							int result = jsonObject.getInt("result");
							switch (result) {
							case HttpResultCode.RESULT_OK:
								Gson gson = new GsonBuilder().serializeNulls()
										.create();
								// task.typeToken should describe ResponseEntity<T>; because the
								// body is deserialized whole, result and message also come from
								// the JSON.
								ResponseEntity<T> resp = gson.fromJson(arg0,
										task.typeToken);
								if (null != task.responseListener) {
									task.responseListener.onSuccess(task, resp);
								}

								break;
							default:
								ResponseEntity<T> error = new ResponseEntity<T>();
								error.result = jsonObject.getInt("result");
								error.message = jsonObject.getString("message");
								if (null != task.responseListener) {
									task.responseListener.onFail(task, error);
								}

								break;
							}

						} catch (JSONException e) {
							e.printStackTrace();
							ResponseEntity<T> error = new ResponseEntity<T>();
							error.message = jsonErrorMessage;
							error.result = HttpResultCode.RESULT_FAIL;
							if (null != task.responseListener) {
								task.responseListener.onFail(task, error);
							}

						}

					}
				}, new Response.ErrorListener() {

					// Volley failures, such as timeouts, error HTTP statuses and connection
					// errors, arrive here and are all reported as RESULT_FAIL without a status
					// code.
					public void onErrorResponse(VolleyError arg0) {
						Mylog.e(arg0.toString());
						ResponseEntity<T> error = new ResponseEntity<T>();
						error.message = jsonErrorMessage;
						error.result = HttpResultCode.RESULT_FAIL;
						if (null != task.responseListener) {
							task.responseListener.onFail(task, error);
						}

					}
				}) {
					// Overriding getParams makes Volley form-encode task.params as the POST body.
					protected Map<String, String> getParams() { return task.params; }
				};
		AppContext.getInstance().addToRequestQueue(stringRequest);
	}

	/**
	 * Follows the same flow as jsonObjectRequest but builds ResponseListEntity instances, so
	 * task.typeToken must describe ResponseListEntity<T>.
	 */
	@SuppressWarnings("unchecked")
	public static <T> void jsonArrayRequest(final BaseTask<T> task) {

		StringRequest stringRequest = new StringRequest(Request.Method.POST, task.url,
				new Response.Listener() {
					public void onResponse(Object arg0) {
						parseResponse((String) arg0);
					}

					public void parseResponse(String arg0) {

						try {
							JSONObject jsonObject = new JSONObject(arg0);
							int result = jsonObject.getInt("result");

							// Any result other than RESULT_OK, including RESULT_NET_ERROR sent by
							// the server, takes the failure branch.
							if (result == HttpResultCode.RESULT_OK) {
								Gson gson = new GsonBuilder().serializeNulls()
										.create();

								ResponseListEntity<T> resp = gson.fromJson(
										arg0, task.typeToken);
								if (null != task.responseListener) {
									task.responseListener.onSuccess(task, resp);
								}

							} else {
								ResponseListEntity<T> error = new ResponseListEntity<T>();
								error.result = jsonObject.getInt("result");
								error.message = jsonObject.getString("message");
								if (null != task.responseListener) {
									task.responseListener.onFail(task, error);
								}

							}

						} catch (JSONException e) {
							e.printStackTrace();
							ResponseListEntity<T> error = new ResponseListEntity<T>();
							error.message = jsonErrorMessage;
							error.result = HttpResultCode.RESULT_FAIL;
							if (null != task.responseListener) {
								task.responseListener.onFail(task, error);
							}

						}

					}
				}, new Response.ErrorListener() {

					public void onErrorResponse(VolleyError arg0) {
						Mylog.e(arg0.toString());
						ResponseListEntity<T> error = new ResponseListEntity<T>();
						error.message = jsonErrorMessage;
						error.result = HttpResultCode.RESULT_FAIL;
						if (null != task.responseListener) {
							task.responseListener.onFail(task, error);
						}
						arg0.printStackTrace();
					}
				}) {
					protected Map<String, String> getParams() { return task.params; }
				};
		AppContext.getInstance().addToRequestQueue(stringRequest);
	}

	/**
	 * Posts task.requestParams through AppContext.sAsyncClient and parses the reply with the same
	 * result-code rules as the Volley paths. Each entity also records the HTTP status in
	 * statusCode.
	 */
	public static <T> void uploadFileAsync(final BaseTask<T> task) {
		try {
			Mylog.e(gsonPrettyPrint.toJson(task.requestParams));
			// Falls back to progressResponseListener for results. This writes to the task, so a
			// reused task keeps that listener as responseListener.
			if (null == task.responseListener) {
				task.responseListener = task.progressResponseListener;
			}
			// 60 * 1000 * 2 = 120000 ms; it is set on the shared client, so it also applies to
			// later requests made through it.
			AppContext.sAsyncClient.setTimeout(60 * 1000 * 2);
			AppContext.sAsyncClient.post(task.url, task.requestParams, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					Mylog.e("statusCode---------:" + statusCode);
					// A missing or empty body counts as failure even when the status is
					// successful, and the HTTP status is still recorded.
					if (null != responseBody && responseBody.length > 0) {
						String jsonStr = new String(responseBody, Charset.forName("UTF-8"));
						logPrettyJson(jsonStr);
						try {
							JSONObject jsonObject = new JSONObject(jsonStr);
							int result = jsonObject.getInt("result");
							if (result == HttpResultCode.RESULT_OK) {
								Gson gson = new GsonBuilder().serializeNulls()
										.create();
								ResponseEntity<T> resp = gson.fromJson(jsonStr,
										task.typeToken);
								// statusCode is not part of the JSON, so it is filled in after
								// deserialization.
								resp.statusCode = statusCode;
								if (null != task.responseListener) {
									task.responseListener.onSuccess(task, resp);
								}
							} else {
								ResponseEntity<T> error = new ResponseEntity<T>();
								error.result = jsonObject.getInt("result");
								error.message = jsonObject.getString("message");
								error.statusCode = statusCode;
								if (null != task.responseListener) {
									task.responseListener.onFail(task, error);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							failUnreadableUpload(task, statusCode);

						}
					} else {
						ResponseEntity<T> error = new ResponseEntity<T>();
						error.message = jsonErrorMessage;
						error.result = HttpResultCode.RESULT_FAIL;
						error.statusCode = statusCode;
						if (null != task.responseListener) {
							task.responseListener.onFail(task, error);
						}
					}
				}

				// The body of a failed reply is only logged, never parsed. The listener gets
				// RESULT_FAIL and the HTTP status, not any server message.
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					Mylog.e("statusCode---------:" + statusCode);
					if (null != responseBody && responseBody.length > 0) {
						String jsonStr = new String(responseBody, Charset.forName("UTF-8"));
						logPrettyJson(jsonStr);
					}
					ResponseEntity<T> err = new ResponseEntity<T>();
					err.message = jsonErrorMessage;
					err.result = HttpResultCode.RESULT_FAIL;
					err.statusCode = statusCode;
					if (null != task.responseListener) {
						task.responseListener.onFail(task, err);
					}

				}

				/**
				 * 将上传进度转发给 progressResponseListener。
				 */
				@Override
				public void onProgress(int bytesWritten, int totalSize) {
					super.onProgress(bytesWritten, totalSize);
					// Progress goes only to progressResponseListener, even when it was also copied
					// into responseListener.
					if (null != task.progressResponseListener) {
						task.progressResponseListener.onProgress(bytesWritten,
								totalSize);
					}
				}

			});
		} catch (Exception e) {
			// An exception while starting the post is only logged, and no listener is called.
			Mylog.e(e.toString());
		}
	}

	/**
	 * Reports an upload reply whose body is not the expected JSON. The message here lacks the "!"
	 * of jsonErrorMessage.
	 */
	private static <T> void failUnreadableUpload(BaseTask<T> task, int statusCode) {
		ResponseEntity<T> error = new ResponseEntity<T>();
		error.result = HttpResultCode.RESULT_FAIL;
		error.message = "JSONException";
		error.statusCode = statusCode;
		if (null != task.responseListener) {
			task.responseListener.onFail(task, error);
		}
	}

	/**
	 * Handles replies exactly like uploadFileAsync, but goes through AppContext.sSyncClient with a
	 * handler in synchronous mode.
	 */
	public static <T> void uploadFileSync(final BaseTask<T> task) {
		try {
			Mylog.e(gsonPrettyPrint.toJson(task.requestParams));
			if (null == task.responseListener) {
				task.responseListener = task.progressResponseListener;
			}
			AppContext.sSyncClient.setTimeout(60 * 1000 * 2);

			// pass Looper.getMainLooper() or similar Looper to an
			// AsyncHttpPost request

			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(
					Looper.getMainLooper()) {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					Mylog.e("statusCode---------:" + statusCode);
					if (null != responseBody && responseBody.length > 0) {
						String jsonStr = new String(responseBody, Charset.forName("UTF-8"));
						logPrettyJson(jsonStr);
						try {
							JSONObject jsonObject = new JSONObject(jsonStr);
							int result = jsonObject.getInt("result");
							if (result == HttpResultCode.RESULT_OK) {
								Gson gson = new GsonBuilder().serializeNulls()
										.create();
								ResponseEntity<T> resp = gson.fromJson(jsonStr,
										task.typeToken);
								resp.statusCode = statusCode;
								if (null != task.responseListener) {
									task.responseListener.onSuccess(task, resp);
								}
							} else {
								ResponseEntity<T> error = new ResponseEntity<T>();
								error.result = jsonObject.getInt("result");
								error.message = jsonObject.getString("message");
								error.statusCode = statusCode;
								if (null != task.responseListener) {
									task.responseListener.onFail(task, error);
								}
							}
						} catch (JSONException e) {
							// A malformed body is logged and reported through onFail.
							e.printStackTrace();
							failUnreadableUpload(task, statusCode);
						}
					} else {
						ResponseEntity<T> error = new ResponseEntity<T>();
						error.message = jsonErrorMessage;
						error.result = HttpResultCode.RESULT_FAIL;
						error.statusCode = statusCode;
						if (null != task.responseListener) {
							task.responseListener.onFail(task, error);
						}
					}

				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					Mylog.e("statusCode---------:" + statusCode);
					if (null != responseBody && responseBody.length > 0) {
						String jsonStr = new String(responseBody, Charset.forName("UTF-8"));
						logPrettyJson(jsonStr);
					}
					ResponseEntity<T> err = new ResponseEntity<T>();
					err.message = jsonErrorMessage;
					err.result = HttpResultCode.RESULT_FAIL;
					err.statusCode = statusCode;
					if (null != task.responseListener) {
						task.responseListener.onFail(task, err);
					}

				}

				/**
				 * 将上传进度转发给 progressResponseListener。
				 */
				@Override
				public void onProgress(int bytesWritten, int totalSize) {
					super.onProgress(bytesWritten, totalSize);
					if (null != task.progressResponseListener) {
						task.progressResponseListener.onProgress(bytesWritten,
								totalSize);
					}
				}

				// Returning true makes the handler invoke its callbacks directly on the thread
				// delivering the response, instead of posting them to the main Looper given to the
				// constructor.
				@Override
				public boolean getUseSynchronousMode() {
					return true;
				}

			};

			AppContext.sSyncClient.post(task.url, task.requestParams, handler);
		} catch (Exception e) {
			Mylog.e(e.toString());
		}
	}
}
