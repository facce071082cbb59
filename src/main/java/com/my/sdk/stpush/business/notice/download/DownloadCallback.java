package com.my.sdk.stpush.business.notice.download;

import com.my.sdk.core.http.download.FileCallback;
import com.my.sdk.stpush.common.bean.Msg;

public class DownloadCallback extends FileCallback {

    private Msg msg;

    public DownloadCallback(Msg msg){
        this.msg = msg;
    }

    public Msg getMsg() {
        return msg;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onResult(String content) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Exception e) {

    }
}
