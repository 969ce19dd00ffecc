/*
 * Three public strings, each null until assigned.
 */
package com.zenlator.cgmlib.model;

public class StringTriple {

    public String first;

    public String second;

    public String third;
}
