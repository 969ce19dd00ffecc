/*
 * Groups six StringTriple slots and a label; all start null.
 */
package com.zenlator.cgmlib.model;

public class ReadingBundle {
    public StringTriple header;
    public StringTriple body;
    public StringTriple footer;

    public StringTriple extraA;
    public StringTriple extraB;
    public StringTriple extraC;

    public String label;
}
