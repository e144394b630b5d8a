package com.cytedor.qzhitou.ui.module.home.model;

import java.util.ArrayList;
import java.util.List;

public class PeriodLabels {
    public List<String> values = new ArrayList<>();
    public String startOneMonth;
    public String startThreeMonths;
    public String startSixMonths;
    public String startOneYear;
    public String startYearToDate;

    /**
     * Start dates are reset to empty strings, not null, and values is emptied in place.
     */
    public void clear() {
        values.clear();
        startOneMonth = "";
        startThreeMonths = "";
        startSixMonths = "";
        startOneYear = "";
        startYearToDate = "";
    }
}
