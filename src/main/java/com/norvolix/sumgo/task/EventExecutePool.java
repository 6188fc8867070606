/*
 * Keeps one shared scheduler with two threads behind a singleton. Callers get the instance and
 * submit tasks that run now, run once after a delay, or repeat with a fixed delay between runs.
 * Each scheduled call returns a Future that can later be passed to cancelFuture to stop it.
 */
package com.norvolix.sumgo.task;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理
 */
public class EventExecutePool {
    private final static int TASK_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * All work submitted through this class shares these two core threads, so a slow task holds
     * back the tasks queued behind it.
     */
    private final static ScheduledThreadPoolExecutor eventExecute = new ScheduledThreadPoolExecutor(2);
    private final static Map<String, Future<?>> futureMap = new HashMap<String, Future<?>>();
    private final static Map<String, Boolean> judeMap = new HashMap<String, Boolean>();

    private static EventExecutePool executor = new EventExecutePool();

    private EventExecutePool() {

    }

    public static EventExecutePool getInstance() {
        return executor;
    }

    public void executeTask(Runnable task) {
        eventExecute.execute(task);
    }

    /**
     * The no-unit one-shot overload reads delay as milliseconds.
     */
    public Future<?> executeScheduleTask(Runnable task, long delay) {
        return executeScheduleTask(task, delay, TimeUnit.MILLISECONDS);
    }

    public Future<?> executeScheduleTask(Runnable task, long delay, TimeUnit timeUnit) {
        return eventExecute.schedule(task, delay, timeUnit);
    }

    /**
     * The no-unit repeating overload reads both delays as seconds, so (task, 1, 2) starts after 1s
     * and then waits 2s after each run ends.
     */
    public Future<?> executeScheduleTask(Runnable task, long initDelay, long delay) {
        return executeScheduleTask(task, initDelay, delay, TimeUnit.SECONDS);
    }

    public Future<?> executeScheduleTask(Runnable task, long initDelay, long delay, TimeUnit timeUnit) {
        return eventExecute.scheduleWithFixedDelay(task, initDelay, delay, timeUnit);
    }


    /**
     * 取消任务
     */
    public void cancelFuture(Future<?> future) {
        if (future != null) {
            // Passing true interrupts a run already in progress, and a fixed-delay task is not
            // scheduled again.
            future.cancel(true);
        }
    }
}
