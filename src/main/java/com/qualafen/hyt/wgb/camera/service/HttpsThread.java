/*
 * Performs one HTTP GET on its own thread and reports the result to the caller's Handler as a
 * Message. A 200 status sends the body text under what_ok. Any other status, or an exception
 * raised during the request, sends a text description under what_error. The Handler then receives
 * the message on its own looper's thread.
 */
package com.qualafen.hyt.wgb.camera.service;

import android.os.Handler;
import android.os.Message;

import com.qualafen.hyt.wgb.camera.util.LogUtil;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpsThread extends Thread {
	
	private Handler mHandler;
	private String url;
	private int what_ok;
	private int what_error;
	/**
	 * 
	 * @param mHandler
	 * @param url
	 * @param what_ok 访问成功返回的int值
	 * @param what_error 访问失败返回的int值
	 */
	public HttpsThread(Handler mHandler,String url,int what_ok,int what_error){
		this.mHandler=mHandler;
		this.url=url;
		this.what_ok=what_ok;
		this.what_error=what_error;
	}
	
	@Override
	public void run() {
		
		// The thread is created without a Runnable, so this call has no effect before getData
		// runs.
		super.run();
		getData();
	}
	/**
	 * 以GET方式访问url 获取数据并通过mHandler返回
	 */
    private void getData(){
    	 HttpGet request=new HttpGet(url);
    	 HttpParams httpParameters = new BasicHttpParams();
		//连接超时
		HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
		//请求超时
		HttpConnectionParams.setSoTimeout(httpParameters, 5000);
    	 HttpClient httpClient=new DefaultHttpClient(httpParameters);
    	 try {
			HttpResponse response = httpClient.execute(request);
			// Only exactly 200 counts as success; any other code, 204 for example, goes to
			// what_error along with the code.
			if (response.getStatusLine().getStatusCode() == 200) {
				// Reading the whole body can also throw, and the catch block below reports that
				// under what_error.
				String  result = EntityUtils.toString(response.getEntity());
				mHandler.sendMessage(Message.obtain(mHandler,what_ok,result));
			} else {
				mHandler.sendMessage(Message.obtain(mHandler,what_error,
						"网连接失败:" + response.getStatusLine().getStatusCode()));
			}
		} catch (Exception e) {
			LogUtil.e("camera", e.toString());
			mHandler.sendMessage(Message.obtain(mHandler,what_error,"异常:" + e.toString()));
		}finally{
			// Runs on success and on failure, releasing the connections of this client, which is
			// created anew for each call.
			httpClient.getConnectionManager().shutdown();
		}
    }
    
    
}
