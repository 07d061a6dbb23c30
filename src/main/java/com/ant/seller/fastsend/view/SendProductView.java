package com.ant.seller.fastsend.view;

/**
 * Callbacks for a shipping presenter: progress show and hide, messages, and two separate outcomes,
 * isSure and haveSendProduct.
 */
public interface SendProductView {
    /**
     * 隐藏进度条
     */
    void hideProgress();
    /**
     * 显示进度条
     */
    void showProgress();

    /**
     * 显示友情提示
     * @param message
     */
    void showMessage(String message);

    /**
     * 提交成功
     */
    void isSure();

    /**
     * 已成功发货返回，提示请刷新列表
     */
    void haveSendProduct();
}
