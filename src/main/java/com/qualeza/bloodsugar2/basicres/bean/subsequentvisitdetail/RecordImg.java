package com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail;

/** A report picture of a visit record; status 2 shows its label on the picture. */
public class RecordImg {
    public String imgUrl;
    public int status;
}
