/*
 * Serializable line item of an order, used as the product_info element by the order list responses
 * in this package.
 */
package com.mivavia.project.sky.vo;

import java.io.Serializable;

public class ProductOrderBean implements Serializable {
    public int cart_id;
    public int cate_id;
    public String image;
    public int is_evaluate;
    public String price;
    public int product_id;
    public int product_num;
    public String title;
}
