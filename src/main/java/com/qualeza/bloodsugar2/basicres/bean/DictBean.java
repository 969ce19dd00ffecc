package com.qualeza.bloodsugar2.basicres.bean;

/** A dictionary option: key sent to the server, content shown; childDictCode e.g. times per day. */
public class DictBean {
    public String dictKey;
    public String content;
    public int childDictCode;
}
