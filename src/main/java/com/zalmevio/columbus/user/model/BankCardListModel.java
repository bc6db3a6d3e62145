package com.zalmevio.columbus.user.model;

import com.c.a.a.c;

import java.util.List;

/**
 * @description: 银行卡列表的返回数据
 */
public class BankCardListModel {
    /**
     * total is an int, while the paging fields below are strings as delivered in the JSON.
     */
    public int total;
    @c(a = "current_page")
    public String currentPage;
    @c(a = "page_size")
    public String pageSize;
    @c(a = "next_page")
    public String nextPage;

    public List<BankCardModel> list;
}
