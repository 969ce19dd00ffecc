/*
 * Provider contract with one call that shows an evaluation for a string argument.
 */
package com.qualeza.bloodsugar2.basic.service.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMBsEvaluationService extends IProvider {
    void showEvaluation(String param1);
}
