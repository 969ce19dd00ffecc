/*
 * Holds millisecond counts for common time units, so durations can be built by multiplying, e.g. 2
 * * hour = 7,200,000 ms; the source-retained annotation is dropped after compilation.
 */
package com.qualeza.bloodsugar2.common.util.time;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TimeConstants {

	/**
	 * millisecond
	 */
	public static final int millisecond = 1;
	/**
	 * second
	 */
	public static final int second = 1000;
	/**
	 * minute
	 */
	public static final int minute = 60000;
	/**
	 * hour
	 */
	public static final int hour = 3600000;
	/**
	 * day
	 */
	public static final int day = 86400000;

	/**
	 * Time unit annotation
	 */
    @Retention(RetentionPolicy.SOURCE)
	public @interface TimeUnitDef {
	}
}
