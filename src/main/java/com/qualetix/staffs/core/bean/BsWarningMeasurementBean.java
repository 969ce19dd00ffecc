package com.qualetix.staffs.core.bean;

import java.io.Serializable;
import java.util.List;

/** One blood-sugar warning record (J28) as the back end sends it (Gson). */
public class BsWarningMeasurementBean implements Serializable {
    private List<ContentBean> content;
    public List<ContentBean> getContent() { return content; }
    public void setContent(List<ContentBean> content) { this.content = content; }
    public static class ContentBean implements Serializable {
        private String measureTimestamp;
        public String getMeasureTimestamp() { return measureTimestamp; }
        public void setMeasureTimestamp(String measureTimestamp) { this.measureTimestamp = measureTimestamp; }
        private String patientId;
        public String getPatientId() { return patientId; }
        public void setPatientId(String patientId) { this.patientId = patientId; }
        private String measureId;
        public String getMeasureId() { return measureId; }
        public void setMeasureId(String measureId) { this.measureId = measureId; }
        private String headPortraitUrl;
        public String getHeadPortraitUrl() { return headPortraitUrl; }
        public void setHeadPortraitUrl(String headPortraitUrl) { this.headPortraitUrl = headPortraitUrl; }
        private String displayName;
        public String getDisplayName() { return displayName; }
        public void setDisplayName(String displayName) { this.displayName = displayName; }
        private String nickname;
        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }
        private String gender;
        public String getGender() { return gender; }
        public void setGender(String gender) { this.gender = gender; }
        private String remark;
        public String getRemark() { return remark; }
        public void setRemark(String remark) { this.remark = remark; }
        private String patientMemberType;
        public String getPatientMemberType() { return patientMemberType; }
        public void setPatientMemberType(String patientMemberType) { this.patientMemberType = patientMemberType; }
        private String patientMemberTypeDesc;
        public String getPatientMemberTypeDesc() { return patientMemberTypeDesc; }
        public void setPatientMemberTypeDesc(String patientMemberTypeDesc) { this.patientMemberTypeDesc = patientMemberTypeDesc; }
        private String packageTypeName;
        public String getPackageTypeName() { return packageTypeName; }
        public void setPackageTypeName(String packageTypeName) { this.packageTypeName = packageTypeName; }
        private String sugarValue;
        public String getSugarValue() { return sugarValue; }
        public void setSugarValue(String sugarValue) { this.sugarValue = sugarValue; }
        private int resultType;
        public int getResultType() { return resultType; }
        public void setResultType(int resultType) { this.resultType = resultType; }
        private String measureTime;
        public String getMeasureTime() { return measureTime; }
        public void setMeasureTime(String measureTime) { this.measureTime = measureTime; }
        private int timeType;
        public int getTimeType() { return timeType; }
        public void setTimeType(int timeType) { this.timeType = timeType; }
        private int nthTest;
        public int getNthTest() { return nthTest; }
        public void setNthTest(int nthTest) { this.nthTest = nthTest; }
        private int isSelfUpload;
        public int getIsSelfUpload() { return isSelfUpload; }
        public void setIsSelfUpload(int isSelfUpload) { this.isSelfUpload = isSelfUpload; }
        private int isCgm;
        public int getIsCgm() { return isCgm; }
        public void setIsCgm(int isCgm) { this.isCgm = isCgm; }
        private List<String> abnormalReasonArr;
        public List<String> getAbnormalReasonArr() { return abnormalReasonArr; }
        public void setAbnormalReasonArr(List<String> abnormalReasonArr) { this.abnormalReasonArr = abnormalReasonArr; }
        private String isCanAddReason;
        public String getIsCanAddReason() { return isCanAddReason; }
        public void setIsCanAddReason(String isCanAddReason) { this.isCanAddReason = isCanAddReason; }
        private List<AttachmentsBean> attachments;
        public List<AttachmentsBean> getAttachments() { return attachments; }
        public void setAttachments(List<AttachmentsBean> attachments) { this.attachments = attachments; }
        private int isLike;
        public int getIsLike() { return isLike; }
        public void setIsLike(int isLike) { this.isLike = isLike; }
        private int isRead;
        public int getIsRead() { return isRead; }
        public void setIsRead(int isRead) { this.isRead = isRead; }
        private int isAllowLike;
        public int getIsAllowLike() { return isAllowLike; }
        public void setIsAllowLike(int isAllowLike) { this.isAllowLike = isAllowLike; }
        private int isAllowComment;
        public int getIsAllowComment() { return isAllowComment; }
        public void setIsAllowComment(int isAllowComment) { this.isAllowComment = isAllowComment; }
        private List<UserListBean> likeList;
        public List<UserListBean> getLikeList() { return likeList; }
        public void setLikeList(List<UserListBean> likeList) { this.likeList = likeList; }
        private List<UserListBean> readList;
        public List<UserListBean> getReadList() { return readList; }
        public void setReadList(List<UserListBean> readList) { this.readList = readList; }
        private String advice;
        public String getAdvice() { return advice; }
        public void setAdvice(String advice) { this.advice = advice; }
        private int isAdviceExpand;
        public int getIsAdviceExpand() { return isAdviceExpand; }
        public void setIsAdviceExpand(int isAdviceExpand) { this.isAdviceExpand = isAdviceExpand; }
        private List<CommentsBean> comments;
        public List<CommentsBean> getComments() { return comments; }
        public void setComments(List<CommentsBean> comments) { this.comments = comments; }
        private String isAllowCheck;
        public String getIsAllowCheck() { return isAllowCheck; }
        public void setIsAllowCheck(String isAllowCheck) { this.isAllowCheck = isAllowCheck; }
        private String isCheck;
        public String getIsCheck() { return isCheck; }
        public void setIsCheck(String isCheck) { this.isCheck = isCheck; }
        private ExtraDataBean extraData;
        public ExtraDataBean getExtraData() { return extraData; }
        public void setExtraData(ExtraDataBean extraData) { this.extraData = extraData; }
        private CalDiarysBean calDiary;
        public CalDiarysBean getCalDiary() { return calDiary; }
        public void setCalDiary(CalDiarysBean calDiary) { this.calDiary = calDiary; }
        public static class AttachmentsBean implements Serializable {
            private String url;
            public String getUrl() { return url; }
            public void setUrl(String url) { this.url = url; }
        }
        public static class UserListBean implements Serializable {
            private String userId;
            public String getUserId() { return userId; }
            public void setUserId(String userId) { this.userId = userId; }
            private String userName;
            public String getUserName() { return userName; }
            public void setUserName(String userName) { this.userName = userName; }
        }
        public static class CommentsBean implements Serializable {
            private String id;
            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            private String measureId;
            public String getMeasureId() { return measureId; }
            public void setMeasureId(String measureId) { this.measureId = measureId; }
            private String userName;
            public String getUserName() { return userName; }
            public void setUserName(String userName) { this.userName = userName; }
            private String targetUserName;
            public String getTargetUserName() { return targetUserName; }
            public void setTargetUserName(String targetUserName) { this.targetUserName = targetUserName; }
            private String content;
            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }
            private int isSelfComment;
            public int getIsSelfComment() { return isSelfComment; }
            public void setIsSelfComment(int isSelfComment) { this.isSelfComment = isSelfComment; }
        }
        public static class ExtraDataBean implements Serializable {
            private int bpSystolicPressure;
            public int getBpSystolicPressure() { return bpSystolicPressure; }
            public void setBpSystolicPressure(int bpSystolicPressure) { this.bpSystolicPressure = bpSystolicPressure; }
            private int bpDiastolicPressure;
            public int getBpDiastolicPressure() { return bpDiastolicPressure; }
            public void setBpDiastolicPressure(int bpDiastolicPressure) { this.bpDiastolicPressure = bpDiastolicPressure; }
            private String bloodPressureRecordTime;
            public String getBloodPressureRecordTime() { return bloodPressureRecordTime; }
            public void setBloodPressureRecordTime(String bloodPressureRecordTime) { this.bloodPressureRecordTime = bloodPressureRecordTime; }
            private float ldlc;
            public float getLdlc() { return ldlc; }
            public void setLdlc(float ldlc) { this.ldlc = ldlc; }
            private String ldlcRecordTime;
            public String getLdlcRecordTime() { return ldlcRecordTime; }
            public void setLdlcRecordTime(String ldlcRecordTime) { this.ldlcRecordTime = ldlcRecordTime; }
        }
        public static class CalDiarysBean implements Serializable {
            private String eatTime;
            public String getEatTime() { return eatTime; }
            public void setEatTime(String eatTime) { this.eatTime = eatTime; }
            private String totalCalorie;
            public String getTotalCalorie() { return totalCalorie; }
            public void setTotalCalorie(String totalCalorie) { this.totalCalorie = totalCalorie; }
            private List<DiaryItemsBean> diaryItems;
            public List<DiaryItemsBean> getDiaryItems() { return diaryItems; }
            public void setDiaryItems(List<DiaryItemsBean> diaryItems) { this.diaryItems = diaryItems; }
            public static class DiaryItemsBean implements Serializable {
                private String imgUrl;
                public String getImgUrl() { return imgUrl; }
                public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
                private String foodName;
                public String getFoodName() { return foodName; }
                public void setFoodName(String foodName) { this.foodName = foodName; }
                private String quantity;
                public String getQuantity() { return quantity; }
                public void setQuantity(String quantity) { this.quantity = quantity; }
                private String calorie;
                public String getCalorie() { return calorie; }
                public void setCalorie(String calorie) { this.calorie = calorie; }
                private String inputType;
                public String getInputType() { return inputType; }
                public void setInputType(String inputType) { this.inputType = inputType; }
            }
        }
    }
}
