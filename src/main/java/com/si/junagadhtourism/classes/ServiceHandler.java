package com.si.junagadhtourism.classes;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * It is used for calling the web services of the server
 */
public class ServiceHandler {
    /**
     * Any method value other than POST is sent as GET.
     */
    public final static int POST = 2;

    /**
     * Calls the url with the parameters form-encoded, in the body for POST and in the query for
     * GET, and returns the response body, or null when the call fails.
     */
    public String makeServiceCall(String url, int method, List<NameValuePair> params) {
        try {
            String sParams = "";
            for (NameValuePair pair : params) {
                // Names and values are UTF-8 form-encoded and joined with &, e.g. ("q","a b")
                // gives q=a+b. With no pairs the GET url ends in a bare "?".
                sParams += (sParams.length() > 0 ? "&" : "") + URLEncoder.encode(pair.getName(), "UTF-8") + "=" + URLEncoder.encode(pair.getValue(), "UTF-8");
            }
            // The query is appended as "?" plus the parameters, even when url already carries one.
            HttpURLConnection connection = (HttpURLConnection) new URL(method == POST ? url : url + "?" + sParams).openConnection();
            if (method == POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(sParams.getBytes("UTF-8"));
                out.close();
            }
            // Any status but 200, other 2xx codes included, returns null, the same as a thrown
            // failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the response declares.
            return body.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
