/*
 * Static HTTP helpers with no shared state: each request method builds and discards its own
 * client. getDataByUrl and postDataByUrl apply 30-second connect and read timeouts and return the
 * body text, "" for a non-200 status, or a timeout_ERR/server_ERR code string when the request
 * throws. httpUrl and getparameters build GET URLs with encoded values.
 */
package com.symevex.ligong.tools;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
    /**
     * Returned in place of a body when a request throws, so the caller receives "1" or "2" as
     * ordinary text.
     */
    public static String timeout_ERR = "1";// 超时
    public static String server_ERR = "2";// 服务器异常
    /**
     * Milliseconds: 30 * 1000 is 30 seconds, applied separately to connecting and to socket reads.
     */
    public final static int TIME_OUT_DELAY = 30 * 1000;// 超时时间

    /**
     * Uses HttpURLConnection instead of HttpClient and returns the response lines joined without
     * separators; any exception leaves "" or whatever had been read.
     */
    public static String PostDataByUrl(String url)
    {
        String reponse="";

        HttpURLConnection  urlConn =null;

        System.out.println("url--->"+url);
        try {
            urlConn =  getConnection(url);

            // getConnection returns null when the URL cannot be parsed or opened.
            if (urlConn == null) {
                return reponse;
            }
            urlConn.setDoOutput(true);
            urlConn.connect();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(urlConn.getOutputStream(), "utf-8"));
            // The body is the query part of the same URL, e.g. a=1&b=2 for ...?a=1&b=2, so the
            // parameters travel both in the URL and in the body.
            String query = urlConn.getURL().getQuery();
            writer.write(query == null ? "" : query);
            writer.flush();
            writer.close();
            // 获取响应
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    urlConn.getInputStream(), "utf-8"));
            String temp;
            while ((temp = reader.readLine()) != null) {
                reponse += temp;
            }
            reader.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            if (urlConn != null) {
                    urlConn.disconnect();
            }
        }
        return reponse;
    }

    /**
     * Creates the connection object without connecting; any exception, such as a malformed URL, is
     * printed and null is returned.
     */
    public static HttpURLConnection  getConnection(String url)
    {
        HttpURLConnection    urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(url) .openConnection();

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return urlConnection;
    }





    /**
     * On a 200 status the body is decoded with the charset from the response's Content-Type, or
     * the library default when none is given.
     */
    public static String getDataByUrl(String url) {
        String json = "";
        HttpClient client = new DefaultHttpClient();

        HttpGet get = new HttpGet(url);
        LogHandler.showLog("info", "\u8bf7\u6c42\u7684\u5730\u5740====>" + url, LogHandler.i);

        try {
            client.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, TIME_OUT_DELAY);
            client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                    TIME_OUT_DELAY);
            HttpResponse response = client.execute(get);

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                json = EntityUtils.toString(response.getEntity());

            }
            LogHandler.showLog("info", "json====>" + json, LogHandler.i);

        } catch (ConnectTimeoutException e) {
            // ConnectTimeoutException is itself an IOException, so this catch must stay ahead of
            // the IOException one; a read timeout is not a ConnectTimeoutException and ends up as
            // server_ERR.
            json = timeout_ERR;
            e.printStackTrace();
            System.out.println("\u8d85\u65f6");
        } catch (ClientProtocolException e) {
            json = timeout_ERR;
            e.printStackTrace();
        } catch (IOException e) {
            json = server_ERR;
            e.printStackTrace();
        } finally {
            // Releases the client's connections on every path; the body was already read into
            // json.
            client.getConnectionManager().shutdown();
        }

        return json;
    }
    /**
     * Joins key=value pairs with '&', encoding only values via Uri.encode, in the map's iteration
     * order; e.g. {q: "a b", n: "1"} gives q=a%20b&n=1.
     */
    public static String getparameters(Map<String, String> params) {

        String parameters = "";
        Iterator<String> it = null;
        if (params != null) {
            it = params.keySet().iterator();
        }
        while (it.hasNext()) {
            String key = it.next();
            parameters = parameters + key + "="
                    + Uri.encode(params.get(key)) + "&";

        }

        // Drops the trailing '&'; httpUrl only calls this with a non-null, non-empty map.
        return parameters.substring(0, parameters.length() - 1);

    }

    /**
     * baseUrl and dir are joined with no separator, so dir must carry any needed '/'.
     */
    public static String httpUrl(String baseUrl, String dir,
                                 Map<String, String> params) {
        String path = baseUrl + dir;
        if (params != null && params.size() > 0) {
            path = path + "?" + getparameters(params);
        }

        return path;
    }
    /**
     * A null or empty map returns path unchanged, with no '?'.
     */
    public static String httpUrl(String path,
                                 Map<String, String> params) {

        if (params != null && params.size() > 0) {
            path = path + "?" + getparameters(params);
        }

        return path;
    }
    /**
     * Sends pairs as a UTF-8 form body, e.g. [name=a, id=3] as name=a&id=3, and decodes a 200
     * response as UTF-8.
     */
    public static String postDataByUrl(String url, List<BasicNameValuePair> pairs) {
        String json = "";
        HttpClient client = new DefaultHttpClient();

        HttpPost post = new HttpPost(url);

        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        for (int i = 0; i < pairs.size(); i++) {
            parameters.add(pairs.get(i));
        }
        try {

            client.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, TIME_OUT_DELAY);
            client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                    TIME_OUT_DELAY);
            post.setEntity(new UrlEncodedFormEntity(parameters, HTTP.UTF_8));// 必须post的参数

            HttpResponse response = client.execute(post);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                json = EntityUtils.toString(response.getEntity(),
                        HTTP.UTF_8);
            } else {
                System.out.println(json + "post-returnjson");
            }
        } catch (ConnectTimeoutException e) {
            json = timeout_ERR;
            e.printStackTrace();
            System.out.println("\u8d85\u65f6");
        } catch (UnsupportedEncodingException e) {
            // Also an IOException subclass, so it must precede that catch; it leaves json as "".
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            json = timeout_ERR;
            e.printStackTrace();
        } catch (IOException e) {
            json = server_ERR;
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }

        return json;
    }

    /**
     * Returns the open content stream of a 200 response, or null on any other status or exception.
     */
    public static InputStream getPicByUrl(String uri) {
        HttpClient hc = new DefaultHttpClient();
        HttpGet get = new HttpGet(uri);
        hc.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
                TIME_OUT_DELAY);
        hc.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                TIME_OUT_DELAY);

        HttpResponse response;

        try {
            response = hc.execute(get);

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // Returning here skips the shutdown below, so the stream stays readable; reading
                // and closing it is left to the caller.
                return response.getEntity().getContent();
            }

        } catch (ClientProtocolException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }

        // Reached only on a non-200 status or a caught exception.
        hc.getConnectionManager().shutdown();
        return null;
    }
}
