/*
 * Header names read by ParamsToJsonInterceptor, plus name:value header lines that set them.
 */
package com.qualeza.lib.network.constant;

public interface ParamKeys {
    String LIST_PARAMS_PREFIX = "ListParams:";
    String LIST_PARAMS_KEY = "ListParams";
    String CONVERT_PARAMS_KEY = "ConvertParams2Json";
    String CONVERT_PARAMS_TRUE = "ConvertParams2Json:true";
}
