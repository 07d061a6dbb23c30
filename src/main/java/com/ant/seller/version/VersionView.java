/*
 * Callback interface through which version lookups deliver their data or a message.
 */
package com.ant.seller.version;

public interface VersionView {
    void showMessage(String message);
    void setData(VersionModel.DataBean data);
}
