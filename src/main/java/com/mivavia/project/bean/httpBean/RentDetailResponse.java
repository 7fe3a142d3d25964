/*
 * Typed response envelope: extends BaseResponse and narrows getData to the RentDetailBean kept in
 * its own data field.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.BaseResponse;
import com.mivavia.project.bean.RentDetailBean;

public class RentDetailResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	@Override
	public RentDetailBean getData() {
		return data;
	}

	public void setData(RentDetailBean data) {
		this.data = data;
	}

	private RentDetailBean data;
}
