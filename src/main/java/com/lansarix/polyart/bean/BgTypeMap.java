/*
 * Holds a static lookup from background numbers 1 to 10 to mipmap drawable resource ids, filled
 * once when the class is loaded.
 */
package com.lansarix.polyart.bean;

import com.lansarix.polyart.R;

import java.util.HashMap;
import java.util.Map;

public class BgTypeMap {
    /**
     * A key outside 1 to 10 makes get return null, and unboxing that null to an int throws.
     */
    public static final Map<Integer, Integer> bgTypeMap = new HashMap<Integer, Integer>();

    static{
        bgTypeMap.put(1,R.mipmap.bg_1);
        bgTypeMap.put(2,R.mipmap.bg_2);
        bgTypeMap.put(3,R.mipmap.bg_3);
        bgTypeMap.put(4,R.mipmap.bg_4);
        bgTypeMap.put(5,R.mipmap.bg_5);
        bgTypeMap.put(6,R.mipmap.bg_6);
        bgTypeMap.put(7,R.mipmap.bg_7);
        bgTypeMap.put(8,R.mipmap.bg_8);
        bgTypeMap.put(9,R.mipmap.bg_9);
        bgTypeMap.put(10,R.mipmap.bg_10);

    }
}
