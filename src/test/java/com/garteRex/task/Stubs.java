/*
 * Test helper that starts a node process serving fake external services and works with their
 * in-memory state over HTTP. start brings the process up once per JVM and waits until the listed
 * ports accept connections. seed replaces a stub's state and state reads it back, both through the
 * /_stub/state path on 127.0.0.1.
 */
package com.garteRex.task;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.garteRex.task.util.video.HttpClient;

import java.io.File;
import java.net.Socket;

/**
 * 测试用：启动 stubs/ 下的外部服务替身（node stubs/start.js），读写替身的内存状态
 */
public final class Stubs {

    /**
     * Holds the process that was started; it stays null when the ports were already served by
     * another process, and then nothing is destroyed at shutdown.
     */
    private static Process process;

    private Stubs() {
    }

    /**
     * 每个测试 JVM 只启动一次，等到全部端口可连
     */
    public static synchronized void start(int... ports) {
        try {
            // If every port already answers, nothing is started, so a stub server that is already
            // running is reused.
            if (process == null && !listening(ports)) {
                process = new ProcessBuilder("node", "stubs/start.js")
                        .redirectErrorStream(true)
                        .redirectOutput(new File("target/stubs.log"))
                        .start();
                // The shutdown hook kills the node process when the test JVM exits.
                Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            }
            // Polls every 100 ms for at most 100 rounds, about 10 seconds; if the ports are still
            // closed it returns without error, and the test fails later on its first stub call.
            for (int i = 0; i < 100 && !listening(ports); i++) {
                Thread.sleep(100);
            }
        } catch (Exception e) {
            // Any start failure, such as node missing from the PATH, becomes an unchecked
            // exception; called from a static block, this makes the test class fail to load.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns true only when every port accepts a TCP connection; an empty port list counts as
     * listening.
     */
    private static boolean listening(int... ports) {
        for (int port : ports) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                // 可连
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * 用给定对象整体替换替身状态
     */
    public static void seed(int port, Object state) {
        // The reply is discarded, so a failed seed is only logged by HttpClient and not reported
        // here.
        HttpClient.sendPost("http://127.0.0.1:" + port + "/_stub/state", JSON.toJSONString(state));
    }

    /**
     * 读出替身状态
     */
    public static JSONObject state(int port) {
        return JSON.parseObject(com.garteRex.task.util.video.HttpHelp.sendGet("http://127.0.0.1:" + port + "/_stub/state", ""));
    }
}
