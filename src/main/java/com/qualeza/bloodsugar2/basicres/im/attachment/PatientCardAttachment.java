/*
 * Patient card attachment with a head image, name, patient id, gender and age, all kept as
 * strings, age included. The keys match the field names, and the parser builds it for scene 7.
 */
package com.qualeza.bloodsugar2.basicres.im.attachment;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.im.extension.CustomAttachment;

public class PatientCardAttachment extends CustomAttachment {
    private static final String HEAD_IMG_KEY = "headImg";
    private static final String NAME_KEY = "name";
    private static final String PATIENT_ID_KEY = "patientId";
    private static final String GENDER_KEY = "gender";
    private static final String AGE_KEY = "age";

    public String headImg;
    public String name;
    public String patientId;
    public String gender;
    public String age;

    public PatientCardAttachment(){
        super(AttachmentType.PATIENT_CARD_TYPE);
    }
    /**
     * 设置类型
     */
    public void setType(int type){
        // Overwrites the PATIENT_CARD_TYPE code set by the constructor.
        this.type = type;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Copies the five strings from the content object; a missing key leaves its field null.
        this.headImg = data.getString(HEAD_IMG_KEY);
        this.name = data.getString(NAME_KEY);
        this.patientId = data.getString(PATIENT_ID_KEY);
        this.gender = data.getString(GENDER_KEY);
        this.age = data.getString(AGE_KEY);
    }

    @Override
    protected JSONObject packData() {
        // Puts the five fields under the same keys parseData uses, so packing and then parsing
        // keeps every value.
        JSONObject data = new JSONObject();
        data.put(HEAD_IMG_KEY, this.headImg);
        data.put(NAME_KEY, this.name);
        data.put(PATIENT_ID_KEY, this.patientId);
        data.put(GENDER_KEY, this.gender);
        data.put(AGE_KEY, this.age);
        return data;
    }

}
