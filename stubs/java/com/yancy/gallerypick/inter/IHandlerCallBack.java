// Stand-in for GalleryPick (com.yancy.gallerypick.inter): what a pick reports, onStart first and onFinish last.
package com.yancy.gallerypick.inter;

import java.util.List;

public interface IHandlerCallBack {
    void onStart();

    void onSuccess(List<String> photoList);

    void onCancel();

    void onFinish();

    void onError();
}
