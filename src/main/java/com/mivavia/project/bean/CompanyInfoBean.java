/*
 * A plain Serializable holder of a company's authentication record; every field is a String filled
 * from the JSON key of the same name, so renaming a field or its setter stops it from being
 * filled.
 */
package com.mivavia.project.bean;

import java.io.Serializable;

/**
 * Company authentication as submitted. adjust_status is text ("1" passed, "2" failed); company_lincece is the licence image url.
 */
public class CompanyInfoBean implements Serializable {

    /**
     * Because the value is text, checks must use string equality, such as "1".equals(...); a null
     * or any other value matches neither of the two known states.
     */
    private String adjust_status;
    /**
     * Text, not a number, so it too must be compared as a string.
     */
    private String ca_type;
    private String company_name;
    private String corporation;
    /**
     * The name keeps the spelling of its JSON key; correcting the spelling would stop the value
     * from being read.
     */
    private String company_lincece;
    /**
     * Text shown for a failed check; it may be null for other statuses.
     */
    private String fail_reason;

    public String getAdjust_status() {
        return adjust_status;
    }

    public void setAdjust_status(String adjust_status) {
        this.adjust_status = adjust_status;
    }

    public String getCa_type() {
        return ca_type;
    }

    public void setCa_type(String ca_type) {
        this.ca_type = ca_type;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCorporation() {
        return corporation;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public String getCompany_lincece() {
        return company_lincece;
    }

    public void setCompany_lincece(String company_lincece) {
        this.company_lincece = company_lincece;
    }

    public String getFail_reason() {
        return fail_reason;
    }

    public void setFail_reason(String fail_reason) {
        this.fail_reason = fail_reason;
    }
}
