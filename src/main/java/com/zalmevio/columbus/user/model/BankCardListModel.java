/*
 * Page of bank cards from the card-list response, with the total as an int and the paging fields
 * kept as strings.
 */
package com.zalmevio.columbus.user.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @description: 银行卡列表的返回数据
 */
public class BankCardListModel {
    public int total;
    @SerializedName("current_page")
    public String currentPage;
    @SerializedName("page_size")
    public String pageSize;
    @SerializedName("next_page")
    public String nextPage;

    public List<BankCardModel> list;
}
