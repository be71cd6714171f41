/*
 * Sends a POST request whose body is multipart/form-data, built from text name/value pairs
 * followed by file streams, and passes the status and response to a callback. The constructor only
 * stores its inputs, and execute does all the work in one pass. A random UUID serves as both the
 * log's request id and the part boundary. The connection is kept in a field so shutdown can
 * release it, and execute itself calls shutdown in its finally block.
 */
package com.tools.component.httpclient.defclient;

import com.tools.component.httpclient.FormFile;
import com.tools.component.httpclient.HttpClient;
import com.tools.component.httpclient.HttpConfig;
import com.tools.component.httpclient.HttpResult;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.UUID;

import org.apache.http.message.BasicNameValuePair;

class MultipartHttpClient extends JavaHttpClient {

    private String mUrl;

    private List<BasicNameValuePair> mParams;

    private List<BasicNameValuePair> mHeaders;

    private List<FormFile> mFiles;

    /**
     * Set by execute and set back to null by shutdown.
     */
    private HttpURLConnection mConnection;

    MultipartHttpClient(String url, List<BasicNameValuePair> params, List<FormFile> files, List<BasicNameValuePair> headers, HttpConfig config) {
        super(config);
        mUrl = url;
        mParams = params;
        mHeaders = headers;
        mFiles = files;
    }

    @Override
    public void execute(HttpClient.HttpCallback callback) {
        HttpResult result = null;
        Exception exception = null;
        DataOutputStream outStream = null;
        // This id is also the multipart boundary below, so it must not occur inside any part's
        // content.
        String requestId = UUID.randomUUID().toString();

        StringBuilder logSb = new StringBuilder();
        String split4 = "    ";

        try {
            logSb.append(split4 + getTag() + ":" + requestId + "\n");
            logSb.append(split4 + "URL:" + mUrl + "\n");

            final String BOUNDARY = requestId;
            final String PREFIX = "--";
            final String LINEND = "\r\n";
            final String MULTIPART_FROM_DATA = "multipart/form-data";
            String charset = getConfig().getCharset();

            mConnection = createHttpURLConnection(mUrl);
            mConnection.setRequestMethod("POST");
            mConnection.setDoOutput(true);

            // The boundary announced here must match the one that opens every part and the closing
            // delimiter, or the server cannot split the body.
            mConnection.setRequestProperty("Content-Type", MULTIPART_FROM_DATA + ";boundary=" + BOUNDARY);

            if (mHeaders != null && mHeaders.size() > 0) {
                logSb.append(split4 + "HEADERS:" + mHeaders + "\n");
                setHeaders(mConnection, mHeaders);
            }

            // All text fields are built into one string and written in a single call before any
            // file part. For name a, value 1 and boundary B, this adds --B, CRLF, three header
            // lines, a blank line, 1, then CRLF.
            StringBuilder dataSb = new StringBuilder();
            if (mParams != null && mParams.size() > 0) {
                logSb.append(split4 + "BODYS:" + mParams + "\n");
                for (BasicNameValuePair entry : mParams) {
                    dataSb.append(PREFIX);
                    dataSb.append(BOUNDARY);
                    dataSb.append(LINEND);
                    dataSb.append("Content-Disposition: form-data; name=\"" + entry.getName() + "\"" + LINEND);
                    dataSb.append("Content-Type: text/plain; charset=" + charset + LINEND);
                    dataSb.append("Content-Transfer-Encoding: 8bit" + LINEND);
                    dataSb.append(LINEND);
                    dataSb.append(entry.getValue());
                    dataSb.append(LINEND);
                }
            }

            // Every request property must be set before the output stream is opened, because
            // headers cannot be changed once the connection is writing.
            outStream = new DataOutputStream(mConnection.getOutputStream());
            outStream.write(dataSb.toString().getBytes());

            if (mFiles != null && mFiles.size() > 0) {
                logSb.append(split4 + "FILES:" + mFiles);
                for (FormFile file : mFiles) {
                    StringBuilder fileSb = new StringBuilder();
                    fileSb.append(PREFIX);
                    fileSb.append(BOUNDARY);
                    fileSb.append(LINEND);
                    // filelength is the value of available() on the file's stream, taken before
                    // any of it is read.
                    fileSb.append("Content-Disposition: form-data; name=\"" + file.getKey()
                            + "\"; filename=\"" + file.getFileName()
                            + "\"; filelength=\"" + file.getData().available() + "\"" + LINEND);
                    fileSb.append("Content-Type: " + "application/octet-stream; charset=" + charset + LINEND);
                    fileSb.append(LINEND);

                    outStream.write(fileSb.toString().getBytes());

                    InputStream in = file.getData();
                    int len = 0;
                    byte[] buffer = new byte[1024];
                    // Copies the stream in 1024-byte chunks, so a file never has to fit in memory.
                    // Each file part then ends with CRLF before the next boundary.
                    while ((len = in.read(buffer)) != -1) {
                        outStream.write(buffer, 0, len);
                    }
                    in.close();
                    outStream.write(LINEND.getBytes());
                }
            }

            // The request log is written before the closing delimiter and before the response is
            // read.
            getLog().log(getClass().getSimpleName(), logSb.toString());

            // The closing delimiter --B-- followed by CRLF marks the end of the multipart body.
            byte[] endData = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes();
            outStream.write(endData);
            outStream.flush();

            // This call completes the request and blocks until the server answers.
            int statusCode = mConnection.getResponseCode();

            result = new HttpResult();
            result.status = statusCode;
            // Only 200 counts as success. Any other code, including other 2xx codes, sets an
            // exception from the status, while result keeps the status and any error body.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                result.response = uncompression(mConnection, HttpUtil.stream2ByteArray(mConnection.getInputStream()));

            } else {
                InputStream errorStream = mConnection.getErrorStream();
                if (errorStream != null) {
                    result.response = HttpUtil.stream2String(errorStream, getConfig().getCharset());
                }

                exception = getStatusException(result.status);
            }

            logResult(requestId, mConnection, result);

        } catch (Exception e) {
            // If the failure came before the status was read, result is still null. Otherwise the
            // callback gets both a result and this exception.
            exception = e;
        } finally {
            // Runs on success and failure alike, so the stream and connection are released before
            // the callback runs.
            closeStream(outStream);
            shutdown();
        }

        callback(callback, result, exception);
    }

    @Override
    public void shutdown() {
        // The null check and reset mean repeated calls release a connection at most once.
        if (mConnection != null) {
            shutdown(mConnection);
            mConnection = null;
        }
    }

    @Override
    protected String getTag() {
        // Used at the head of the request log in execute.
        return "MULTIPART";
    }
}
