package com.lansarix.polyart.bean;

import com.lansarix.polyart.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a background number, 1 to 10, to its mipmap drawable. Any other key makes get return null.
 */
public class BgTypeMap {
    public static final Map<Integer, Integer> bgTapMap = new HashMap<Integer, Integer>();

    static{
        bgTapMap.put(1,R.mipmap.bg_1);
        bgTapMap.put(2,R.mipmap.bg_2);
        bgTapMap.put(3,R.mipmap.bg_3);
        bgTapMap.put(4,R.mipmap.bg_4);
        bgTapMap.put(5,R.mipmap.bg_5);
        bgTapMap.put(6,R.mipmap.bg_6);
        bgTapMap.put(7,R.mipmap.bg_7);
        bgTapMap.put(8,R.mipmap.bg_8);
        bgTapMap.put(9,R.mipmap.bg_9);
        bgTapMap.put(10,R.mipmap.bg_10);

    }
}
