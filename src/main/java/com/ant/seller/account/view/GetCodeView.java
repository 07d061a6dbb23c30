package com.ant.seller.account.view;

/**
 * Screen callbacks for a code request; setCode1 and setCode2 hand back two separate strings.
 */
public interface GetCodeView {
    void showMessage(String info);

    void showProgress();

    void hideProgress();

    void success();

    void setCode1(String code1);

    void setCode2(String code2);
}
