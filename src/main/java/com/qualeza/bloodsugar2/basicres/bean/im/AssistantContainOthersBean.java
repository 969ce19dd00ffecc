/*
 * Groups AssistantBean entries into two lists, assistants and others, each with a plain getter and
 * setter.
 */
package com.qualeza.bloodsugar2.basicres.bean.im;

import com.qualeza.bloodsugar2.basicres.bean.AssistantBean;

import java.util.List;

public class AssistantContainOthersBean {

    /**
     * 助手
     */
    private List<AssistantBean> assistants;
    /**
     * 其他
     */
    private List<AssistantBean> others;

    public List<AssistantBean> getAssistants() {
        return assistants;
    }

    /**
     * Keeps the given reference without copying it and accepts null; setOthers below works the
     * same way.
     */
    public void setAssistants(List<AssistantBean> assistants) {
        this.assistants = assistants;
    }

    public List<AssistantBean> getOthers() {
        return others;
    }

    public void setOthers(List<AssistantBean> others) {
        this.others = others;
    }
}
