/*
 * Holds list data pushed in by a presenter and reports whether it is empty.
 */
package com.zalmevio.columbus.base.list;

public interface DataSource<DATA> {

    /**
     * 处理数据
     */
    void setData(DATA data, boolean isHotel);

    /**
     * @return 此时状态下数据列表是否为空
     */
    boolean isEmpty();
}
