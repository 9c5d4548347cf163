// Stand-in for the update SDK (not available here): receiver of upgrade information.
package com.jallatro.pay.util.update;

public interface IShowUpgrade {
    void showUpgrade(boolean mayClose, String url, String title, String content, String contentAlt, String md5);
}
