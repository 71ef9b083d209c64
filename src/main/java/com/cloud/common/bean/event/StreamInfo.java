package com.cloud.common.bean.event;

/**
 * The engine's stream statistics (onStatsInfo, JSON): receive rate in KB/s, frames per second,
 * round-trip delay in ms and packet loss in percent.
 */
public class StreamInfo {
    public float speed;
    public int fps;
    public int delay;
    public float loss;
}
