/*
 * Sends requests to a configurable cloud host over HTTPS and turns each outcome into a
 * CloudResponse. execute checks the relative URL, builds the full address and passes it to doPost.
 * doPost opens the connection through getConnection, adds the stored cookies and the request's
 * headers, writes a body for POST, keeps the first response line and rebuilds the cookie store
 * from Set-Cookie. Transport failures never leave doPost as exceptions; they become status codes,
 * which execute converts into exceptions. The cookie store is instance state, so one response's
 * Set-Cookie decides what the next request sends.
 */
package com.dortador.client;

import com.dortador.client.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.client.CookieStore;
import org.apache.http.conn.ssl.AllowAllHostnameVerifier;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;

/**
 * 云端请求客户端类
 */
public class DefaultCloudClient {
	// The cloud host; the "dortador.cloud.host" setting points it elsewhere (host[:port]).
	private static final String CLOUD_HOST = System.getProperty("dortador.cloud.host", "203.0.113.10");
	private static final TrustManager[] TRUST_MANAGER = new TrustManager[] {
        new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {}

            public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {}

            public X509Certificate[] getAcceptedIssuers() {
                return null;
            }
        }};
    private static final AllowAllHostnameVerifier HOSTNAME_VERIFIER = new AllowAllHostnameVerifier();
	
	// 连接参数
	private CloudParams mCloudParams = null;
	// cookie
	private CookieStore mCloudCookieStore = new BasicCookieStore();
	
	/**
	 * The params are kept by reference and read on every connection for both timeouts, so a null
	 * here fails only when getConnection runs.
	 */
	public DefaultCloudClient(CloudParams params) {
		mCloudParams = params;
	}
	
	public CloudParams getCloudParams() {
		return mCloudParams;
	}
	
	public CookieStore getCookieStore() {
		return mCloudCookieStore;
	}
	
	/**
	 * doPost replaces the store after every response whose input stream opens, so a store set here
	 * lasts only until then.
	 */
	public void setCookieStore(CookieStore cookieStore) {
		mCloudCookieStore = cookieStore;
	}
	
	/**
	 * 请求
	 */
	public CloudResponse execute(CloudURLRequest request) throws CloudRequestException, CloudConnectionException, CloudSocketTimeout, IOException {
		String url = request.getRequestURL();
		if(!url.startsWith("/")) {
			throw new CloudRequestException("请求URL必须以/开头！");
		}
		
		if(url.indexOf("gwk=") == -1) {
			throw new CloudRequestException("请求URL必须包含gwk参数！");
		}
		
		if(url.indexOf("uuid=") == -1) {
			throw new CloudRequestException("请求URL必须包含uuid参数！");
		}
		
		URL cloudUrl = new URL("https://" + CLOUD_HOST + url);
		CloudResponse response = null;
		
		// GET请求同样通过doPost发送，只是不带请求体
		if(request instanceof CloudGet) {
			response = doPost(cloudUrl, request, null);
		} else if(request instanceof CloudPost) {
			response = doPost(cloudUrl, request, request.getPostData());
		}
		
		// doPost reports connection or write failures as HTTP_BAD_GATEWAY and read failures as
		// HTTP_NOT_FOUND. That is why HTTP_NOT_FOUND is raised as a timeout here, not as a missing
		// resource. Any other code is returned to the caller.
		StatusLine statusLine = response.getStatusLine();
		int statusCode = statusLine.getStatusCode();
		if(statusCode == CloudURLConnection.HTTP_NOT_FOUND) {
			throw new CloudSocketTimeout("云端响应超时！");
		} else if(statusCode == CloudURLConnection.HTTP_BAD_GATEWAY) {
			throw new CloudConnectionException("连接云端失败！");
		}
		
		return response;
	}
	
	
	
	private CloudResponse doPost(URL url, CloudURLRequest request, String params) {
		URLConnection mClient = null;
		try {
			mClient = getConnection(url);
		} catch(Exception e) {
			// Setup errors from opening the connection or building the TLS context come back as
			// HTTP_BAD_GATEWAY instead of being thrown.
			CloudResponse response = new CloudResponse(this);
			response.onResponsed(CloudURLConnection.HTTP_BAD_GATEWAY, null);
			return response;
		}
		
		// 带上Cookie
		List<Cookie> cookies = getCookieStore().getCookies();
		// Each cookie becomes name=value followed by a semicolon, with a space between cookies.
		// For example, a=1 and b=2 give "a=1; b=2;".
		if(!cookies.isEmpty()) {
			String cookie = "";
			for(Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
				Cookie record = it.next();
				cookie += (record.getName() + "=" + record.getValue() + ";");
				if(it.hasNext()) {
					cookie += " ";
				}
			}
			
			mClient.setRequestProperty("Cookie", cookie);
		}
		
		// 带上请求头
		for(Map.Entry<String, String> header : request.mRequestHeaders.entrySet()) {
			// Headers are set after Cookie, so a request header named Cookie replaces the stored
			// cookies.
			mClient.setRequestProperty(header.getKey(), header.getValue());
		}
		
		// 只有POST请求写请求体：打开输出流会把GET请求改为POST
		boolean post = CloudURLRequest.REQUEST_METHOD_POST.equals(request.getRequestMethod());
		// For GET, any body passed in is ignored and no output stream is opened.
		mClient.setDoOutput(post);
		
		// 发起http请求
		if(post) {
			OutputStreamWriter out = null;
			try {
				out = new OutputStreamWriter(mClient.getOutputStream());
			} catch(IOException e) {
				CloudResponse response = new CloudResponse(this);
				response.onResponsed(CloudURLConnection.HTTP_BAD_GATEWAY, null);
				return response;
			}
			
			// A null or empty body still opens, flushes and closes the stream, so the POST is sent
			// without content.
			if(!StringUtils.isEmpty(params)) {
				try {
					out.write(params);
				} catch(IOException e) {
					CloudResponse response = new CloudResponse(this);
					response.onResponsed(CloudURLConnection.HTTP_BAD_GATEWAY, null);
					return response;
				}
			}
			
			try {
				out.flush();
				out.close();
			} catch(IOException e) {
				CloudResponse response = new CloudResponse(this);
				response.onResponsed(CloudURLConnection.HTTP_BAD_GATEWAY, null);
				return response;
			}
		}
		
		// 获取http响应数据
		BufferedReader in;
		try {
			in = new BufferedReader(new InputStreamReader(mClient.getInputStream()));
		} catch(IOException e) {
			CloudResponse response = new CloudResponse(this);
			response.onResponsed(CloudURLConnection.HTTP_BAD_GATEWAY, null);
			return response;
		}
		String setCookie = mClient.getHeaderField("Set-Cookie");
		CookieStore cookieStore = new BasicCookieStore();
		if(setCookie != null) {
			// The header value is split at every ";", so attributes such as Path arrive as
			// separate pieces. Pieces that fromString cannot parse (null) are dropped.
			String[] setCookies = setCookie.split(";");
			for(String str : setCookies) {
				if(StringUtils.isEmpty(str)) continue;
				
				BasicCloudCookie c = BasicCloudCookie.fromString(str);
				if(c == null) {
					continue;
				}
				
				cookieStore.addCookie(c);
			}
		}
		
		// The new store replaces the old one even when no Set-Cookie arrived, which clears the
		// cookies sent before.
		setCookieStore(cookieStore);
		
		try {
			// Only the first line of the body is kept as the response text. An empty body yields
			// HTTP_OK with null text.
			String line = in.readLine();
			if(line != null) {
				CloudResponse response = new CloudResponse(this);
				response.onResponsed(CloudURLConnection.HTTP_OK, line);
				return response;
			} else {
				in.close();
			}
		} catch(IOException e) {
			CloudResponse response = new CloudResponse(this);
			response.onResponsed(CloudURLConnection.HTTP_NOT_FOUND, null);
			return response;
		}
		
		CloudResponse response = new CloudResponse(this);
		response.onResponsed(CloudURLConnection.HTTP_OK, null);
		return response;
	}
	
	private URLConnection getConnection(URL url) throws IOException, NoSuchAlgorithmException, KeyManagementException {
		URLConnection connection = url.openConnection();
		if(connection instanceof HttpsURLConnection) {
			SSLContext sc;
			sc = SSLContext.getInstance("TLS");
	        sc.init(new KeyManager[0], TRUST_MANAGER, new SecureRandom());
	        
	        SSLSocketFactory socketFactory = sc.getSocketFactory();
	        HttpsURLConnection httpsConnection = (HttpsURLConnection)connection;
	        httpsConnection.setSSLSocketFactory(socketFactory);
	        httpsConnection.setHostnameVerifier(HOSTNAME_VERIFIER);
		}
		
		// Both timeouts are taken from CloudParams in milliseconds, and URLConnection treats zero
		// as no limit.
		connection.setConnectTimeout(mCloudParams.getConnectionTimeout());
		connection.setReadTimeout(mCloudParams.getSoTimeout());
		
		return connection;
	}
}
