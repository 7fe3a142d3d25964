/*
 * Holds a list of strings with a long updateTime and is Serializable, so both can be stored or
 * passed together.
 */
package com.mivavia.project.sky.vo;

import java.io.Serializable;
import java.util.List;

public class HistoryVo implements Serializable {
    /**
     * list : ["共用购物车设计","共用购物车设计共用购物车设计","888","c#","卡了","哈啊换手机v我","吧","的鸡肉","的瀑布","www"]
     * updateTime : 1550126109000
     */

    public List<String> list;
    public long updateTime;
}
