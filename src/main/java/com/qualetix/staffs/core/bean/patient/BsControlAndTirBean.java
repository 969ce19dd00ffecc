/*
 * Pairs a tir string with a list of BsControlBean targets. The list is stored and returned as the
 * same reference, and it stays null until set.
 */
package com.qualetix.staffs.core.bean.patient;

import java.util.List;

public class BsControlAndTirBean {

    private String tir;
    private List<BsControlBean> controlTargets;

    public List<BsControlBean> getControlTargets() {
        return controlTargets;
    }

    public void setControlTargets(List<BsControlBean> controlTargets) {
        this.controlTargets = controlTargets;
    }

    public String getTir() {
        return tir;
    }

    public void setTir(String tir) {
        this.tir = tir;
    }

}
