/*
 * Typed response envelope: extends BaseResponse and narrows getData to the UserModel stored
 * through setData.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.BaseResponse;
import com.mivavia.project.bean.UserModel;

public class UserResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	@Override
	public UserModel getData() {
		return data;
	}

	public void setData(UserModel data) {
		this.data = data;
	}

	private UserModel data;
}
