/*
 * Wraps a FIFO queue of dialogs: offer adds at the tail, and poll removes the head, returning null
 * when the queue is empty.
 */
package com.eb.worker.common;

import android.app.Dialog;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 队列
 */
public class MyQueue {
    private Queue<Dialog> mDialogQueue;

    public MyQueue() {
        mDialogQueue = new LinkedList<>();
    }

    //向队列中插入东西
    public void offer(Dialog dialog) {
        mDialogQueue.offer(dialog);
    }

    //从队列中获取东西
    public Dialog poll() {
        return mDialogQueue.poll();
    }

}
