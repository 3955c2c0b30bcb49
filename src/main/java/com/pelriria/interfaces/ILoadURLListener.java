/*
 * Four callbacks that hand a string action, page title, progress value and load signal to a
 * listener.
 */
package com.pelriria.interfaces;

/**
 * 此接口是目的是把H5传值发送到UI界面,实现WebChromeClient的几个方法
 *
 */
public interface ILoadURLListener {
    void executeDYWAction(String dywstr);
    void receivedTitle(String title);
    void progress(int progress);
    void load();
}
