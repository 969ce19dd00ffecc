/*
 * Holds empty marker classes, whose type alone carries meaning, and one mutable holder.
 */
package com.qualetix.staffs.core.holders;

public interface Containers {

    interface Groups{
        class UpdateUserInfoEvent {
                }

        class ListMarker {
        }

        class DetailMarker {
        }
    }

    class Item2 {
        /**
         * Public and mutable, null until assigned.
         */
        public String value;
    }

}
