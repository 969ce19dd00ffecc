package com.qualeza.bloodsugar2.basicres.router;

import io.reactivex.Observable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.qualeza.bloodsugar2.basicres.bean.tag.TagBean;
import com.qualeza.bloodsugar2.basicres.bean.tag.TagPatientBean;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.lib.network.observer.ApiObserver;

import java.util.List;

public interface TagService extends IProvider {

    /**
     * 查询全部标签列表
     * @return  observable
     */
    Observable<BasicResponse<List<TagBean>>> getTagList();

    /**
     * 查询全部患者拥有标签列表
     * @param hospitalId    医院id
     * @param patientId     患者id
     * @param type          状态类型
     * @return              observable
     */
    Observable<BasicResponse<List<TagPatientBean>>> getPatientTags(String hospitalId, String patientId,int type);

    /**
     * 查询全部患者拥有标签列表
     * @param hospitalId    医院id
     * @param patientId     患者id
     * @param tagName       标签名
     * @param type          状态类型
     * @return              observable
     */
    Observable<BasicResponse<List<TagPatientBean>>> getFilteredPatientTags(String hospitalId, String patientId,String tagName, int type);

    /**
     * 删除标签
     * @param tagId    标签id
     * @param observer  接口回调
     */
    void removeTag(String tagId, ApiObserver observer);

    /**
     * 保存标签
     * @param tagName   标签名
     * @param observer  接口回调
     */
    void saveTag(String tagName, ApiObserver observer);

    /**
     * 给单个患者设置
     * @param patientId 患者Id
     * @param tagId     标签ID
     * @param observer  接口回调
     */
    void assignTag(String patientId, String tagId, ApiObserver observer);

    /**
     * 给批量患者设置单个标签
     * @param tagId             标签ID
     * @param patientId         患者集合
     * @param observer          接口回调
     */
    void assignTagsToPatients(String tagId, List<String> patientId, ApiObserver observer);

    /**
     * 给批量患者移除标签
     * @param patientId         患者Id集合
     * @param tagId             标签ID
     * @param observer          接口回调
     */
    void removeTagsFromPatients(List<String> patientId,String tagId, ApiObserver observer);


    /**
     * 获取当前登录人员在当前机构下的所有标签
     * @return  ab
     */
    Observable<BasicResponse<List<TagBean>>> getTagOptions();

    /**
     * 给单个患者移除标签
     * @param patientId         患者id
     * @param tagId             标签ID
     * @param observer          接口回调
     */
    void unassignTag(String patientId, String tagId, ApiObserver observer);

}
