/*
 * Holds the dose unit strings offered for medication, mixing Chinese measure words with g, mg, ml
 * and IU.
 */
package com.qualeza.bloodsugar2.basicres.constants;

import java.util.ArrayList;

public class MedicationUnits {
    //粒
    public static final String GRANULE="粒";
    //g
    public static final String GRAM="g";
    //mg
    public static final String MILLIGRAM="mg";
    //ml
    public static final String MILLILITER="ml";
    //IU
    public static final String INTERNATIONAL_UNIT="IU";
    //杯
    public static final String CUP="杯";
    //包
    public static final String PACK="包";
    //瓶
    public static final String BOTTLE="瓶";
    //勺
    public static final String SPOON="勺";
    //片
    public static final String TABLET="片";
    //个
    public static final String PIECE="个";

    /**
     * Annotation with no elements and no declared retention, so the Java default of class-file
     * retention applies.
     */
    public @interface UnitMarker{

    }

    /**
     * Builds a fresh list of all eleven units on each call, in declaration order, so a caller may
     * modify the returned list without affecting any other caller.
     */
    public static ArrayList<String> getAllUnits(){
        ArrayList<String> units=new ArrayList<>();
        units.add(GRANULE);
        units.add(GRAM);
        units.add(MILLIGRAM);
        units.add(MILLILITER);
        units.add(INTERNATIONAL_UNIT);
        units.add(CUP);
        units.add(PACK);
        units.add(BOTTLE);
        units.add(SPOON);
        units.add(TABLET);
        units.add(PIECE);
        return units;
    }

}
