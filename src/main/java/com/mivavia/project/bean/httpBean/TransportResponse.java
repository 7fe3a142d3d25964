/*
 * Typed response envelope: extends BaseResponse and narrows getData to the TransportListBean kept
 * in its own data field.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.BaseResponse;
import com.mivavia.project.bean.TransportListBean;

public class TransportResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	@Override
	public TransportListBean getData() {
		return data;
	}

	public void setData(TransportListBean data) {
		this.data = data;
	}

	private TransportListBean data;
}
