/*
 * Carries no fields; its only member is a public no-argument constructor.
 */
package com.qualeza.bloodsugar2.basicres.data.base;

/**
 * 无data实体
 */
public class NoResultBean {

    public NoResultBean() {

    }
}
