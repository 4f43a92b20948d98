/*
 * Callbacks for a finished PolyBean and for completion and block flags.
 */
package com.lansarix.polyart.iml;

import com.lansarix.polyart.bean.PolyBean;

public interface PolyCompletedListener {
    void completed(PolyBean polyBean);
    void noBlock(Boolean isComplete, Boolean hasBlock);
}
