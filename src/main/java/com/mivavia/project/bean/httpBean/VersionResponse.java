/*
 * Typed response envelope: extends BaseResponse and narrows getData to the VersionBean kept in its
 * own data field.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.BaseResponse;
import com.mivavia.project.bean.VersionBean;

public class VersionResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	@Override
	public VersionBean getData() {
		return data;
	}

	public void setData(VersionBean data) {
		this.data = data;
	}

	private VersionBean data;
}
