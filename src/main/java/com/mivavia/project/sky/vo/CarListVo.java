/*
 * Holds a response whose data is a list of merchant groups, each with product lines, shaped for an
 * expandable list with several item types. Each group reports TYPE_LAB_GROUP at level 0 and each
 * product reports TYPE_LAB_CHILD, so a multi-type adapter can draw group headers and product rows
 * differently. The isSelect flags on both levels hold selection state next to the received fields.
 */
package com.mivavia.project.sky.vo;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mivavia.project.bean.BaseResponse;

import java.util.List;

public class CarListVo extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private List<CarListBean> data;


    public List<CarListBean> getData() {
        return data;
    }

    public void setData(List<CarListBean> data) {
        this.data = data;
    }

    /**
     * Item type codes: 0 for a merchant group row and 1 for a product row.
     */
    public final static int TYPE_LAB_GROUP = 0;
    public final static int TYPE_LAB_CHILD = 1;

    /**
     * The product field and the expandable subitems inherited from AbstractExpandableItem are
     * separate lists, and nothing here links them.
     */
    public static class CarListBean extends AbstractExpandableItem<CarListBean.ProductBean> implements MultiItemEntity {

        public int id;
        public int merchant_info_id;
        public int member_id;
        /**
         * b_id is an Object here, unlike the int b_id in ProductBean, so it holds whatever type
         * the data carries.
         */
        public Object b_id;
        public int delete_time;
        public String merchant_name;
        public List<ProductBean> product;
        public boolean isSelect;

        public static class ProductBean implements MultiItemEntity {

            public int id;
            public int merchant_info_id;
            public int member_id;
            public int b_id;
            public int product_id;
            public int product_num;
            public int delete_time;
            public int create_time;
            public int update_time;
            public String title;
            public String image;
            public String price;
            /**
             * A list of service types with int codes, not the single String used in CarDataVo.
             */
            public List<ServiceTypeBean> service_type;
            public boolean isSelect;
            public int stock;

            public int getItemType() {
                return TYPE_LAB_CHILD;
            }

            public class ServiceTypeBean {
                /**
                 * title : 上门量尺
                 * service_type : 0
                 */

                public String title;
                public int service_type;
            }
        }

        /**
         * Always level 0, the top of the expandable tree.
         */
        @Override
        public int getLevel() {
            return 0;
        }

        @Override
        public int getItemType() {
            return TYPE_LAB_GROUP;
        }
    }
}
