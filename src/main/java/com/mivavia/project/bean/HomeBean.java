/*
 * Serializable aggregate of the lists a home-screen response carries: starred and recommended
 * machine and rent lists, articles, jobs, recruits and transport entries. Each list has a plain
 * getter and setter, and none is initialized. A list absent from the data therefore reads as null,
 * and callers must check it before iterating.
 */
package com.mivavia.project.bean;

import java.io.Serializable;
import java.util.List;

public class HomeBean implements Serializable {


    /**
     * Starred and recommended lists share element types, LeaseInfoBean for machines and
     * RentInfoBean for rents, so the same item classes describe both.
     */
    private List<LeaseInfoBean> star_machine_list;
    private List<RentInfoBean> star_rent_list;
    private List<LeaseInfoBean> recommand_machine_list;
    private List<RentInfoBean> recommand_rent_list;
    private List<ArticleInfoBean> article_list;
    /**
     * job_list and recruit_list both hold RecruitJobBean; only the field they sit in tells them
     * apart.
     */
    private List<RecruitJobBean> job_list;
    private List<RecruitJobBean> recruit_list;
    /**
     * transport_list holds HomeTransportBean, not TransportBean, so it cannot be passed to
     * TranListAdapter or TransportAdapter as it is.
     */
    private List<HomeTransportBean> transport_list;

    public List<LeaseInfoBean> getStar_machine_list() {
        return star_machine_list;
    }

    public void setStar_machine_list(List<LeaseInfoBean> star_machine_list) {
        this.star_machine_list = star_machine_list;
    }

    public List<RentInfoBean> getStar_rent_list() {
        return star_rent_list;
    }

    public void setStar_rent_list(List<RentInfoBean> star_rent_list) {
        this.star_rent_list = star_rent_list;
    }

    public List<LeaseInfoBean> getRecommand_machine_list() {
        return recommand_machine_list;
    }

    public void setRecommand_machine_list(List<LeaseInfoBean> recommand_machine_list) {
        this.recommand_machine_list = recommand_machine_list;
    }

    public List<RentInfoBean> getRecommand_rent_list() {
        return recommand_rent_list;
    }

    public void setRecommand_rent_list(List<RentInfoBean> recommand_rent_list) {
        this.recommand_rent_list = recommand_rent_list;
    }

    public List<ArticleInfoBean> getArticle_list() {
        return article_list;
    }

    public void setArticle_list(List<ArticleInfoBean> article_list) {
        this.article_list = article_list;
    }

    public List<RecruitJobBean> getJob_list() {
        return job_list;
    }

    public void setJob_list(List<RecruitJobBean> job_list) {
        this.job_list = job_list;
    }

    public List<RecruitJobBean> getRecruit_list() {
        return recruit_list;
    }

    public void setRecruit_list(List<RecruitJobBean> recruit_list) {
        this.recruit_list = recruit_list;
    }

    public List<HomeTransportBean> getTransport_list() {
        return transport_list;
    }

    public void setTransport_list(List<HomeTransportBean> transport_list) {
        this.transport_list = transport_list;
    }

}
