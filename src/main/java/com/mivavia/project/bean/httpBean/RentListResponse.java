/*
 * Response envelope whose getData override narrows the payload to a BaseListBean of RentInfoBean
 * items, stored in its own data field and set through setData.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.bean.BaseResponse;
import com.mivavia.project.bean.RentInfoBean;

public class RentListResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	@Override
	public BaseListBean<RentInfoBean> getData() {
		return data;
	}

	public void setData(BaseListBean<RentInfoBean> data) {
		this.data = data;
	}

	private BaseListBean<RentInfoBean> data;
}
