/*
 * Describes a category with its id, parent id, name and subclasses, plus an isExpand flag for
 * display state.
 */
package com.mivavia.project.sky.vo;

import java.io.Serializable;
import java.util.List;

public class KindBean implements Serializable{
    /**
     * id : 30
     * pid : 1
     * cate_name : 服装
     * subclass : [{"id":49,"pid":30,"cate_name":"品牌服装"},{"id":44,"pid":30,"cate_name":"婚纱礼服"},{"id":50,"pid":30,"cate_name":"防护服装"},{"id":48,"pid":30,"cate_name":"休闲服装"}]
     */

    public int id;
    public int pid;
    public String cate_name;
    public List<SubclassBean> subclass;
    public boolean isExpand;

    public KindBean() {
    }

    /**
     * Sets only the name and an id of -1; pid stays 0 and subclass stays null, so callers must
     * check for null before iterating.
     */
    public KindBean(String cate_name){
        this.cate_name = cate_name;
        this.id = -1;
    }

    /**
     * Each subclass holds its own id, the parent id in pid, and a name.
     */
    public static class SubclassBean {
        /**
         * id : 49
         * pid : 30
         * cate_name : 品牌服装
         */

        public int id;
        public int pid;
        public String cate_name;
    }
}
