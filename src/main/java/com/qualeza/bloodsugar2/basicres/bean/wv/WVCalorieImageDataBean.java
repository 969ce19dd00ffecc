package com.qualeza.bloodsugar2.basicres.bean.wv;

import java.util.List;

/**
 * What a calorie web page sends with "sendCalorieImageData": the pictures to browse (passed on to
 * PhotoWithTextBrowserActivity as JSON) and the one to open first.
 */
public class WVCalorieImageDataBean {
    private List<Object> list;
    private int index;

    public List<Object> getList() {
        return list;
    }

    public int getIndex() {
        return index;
    }
}
