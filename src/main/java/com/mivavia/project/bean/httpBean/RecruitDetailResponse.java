/*
 * Typed response envelope: extends BaseResponse and narrows getData to the RecruitDetailBean kept
 * in its own data field.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.BaseResponse;
import com.mivavia.project.bean.RecruitDetailBean;

public class RecruitDetailResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	@Override
	public RecruitDetailBean getData() {
		return data;
	}

	public void setData(RecruitDetailBean data) {
		this.data = data;
	}

	private RecruitDetailBean data;
}
