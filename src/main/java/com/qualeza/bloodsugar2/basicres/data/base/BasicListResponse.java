package com.qualeza.bloodsugar2.basicres.data.base;

import java.util.List;

/**
 * An API reply whose body is a list.
 */
public class BasicListResponse<T> extends BasicResponse<List<T>> {
}
