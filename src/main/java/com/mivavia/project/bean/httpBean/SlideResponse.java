/*
 * Typed response envelope: extends BaseResponse and narrows getData to the SlideListBean kept in
 * its own data field.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.BaseResponse;
import com.mivavia.project.bean.SlideListBean;

public class SlideResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	@Override
	public SlideListBean getData() {
		return data;
	}

	public void setData(SlideListBean data) {
		this.data = data;
	}

	private SlideListBean data;
}
