/*
 * Typed response envelope: extends BaseResponse and narrows getData to the QuestionBean held in
 * its own data field.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.BaseResponse;
import com.mivavia.project.bean.QuestionBean;

public class QuestionResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	@Override
	public QuestionBean getData() {
		return data;
	}

	public void setData(QuestionBean data) {
		this.data = data;
	}

	private QuestionBean data;
}
