/*
 * Runs registered ChainListener nodes one at a time. start invokes the first node's
 * onChainFinished, and each node calls next, directly or through AbstractChainNode.proceedToNext,
 * to run the following node. Once past the last node, the finish callback fires.
 */
package com.ralbetec.android.engine.processchain;

import turnhandler.ChainListener;
import turnhandler.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

public class ProcessChain {
    public final List<ChainListener> nodes = new ArrayList<>();
    private int index;
    private SimpleCallback finishCallback;

    // 添加一个节点
    public ProcessChain addNode(ChainListener node) {
        node.attachToChain(this);
        nodes.add(node);
        return this;
    }

    // 启动流程
    public void start() {
        // An empty chain does nothing on start, so the finish callback never fires.
        if (!nodes.isEmpty()) {
            index = 0;
            nodes.get(0).onChainFinished();
        }
    }


    // 进入下一个节点
    public void next() {
        index++;
        if (index < nodes.size()) {
            nodes.get(index).onChainFinished();
        } else if (finishCallback!=null){
            finishCallback.onDone();
        }
    }

    public void reset() {
        index = 0;
        nodes.clear();
        finishCallback = null;
    }


    // 设置回调函数
    public ProcessChain setFinishCallback(SimpleCallback callback){
        this.finishCallback = callback;
        return this;
    }

}
