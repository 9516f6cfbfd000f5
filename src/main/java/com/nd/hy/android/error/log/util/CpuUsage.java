/*
 * Estimates system-wide and own-process CPU usage from Linux tick counters. It reads /proc/stat
 * and /proc/<pid>/stat twice, 360 ms apart, and turns the differences into percentages.
 * sampleCpuUsage drives both read helpers and blocks the calling thread for the whole interval.
 */
package com.nd.hy.android.error.log.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class CpuUsage {

    /**
     * 采样一次 CPU 数据
     * @return CPU数据 int[2]：0系统Cpu 1进程Cpu
     */
    public static int[] sampleCpuUsage() {
        long[] cpuInfoBefore = new long[2];
        cpuInfoBefore = readCpuStat(cpuInfoBefore);
        long cpu1 = cpuInfoBefore[0];
        long idle1 = cpuInfoBefore[1];

        long processCpuBefore = readProcessStat();

        try {
            // 间隔 360 毫秒后再次采样
            Thread.sleep(360);
        } catch (Exception e) {
            e.printStackTrace();
        }

        long[] cpuInfoAfter = new long[2];
        cpuInfoAfter = readCpuStat(cpuInfoAfter);
        long cpu2 = cpuInfoAfter[0];
        long idle2 = cpuInfoAfter[1];
        long processCpuAfter = readProcessStat();
        // If the total tick count did not advance, both results are 0 and no division happens. The
        // same holds if a /proc/stat read failed, because the fresh zero-filled array comes back
        // unchanged.
        if (cpu2 - cpu1 <= 0) {
            return new int[]{0, 0};
        }

        // This is the busy share of elapsed ticks. Example: a total delta of 200 and an idle delta
        // of 150 give (200 - 150) * 100 / 200 = 25. A process delta of 20 then gives 100 * 20 /
        // 200 = 10 on the next line.
        int total = (int) ((cpu2 - cpu1 - (idle2 - idle1)) * 100L / (cpu2 - cpu1));
        int process = (int) (100L * (processCpuAfter - processCpuBefore) / (cpu2 - cpu1));

        return new int[]{total, process};

    }

    /**
     * 重读/proc/stat 文件
     *
     * @param cpuInfo 存放结果的数组：0 CPU总时间 1 系统空闲时间
     * @return 解析CPU的信息
     */
    public static long[] readCpuStat(long[] cpuInfo) {
        String[] cpuInfos = null;
        try {

            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(
                    "/proc/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            // The aggregate line starts with "cpu" followed by two spaces, so splitting on a
            // single space leaves an empty token at index 1 and the counters start at index 2.
            cpuInfos = load.split(" ");
        } catch (IOException ex) {
            ex.printStackTrace();
            return cpuInfo;
        }

        // CPU总时间
        long totalCpu = Long.parseLong(cpuInfos[2]) + Long.parseLong(cpuInfos[3]) + Long.parseLong(cpuInfos[4]) + Long.parseLong(cpuInfos[6])
                + Long.parseLong(cpuInfos[5]) + Long.parseLong(cpuInfos[7]) + Long.parseLong(cpuInfos[8]);
        ///系统空闲时间
        long idle = Long.parseLong(cpuInfos[5]);
        // The total is the sum of user, nice, system, idle, iowait, irq and softirq (indices 2 to
        // 8). Idle is index 5, so it counts in both values.
        cpuInfo[0] = totalCpu;
        cpuInfo[1] = idle;
        return cpuInfo;
    }

    public static long readProcessStat() {

        String[] cpuInfos = null;
        try {
            int pid = android.os.Process.myPid();
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(
                    "/proc/" + pid + "/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            // Indices 13 to 16 are utime, stime, cutime and cstime, which are summed into the
            // process tick count.
            cpuInfos = load.split(" ");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // 本进程的CPU时间
        return Long.parseLong(cpuInfos[13]) + Long.parseLong(cpuInfos[14]) + Long.parseLong(cpuInfos[15]) + Long.parseLong(cpuInfos[16]);
    }
}
