/*
 * Response envelope whose getData override returns the UploadImgBean stored through setData,
 * narrowing the BaseResponse payload type.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.BaseResponse;
import com.mivavia.project.bean.UploadImgBean;

public class UploadImgResponse extends BaseResponse {

	@Override
	public UploadImgBean getData() {
		return data;
	}

	public void setData(UploadImgBean data) {
		this.data = data;
	}

	private UploadImgBean data;
}
