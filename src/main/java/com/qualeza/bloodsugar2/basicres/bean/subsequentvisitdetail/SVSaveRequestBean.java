package com.qualeza.bloodsugar2.basicres.bean.subsequentvisitdetail;

import java.util.List;

/** Body of subsequentVisitSave: the edited visit record. */
public class SVSaveRequestBean {
    public String id;
    public String remark;
    public List<String> recordImgs;
    public List<String> recordTypes;
}
