/*
 * Holds lists of PropertyDuration records read from JSON by field name, with getters that each
 * return the first record of one list. When a list is null or empty, the getter returns a fresh
 * default PropertyDuration, so callers never receive null. isFirstTrain() reads the list mapped
 * from the is_first_train key and reports whether its first record is available.
 */
package com.rendalor.tv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserProperty {
    /**
     * Each key string equals the name of one list field below.
     */
    public final static String KEY_TV = "tv_duration";
    public final static String KEY_KOL = "kol_duration";
    public final static String KEY_BCJ = "tv_bcj_duration";
    public final static String KEY_FREE = "support_free_duration";

    public final static String IS_FIRST_TRAIN = "is_first_train";

    public List<PropertyDuration> tv_duration;
    public List<PropertyDuration> kol_duration;
    public List<PropertyDuration> support_free_duration;
    public List<PropertyDuration> tv_bcj_duration;

    @SerializedName(IS_FIRST_TRAIN)
    public List<PropertyDuration> isFirstTrain;

    /**
     * Only the first entry counts and later ones are ignored; the default returned when the list
     * is empty has status 0, so available() on it is false.
     */
    public PropertyDuration getTv() {

        if (tv_duration != null && !tv_duration.isEmpty()) {
            return tv_duration.get(0);
        }
        return new PropertyDuration();
    }

    public PropertyDuration getKol() {

        if (kol_duration != null && !kol_duration.isEmpty()) {
            return kol_duration.get(0);
        }
        return new PropertyDuration();
    }

    public PropertyDuration getBcj() {

        if (tv_bcj_duration != null && !tv_bcj_duration.isEmpty()) {
            return tv_bcj_duration.get(0);
        }
        return new PropertyDuration();
    }

    public PropertyDuration getFree() {

        if (support_free_duration != null && !support_free_duration.isEmpty()) {
            return support_free_duration.get(0);
        }
        return new PropertyDuration();
    }

    /**
     * False when the list is absent or empty; otherwise true only if the first entry has status 1.
     */
    public boolean isFirstTrain() {

        return isFirstTrain != null && !isFirstTrain.isEmpty() && isFirstTrain.get(0).available();
    }

    public static class PropertyDuration implements Serializable {

        /**
         * A fixed serialVersionUID keeps serialized instances readable after compatible changes to
         * the fields.
         */
        private static final long serialVersionUID = -7166405070025188167L;
        public int status;
        public long start_time;
        public long end_time;
        public String name;
        public int tv_source_type;

        public boolean available() {
            return status == 1;
        }

        public boolean isBuy() {
            // On a default instance tv_source_type is 0, so this is false.
            return tv_source_type == 1;
        }
    }
}
