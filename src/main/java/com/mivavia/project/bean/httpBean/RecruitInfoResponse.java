/*
 * Typed response envelope: extends BaseResponse and narrows getData to the RecruitInfoBean kept in
 * its own data field.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.BaseResponse;
import com.mivavia.project.bean.RecruitInfoBean;

public class RecruitInfoResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	@Override
	public RecruitInfoBean getData() {
		return data;
	}

	public void setData(RecruitInfoBean data) {
		this.data = data;
	}

	private RecruitInfoBean data;
}
