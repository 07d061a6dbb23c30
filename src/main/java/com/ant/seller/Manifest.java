/*
 * Defines the push service permission name, built from a fixed prefix plus this app's package.
 */
package com.ant.seller;

/**
 * 权限声明类
 */
public final class Manifest {

    public final static class permission {

        // 个推权限
        public static final String seller = "getui.permission.GetuiService" + "." + "com.ant.seller";
    }
}
