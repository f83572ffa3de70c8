/*
 * Runs each added Callable on its own new thread, and start() blocks the caller until every job
 * has finished or the waiting thread is interrupted. Job results are discarded, and job exceptions
 * are only printed. All jobs must be added before start is called.
 */
package com.syroria.traffic.weight.common.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class AsynchUtil {
    private List<Callable> jobs = new ArrayList<>();

    public void add(Callable job) {
        jobs.add(job);
    }

    private volatile int finishCount;

    public void start() {
        for (Callable job : jobs) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        long t1 = System.currentTimeMillis();
                        job.call();
                        System.out.println("cost:" + (System.currentTimeMillis() - t1) + " ms");
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // 多个线程同时完成时需互斥计数
                        synchronized (AsynchUtil.this) {
                            finishCount += 1;
                        }
                    }
                }
            }.start();
        }
        // Polls every 100 ms. Because finishCount is volatile, this loop sees the increments made
        // by the job threads. On interrupt, the wait ends early while the jobs keep running.
        while (finishCount < jobs.size()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }

    }
}
