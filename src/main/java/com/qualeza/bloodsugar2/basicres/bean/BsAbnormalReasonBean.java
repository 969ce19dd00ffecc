package com.qualeza.bloodsugar2.basicres.bean;

import java.io.Serializable;

/** One reason a blood-sugar value can be out of range (a dictionary entry); isChecked 1 = picked in the dialog. */
public class BsAbnormalReasonBean implements Serializable {
    private String dictKey;
    private String content;
    private int isChecked;

    public String getDictKey() { return dictKey; }
    public void setDictKey(String dictKey) { this.dictKey = dictKey; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getIsChecked() { return isChecked; }
    public void setIsChecked(int isChecked) { this.isChecked = isChecked; }
}
