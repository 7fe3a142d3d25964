/*
 * Holds one page of job wants as a list of RecruitJobBean, read and replaced whole; the list is
 * null until set.
 */
package com.mivavia.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of job wants.
 */
public class JobInfoBean implements Serializable {

    private List<RecruitJobBean> job_list;

    public List<RecruitJobBean> getJob_list() {
        return job_list;
    }

    public void setJob_list(List<RecruitJobBean> job_list) {
        this.job_list = job_list;
    }
}
