package com.drasavik.depin.bean;

import java.util.List;

/**
 * 分页列表的返回结果：{"success":true,"code":"1","errorMsg":"","total":37,"rows":[...]}
 * Serializable (through ResonseBase) because pages are kept in the disk cache.
 */
public class Page<T> extends ResonseBase {

    private String errorMsg;
    /**
     * 总记录数
     */
    private int total;
    private List<T> rows;

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getTotal() {
        return total;
    }

    public List<T> getRows() {
        return rows;
    }

    /**
     * 总页数，按每页条数向上取整。total 37 with 10 rows per page gives 4.
     */
    public int getTotalPage(int rowsPerPage) {
        return (total + rowsPerPage - 1) / rowsPerPage;
    }
}
