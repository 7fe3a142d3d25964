/*
 * Response carrying a single HelpBean as data. getData returns it typed, so callers skip a cast,
 * and it is null until set.
 */
package com.mivavia.project.bean.httpBean;

import com.mivavia.project.bean.BaseResponse;
import com.mivavia.project.bean.HelpBean;

public class HelpResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private HelpBean data;

    @Override
    public HelpBean getData() {
        return data;
    }

    public void setData(HelpBean data) {
        this.data = data;
    }
}
