// Stand-in for the app runtime's OkHttp library (client, request, response), written from this app's calls; hands the work to okhttp3.
package anywheresoftware.b4h.okhttp;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpClientWrapper {
	private OkHttpClient client;

	public void Initialize(String eventName) {
		client = new OkHttpClient();
	}

	public boolean IsInitialized() {
		return client != null;
	}

	/** Sends the request and reads the whole answer; blocks, so call it off the main thread. */
	public OkHttpResponse Execute(OkHttpRequest req) throws java.io.IOException {
		try (Response r = client.newCall(req.build()).execute()) {
			OkHttpResponse res = new OkHttpResponse();
			res.statusCode = r.code();
			res.bytes = r.body() == null ? new byte[0] : r.body().bytes();
			return res;
		}
	}

	/**
	 * With the system property fridayai.server set (e.g. http://127.0.0.1:8765), "https://HOST/path?q"
	 * goes to "<base>/HOST/path?q"; unset, the URL goes out as written.
	 */
	static String rewrite(String url) {
		String base = System.getProperty("fridayai.server");
		if (base != null && !base.isEmpty() && url.startsWith("https://"))
			return base + "/" + url.substring("https://".length());
		return url;
	}

	public static class OkHttpRequest {
		private String url, method = "GET", contentType;
		private byte[] body;
		private final List<String[]> headers = new ArrayList<String[]>();

		public void InitializeGet(String url) { init(url, "GET", null); }
		public void InitializePost2(String url, byte[] data) { init(url, "POST", data); }
		public void InitializePut2(String url, byte[] data) { init(url, "PUT", data); }

		private void init(String url, String method, byte[] data) {
			this.url = url;
			this.method = method;
			this.body = data;
			this.contentType = null;
			headers.clear();
		}

		public void SetHeader(String name, String value) { headers.add(new String[] {name, value}); }
		public void SetContentType(String contentType) { this.contentType = contentType; }

		/** Built when sent, so a bad URL fails the job instead of the caller. */
		Request build() {
			Request.Builder b = new Request.Builder().url(rewrite(url));
			for (String[] h : headers)
				b.addHeader(h[0], h[1]);
			if (body != null)
				b.method(method, RequestBody.create(body, contentType == null ? null : MediaType.parse(contentType)));
			return b.build();
		}
	}

	public static class OkHttpResponse {
		int statusCode;
		byte[] bytes;

		public int getStatusCode() { return statusCode; }
		public byte[] getBytes() { return bytes; }
	}
}
