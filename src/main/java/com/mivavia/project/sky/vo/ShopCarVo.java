/*
 * Response wrapper for a cart result whose data pairs a car_id string with an integer count, read
 * back through the getData override.
 */
package com.mivavia.project.sky.vo;

import com.mivavia.project.bean.BaseResponse;

public class ShopCarVo extends BaseResponse {
    private static final long serialVersionUID = 1L;

    public class ShopCarBean {

       public String car_id;
       public int count;
    }


    private ShopCarBean data;

    @Override
    public ShopCarBean getData() {
        return data;
    }

    public void setData(ShopCarBean data) {
        this.data = data;
    }
}
