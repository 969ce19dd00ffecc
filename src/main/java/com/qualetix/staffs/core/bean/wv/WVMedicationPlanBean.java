/*
 * Holds a medication plan block's position reported from a WebView page, as top, bottom and client
 * height. It also names constants for picture-URL ordering and for the folder that stores the
 * pictures.
 */
package com.qualetix.staffs.core.bean.wv;

import java.io.Serializable;

/**
 * 服药方案
 */
public class WVMedicationPlanBean implements Serializable {

    /**
     * 服药方案
     */
    private FollowPlanMedicationBean followPlanMedication;

    /**
     * 图片URL的排序
     */
    public final static String PICTURE_WEBVIEW = "picture_webView";
    public final static String PICTURE_MEDICATION = "picture_medication";

    /**
     * 存放图片的文件夹名称
     */
    public final static String PICTURE_DIR = "medication_plan_picture";

    public FollowPlanMedicationBean getFollowPlanMedication() {
        return followPlanMedication;
    }

    public void setFollowPlanMedication(FollowPlanMedicationBean followPlanMedication) {
        this.followPlanMedication = followPlanMedication;
    }

    /**
     * Also Serializable, since the outer Serializable bean holds one, and Java serialization fails
     * on a non-null field that is not serializable.
     */
    public static class FollowPlanMedicationBean implements Serializable {

        /**
         * top : 0
         * bottom : 3.5999999046325684
         * clientHeight : 167
         */

        private int top;
        /**
         * bottom is a double while top is an int, so only bottom keeps fractions such as
         * 3.5999999046325684 from the sample above.
         */
        private double bottom;
        private int clientHeight;

        public int getClientHeight() {
            return clientHeight;
        }

        public void setClientHeight(int clientHeight) {
            this.clientHeight = clientHeight;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public double getBottom() {
            return bottom;
        }

        public void setBottom(double bottom) {
            this.bottom = bottom;
        }
    }

}
