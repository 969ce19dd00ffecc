package com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail;

/** A report type the visit record can name; isCheck marks the chosen ones. */
public class ReportSelectListBean {
    public String id;
    public String name;
    public boolean isCheck;
}
