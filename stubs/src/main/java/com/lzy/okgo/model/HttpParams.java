/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves: request parameters, text values
 * and files, each name keeping its values in order. The trailing boolean of put is OkGo's
 * isReplace: true or absent replaces earlier values of the name, false adds one more.
 */
package com.lzy.okgo.model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HttpParams implements Serializable {
    private static final long serialVersionUID = 1L;

    public LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    /**
     * OkGo 2.x keeps a FileWrapper holding the file, its file name and content type for each
     * upload here, while this stub keeps only the File.
     */
    public LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    public HttpParams() {
    }

    public void put(HttpParams params) {
        if (params != null) {
            for (String key : params.urlParamsMap.keySet()) {
                urlParamsMap.put(key, new ArrayList<>(params.urlParamsMap.get(key)));
            }
            for (String key : params.fileParamsMap.keySet()) {
                fileParamsMap.put(key, new ArrayList<>(params.fileParamsMap.get(key)));
            }
        }
    }

    public void put(String key, String value, boolean... isReplace) {
        add(urlParamsMap, key, value, isReplace.length == 0 || isReplace[0]);
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, long value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, float value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, double value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, char value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, boolean value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, File file) {
        add(fileParamsMap, key, file, true);
    }

    public void putFileParams(String key, List<File> files) {
        if (key != null && files != null) {
            for (File file : files) {
                add(fileParamsMap, key, file, false);
            }
        }
    }

    public void remove(String key) {
        urlParamsMap.remove(key);
        fileParamsMap.remove(key);
    }

    private static <V> void add(LinkedHashMap<String, List<V>> map, String key, V value, boolean replace) {
        if (key == null || value == null) {
            return;
        }
        List<V> values = map.get(key);
        if (values == null) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        if (replace) {
            values.clear();
        }
        values.add(value);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (String key : urlParamsMap.keySet()) {
            if (result.length() > 0) result.append("&");
            result.append(key).append("=").append(urlParamsMap.get(key));
        }
        for (String key : fileParamsMap.keySet()) {
            if (result.length() > 0) result.append("&");
            result.append(key).append("=").append(fileParamsMap.get(key));
        }
        return result.toString();
    }
}
