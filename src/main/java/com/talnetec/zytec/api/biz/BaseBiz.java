package com.talnetec.zytec.api.biz;

import cn.zytec.exceptions.BizFailure;
import cn.zytec.exceptions.ZYException;

import com.talnetec.zytec.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class BaseBiz {

    /**
     * Posts the form (name, value, name, value, ...; null values are left out) to the backend path and
     * returns the reply's data. A non-zero reply code is a refusal with the backend's message.
     */
    public static Object post(String path, Object... form) throws ZYException, BizFailure {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i + 1 < form.length; i += 2) {
                if (form[i + 1] != null) {
                    body.append(form[i]).append('=')
                            .append(URLEncoder.encode(String.valueOf(form[i + 1]), "UTF-8")).append('&');
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.SERVER_URL + path).openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            JSONObject reply = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
            if (reply.getInt("code") != 0) {
                throw new BizFailure(reply.optString("msg"));
            }
            return reply.opt("data");
        } catch (IOException | JSONException e) {
            throw new ZYException(e);
        }
    }
}
