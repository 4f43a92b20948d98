/*
 * Callback that receives the new SvgBean list when data changes.
 */
package com.lansarix.polyart.iml;

import com.lansarix.polyart.bean.SvgBean;

import java.util.List;

public interface DataChangeListener {
    void dataChange(List<SvgBean> svgBeanList);
}
