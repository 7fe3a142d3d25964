/*
 * Wraps one page of recruitments in recruit_list, the same RecruitJobBean item type that
 * JobInfoBean holds; null until set.
 */
package com.mivavia.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of recruitments.
 */
public class RecruitInfoBean implements Serializable {

    private List<RecruitJobBean> recruit_list;

    public List<RecruitJobBean> getRecruit_list() {
        return recruit_list;
    }

    public void setRecruit_list(List<RecruitJobBean> recruit_list) {
        this.recruit_list = recruit_list;
    }
}
